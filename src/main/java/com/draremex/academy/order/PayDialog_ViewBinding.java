/*
 * Finds each view of PayDialog's layout by id, assigns it to the matching package-visible field,
 * and nulls those fields again on unbind. The constructor takes the inflated dialog view as its
 * source, and findRequiredViewAsType throws if an id is missing or its view has another type, so
 * the layout and the fields must stay in step.
 */
package com.draremex.academy.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class PayDialog_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields are bound; it is set to null by unbind, which marks the bindings as
   * cleared.
   */
  private PayDialog target;

  @UiThread
  public PayDialog_ViewBinding(PayDialog target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.rlWxpay = Utils.findRequiredViewAsType(source, R.id.rl_wxpay, "field 'rlWxpay'", RelativeLayout.class);
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
    target.tvWxErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_wx_error_msg, "field 'tvWxErrorMsg'", TextView.class);
    target.rlAlipay = Utils.findRequiredViewAsType(source, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    target.tvAliErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_ali_error_msg, "field 'tvAliErrorMsg'", TextView.class);
    target.rlStages = Utils.findRequiredViewAsType(source, R.id.rl_stages, "field 'rlStages'", RelativeLayout.class);
    target.ivStages = Utils.findRequiredViewAsType(source, R.id.iv_stages, "field 'ivStages'", ImageView.class);
    target.tvStagesErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_stages_error_msg, "field 'tvStagesErrorMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDialog target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped before its fields are cleared, so this binding no longer holds the dialog.
    this.target = null;

    target.ivClose = null;
    target.tvPrice = null;
    target.tvPay = null;
    target.rlWxpay = null;
    target.ivWx = null;
    target.tvWxErrorMsg = null;
    target.rlAlipay = null;
    target.ivAlipay = null;
    target.tvAliErrorMsg = null;
    target.rlStages = null;
    target.ivStages = null;
    target.tvStagesErrorMsg = null;
  }
}
