/*
 * Binds NonVipDialog's coupon text view and routes the close and buy views to onCloseClick and
 * onBuyClick. unbind nulls the field and removes both listeners; a second unbind throws.
 */
package com.draremex.academy.vod;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class NonVipDialog_ViewBinding implements Unbinder {
  private NonVipDialog target;

  /**
   * These two views are held only so unbind can clear their listeners; the dialog keeps no fields
   * for them.
   */
  private View ivDialogCloseView;

  private View imvBuyView;

  @UiThread
  public NonVipDialog_ViewBinding(final NonVipDialog target, View source) {
    this.target = target;

    View view;
    // Throws if tv_coupon is missing or is not a TextView.
    target.mCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'mCoupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_dialog_close, "method 'onCloseClick'");
    ivDialogCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_buy, "method 'onBuyClick'");
    imvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NonVipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoupon = null;

    ivDialogCloseView.setOnClickListener(null);
    ivDialogCloseView = null;
    imvBuyView.setOnClickListener(null);
    imvBuyView = null;
  }
}
