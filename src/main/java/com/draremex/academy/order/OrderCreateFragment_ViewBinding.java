/*
 * Binds nine views of OrderCreateFragment by id under the fragment's root view and clears them
 * again on unbind. No click listeners are attached here, because the fragment sets its own in
 * initListener. unbind nulls each field and then releases the base class bindings, and it works
 * only once.
 */
package com.draremex.academy.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppFragment_ViewBinding;

import com.draremex.academy.R;

public class OrderCreateFragment_ViewBinding extends BaseAppFragment_ViewBinding {
  /**
   * Holds the bound fragment until unbind; null means the bindings are already cleared.
   */
  private OrderCreateFragment target;

  @UiThread
  public OrderCreateFragment_ViewBinding(OrderCreateFragment target, View source) {
    // The base class binds its own fields from the same root first.
    super(target, source);

    this.target = target;

    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvOriginGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_origin_goods_price, "field 'tvOriginGoodsPrice'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvNetpayPrice = Utils.findRequiredViewAsType(source, R.id.tv_netpay_price, "field 'tvNetpayPrice'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.rlCoupon = Utils.findRequiredViewAsType(source, R.id.rl_coupon, "field 'rlCoupon'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OrderCreateFragment target = this.target;
    // A repeated unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoodsName = null;
    target.tvGoodsPrice = null;
    target.tvOriginGoodsPrice = null;
    target.tvHint = null;
    target.tvPrice = null;
    target.tvCoupon = null;
    target.tvNetpayPrice = null;
    target.tvPay = null;
    target.rlCoupon = null;

    // Base class bindings are released after this class's fields.
    super.unbind();
  }
}
