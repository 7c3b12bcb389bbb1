/*
 * Binds CouponExchangeActivity's label, input, button and clear icon to views in the layout and
 * routes taps on the button and the icon to its onClick; unbind undoes both before the base
 * binding is released.
 */
package com.draremex.academy.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;

import com.draremex.academy.R;

public class CouponExchangeActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  private CouponExchangeActivity target;

  private View btExchangeView;
  private View ivClearView;

  @UiThread
  public CouponExchangeActivity_ViewBinding(CouponExchangeActivity target) {
    // With no view given, lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponExchangeActivity_ViewBinding(final CouponExchangeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field if the view is missing from the
    // layout.
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.etExchange = Utils.findRequiredViewAsType(source, R.id.et_exchange, "field 'etExchange'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_exchange, "field 'btExchange' and method 'onClick'");
    target.btExchange = Utils.castView(view, R.id.bt_exchange, "field 'btExchange'", Button.class);
    btExchangeView = view;
    // DebouncingOnClickListener filters out taps that follow each other too closely, so a quick
    // double tap does not send two exchange requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = view;
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CouponExchangeActivity target = this.target;
    // Unbinding twice throws; listeners are removed before the base class unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabel = null;
    target.etExchange = null;
    target.btExchange = null;
    target.ivClear = null;

    // Removing the listeners stops the views from calling back into the released activity.
    btExchangeView.setOnClickListener(null);
    btExchangeView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;

    super.unbind();
  }
}
