/*
 * Wires a SelectVideoHolder to its item layout. The constructor finds five child views under the
 * source view by resource id, checks each against its expected class and stores it in the holder's
 * matching field. unbind later clears those same fields, so it must only follow a completed
 * constructor.
 */
package com.draremex.academy.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.view.CircleImageView;
import com.draremex.academy.view.ShadowLayout;

import com.draremex.academy.R;

public class SelectVideoHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which is how a repeated unbind is detected.
   */
  private SelectVideoHolder target;

  @UiThread
  public SelectVideoHolder_ViewBinding(SelectVideoHolder target, View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.imvCategory = Utils.findRequiredViewAsType(source, R.id.imv_category, "field 'imvCategory'", CircleImageView.class);
    target.imvCheck = Utils.findRequiredViewAsType(source, R.id.imv_check, "field 'imvCheck'", ImageView.class);
    target.layoutCategory = Utils.findRequiredViewAsType(source, R.id.layout_category, "field 'layoutCategory'", FrameLayout.class);
    target.layoutShadow = Utils.findRequiredViewAsType(source, R.id.layout_shadow, "field 'layoutShadow'", ShadowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectVideoHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.imvCategory = null;
    target.imvCheck = null;
    target.layoutCategory = null;
    target.layoutShadow = null;
  }
}
