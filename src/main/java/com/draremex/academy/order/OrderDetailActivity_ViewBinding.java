/*
 * Connects the order detail screen's view fields to views in its inflated layout and later
 * releases them. The constructor lets the base binding fill its own fields first, then looks up
 * each id under the given root and stores the view on the activity. unbind reverses this, nulling
 * every field the constructor set before handing off to the base class. Each instance binds once
 * and may be unbound only once.
 */
package com.draremex.academy.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;
import com.draremex.academy.view.MultipleGoodView;

import com.draremex.academy.R;

public class OrderDetailActivity_ViewBinding extends BaseAppActivity_ViewBinding {
    /**
     * Holds the bound activity until unbind and is null afterwards, which is how a repeated unbind
     * is detected.
     */
    private OrderDetailActivity target;

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's window
        // can be found; the window must already have its content set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
        // Base-class fields are bound before this class's fields and are released after them in
        // unbind.
        super(target, source);
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing or the view is not of the
        // given class; the quoted field text only names the field in that error message.
        target.tv_order_id = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tv_order_id'", TextView.class);
        target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
        target.tv_pay_time = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tv_pay_time'", TextView.class);
        target.rlAddrress = Utils.findRequiredViewAsType(source, R.id.rl_addrress, "field 'rlAddrress'", RelativeLayout.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        // The field name and the layout id differ in prefix; what the lookup requires is that the
        // view under ll_express is a LinearLayout.
        target.rlExpress = Utils.findRequiredViewAsType(source, R.id.ll_express, "field 'rlExpress'", LinearLayout.class);
        target.tv_origin_price = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'tv_origin_price'", TextView.class);
        target.tv_coupon_price = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tv_coupon_price'", TextView.class);
        target.tv_real_price = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'tv_real_price'", TextView.class);
        target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
        target.goodsView = Utils.findRequiredViewAsType(source, R.id.goods_view, "field 'goodsView'", MultipleGoodView.class);
        target.tvCounter = Utils.findRequiredViewAsType(source, R.id.tv_counter, "field 'tvCounter'", TextView.class);
        target.ivOrderStatusIcon = Utils.findRequiredViewAsType(source, R.id.iv_order_status_icon, "field 'ivOrderStatusIcon'", ImageView.class);
        target.tvOrderStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_status_title, "field 'tvOrderStatusTitle'", TextView.class);
        target.rlAddrressWrapper = Utils.findRequiredViewAsType(source, R.id.rl_addrress_wrapper, "field 'rlAddrressWrapper'", RelativeLayout.class);
        target.rlPlusAddress = Utils.findRequiredViewAsType(source, R.id.rl_plus_address, "field 'rlPlusAddress'", RelativeLayout.class);
        // No class check here: spaceHolder is taken as a plain View, so any view type under this
        // id is accepted.
        target.spaceHolder = Utils.findRequiredView(source, R.id.space_holder, "field 'spaceHolder'");
        target.tvCopyOrderId = Utils.findRequiredViewAsType(source, R.id.tv_copy_order_id, "field 'tvCopyOrderId'", TextView.class);
        target.tvPayMethod = Utils.findRequiredViewAsType(source, R.id.tv_pay_method, "field 'tvPayMethod'", TextView.class);
        target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
        target.llPayOnPcHint = Utils.findRequiredViewAsType(source, R.id.ll_pay_on_pc_hint, "field 'llPayOnPcHint'", LinearLayout.class);
        target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
        target.tvRedTitle = Utils.findRequiredViewAsType(source, R.id.tv_red_title, "field 'tvRedTitle'", TextView.class);
        target.tvRedPrice = Utils.findRequiredViewAsType(source, R.id.tv_red_price, "field 'tvRedPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderDetailActivity target = this.target;
        // A second unbind call fails here instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so this binding counts as released even if super.unbind throws.
        this.target = null;

        target.tv_order_id = null;
        target.tv_order_time = null;
        target.tv_pay_time = null;
        target.rlAddrress = null;
        target.tv_name = null;
        target.tv_tel = null;
        target.tv_address = null;
        target.rlExpress = null;
        target.tv_origin_price = null;
        target.tv_coupon_price = null;
        target.tv_real_price = null;
        target.tv_cancel = null;
        target.llBottom = null;
        target.tv_pay = null;
        target.goodsView = null;
        target.tvCounter = null;
        target.ivOrderStatusIcon = null;
        target.tvOrderStatusTitle = null;
        target.rlAddrressWrapper = null;
        target.rlPlusAddress = null;
        target.spaceHolder = null;
        target.tvCopyOrderId = null;
        target.tvPayMethod = null;
        target.tvPayMoney = null;
        target.llPayOnPcHint = null;
        target.arrow = null;
        target.tvRedTitle = null;
        target.tvRedPrice = null;

        // Runs last so the base binding releases its fields only after this class's own.
        super.unbind();
    }
}
