/*
 * Binds the media and list containers of VodPlayerActivity on top of the bindings made by
 * BaseAppActivity_ViewBinding, and clears them again in unbind.
 */
package com.draremex.academy.vod;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;

import com.draremex.academy.R;

public class VodPlayerActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  private VodPlayerActivity target;

  @UiThread
  public VodPlayerActivity_ViewBinding(VodPlayerActivity target) {
    // Without an explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VodPlayerActivity_ViewBinding(VodPlayerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mMediaContainer = Utils.findRequiredView(source, R.id.media_container, "field 'mMediaContainer'");
    target.mListContainer = Utils.findRequiredView(source, R.id.list_container, "field 'mListContainer'");
  }

  @Override
  public void unbind() {
    VodPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMediaContainer = null;
    target.mListContainer = null;

    // This class clears its own fields first, then the parent binding releases its fields.
    super.unbind();
  }
}
