/*
 * Connects the activity's four view fields to the views with matching ids under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root. Butter Knife's findRequiredViewAsType fails when a view with the id is missing or has
 * another type. unbind may run only once: it nulls the fields and the stored target, then calls
 * the base class's unbind.
 */
package com.draremex.academy.me;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;
import com.draremex.academy.view.CacheTitleBar;
import com.draremex.academy.view.EmptyView;

import com.draremex.academy.R;

public class ActivatehistoryActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  private ActivatehistoryActivity target;

  @UiThread
  public ActivatehistoryActivity_ViewBinding(ActivatehistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivatehistoryActivity_ViewBinding(ActivatehistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rcvActivateHistory = Utils.findRequiredViewAsType(source, R.id.rcv_activate_history, "field 'rcvActivateHistory'", RecyclerView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", CacheTitleBar.class);
    target.tvActivateNewCard = Utils.findRequiredViewAsType(source, R.id.tv_activate_new_card, "field 'tvActivateNewCard'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.epview_rank, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    ActivatehistoryActivity target = this.target;
    // A second unbind finds target already null and throws, instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvActivateHistory = null;
    target.title_bar = null;
    target.tvActivateNewCard = null;
    target.emptyView = null;

    super.unbind();
  }
}
