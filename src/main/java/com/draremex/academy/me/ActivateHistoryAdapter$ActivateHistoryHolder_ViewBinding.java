/*
 * Binds the title, time-tip and study-button text views of the active-card row holder to the views
 * found by id in the row view. unbind nulls all three fields and the holder reference, and throws
 * if called a second time.
 */
package com.draremex.academy.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class ActivateHistoryAdapter$ActivateHistoryHolder_ViewBinding implements Unbinder {
  private ActivateHistoryAdapter.ActivateHistoryHolder target;

  @UiThread
  public ActivateHistoryAdapter$ActivateHistoryHolder_ViewBinding(
      ActivateHistoryAdapter.ActivateHistoryHolder target, View source) {
    this.target = target;

    target.tvCardTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tvCardTitle'", TextView.class);
    target.tvTimeTips = Utils.findRequiredViewAsType(source, R.id.tv_time_tips, "field 'tvTimeTips'", TextView.class);
    // This field is bound only for active-card rows, because the expired-row layout is bound
    // without a study button.
    target.tvGoStudy = Utils.findRequiredViewAsType(source, R.id.tv_go_to_study, "field 'tvGoStudy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivateHistoryAdapter.ActivateHistoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardTitle = null;
    target.tvTimeTips = null;
    target.tvGoStudy = null;
  }
}
