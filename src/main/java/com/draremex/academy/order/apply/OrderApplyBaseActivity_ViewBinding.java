/*
 * Binds the progress-step rows, their labels and the header from a root view into the activity's
 * fields, and clears them all on unbind. Every lookup is optional, so a layout without one of
 * these ids leaves that field null instead of failing at bind time. The one-argument constructor
 * uses the activity window's decor view as the root, and subclass bindings chain to both the
 * constructor and unbind.
 */
package com.draremex.academy.order.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.view.Header;

import com.draremex.academy.R;

public class OrderApplyBaseActivity_ViewBinding implements Unbinder {
  private OrderApplyBaseActivity target;

  @UiThread
  public OrderApplyBaseActivity_ViewBinding(OrderApplyBaseActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the content layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderApplyBaseActivity_ViewBinding(OrderApplyBaseActivity target, View source) {
    this.target = target;

    target.layoutEdit = Utils.findOptionalViewAsType(source, R.id.layout_edit, "field 'layoutEdit'", RelativeLayout.class);
    target.editTv = Utils.findOptionalViewAsType(source, R.id.edit_tv, "field 'editTv'", TextView.class);
    target.layoutAudit = Utils.findOptionalViewAsType(source, R.id.layout_audit, "field 'layoutAudit'", RelativeLayout.class);
    target.auditTv = Utils.findOptionalViewAsType(source, R.id.audit_tv, "field 'auditTv'", TextView.class);
    target.layoutRefund = Utils.findOptionalViewAsType(source, R.id.layout_refund, "field 'layoutRefund'", RelativeLayout.class);
    target.refundTv = Utils.findOptionalViewAsType(source, R.id.refund_tv, "field 'refundTv'", TextView.class);
    target.layoutResult = Utils.findOptionalViewAsType(source, R.id.layout_result, "field 'layoutResult'", RelativeLayout.class);
    target.resultTv = Utils.findOptionalViewAsType(source, R.id.result_tv, "field 'resultTv'", TextView.class);
    target.header = Utils.findOptionalViewAsType(source, R.id.header, "field 'header'", Header.class);
  }

  /**
   * CallSuper requires subclass bindings that add fields to still call this, so the base fields
   * get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderApplyBaseActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutEdit = null;
    target.editTv = null;
    target.layoutAudit = null;
    target.auditTv = null;
    target.layoutRefund = null;
    target.refundTv = null;
    target.layoutResult = null;
    target.resultTv = null;
    target.header = null;
  }
}
