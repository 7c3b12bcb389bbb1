/*
 * Wires the two text views of an order group row into a GroupViewHolder and releases them later:
 * the constructor looks up each view by id in the row view and stores it in the holder, and unbind
 * drops those references once and rejects a second call.
 */
package com.draremex.academy.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class OrderListAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private OrderListAdapter.GroupViewHolder target;

  @UiThread
  public OrderListAdapter$GroupViewHolder_ViewBinding(OrderListAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.tvId = null;
    target.tvStatus = null;
  }
}
