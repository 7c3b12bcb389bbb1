package com.draremex.academy.exam;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.draremex.academy.view.EditWatcherView;
import com.draremex.academy.view.ReboundScrollView;

import butterknife.internal.Utils;

import com.draremex.academy.R;

/**
 * Binds this fragment's own fields; the base binding handles the views declared in its base class.
 */
public class ShortAnswerFragment_ViewBinding extends BaseExamFragment_ViewBinding {
  private ShortAnswerFragment target;

  @UiThread
  public ShortAnswerFragment_ViewBinding(ShortAnswerFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rl_background = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'rl_background'", RelativeLayout.class);
    target.editWatcher = Utils.findRequiredViewAsType(source, R.id.editWatcher, "field 'editWatcher'", EditWatcherView.class);
    target.ll_exam_analyze = Utils.findRequiredViewAsType(source, R.id.ll_exam_analyze, "field 'll_exam_analyze'", LinearLayout.class);
    target.ed_user_input = Utils.findRequiredViewAsType(source, R.id.ed_user_input, "field 'ed_user_input'", EditText.class);
    target.rv_input_picture = Utils.findRequiredViewAsType(source, R.id.rv_input_picture, "field 'rv_input_picture'", RecyclerView.class);
    target.ll_anlifenxi = Utils.findRequiredViewAsType(source, R.id.ll_anlifenxi, "field 'll_anlifenxi'", LinearLayout.class);
    target.tv_my_answer_subjective = Utils.findRequiredViewAsType(source, R.id.tv_my_answer_subjective, "field 'tv_my_answer_subjective'", TextView.class);
    target.tv_no_exam_point = Utils.findRequiredViewAsType(source, R.id.tv_no_exam_point, "field 'tv_no_exam_point'", TextView.class);
    target.rv_my_answer_picture = Utils.findRequiredViewAsType(source, R.id.rv_my_answer_picture, "field 'rv_my_answer_picture'", RecyclerView.class);
    target.ll_my_answer_anliwenxi = Utils.findRequiredViewAsType(source, R.id.ll_my_answer_anliwenxi, "field 'll_my_answer_anliwenxi'", LinearLayout.class);
    target.iv_exam_status = Utils.findRequiredViewAsType(source, R.id.iv_exam_status, "field 'iv_exam_status'", ImageView.class);
    target.iv_teacher_score = Utils.findRequiredViewAsType(source, R.id.iv_teacher_score, "field 'iv_teacher_score'", ImageView.class);
    target.mTsScoreValue = Utils.findRequiredViewAsType(source, R.id.tv_ts_score_value, "field 'mTsScoreValue'", TextView.class);
    target.mTsFeedback = Utils.findRequiredViewAsType(source, R.id.tv_ts_feedback, "field 'mTsFeedback'", TextView.class);
    target.mAreaTeacherScore = Utils.findRequiredViewAsType(source, R.id.area_teacher_score, "field 'mAreaTeacherScore'", LinearLayout.class);
    target.mAnswerDone = Utils.findRequiredViewAsType(source, R.id.answer_done, "field 'mAnswerDone'", TextView.class);
    target.ll_anli_question_body = Utils.findRequiredViewAsType(source, R.id.ll_anli_question_body, "field 'll_anli_question_body'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ReboundScrollView.class);
  }

  @Override
  public void unbind() {
    ShortAnswerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_background = null;
    target.editWatcher = null;
    target.ll_exam_analyze = null;
    target.ed_user_input = null;
    target.rv_input_picture = null;
    target.ll_anlifenxi = null;
    target.tv_my_answer_subjective = null;
    target.tv_no_exam_point = null;
    target.rv_my_answer_picture = null;
    target.ll_my_answer_anliwenxi = null;
    target.iv_exam_status = null;
    target.iv_teacher_score = null;
    target.mTsScoreValue = null;
    target.mTsFeedback = null;
    target.mAreaTeacherScore = null;
    target.mAnswerDone = null;
    target.ll_anli_question_body = null;
    target.scrollView = null;

    super.unbind();
  }
}
