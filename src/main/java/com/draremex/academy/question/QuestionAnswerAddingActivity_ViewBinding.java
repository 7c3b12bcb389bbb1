/*
 * Binds the activity's annotated view fields to views in its layout and clears them again. The
 * constructor looks each id up under a root view, the decor view by default, and unbind nulls the
 * fields before letting the base class clear its own bindings.
 */
package com.draremex.academy.question;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppPermissionActivity_ViewBinding;

import com.draremex.academy.R;

public class QuestionAnswerAddingActivity_ViewBinding extends BaseAppPermissionActivity_ViewBinding {
  private QuestionAnswerAddingActivity target;

  @UiThread
  public QuestionAnswerAddingActivity_ViewBinding(QuestionAnswerAddingActivity target) {
    // The decor view is the search root, so the content view must be set before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionAnswerAddingActivity_ViewBinding(QuestionAnswerAddingActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // the error.
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    target.txtSum = Utils.findRequiredViewAsType(source, R.id.txt_sum, "field 'txtSum'", TextView.class);
    target.layoutImage = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'layoutImage'", FrameLayout.class);
    target.txtQuestionType = Utils.findRequiredViewAsType(source, R.id.txt_question_type, "field 'txtQuestionType'", TextView.class);
    target.txtSubject = Utils.findRequiredViewAsType(source, R.id.txt_subject, "field 'txtSubject'", TextView.class);
    target.layoutQuestionType = Utils.findRequiredViewAsType(source, R.id.layout_question_type, "field 'layoutQuestionType'", LinearLayout.class);
    // Declared as a plain View, so no type check is needed.
    target.questionLine = Utils.findRequiredView(source, R.id.question_line, "field 'questionLine'");
  }

  @Override
  public void unbind() {
    QuestionAnswerAddingActivity target = this.target;
    // The target is nulled below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtContent = null;
    target.txtSum = null;
    target.layoutImage = null;
    target.txtQuestionType = null;
    target.txtSubject = null;
    target.layoutQuestionType = null;
    target.questionLine = null;

    // The base class clears its bindings after this class's fields.
    super.unbind();
  }
}
