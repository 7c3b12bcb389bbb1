/*
 * Looks up the views of a single exam-question page and assigns them to an ExamFragment's fields,
 * then nulls them again in unbind. The views include the scroll container, question and material
 * areas, choices, answer and result rows, analysis section and the three bold statistics labels.
 * The parent BaseExamFragment binding runs first in the constructor and last in unbind, so
 * inherited fields are bound before these and outlive them during teardown. Both steps must be
 * kept in step with the fragment's fields and the layout's ids.
 */
package com.draremex.academy.exam;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.draremex.academy.view.BoldTextView;
import com.draremex.academy.view.ExamChoicesView;
import com.draremex.academy.view.ReboundScrollView;

import com.draremex.academy.R;

public class ExamFragment_ViewBinding extends BaseExamFragment_ViewBinding {
  private ExamFragment target;

  /**
   * Each lookup throws when its id is absent from source or the view found is not of the requested
   * class. The layout therefore must contain all 26 views below with matching types, including the
   * custom ReboundScrollView, ExamChoicesView and BoldTextView ones.
   */
  @UiThread
  public ExamFragment_ViewBinding(ExamFragment target, View source) {
    super(target, source);

    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ReboundScrollView.class);
    target.rl_background = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'rl_background'", RelativeLayout.class);
    target.ll_wrapper = Utils.findRequiredViewAsType(source, R.id.ll_wrapper, "field 'll_wrapper'", LinearLayout.class);
    target.rl_question = Utils.findRequiredViewAsType(source, R.id.rl_question, "field 'rl_question'", RelativeLayout.class);
    target.ll_material_body = Utils.findRequiredViewAsType(source, R.id.ll_material_body, "field 'll_material_body'", LinearLayout.class);
    target.choicesView = Utils.findRequiredViewAsType(source, R.id.choices_view, "field 'choicesView'", ExamChoicesView.class);
    target.tv_result_test = Utils.findRequiredViewAsType(source, R.id.tv_result_test, "field 'tv_result_test'", TextView.class);
    // The field is spelled differently from its id and is bound from R.id.ll_my_answer_objective,
    // so renaming one does not rename the other.
    target.ll_my_anwser_objective = Utils.findRequiredViewAsType(source, R.id.ll_my_answer_objective, "field 'll_my_anwser_objective'", LinearLayout.class);
    target.ll_all_site_data = Utils.findRequiredViewAsType(source, R.id.ll_all_site_data, "field 'll_all_site_data'", LinearLayout.class);
    target.hard_level = Utils.findRequiredViewAsType(source, R.id.hard_level, "field 'hard_level'", ImageView.class);
    target.tv_right_answer_objective = Utils.findRequiredViewAsType(source, R.id.tv_right_answer_objective, "field 'tv_right_answer_objective'", TextView.class);
    target.tv_my_answer_objective = Utils.findRequiredViewAsType(source, R.id.tv_my_answer_objective, "field 'tv_my_answer_objective'", TextView.class);
    target.iv_my_answer_right = Utils.findRequiredViewAsType(source, R.id.iv_my_answer_right, "field 'iv_my_answer_right'", ImageView.class);
    target.iv_my_answer_wrong = Utils.findRequiredViewAsType(source, R.id.iv_my_answer_wrong, "field 'iv_my_answer_wrong'", ImageView.class);
    // Several fields are bound from ids with other names: tv_my_question_data from
    // tv_my_exam_data, tv_exam_analyze_title from tv_reference_resolution, and
    // tv_relative_point_title from tv_test_center. Search by the id when changing the layout.
    target.tv_my_question_data = Utils.findRequiredViewAsType(source, R.id.tv_my_exam_data, "field 'tv_my_question_data'", TextView.class);
    target.tv_exam_analyze_title = Utils.findRequiredViewAsType(source, R.id.tv_reference_resolution, "field 'tv_exam_analyze_title'", TextView.class);
    target.ll_exam_analyze = Utils.findRequiredViewAsType(source, R.id.ll_exam_analyze, "field 'll_exam_analyze'", LinearLayout.class);
    target.tv_no_exam_point = Utils.findRequiredViewAsType(source, R.id.tv_no_exam_point, "field 'tv_no_exam_point'", TextView.class);
    target.tv_right_answer_title = Utils.findRequiredViewAsType(source, R.id.tv_right_answer_title, "field 'tv_right_answer_title'", TextView.class);
    target.tv_my_answer_title = Utils.findRequiredViewAsType(source, R.id.tv_my_answer_title, "field 'tv_my_answer_title'", TextView.class);
    target.tv_relative_point_title = Utils.findRequiredViewAsType(source, R.id.tv_test_center, "field 'tv_relative_point_title'", TextView.class);
    target.ll_title_label = Utils.findRequiredViewAsType(source, R.id.ll_title_label, "field 'll_title_label'", LinearLayout.class);
    target.iv_exam_status = Utils.findRequiredViewAsType(source, R.id.iv_exam_status, "field 'iv_exam_status'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", BoldTextView.class);
    target.tvRightRate = Utils.findRequiredViewAsType(source, R.id.tv_right_rate, "field 'tvRightRate'", BoldTextView.class);
    target.tvEasyWrong = Utils.findRequiredViewAsType(source, R.id.tv_easy_wrong, "field 'tvEasyWrong'", BoldTextView.class);
  }

  @Override
  public void unbind() {
    ExamFragment target = this.target;
    // The same binding object cannot be unbound twice; the second call fails here before touching
    // any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the fragment drop its references to the destroyed view tree, and
    // any later access to these fields then fails with a null reference.
    target.scrollView = null;
    target.rl_background = null;
    target.ll_wrapper = null;
    target.rl_question = null;
    target.ll_material_body = null;
    target.choicesView = null;
    target.tv_result_test = null;
    target.ll_my_anwser_objective = null;
    target.ll_all_site_data = null;
    target.hard_level = null;
    target.tv_right_answer_objective = null;
    target.tv_my_answer_objective = null;
    target.iv_my_answer_right = null;
    target.iv_my_answer_wrong = null;
    target.tv_my_question_data = null;
    target.tv_exam_analyze_title = null;
    target.ll_exam_analyze = null;
    target.tv_no_exam_point = null;
    target.tv_right_answer_title = null;
    target.tv_my_answer_title = null;
    target.tv_relative_point_title = null;
    target.ll_title_label = null;
    target.iv_exam_status = null;
    target.tvTime = null;
    target.tvRightRate = null;
    target.tvEasyWrong = null;

    // The parent's fields are cleared after this class's fields, in the reverse order of binding.
    super.unbind();
  }
}
