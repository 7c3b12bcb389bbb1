/*
 * Binds a GoodsDetailFragment's fields to views found by id in the source view, and routes clicks
 * on six views to the fragment's handler methods. Each handler is wrapped in a
 * DebouncingOnClickListener, which ignores repeat clicks in quick succession. The clickable views
 * are also kept in this object's own fields, so unbind can detach their listeners; one of them,
 * ll_back, has no field on the fragment. unbind must be called once, when the fragment's views go
 * away: it nulls every bound field and listener, and a second call throws.
 */
package com.draremex.academy.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.view.Header;

import net.lucode.hackware.magicindicator.MagicIndicator;

import com.draremex.academy.R;

/**
 * Binds the goods detail views and wires its six click targets, with debouncing listeners.
 */
public class GoodsDetailFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here marks the bindings as already cleared.
   */
  private GoodsDetailFragment target;
  private View view_llBack;
  private View view_layoutSubTitle;
  private View view_layoutCoupon;
  private View view_layoutService;
  private View view_tvAudition;
  private View view_tvBuyRight;

  /**
   * Every lookup is required: a missing id, or a view of the wrong type, throws at once and names
   * the field or method in the error message.
   */
  @UiThread
  public GoodsDetailFragment_ViewBinding(final GoodsDetailFragment target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.headerImg = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'headerImg'", ImageView.class);
    target.tvPriceHeader = Utils.findRequiredViewAsType(source, R.id.tv_price_header, "field 'tvPriceHeader'", TextView.class);
    target.tvSailNum = Utils.findRequiredViewAsType(source, R.id.tv_sail_num, "field 'tvSailNum'", TextView.class);
    target.tvRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'tvRealPrice'", TextView.class);
    target.tvLabelName = Utils.findRequiredViewAsType(source, R.id.tv_label_name, "field 'tvLabelName'", TextView.class);
    target.labelTagFlow = Utils.findRequiredViewAsType(source, R.id.label_tag_flow, "field 'labelTagFlow'", LineLimitTagFlowLayout.class);
    // Bound as a plain View, so no type check is made.
    target.llBottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvRebate = Utils.findRequiredViewAsType(source, R.id.tv_rebate, "field 'tvRebate'", TextView.class);
    // The same view serves as the fragment's field and as the click target kept for unbind.
    view = Utils.findRequiredView(source, R.id.layout_coupon, "field 'layoutCoupon' and method 'onCouponClick'");
    target.layoutCoupon = view;
    view_layoutCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCouponClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_service, "field 'layoutService' and method 'onServiceClick'");
    target.layoutService = view;
    view_layoutService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServiceClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sub_title, "field 'layoutSubTitle' and method 'onSubTitleClick'");
    target.layoutSubTitle = view;
    view_layoutSubTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubTitleClick(p0);
      }
    });
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.serviceTagFlow = Utils.findRequiredViewAsType(source, R.id.service_tag_flow, "field 'serviceTagFlow'", LineLimitTagFlowLayout.class);
    // The handler method is named tv_audition, after the view id.
    view = Utils.findRequiredView(source, R.id.tv_audition, "field 'tvAudition' and method 'tv_audition'");
    // castView checks the type of the already-found view instead of looking it up a second time.
    target.tvAudition = Utils.castView(view, R.id.tv_audition, "field 'tvAudition'", TextView.class);
    view_tvAudition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_audition(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_right, "field 'tvBuyRight' and method 'onBuyRightClick'");
    target.tvBuyRight = Utils.castView(view, R.id.tv_buy_right, "field 'tvBuyRight'", TextView.class);
    view_tvBuyRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyRightClick(p0);
      }
    });
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // Bound only for its click; the fragment gets no field for this view.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackClick'");
    view_llBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailFragment target = this.target;
    // A second unbind fails here instead of clearing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the cleared state is recorded even if a later
    // step throws.
    this.target = null;

    // Dropping these references keeps the fragment from holding on to a view hierarchy that is no
    // longer shown.
    target.header = null;
    target.appBarLayout = null;
    target.headerImg = null;
    target.tvPriceHeader = null;
    target.tvSailNum = null;
    target.tvRealPrice = null;
    target.tvLabelName = null;
    target.labelTagFlow = null;
    target.llBottom = null;
    target.tvPrice = null;
    target.tvAmount = null;
    target.tvRebate = null;
    target.layoutCoupon = null;
    target.layoutService = null;
    target.layoutSubTitle = null;
    target.tvSubTitle = null;
    target.serviceTagFlow = null;
    target.tvAudition = null;
    target.tvBuyRight = null;
    target.magicIndicator = null;
    target.viewPager = null;

    // Removing the listeners stops these views from calling back into the fragment after unbind.
    view_llBack.setOnClickListener(null);
    view_llBack = null;
    view_layoutSubTitle.setOnClickListener(null);
    view_layoutSubTitle = null;
    view_layoutCoupon.setOnClickListener(null);
    view_layoutCoupon = null;
    view_layoutService.setOnClickListener(null);
    view_layoutService = null;
    view_tvAudition.setOnClickListener(null);
    view_tvAudition = null;
    view_tvBuyRight.setOnClickListener(null);
    view_tvBuyRight = null;
  }
}
