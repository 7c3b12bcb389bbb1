/*
 * Looks up the TextViews with ids tv_title and tv_continue inside a source view and assigns them
 * to the tvTitle and tvContinue fields of an ExamContinueView. unbind() clears both fields and
 * drops the held target, so a second unbind throws IllegalStateException.
 */
package com.draremex.academy.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class ExamContinueView_ViewBinding implements Unbinder {
  private ExamContinueView target;

  @UiThread
  public ExamContinueView_ViewBinding(ExamContinueView target) {
    // The one-argument form searches the target's own view tree for both ids.
    this(target, target);
  }

  @UiThread
  public ExamContinueView_ViewBinding(ExamContinueView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'tvContinue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamContinueView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContinue = null;
  }
}
