/*
 * Sets and clears the llCommitAnswer field of an AnswerSheetView, found in a source view by its
 * id. The one-argument constructor searches the target view itself. unbind nulls the field and
 * throws IllegalStateException if the binding has already been cleared.
 */
package com.draremex.academy.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class AnswerSheetView_ViewBinding implements Unbinder {
  private AnswerSheetView target;

  @UiThread
  public AnswerSheetView_ViewBinding(AnswerSheetView target) {
    this(target, target);
  }

  @UiThread
  public AnswerSheetView_ViewBinding(AnswerSheetView target, View source) {
    this.target = target;

    target.llCommitAnswer = Utils.findRequiredViewAsType(source, R.id.ll_commit_answer, "field 'llCommitAnswer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerSheetView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCommitAnswer = null;
  }
}
