/*
 * Looks up the popup's hint text and background by id in a given source view, assigns them to the
 * popup's fields, and clears them on unbind.
 */
package com.draremex.academy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class LiveTabRemindPop_ViewBinding implements Unbinder {
  private LiveTabRemindPop target;

  /**
   * There is only a two-argument constructor, so whoever binds the popup must pass the view to
   * search.
   */
  @UiThread
  public LiveTabRemindPop_ViewBinding(LiveTabRemindPop target, View source) {
    this.target = target;

    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.rlBackground = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'rlBackground'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveTabRemindPop target = this.target;
    // Unbinding twice throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.rlBackground = null;
  }
}
