/*
 * Binds the dialog's close icon, confirm text and percentage list from a root view into its
 * fields, and clears them on unbind. Every lookup is required, so a layout missing any of these
 * ids fails at bind time rather than later.
 */
package com.draremex.academy.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class PercentageDialog_ViewBinding implements Unbinder {
  private PercentageDialog target;
  @UiThread
  public PercentageDialog_ViewBinding(PercentageDialog target, View source) {
    this.target = target;
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close,
        "field 'ivClose'", ImageView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm,
        "field 'tvConfirm'", TextView.class);
    target.fqPercent = Utils.findRequiredViewAsType(source, R.id.fq_percent,
        "field 'fqPercent'", RecyclerView.class);
  }
  @Override
  @CallSuper
  public void unbind() {
    PercentageDialog target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.ivClose = null;
    target.tvConfirm = null;
    target.fqPercent = null;
  }
}
