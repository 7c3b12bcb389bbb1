/*
 * Looks up the two optional views of a coupon adapter row and stores them on the view holder, then
 * clears them again on unbind.
 */
package com.draremex.academy.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class CouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CouponAdapter.ViewHolder target;

  @UiThread
  public CouponAdapter$ViewHolder_ViewBinding(CouponAdapter.ViewHolder target, View source) {
    this.target = target;

    // findOptionalViewAsType leaves a field null when the row has no such view, so CouponView rows
    // end up with both fields null.
    target.ivSelectNoneCheck = Utils.findOptionalViewAsType(source, R.id.iv_select_none_check, "field 'ivSelectNoneCheck'", ImageView.class);
    target.rlSelectNone = Utils.findOptionalViewAsType(source, R.id.rl_select_none, "field 'rlSelectNone'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponAdapter.ViewHolder target = this.target;
    // A second unbind call throws here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelectNoneCheck = null;
    target.rlSelectNone = null;
  }
}
