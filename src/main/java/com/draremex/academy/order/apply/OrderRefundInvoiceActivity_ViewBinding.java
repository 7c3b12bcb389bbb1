/*
 * Binds the refund invoice screen's views to the activity's fields and clears them again on
 * unbind. The base binding handles the shared base-activity views first. Lookups search the
 * window's decor view unless another root is given. Each required view must exist with the stated
 * type, or binding fails.
 */
package com.draremex.academy.order.apply;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.draremex.academy.view.Header;

import com.draremex.academy.R;

public class OrderRefundInvoiceActivity_ViewBinding extends OrderApplyBaseActivity_ViewBinding {
  private OrderRefundInvoiceActivity target;

  @UiThread
  public OrderRefundInvoiceActivity_ViewBinding(OrderRefundInvoiceActivity target) {
    // The whole window tree is the search root, so every id below must already be in the content
    // view set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderRefundInvoiceActivity_ViewBinding(OrderRefundInvoiceActivity target, View source) {
    super(target, source);

    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    target.tvLoanState = Utils.findRequiredViewAsType(source, R.id.tv_loan_state, "field 'tvLoanState'", TextView.class);
    target.edInvoice = Utils.findRequiredViewAsType(source, R.id.ed_invoice, "field 'edInvoice'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'numberTv'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderRefundInvoiceActivity target = this.target;
    // Because target is nulled right after this check, any second unbind trips it instead of
    // writing to a stale activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.tvLoanState = null;
    target.edInvoice = null;
    target.scrollView = null;
    target.btnSubmit = null;
    target.nameTv = null;
    target.addressTv = null;
    target.numberTv = null;

    // The base binding's fields are cleared only after this subclass's eight fields.
    super.unbind();
  }
}
