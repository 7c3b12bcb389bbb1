/*
 * Binds the fee label, period label and container of one installment row into
 * AliPayFqListAdapter.AddressViewHolder, and unbind() nulls all three so the holder drops its
 * views. Each lookup fails, naming the quoted field, if the id is missing or the view type
 * differs.
 */
package com.draremex.academy.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class AliPayFqListAdapter$AddressViewHolder_ViewBinding implements Unbinder {
  private AliPayFqListAdapter.AddressViewHolder target;

  @UiThread
  public AliPayFqListAdapter$AddressViewHolder_ViewBinding(AliPayFqListAdapter.AddressViewHolder target,
      View source) {
    this.target = target;

    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.totalFee, "field 'tvTotalFee'", TextView.class);
    target.tvPeriods = Utils.findRequiredViewAsType(source, R.id.periods, "field 'tvPeriods'", TextView.class);
    target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.rl_alipay_fq, "field 'mContainerLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AliPayFqListAdapter.AddressViewHolder target = this.target;
    // Guards against unbinding twice, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalFee = null;
    target.tvPeriods = null;
    target.mContainerLayout = null;
  }
}
