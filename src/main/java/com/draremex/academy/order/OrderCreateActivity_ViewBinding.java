/*
 * Binds the views of an order-creation screen into fields of OrderCreateActivity and attaches
 * click handlers to two of them. The constructor looks up each view by id under the source view
 * and casts it to the widget type the field expects, passing a description of the field so a
 * missing or mistyped view is reported by name. The agreement text and the buy-agreement check
 * image are also kept in private fields, so that unbind can detach their listeners after the
 * activity's fields have been nulled. unbind clears every bound field, then the listeners, then
 * the base class bindings, and works only once.
 */
package com.draremex.academy.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;

import com.draremex.academy.R;

public class OrderCreateActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind; setting it to null is also what marks the binding as
   * cleared.
   */
  private OrderCreateActivity target;

  /**
   * Kept apart from target.tvAgreement because unbind nulls that field before it removes the click
   * listener.
   */
  private View agreementView;
  private View buyAgreementCheckView;

  @UiThread
  public OrderCreateActivity_ViewBinding(OrderCreateActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCreateActivity_ViewBinding(final OrderCreateActivity target, View source) {
    // The base class binds its own fields from the same source view first.
    super(target, source);

    this.target = target;

    target.ll_addrress_wrapper = Utils.findRequiredViewAsType(source, R.id.ll_addrress_wrapper, "field 'll_addrress_wrapper'", LinearLayout.class);
    target.rl_addrress = Utils.findRequiredViewAsType(source, R.id.rl_addrress, "field 'rl_addrress'", RelativeLayout.class);
    target.ll_no_addrress = Utils.findRequiredViewAsType(source, R.id.ll_no_addrress, "field 'll_no_addrress'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.llGood = Utils.findRequiredViewAsType(source, R.id.ll_good, "field 'llGood'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvGoodRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_good_real_price, "field 'tvGoodRealPrice'", TextView.class);
    target.tvGoodOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_good_origin_price, "field 'tvGoodOriginPrice'", TextView.class);
    target.tvOvertime = Utils.findRequiredViewAsType(source, R.id.tv_overtime, "field 'tvOvertime'", TextView.class);
    target.tv_origin_price = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'tv_origin_price'", TextView.class);
    target.tv_coupon_price = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tv_coupon_price'", TextView.class);
    target.rl_coupon = Utils.findRequiredViewAsType(source, R.id.rl_coupon, "field 'rl_coupon'", RelativeLayout.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    View view;
    // The description names both the field and the click method, so a missing view is reported
    // against both.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onAgreementClick'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    agreementView = view;
    // The debouncing listener filters out clicks that arrive in quick succession before it calls
    // doClick, which forwards to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAgreementClick();
      }
    });
    target.tvRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'tvRealPrice'", TextView.class);
    target.edNote = Utils.findRequiredViewAsType(source, R.id.ed_note, "field 'edNote'", EditText.class);
    target.rlNote = Utils.findRequiredViewAsType(source, R.id.rl_note, "field 'rlNote'", RelativeLayout.class);
    // Same pattern as the agreement text: one lookup serves the field, the stored listener target
    // and the click method.
    view = Utils.findRequiredView(source, R.id.iv_buy_agreement_check, "field 'ivBuyAgreementCheck' and method 'ivBuyAgreementClick'");
    target.ivBuyAgreementCheck = Utils.castView(view, R.id.iv_buy_agreement_check, "field 'ivBuyAgreementCheck'", ImageView.class);
    buyAgreementCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivBuyAgreementClick();
      }
    });
    target.llBuyAgreement = Utils.findRequiredViewAsType(source, R.id.ll_buy_agreement, "field 'llBuyAgreement'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderCreateActivity target = this.target;
    // A second unbind call fails here instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding counts as released even if a later step
    // throws.
    this.target = null;

    target.ll_addrress_wrapper = null;
    target.rl_addrress = null;
    target.ll_no_addrress = null;
    target.tv_name = null;
    target.tv_tel = null;
    target.tv_address = null;
    target.iv_cover = null;
    target.llGood = null;
    target.tv_title = null;
    target.tvCategory = null;
    target.tvGoodRealPrice = null;
    target.tvGoodOriginPrice = null;
    target.tvOvertime = null;
    target.tv_origin_price = null;
    target.tv_coupon_price = null;
    target.rl_coupon = null;
    target.rl_bottom = null;
    target.tv_pay = null;
    target.tvAgreement = null;
    target.tvRealPrice = null;
    target.edNote = null;
    target.rlNote = null;
    target.ivBuyAgreementCheck = null;
    target.llBuyAgreement = null;

    // Listeners are removed through the private copies because the activity's matching fields are
    // already null at this point.
    agreementView.setOnClickListener(null);
    agreementView = null;
    buyAgreementCheckView.setOnClickListener(null);
    buyAgreementCheckView = null;

    // The base class clears its bindings last, after this subclass has released everything it set.
    super.unbind();
  }
}
