/*
 * Binds the four optional views of BaseAppActivity by resource id and clears them again. The
 * constructor looks up each view in the source view; a view not found gives null instead of an
 * error. unbind() sets the same fields to null and can run only once.
 */
package com.draremex.academy.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.view.EmptyView;
import com.draremex.academy.view.Header;
import com.draremex.academy.view.NetErrorView;

import com.draremex.academy.R;

public class BaseAppActivity_ViewBinding implements Unbinder {
  private BaseAppActivity target;

  @UiThread
  public BaseAppActivity_ViewBinding(BaseAppActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseAppActivity_ViewBinding(BaseAppActivity target, View source) {
    this.target = target;

    target.header = Utils.findOptionalViewAsType(source, R.id.header, "field 'header'", Header.class);
    target.netError = Utils.findOptionalViewAsType(source, R.id.net_error, "field 'netError'", NetErrorView.class);
    target.noData = Utils.findOptionalViewAsType(source, R.id.no_data, "field 'noData'", EmptyView.class);
    target.pullRefresh = Utils.findOptionalViewAsType(source, R.id.pull_refresh, "field 'pullRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAppActivity target = this.target;
    // A second unbind() throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a later unbind() fails at the check
    // above.
    this.target = null;

    target.header = null;
    target.netError = null;
    target.noData = null;
    target.pullRefresh = null;
  }
}
