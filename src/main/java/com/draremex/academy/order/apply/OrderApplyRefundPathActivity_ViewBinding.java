/*
 * Binds OrderApplyRefundPathActivity's view fields to views found under a root view and attaches
 * click listeners on the three refund-route rows that call the activity's handler methods; unbind
 * releases all of it. The base class bindings are done first on bind and released last on unbind.
 * The target field doubles as the bound flag: it is non-null between construction and unbind.
 */
package com.draremex.academy.order.apply;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.view.Header;
import com.draremex.academy.view.MultipleRefundGoodView;

import com.draremex.academy.R;

public class OrderApplyRefundPathActivity_ViewBinding extends OrderApplyBaseActivity_ViewBinding {
  private OrderApplyRefundPathActivity target;

  /**
   * This and the next two fields keep the three clickable row views so unbind can detach their
   * listeners.
   */
  private View view2131492982;

  private View view2131493029;

  private View view2131492893;

  @UiThread
  public OrderApplyRefundPathActivity_ViewBinding(OrderApplyRefundPathActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderApplyRefundPathActivity_ViewBinding(final OrderApplyRefundPathActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    target.tvRefundPath = Utils.findRequiredViewAsType(source, R.id.tv_refund_path, "field 'tvRefundPath'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // The only optional lookup: a missing goods_view leaves the field null, while each required
    // lookup throws with the quoted field name when its id is absent.
    target.goodsView = Utils.findOptionalViewAsType(source, R.id.goods_view, "field 'goodsView'", MultipleRefundGoodView.class);
    target.invoiceRefundTv = Utils.findRequiredViewAsType(source, R.id.invoice_refund_tv, "field 'invoiceRefundTv'", TextView.class);
    // Looked up as a plain View first because the same view is both stored in the field and used
    // as the click source.
    view = Utils.findRequiredView(source, R.id.invoice_refund_rela, "field 'invoiceRefundRela' and method 'invoiceRefundRela'");
    target.invoiceRefundRela = Utils.castView(view, R.id.invoice_refund_rela, "field 'invoiceRefundRela'", RelativeLayout.class);
    view2131492982 = view;
    // Butter Knife's debouncing listener ignores a repeat click in quick succession, so a double
    // tap opens the sub-screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.invoiceRefundRela();
      }
    });
    target.materialRefundTv = Utils.findRequiredViewAsType(source, R.id.material_refund_tv, "field 'materialRefundTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.material_refund_rela, "field 'materialRefundRela' and method 'materialRefundRela'");
    target.materialRefundRela = Utils.castView(view, R.id.material_refund_rela, "field 'materialRefundRela'", RelativeLayout.class);
    view2131493029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.materialRefundRela();
      }
    });
    target.bankRefundTv = Utils.findRequiredViewAsType(source, R.id.bank_refund_tv, "field 'bankRefundTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bank_refund_rela, "field 'bankRefundRela' and method 'bankRefundRela'");
    target.bankRefundRela = Utils.castView(view, R.id.bank_refund_rela, "field 'bankRefundRela'", RelativeLayout.class);
    view2131492893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bankRefundRela();
      }
    });
  }

  @Override
  public void unbind() {
    OrderApplyRefundPathActivity target = this.target;
    // A second unbind fails fast instead of silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.tvRefundPath = null;
    target.scrollView = null;
    target.btnSubmit = null;
    target.llBottom = null;
    target.goodsView = null;
    target.invoiceRefundTv = null;
    target.invoiceRefundRela = null;
    target.materialRefundTv = null;
    target.materialRefundRela = null;
    target.bankRefundTv = null;
    target.bankRefundRela = null;

    // Clearing the listeners drops their reference to the activity held by each row view.
    view2131492982.setOnClickListener(null);
    view2131492982 = null;
    view2131493029.setOnClickListener(null);
    view2131493029 = null;
    view2131492893.setOnClickListener(null);
    view2131492893 = null;

    super.unbind();
  }
}
