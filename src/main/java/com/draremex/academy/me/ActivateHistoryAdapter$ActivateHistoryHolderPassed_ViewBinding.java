/*
 * Binds the two text views of the expired-card row holder to the views found by id in the given
 * row view. unbind clears both fields and drops the holder reference. A second unbind call throws,
 * because the reference is already null.
 */
package com.draremex.academy.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class ActivateHistoryAdapter$ActivateHistoryHolderPassed_ViewBinding implements Unbinder {
  private ActivateHistoryAdapter.ActivateHistoryHolderPassed target;

  @UiThread
  public ActivateHistoryAdapter$ActivateHistoryHolderPassed_ViewBinding(
      ActivateHistoryAdapter.ActivateHistoryHolderPassed target, View source) {
    this.target = target;

    target.tvCardTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tvCardTitle'", TextView.class);
    target.tvTimeTips = Utils.findRequiredViewAsType(source, R.id.tv_time_tips, "field 'tvTimeTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivateHistoryAdapter.ActivateHistoryHolderPassed target = this.target;
    // The target is nulled before the fields are cleared, so a repeated unbind fails here instead
    // of silently clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardTitle = null;
    target.tvTimeTips = null;
  }
}
