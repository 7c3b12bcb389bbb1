/*
 * Links each @BindView field of ExamTitleBar to the child view with the matching id, and can later
 * clear those links again. ButterKnife.bind in ExamTitleBar.init uses this class, so bind runs
 * once per bar and unbind at most once. Each lookup goes through Utils.findRequiredViewAsType,
 * which fails when the id is missing or has the wrong type, so the layout must contain all
 * eighteen views.
 */
package com.draremex.academy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class ExamTitleBar_ViewBinding implements Unbinder {
  private ExamTitleBar target;

  @UiThread
  public ExamTitleBar_ViewBinding(ExamTitleBar target) {
    // Uses the bar itself as the root to search, which fits init, where the layout is inflated
    // into the bar.
    this(target, target);
  }

  @UiThread
  public ExamTitleBar_ViewBinding(ExamTitleBar target, View source) {
    this.target = target;

    // The string names the field in the error raised when this view is missing or of another type.
    target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.examCounterView = Utils.findRequiredViewAsType(source, R.id.exam_counter_view, "field 'examCounterView'", ExamCounterView.class);
    target.llCounter = Utils.findRequiredViewAsType(source, R.id.ll_counter, "field 'llCounter'", LinearLayout.class);
    target.ivAnswerSheet = Utils.findRequiredViewAsType(source, R.id.iv_answer_sheet, "field 'ivAnswerSheet'", ImageView.class);
    target.llAnswerSheet = Utils.findRequiredViewAsType(source, R.id.ll_answer_sheet, "field 'llAnswerSheet'", LinearLayout.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.llColllect = Utils.findRequiredViewAsType(source, R.id.ll_colllect, "field 'llColllect'", LinearLayout.class);
    target.ivRemove = Utils.findRequiredViewAsType(source, R.id.iv_remove, "field 'ivRemove'", ImageView.class);
    target.llRemove = Utils.findRequiredViewAsType(source, R.id.ll_remove, "field 'llRemove'", LinearLayout.class);
    target.llExamModuleWrapper = Utils.findRequiredViewAsType(source, R.id.ll_exam_module_wrapper, "field 'llExamModuleWrapper'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.rlBackground = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'rlBackground'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamTitleBar target = this.target;
    // A second unbind call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field releases the views; calls on the bar after this point find null views.
    target.llClose = null;
    target.ivBack = null;
    target.llBack = null;
    target.ivMore = null;
    target.llMore = null;
    target.examCounterView = null;
    target.llCounter = null;
    target.ivAnswerSheet = null;
    target.llAnswerSheet = null;
    target.ivCollect = null;
    target.llColllect = null;
    target.ivRemove = null;
    target.llRemove = null;
    target.llExamModuleWrapper = null;
    target.tvTitle = null;
    target.ivArrow = null;
    target.llTitle = null;
    target.rlBackground = null;
  }
}
