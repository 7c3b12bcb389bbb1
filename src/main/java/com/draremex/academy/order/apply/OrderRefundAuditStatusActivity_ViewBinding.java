/*
 * Binds OrderRefundAuditStatusActivity's five views and sends clicks on the return text to
 * onViewClicked. It extends the base activity's binding, so the base fields are bound first by
 * super and released last in unbind.
 */
package com.draremex.academy.order.apply;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class OrderRefundAuditStatusActivity_ViewBinding extends OrderApplyBaseActivity_ViewBinding {
  private OrderRefundAuditStatusActivity target;

  private View view2131493179;

  @UiThread
  public OrderRefundAuditStatusActivity_ViewBinding(OrderRefundAuditStatusActivity target) {
    // With no source given, the window's decor view is the root used for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderRefundAuditStatusActivity_ViewBinding(final OrderRefundAuditStatusActivity target,
      View source) {
    // The base binding runs first, so inherited fields are set before this class binds its own
    // views.
    super(target, source);

    this.target = target;

    View view;
    target.imvApplyResult = Utils.findRequiredViewAsType(source, R.id.imv_apply_result, "field 'imvApplyResult'", ImageView.class);
    target.txtApplyResult = Utils.findRequiredViewAsType(source, R.id.txt_apply_result, "field 'txtApplyResult'", TextView.class);
    target.txtApplyResultDes = Utils.findRequiredViewAsType(source, R.id.txt_apply_result_des, "field 'txtApplyResultDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_return, "field 'txtReturn' and method 'onViewClicked'");
    target.txtReturn = Utils.castView(view, R.id.txt_return, "field 'txtReturn'", TextView.class);
    view2131493179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The handler takes no argument, so the clicked view is dropped.
        target.onViewClicked();
      }
    });
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderRefundAuditStatusActivity target = this.target;
    // A second unbind throws here before touching the base binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvApplyResult = null;
    target.txtApplyResult = null;
    target.txtApplyResultDes = null;
    target.txtReturn = null;
    target.layoutBottom = null;

    view2131493179.setOnClickListener(null);
    view2131493179 = null;

    // The base binding is released only after this class's fields and listener are cleared, the
    // reverse of the binding order.
    super.unbind();
  }
}
