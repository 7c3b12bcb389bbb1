/*
 * Binds each view field of OrderApplyRefundCardActivity by looking up its id under a root view and
 * casting the view to the field's type, after the base class binds its own views; unbind clears
 * those fields and then the base bindings.
 */
package com.draremex.academy.order.apply;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.draremex.academy.view.MoreEditView;

import com.draremex.academy.R;

public class OrderApplyRefundCardActivity_ViewBinding extends OrderApplyBaseActivity_ViewBinding {
  private OrderApplyRefundCardActivity target;

  @UiThread
  public OrderApplyRefundCardActivity_ViewBinding(OrderApplyRefundCardActivity target) {
    // When only the activity is given, the window's decor view is the search root, so every id in
    // the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderApplyRefundCardActivity_ViewBinding(OrderApplyRefundCardActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if an id is absent from the layout or its view has another
    // type, and names the field in the message.
    target.tvLoanState = Utils.findRequiredViewAsType(source, R.id.tv_loan_state, "field 'tvLoanState'", TextView.class);
    target.rlChooseBank = Utils.findRequiredViewAsType(source, R.id.rl_choose_bank, "field 'rlChooseBank'", RelativeLayout.class);
    target.ivOpenBankName = Utils.findRequiredViewAsType(source, R.id.iv_open_bank_name, "field 'ivOpenBankName'", ImageView.class);
    target.tvChooseBank = Utils.findRequiredViewAsType(source, R.id.tv_choose_bank, "field 'tvChooseBank'", TextView.class);
    target.edOpenBankName = Utils.findRequiredViewAsType(source, R.id.ed_open_bank_name, "field 'edOpenBankName'", MoreEditView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    target.edBankAccountName = Utils.findRequiredViewAsType(source, R.id.ed_bank_account_name, "field 'edBankAccountName'", EditText.class);
    target.edBankCardNumber = Utils.findRequiredViewAsType(source, R.id.ed_bank_card_number, "field 'edBankCardNumber'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    OrderApplyRefundCardActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoanState = null;
    target.rlChooseBank = null;
    target.ivOpenBankName = null;
    target.tvChooseBank = null;
    target.edOpenBankName = null;
    target.btnSubmit = null;
    target.edBankAccountName = null;
    target.edBankCardNumber = null;
    target.scrollView = null;

    // This class's fields are cleared first, then the base class releases its own.
    super.unbind();
  }
}
