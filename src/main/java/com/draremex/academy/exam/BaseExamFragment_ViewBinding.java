/*
 * Butter Knife binding for BaseExamFragment. The constructor looks up each annotated view under
 * the given root and assigns it to the fragment's field, and unbind clears those fields again.
 * Every lookup is optional, so a view missing from the layout leaves its field null instead of
 * failing; this is why the fragment checks many of these views for null. unbind works only once,
 * because it clears target and throws on a second call.
 */
package com.draremex.academy.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.question.QuestionView;
import com.draremex.academy.view.NetErrorView;
import com.draremex.academy.view.custom.CustomGridView;

import com.draremex.academy.R;

public class BaseExamFragment_ViewBinding implements Unbinder {
  private BaseExamFragment target;

  @UiThread
  public BaseExamFragment_ViewBinding(BaseExamFragment target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null when the id is not in the layout and casts the view to
    // the given type; the description string is only used in the error message when the type is
    // wrong.
    target.exam_focus_remind_view = Utils.findOptionalViewAsType(source, R.id.exam_focus_remind_view, "field 'exam_focus_remind_view'", ImageView.class);
    target.mLoadingFrameLayout = Utils.findOptionalViewAsType(source, R.id.loading_fl, "field 'mLoadingFrameLayout'", FrameLayout.class);
    target.netErrorView = Utils.findOptionalViewAsType(source, R.id.net_error, "field 'netErrorView'", NetErrorView.class);
    target.ll_analysis = Utils.findOptionalViewAsType(source, R.id.ll_analysis, "field 'll_analysis'", LinearLayout.class);
    target.qa = Utils.findOptionalViewAsType(source, R.id.qa, "field 'qa'", LinearLayout.class);
    target.mQuestionView = Utils.findOptionalViewAsType(source, R.id.qa_view, "field 'mQuestionView'", QuestionView.class);
    target.tvToQa = Utils.findOptionalViewAsType(source, R.id.tv_to_qa, "field 'tvToQa'", TextView.class);
    target.tvAsk = Utils.findOptionalViewAsType(source, R.id.tv_ask, "field 'tvAsk'", TextView.class);
    target.llQa = Utils.findOptionalViewAsType(source, R.id.ll_qa, "field 'llQa'", LinearLayout.class);
    target.llNoQa = Utils.findOptionalViewAsType(source, R.id.ll_no_qa, "field 'llNoQa'", LinearLayout.class);
    target.tv_report_error = Utils.findOptionalViewAsType(source, R.id.tv_report_error, "field 'tv_report_error'", TextView.class);
    target.tv_question_type_label = Utils.findOptionalViewAsType(source, R.id.tv_question_type_label, "field 'tv_question_type_label'", TextView.class);
    target.tv_showAnalysis = Utils.findOptionalViewAsType(source, R.id.tv_show_analysis, "field 'tv_showAnalysis'", TextView.class);
    target.gv_relative_point = Utils.findOptionalViewAsType(source, R.id.gv_relative_point, "field 'gv_relative_point'", CustomGridView.class);
    target.analysis_video_recycler_view = Utils.findOptionalViewAsType(source, R.id.analysis_video_recycler_view, "field 'analysis_video_recycler_view'", RecyclerView.class);
    // This field is a plain View, so it needs no cast and findViewById is called directly; it is
    // still null when the id is absent.
    target.analysis_video = source.findViewById(R.id.analysis_video);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseExamFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first drops the binding's own reference to the fragment.
    this.target = null;

    // Nulling every bound field stops the fragment from holding views of a layout that has been
    // torn down.
    target.exam_focus_remind_view = null;
    target.mLoadingFrameLayout = null;
    target.netErrorView = null;
    target.ll_analysis = null;
    target.qa = null;
    target.mQuestionView = null;
    target.tvToQa = null;
    target.tvAsk = null;
    target.llQa = null;
    target.llNoQa = null;
    target.tv_report_error = null;
    target.tv_question_type_label = null;
    target.tv_showAnalysis = null;
    target.gv_relative_point = null;
    target.analysis_video_recycler_view = null;
    target.analysis_video = null;
  }
}
