/*
 * ButterKnife binding for the activity: it finds the answer_sheet view and assigns it to the
 * activity's answerSheet field, and clears the field again on unbind.
 */
package com.draremex.academy.exam;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;

import com.draremex.academy.R;

public class AnswerSheetActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  private AnswerSheetActivity target;

  @UiThread
  public AnswerSheetActivity_ViewBinding(AnswerSheetActivity target) {
    // Searches the window's decor view, so views anywhere in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerSheetActivity_ViewBinding(AnswerSheetActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not an AnswerSheetView.
    target.answerSheet = Utils.findRequiredViewAsType(source, R.id.answer_sheet, "field 'answerSheet'", AnswerSheetView.class);
  }

  @Override
  public void unbind() {
    AnswerSheetActivity target = this.target;
    // A second unbind call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answerSheet = null;

    // Own fields are cleared first, then the base binding clears the fields it bound.
    super.unbind();
  }
}
