/*
 * Assigns the footer's no-more text and progress view from a source view and sets them to null on
 * unbind. The one-argument constructor searches the footer itself, while LoadMoreFootView.init
 * uses the two-argument form with the inflated root.
 */
package com.draremex.academy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class LoadMoreFootView_ViewBinding implements Unbinder {
  private LoadMoreFootView target;

  @UiThread
  public LoadMoreFootView_ViewBinding(LoadMoreFootView target) {
    this(target, target);
  }

  @UiThread
  public LoadMoreFootView_ViewBinding(LoadMoreFootView target, View source) {
    this.target = target;

    target.tvNoMore = Utils.findRequiredViewAsType(source, R.id.tv_no_more, "field 'tvNoMore'", TextView.class);
    // Throws if the id is missing or the view is not a LoadingProgressView.
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", LoadingProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadMoreFootView target = this.target;
    // Unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoMore = null;
    target.loadingProgress = null;
  }
}
