/*
 * Connects a QuestionBaseView to the views in its layout by looking up each id under a source view
 * and storing the result in the matching field; it later clears those fields. Construction does
 * every lookup at once, so the layout must already hold every listed id. unbind() releases the
 * references and may be called only once per binding.
 */
package com.draremex.academy.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.exam.StarView;
import com.draremex.academy.view.BoldTextView;
import com.draremex.academy.view.CircleImageView;
import com.draremex.academy.view.ExpandableTextView;
import com.draremex.academy.view.custom.CustomGridView;

import com.draremex.academy.R;

public class QuestionBaseView_ViewBinding implements Unbinder {
  /**
   * Held only so unbind() knows which view to clear. It is set to null on unbind, which is how a
   * second call is detected.
   */
  private QuestionBaseView target;

  @UiThread
  public QuestionBaseView_ViewBinding(QuestionBaseView target) {
    // Uses the target itself as the root to search, for when the card's own children carry the
    // ids.
    this(target, target);
  }

  @UiThread
  public QuestionBaseView_ViewBinding(QuestionBaseView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class.
    // The quoted field name goes into that error message, which shows which field failed.
    target.txtQuestionType = Utils.findRequiredViewAsType(source, R.id.txt_question_type, "field 'txtQuestionType'", TextView.class);
    target.txtQuestionTime = Utils.findRequiredViewAsType(source, R.id.txt_question_time, "field 'txtQuestionTime'", TextView.class);
    target.txtQuestionContent = Utils.findRequiredViewAsType(source, R.id.txt_question_content, "field 'txtQuestionContent'", ExpandableTextView.class);
    target.gridQuestionImage = Utils.findRequiredViewAsType(source, R.id.grid_question_image, "field 'gridQuestionImage'", CustomGridView.class);
    target.txtSubject = Utils.findRequiredViewAsType(source, R.id.txt_subject, "field 'txtSubject'", TextView.class);
    target.txtQuestionPoint = Utils.findRequiredViewAsType(source, R.id.txt_question_point, "field 'txtQuestionPoint'", TextView.class);
    target.layoutSubject = Utils.findRequiredViewAsType(source, R.id.layout_subject, "field 'layoutSubject'", LinearLayout.class);
    target.txtPointView = Utils.findRequiredViewAsType(source, R.id.txt_point_view, "field 'txtPointView'", TextView.class);
    target.layoutPointView = Utils.findRequiredViewAsType(source, R.id.layout_point_view, "field 'layoutPointView'", LinearLayout.class);
    target.imvTeacher = Utils.findRequiredViewAsType(source, R.id.imv_teacher, "field 'imvTeacher'", CircleImageView.class);
    target.txtTeacher = Utils.findRequiredViewAsType(source, R.id.txt_teacher, "field 'txtTeacher'", BoldTextView.class);
    target.txtAnswerTime = Utils.findRequiredViewAsType(source, R.id.txt_answer_time, "field 'txtAnswerTime'", TextView.class);
    target.layoutEvaluate = Utils.findRequiredViewAsType(source, R.id.layout_evaluate, "field 'layoutEvaluate'", FrameLayout.class);
    target.txtEvaluate = Utils.findRequiredViewAsType(source, R.id.txt_evaluate, "field 'txtEvaluate'", TextView.class);
    target.starView = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'starView'", StarView.class);
    target.txtAnswerContent = Utils.findRequiredViewAsType(source, R.id.txt_answer_content, "field 'txtAnswerContent'", ExpandableTextView.class);
    target.gridAnswerImage = Utils.findRequiredViewAsType(source, R.id.grid_answer_image, "field 'gridAnswerImage'", CustomGridView.class);
    target.layoutAnswer = Utils.findRequiredViewAsType(source, R.id.layout_answer, "field 'layoutAnswer'", LinearLayout.class);
    target.txtAnswerTips = Utils.findRequiredViewAsType(source, R.id.txt_answer_tips, "field 'txtAnswerTips'", TextView.class);
    target.layoutQuestionChild = Utils.findRequiredViewAsType(source, R.id.layout_question_child, "field 'layoutQuestionChild'", LinearLayout.class);
    // childLine is declared as a plain View, so the untyped lookup is used and no class check is
    // made.
    target.childLine = Utils.findRequiredView(source, R.id.child_line, "field 'childLine'");
    target.layoutQuestionChildCancel = Utils.findRequiredViewAsType(source, R.id.layout_question_child_cancel, "field 'layoutQuestionChildCancel'", LinearLayout.class);
    target.txtQuestionChildModify = Utils.findRequiredViewAsType(source, R.id.txt_question_child_modify, "field 'txtQuestionChildModify'", TextView.class);
    target.txtQuestionChildCancel = Utils.findRequiredViewAsType(source, R.id.txt_question_child_cancel, "field 'txtQuestionChildCancel'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    QuestionBaseView target = this.target;
    // A second unbind() on the same binding fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding holds no
    // reference to the view afterwards.
    this.target = null;

    // After this, every bound field on the card is null, so card code that still touches them will
    // throw NullPointerException.
    target.txtQuestionType = null;
    target.txtQuestionTime = null;
    target.txtQuestionContent = null;
    target.gridQuestionImage = null;
    target.txtSubject = null;
    target.txtQuestionPoint = null;
    target.layoutSubject = null;
    target.txtPointView = null;
    target.layoutPointView = null;
    target.imvTeacher = null;
    target.txtTeacher = null;
    target.txtAnswerTime = null;
    target.layoutEvaluate = null;
    target.txtEvaluate = null;
    target.starView = null;
    target.txtAnswerContent = null;
    target.gridAnswerImage = null;
    target.layoutAnswer = null;
    target.txtAnswerTips = null;
    target.layoutQuestionChild = null;
    target.childLine = null;
    target.layoutQuestionChildCancel = null;
    target.txtQuestionChildModify = null;
    target.txtQuestionChildCancel = null;
  }
}
