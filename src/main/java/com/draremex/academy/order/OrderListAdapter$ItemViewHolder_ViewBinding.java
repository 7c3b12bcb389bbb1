/*
 * Fills every view field of an order item row holder from its inflated row, and releases them
 * again. The constructor finds each id in the row view, checks the view against the expected
 * widget type and assigns it to the holder, so the adapter can read the fields as soon as binding
 * returns. unbind reverses this once, leaving the holder without view references, and throws if it
 * is called twice.
 */
package com.draremex.academy.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class OrderListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, and that is how a repeated unbind is detected.
   */
  private OrderListAdapter.ItemViewHolder target;

  @UiThread
  public OrderListAdapter$ItemViewHolder_ViewBinding(OrderListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception that quotes the field description when the id is absent from
    // the row or the view has another type, so the row layout must contain every one of these ids.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvOvertime = Utils.findRequiredViewAsType(source, R.id.tv_overtime, "field 'tvOvertime'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.rlGoods = Utils.findRequiredViewAsType(source, R.id.rl_goods, "field 'rlGoods'", RelativeLayout.class);
    target.tvStateApply = Utils.findRequiredViewAsType(source, R.id.tv_state_apply, "field 'tvStateApply'", TextView.class);
    target.tvRedDotApply = Utils.findRequiredViewAsType(source, R.id.tv_red_dot_apply, "field 'tvRedDotApply'", TextView.class);
    target.layoutStateApply = Utils.findRequiredViewAsType(source, R.id.layout_state_apply, "field 'layoutStateApply'", FrameLayout.class);
    target.tvStateProtocol = Utils.findRequiredViewAsType(source, R.id.tv_state_protocol, "field 'tvStateProtocol'", TextView.class);
    target.tvRedDotProtocol = Utils.findRequiredViewAsType(source, R.id.tv_red_dot_protocol, "field 'tvRedDotProtocol'", TextView.class);
    target.layoutStateProtocol = Utils.findRequiredViewAsType(source, R.id.layout_state_protocol, "field 'layoutStateProtocol'", FrameLayout.class);
    // The class argument must match the field type declared in ItemViewHolder, and rlRefundState
    // is declared there as a LinearLayout.
    target.rlRefundState = Utils.findRequiredViewAsType(source, R.id.rl_refund_state, "field 'rlRefundState'", LinearLayout.class);
    target.ivExpand = Utils.findRequiredViewAsType(source, R.id.iv_expand, "field 'ivExpand'", ImageView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tvGoodsNum'", TextView.class);
    target.tvOrderSum = Utils.findRequiredViewAsType(source, R.id.tv_order_sum, "field 'tvOrderSum'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    // The adapter drives the payment countdown and button styling through this field, so the view
    // must resolve to an ObligationView.
    target.obligationView = Utils.findRequiredViewAsType(source, R.id.obligation_view, "field 'obligationView'", ObligationView.class);
    target.llOption = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'llOption'", LinearLayout.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListAdapter.ItemViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the same set of fields the constructor assigned lets the row views be released even
    // while the holder object lives on.
    target.ivCover = null;
    target.tvTitle = null;
    target.tvCategory = null;
    target.tvOvertime = null;
    target.llInfo = null;
    target.tvPrice = null;
    target.tvOriginalPrice = null;
    target.llPrice = null;
    target.rlGoods = null;
    target.tvStateApply = null;
    target.tvRedDotApply = null;
    target.layoutStateApply = null;
    target.tvStateProtocol = null;
    target.tvRedDotProtocol = null;
    target.layoutStateProtocol = null;
    target.rlRefundState = null;
    target.ivExpand = null;
    target.tvGoodsNum = null;
    target.tvOrderSum = null;
    target.tvCancel = null;
    target.obligationView = null;
    target.llOption = null;
    target.bottom = null;
  }
}
