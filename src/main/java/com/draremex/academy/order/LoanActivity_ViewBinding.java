/*
 * Finds the views of a LoanActivity layout, stores them in the activity's fields, and clears them
 * again on unbind. The one-argument constructor searches from the window's decor view, and the
 * two-argument one searches from any root the caller passes. The base class binds and clears its
 * own fields through the super calls. unbind clears this class's fields before handing over to the
 * base class, and it works only once per instance.
 */
package com.draremex.academy.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;
import com.draremex.academy.view.BoldTextView;

import com.draremex.academy.R;

public class LoanActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  /**
   * Holds the activity until unbind runs; null afterwards marks the binding as cleared, which is
   * how a second unbind is detected.
   */
  private LoanActivity target;

  @UiThread
  public LoanActivity_ViewBinding(LoanActivity target) {
    // The decor view is the top of the window's view tree, so every view set with setContentView
    // lies under it; the content view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoanActivity_ViewBinding(LoanActivity target, View source) {
    // The base class binds its own fields first, before any of this class's lookups run.
    super(target, source);

    // Kept so unbind can reach the same activity later.
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; the quoted
    // field name appears in the error raised when the view is missing or of another type. A new
    // field on the activity needs a line here and a matching null assignment in unbind.
    target.orderAmount = Utils.findRequiredViewAsType(source, R.id.order_amount, "field 'orderAmount'", BoldTextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvReadMe = Utils.findRequiredViewAsType(source, R.id.tv_read_me, "field 'tvReadMe'", TextView.class);
    target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'llCard'", LinearLayout.class);
    target.shadowCard = Utils.findRequiredViewAsType(source, R.id.shadow_card, "field 'shadowCard'", FrameLayout.class);
    target.llFirstPay = Utils.findRequiredViewAsType(source, R.id.ll_first_pay, "field 'llFirstPay'", LinearLayout.class);
    target.tvFirstPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_first_pay_status, "field 'tvFirstPayStatus'", TextView.class);
    target.firstPayExpand = Utils.findRequiredViewAsType(source, R.id.first_pay_expand, "field 'firstPayExpand'", TextView.class);
    target.tvFirstPayPortation = Utils.findRequiredViewAsType(source, R.id.tv_first_pay_portation, "field 'tvFirstPayPortation'", TextView.class);
    target.tvFirstPayWay = Utils.findRequiredViewAsType(source, R.id.tv_first_pay_way, "field 'tvFirstPayWay'", TextView.class);
    target.tvFirstPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_first_pay_amount, "field 'tvFirstPayAmount'", BoldTextView.class);
    target.tvPayFirst = Utils.findRequiredViewAsType(source, R.id.tv_pay_first, "field 'tvPayFirst'", TextView.class);
    target.llFirstDetail = Utils.findRequiredViewAsType(source, R.id.ll_first_detail, "field 'llFirstDetail'", LinearLayout.class);
    target.ivFirstHook = Utils.findRequiredViewAsType(source, R.id.iv_first_hook, "field 'ivFirstHook'", ImageView.class);
    target.llPayFirst = Utils.findRequiredViewAsType(source, R.id.ll_pay_first, "field 'llPayFirst'", LinearLayout.class);
    target.tvPayStage = Utils.findRequiredViewAsType(source, R.id.tv_pay_stage, "field 'tvPayStage'", TextView.class);
    target.rlFirstPayPercent = Utils.findRequiredViewAsType(source, R.id.rl_first_pay_percent, "field 'rlFirstPayPercent'", RelativeLayout.class);
    target.rlFirstPayWay = Utils.findRequiredViewAsType(source, R.id.rl_first_pay_way, "field 'rlFirstPayWay'", RelativeLayout.class);
    target.titleFirstPay = Utils.findRequiredViewAsType(source, R.id.title_first_pay, "field 'titleFirstPay'", BoldTextView.class);
    target.tvStagePayStatus = Utils.findRequiredViewAsType(source, R.id.tv_stage_pay_status, "field 'tvStagePayStatus'", TextView.class);
    target.tvStagePayType = Utils.findRequiredViewAsType(source, R.id.tv_stage_pay_type, "field 'tvStagePayType'", TextView.class);
    target.tvStagePayAmount = Utils.findRequiredViewAsType(source, R.id.tv_stage_pay_amount, "field 'tvStagePayAmount'", BoldTextView.class);
    target.llStagePayType = Utils.findRequiredViewAsType(source, R.id.ll_stage_pay_type, "field 'llStagePayType'", LinearLayout.class);
    target.redPacketAmountTv = Utils.findRequiredViewAsType(source, R.id.red_packet_amount_tv, "field 'redPacketAmountTv'", TextView.class);
    target.redPacketLl = Utils.findRequiredViewAsType(source, R.id.red_packet_ll, "field 'redPacketLl'", LinearLayout.class);
    target.tvOrderPayMsg = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_msg, "field 'tvOrderPayMsg'", TextView.class);
    target.tvFirstPayRatio = Utils.findRequiredViewAsType(source, R.id.tv_first_pay_ratio, "field 'tvFirstPayRatio'", TextView.class);
    target.tvFirstPayCount = Utils.findRequiredViewAsType(source, R.id.tv_first_pay_count, "field 'tvFirstPayCount'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after the shared reference is already null.
    LoanActivity target = this.target;
    // A second call throws instead of silently doing nothing, so double unbinding shows up at
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views, so no view can be used
    // through these fields after unbind.
    target.orderAmount = null;
    target.tvOrderNo = null;
    target.tvReadMe = null;
    target.llCard = null;
    target.shadowCard = null;
    target.llFirstPay = null;
    target.tvFirstPayStatus = null;
    target.firstPayExpand = null;
    target.tvFirstPayPortation = null;
    target.tvFirstPayWay = null;
    target.tvFirstPayAmount = null;
    target.tvPayFirst = null;
    target.llFirstDetail = null;
    target.ivFirstHook = null;
    target.llPayFirst = null;
    target.tvPayStage = null;
    target.rlFirstPayPercent = null;
    target.rlFirstPayWay = null;
    target.titleFirstPay = null;
    target.tvStagePayStatus = null;
    target.tvStagePayType = null;
    target.tvStagePayAmount = null;
    target.llStagePayType = null;
    target.redPacketAmountTv = null;
    target.redPacketLl = null;
    target.tvOrderPayMsg = null;
    target.tvFirstPayRatio = null;
    target.tvFirstPayCount = null;

    // The base class clears its fields last, in the reverse order of the constructor.
    super.unbind();
  }
}
