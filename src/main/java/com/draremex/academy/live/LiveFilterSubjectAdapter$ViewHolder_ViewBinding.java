/*
 * Connects the holder's tvName field to the R.id.tv_name view inside the given item view, and
 * releases it again on unbind. The constructor fails at once if that view is missing or is not a
 * TextView.
 */
package com.draremex.academy.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class LiveFilterSubjectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveFilterSubjectAdapter.ViewHolder target;

  @UiThread
  public LiveFilterSubjectAdapter$ViewHolder_ViewBinding(LiveFilterSubjectAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFilterSubjectAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
