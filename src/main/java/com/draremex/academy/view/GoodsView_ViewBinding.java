/*
 * Connects a GoodsView to its inflated layout. Each view field is found by id and type, and clicks
 * on the close icon, the content card and the bubble icon are routed to closeContent,
 * onContentClick and onIconShowClick. The three clickable views are kept in fields so unbind can
 * remove their listeners and clear every reference to the target.
 */
package com.draremex.academy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class GoodsView_ViewBinding implements Unbinder {
  private GoodsView target;

  private View view2131493328;

  private View view2131493139;

  private View view2131493312;

  @UiThread
  public GoodsView_ViewBinding(GoodsView target) {
    // The target is also the root that is searched, to match ButterKnife.bind(this) in GoodsView.
    this(target, target);
  }

  @UiThread
  public GoodsView_ViewBinding(final GoodsView target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException, with the quoted field text in the
    // message, if the id is missing from source or the view has the wrong type.
    target.ivBag = Utils.findRequiredViewAsType(source, R.id.iv_bag, "field 'ivBag'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsStockNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_stock_num, "field 'tvGoodsStockNum'", TextView.class);
    target.tvGoodsRealAmount = Utils.findRequiredViewAsType(source, R.id.tv_goods_real_amount, "field 'tvGoodsRealAmount'", TextView.class);
    target.tvGoodAmount = Utils.findRequiredViewAsType(source, R.id.tv_good_amount, "field 'tvGoodAmount'", TextView.class);
    // The description names both the field and the method, since this view feeds ivCloseBubble and
    // also routes clicks to closeContent.
    view = Utils.findRequiredView(source, R.id.iv_close_bubble, "field 'ivCloseBubble' and method 'closeContent'");
    target.ivCloseBubble = Utils.castView(view, R.id.iv_close_bubble, "field 'ivCloseBubble'", ImageView.class);
    view2131493328 = view;
    // A DebouncingOnClickListener drops clicks that come in quick succession, so one tap cannot
    // start closeContent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeContent();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_bubble_content, "field 'flBubbleContent' and method 'onContentClick'");
    target.flBubbleContent = Utils.castView(view, R.id.fl_bubble_content, "field 'flBubbleContent'", FrameLayout.class);
    view2131493139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bubble, "field 'ivBubble' and method 'onIconShowClick'");
    target.ivBubble = Utils.castView(view, R.id.iv_bubble, "field 'ivBubble'", ImageView.class);
    view2131493312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconShowClick();
      }
    });
    target.flBubbleView = Utils.findRequiredViewAsType(source, R.id.fl_bubble_view, "field 'flBubbleView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsView target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBag = null;
    target.tvGoodsName = null;
    target.tvGoodsStockNum = null;
    target.tvGoodsRealAmount = null;
    target.tvGoodAmount = null;
    target.ivCloseBubble = null;
    target.flBubbleContent = null;
    target.ivBubble = null;
    target.flBubbleView = null;

    // Removing the listeners drops the anonymous classes that captured target, so the GoodsView is
    // no longer reachable from these views.
    view2131493328.setOnClickListener(null);
    view2131493328 = null;
    view2131493139.setOnClickListener(null);
    view2131493139 = null;
    view2131493312.setOnClickListener(null);
    view2131493312 = null;
  }
}
