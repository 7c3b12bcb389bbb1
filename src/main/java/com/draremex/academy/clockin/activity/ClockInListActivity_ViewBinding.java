/*
 * Fills ClockInListActivity's header, empty view, left text and list fields from its layout by
 * view id, and clears them on unbind. Unbinding works only once: target is nulled first, so a
 * second unbind throws instead of touching the activity again.
 */
package com.draremex.academy.clockin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.clockin.R;
import com.draremex.academy.view.EmptyView;
import com.draremex.academy.view.Header;

/**
 * Assigns ClockInListActivity's bound fields by view id.
 */
public class ClockInListActivity_ViewBinding implements Unbinder {
  private ClockInListActivity target;

  @UiThread
  public ClockInListActivity_ViewBinding(ClockInListActivity target) {
    // The one-argument form searches the whole window, so it must run after the activity's content
    // view is set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockInListActivity_ViewBinding(ClockInListActivity target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockInListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so the one-shot check above holds even if clearing a
    // field fails.
    this.target = null;

    target.header = null;
    target.emptyView = null;
    target.tvLeft = null;
    target.rvList = null;
  }
}
