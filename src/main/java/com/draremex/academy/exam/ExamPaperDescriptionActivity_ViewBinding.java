/*
 * Binds the six views of ExamPaperDescriptionActivity to its fields and later clears them. It
 * builds on BaseAppActivity_ViewBinding: the superclass constructor runs first, and super.unbind
 * runs last.
 */
package com.draremex.academy.exam;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;
import com.draremex.academy.view.BoldTextView;

import com.draremex.academy.R;

public class ExamPaperDescriptionActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  private ExamPaperDescriptionActivity target;

  @UiThread
  public ExamPaperDescriptionActivity_ViewBinding(ExamPaperDescriptionActivity target) {
    // Without an explicit source, the window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamPaperDescriptionActivity_ViewBinding(ExamPaperDescriptionActivity target,
      View source) {
    // Superclass bindings are made before this class's own fields.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class.
    target.txtExamName = Utils.findRequiredViewAsType(source, R.id.txt_exam_name, "field 'txtExamName'", BoldTextView.class);
    target.txtDifficultyValue = Utils.findRequiredViewAsType(source, R.id.txt_difficulty_value, "field 'txtDifficultyValue'", TextView.class);
    target.txtTakenNumValue = Utils.findRequiredViewAsType(source, R.id.txt_taken_num_value, "field 'txtTakenNumValue'", TextView.class);
    target.averageScoreValue = Utils.findRequiredViewAsType(source, R.id.average_score_value, "field 'averageScoreValue'", TextView.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", TextView.class);
    target.checkPpractice = Utils.findRequiredViewAsType(source, R.id.check_practice, "field 'checkPpractice'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ExamPaperDescriptionActivity target = this.target;
    // Unbinding twice fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtExamName = null;
    target.txtDifficultyValue = null;
    target.txtTakenNumValue = null;
    target.averageScoreValue = null;
    target.start = null;
    target.checkPpractice = null;

    // The superclass is unbound last, after this class's fields are cleared.
    super.unbind();
  }
}
