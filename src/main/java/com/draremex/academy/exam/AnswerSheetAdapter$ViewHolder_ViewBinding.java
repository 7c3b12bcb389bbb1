/*
 * ButterKnife binding for one answer-sheet cell holder: it finds the number TextView and the root
 * LinearLayout in the item view, assigns them to the holder's fields, and sets both back to null
 * on unbind.
 */
package com.draremex.academy.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class AnswerSheetAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AnswerSheetAdapter.ViewHolder target;

  @UiThread
  public AnswerSheetAdapter$ViewHolder_ViewBinding(AnswerSheetAdapter.ViewHolder target, View source) {
    // The holder is kept so that unbind can clear its fields later.
    this.target = target;

    // Both lookups throw if the item layout lacks the id or the view has another type, so the
    // holder is never left half bound.
    target.tvAnswerNum = Utils.findRequiredViewAsType(source, R.id.tv_answer_num, "field 'tvAnswerNum'", TextView.class);
    target.ll_answer_root_box = Utils.findRequiredViewAsType(source, R.id.ll_answer_root_box, "field 'll_answer_root_box'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerSheetAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAnswerNum = null;
    target.ll_answer_root_box = null;
  }
}
