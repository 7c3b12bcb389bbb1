/*
 * Binds the fragment's single ImageView field from the source view after the base bindings, and
 * clears it again on unbind. A second unbind throws.
 */
package com.draremex.academy.discover;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppFragment_ViewBinding;

import com.draremex.academy.R;

public class BannerItemFragment_ViewBinding extends BaseAppFragment_ViewBinding {
  private BannerItemFragment target;

  @UiThread
  public BannerItemFragment_ViewBinding(BannerItemFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if R.id.iv is missing or is not an ImageView.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    BannerItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;

    super.unbind();
  }
}
