/*
 * Binds OrderExamAreaFragment's four views and its tip string, and sends clicks on the area row to
 * onSelectArea. unbind clears the fields and the one listener, and it may run only once.
 */
package com.draremex.academy.order.apply;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class OrderExamAreaFragment_ViewBinding implements Unbinder {
  private OrderExamAreaFragment target;

  private View view2131493104;

  @UiThread
  public OrderExamAreaFragment_ViewBinding(final OrderExamAreaFragment target, View source) {
    this.target = target;

    View view;
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'areaTv'", TextView.class);
    // The area row is kept as a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.select_area_layout, "field 'selectAreaLayout' and method 'onSelectArea'");
    target.selectAreaLayout = view;
    view2131493104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSelectArea(clicked);
      }
    });
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    target.errorTipTv = Utils.findRequiredViewAsType(source, R.id.error_tip_tv, "field 'errorTipTv'", TextView.class);

    // The string is read through the source view's context while binding, so orderSelectPlaceTips
    // is already set when the fragment builds its tip text.
    Context context = source.getContext();
    target.orderSelectPlaceTips = context.getResources().getString(R.string.order_select_place_tips);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderExamAreaFragment target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.areaTv = null;
    target.selectAreaLayout = null;
    target.tipTv = null;
    target.errorTipTv = null;

    // Detaching the listener keeps a late click from reaching onSelectArea after the fields are
    // nulled.
    view2131493104.setOnClickListener(null);
    view2131493104 = null;
  }
}
