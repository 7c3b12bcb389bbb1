/*
 * Finds DialogLoadingView's single bound view, the background box, by id and clears it on unbind,
 * which may be called only once.
 */
package com.draremex.academy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class DialogLoadingView_ViewBinding implements Unbinder {
  private DialogLoadingView target;

  @UiThread
  public DialogLoadingView_ViewBinding(DialogLoadingView target) {
    this(target, target);
  }

  @UiThread
  public DialogLoadingView_ViewBinding(DialogLoadingView target, View source) {
    this.target = target;

    // Throws at bind time if rl_background is missing or is not a RelativeLayout.
    target.rlBackground = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'rlBackground'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogLoadingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBackground = null;
  }
}
