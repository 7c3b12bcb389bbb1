/*
 * Fills HeaderArrow's two bound fields by id and clears them again on unbind.
 * ButterKnife.bind(this) in HeaderArrow reaches this class through the one-argument constructor,
 * which searches the header itself.
 */
package com.draremex.academy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class HeaderArrow_ViewBinding implements Unbinder {
  private HeaderArrow target;

  @UiThread
  public HeaderArrow_ViewBinding(HeaderArrow target) {
    this(target, target);
  }

  @UiThread
  public HeaderArrow_ViewBinding(HeaderArrow target, View source) {
    this.target = target;

    // Throws if the id is missing from the inflated layout or the view has another type, so both
    // ids must exist in the header's layout.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.imvArrow = Utils.findRequiredViewAsType(source, R.id.imv_arrow, "field 'imvArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderArrow target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.imvArrow = null;
  }
}
