/*
 * Binds the material refund screen's views to the activity's fields and clears them on unbind,
 * after the base binding has bound the shared base-activity views. The lookup root defaults to the
 * window's decor view. A view that is missing or of the wrong type makes binding fail.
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

public class OrderRefundMaterialActivity_ViewBinding extends OrderApplyBaseActivity_ViewBinding {
  private OrderRefundMaterialActivity target;

  @UiThread
  public OrderRefundMaterialActivity_ViewBinding(OrderRefundMaterialActivity target) {
    // Searching from the decor view means the layout must already be set, so this constructor only
    // works after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderRefundMaterialActivity_ViewBinding(OrderRefundMaterialActivity target, View source) {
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
    OrderRefundMaterialActivity target = this.target;
    // Nulling target just below makes any repeated unbind fail here rather than clear fields
    // twice.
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

    // The subclass's own fields are cleared before the base binding clears the shared ones.
    super.unbind();
  }
}
