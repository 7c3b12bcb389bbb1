package com.draremex.academy.exam;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.draremex.academy.view.RiseNumberTextView;
import com.draremex.academy.view.custom.CustomScrollView;
import com.github.mikephil.charting.charts.LineChart;

import butterknife.internal.Utils;

import com.draremex.academy.R;

/**
 * Binds this activity's own fields; the base binding handles the views declared in its base class.
 */
public class NewExamReportActivity_ViewBinding extends BaseRemindExamReportActivity_ViewBinding {
  private NewExamReportActivity target;

  @UiThread
  public NewExamReportActivity_ViewBinding(NewExamReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewExamReportActivity_ViewBinding(NewExamReportActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rl_circle = Utils.findRequiredViewAsType(source, R.id.rl_circle, "field 'rl_circle'", RelativeLayout.class);
    target.tv_total_count = Utils.findRequiredViewAsType(source, R.id.tv_all_count, "field 'tv_total_count'", TextView.class);
    target.tv_do_count = Utils.findRequiredViewAsType(source, R.id.tv_do_count, "field 'tv_do_count'", RiseNumberTextView.class);
    target.tv_exam_time = Utils.findRequiredViewAsType(source, R.id.tv_exam_time, "field 'tv_exam_time'", TextView.class);
    target.tv_right_rate = Utils.findRequiredViewAsType(source, R.id.tv_right_rate, "field 'tv_right_rate'", TextView.class);
    target.tv_avg_right_rate = Utils.findRequiredViewAsType(source, R.id.tv_avg_right_rate, "field 'tv_avg_right_rate'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", CustomScrollView.class);
    target.tv_do_next = Utils.findRequiredViewAsType(source, R.id.tv_do_next, "field 'tv_do_next'", TextView.class);
    target.tv_all_analysis = Utils.findRequiredViewAsType(source, R.id.tv_all_analysis, "field 'tv_all_analysis'", TextView.class);
    target.tv_wrong_analysis = Utils.findRequiredViewAsType(source, R.id.tv_wrong_analysis, "field 'tv_wrong_analysis'", TextView.class);
    target.ll_answer_sheet_wrapper = Utils.findRequiredViewAsType(source, R.id.ll_answer_sheet_wrapper, "field 'll_answer_sheet_wrapper'", LinearLayout.class);
    target.rg_answer_sheet = Utils.findRequiredViewAsType(source, R.id.rg_answer_sheet, "field 'rg_answer_sheet'", RadioGroup.class);
    target.ll_tree_wrapper = Utils.findRequiredViewAsType(source, R.id.ll_tree_wrapper, "field 'll_tree_wrapper'", LinearLayout.class);
    target.right_rate_chart = Utils.findRequiredViewAsType(source, R.id.right_rate_chart, "field 'right_rate_chart'", LineChart.class);
    target.ll_right_rate_chart = Utils.findRequiredViewAsType(source, R.id.ll_right_rate_chart, "field 'll_right_rate_chart'", LinearLayout.class);
    target.mAreaFeedBack = Utils.findRequiredViewAsType(source, R.id.area_feed_back, "field 'mAreaFeedBack'", FrameLayout.class);
    target.mFeedbackTip = Utils.findRequiredViewAsType(source, R.id.txt_feedback_tip, "field 'mFeedbackTip'", TextView.class);
    target.mChartLabel = Utils.findRequiredViewAsType(source, R.id.chart_label, "field 'mChartLabel'", TextView.class);
    target.mAreaResTag = Utils.findRequiredViewAsType(source, R.id.area_res_tag, "field 'mAreaResTag'", LinearLayout.class);
    target.ll_avg_right_rate = Utils.findRequiredViewAsType(source, R.id.ll_avg_right_rate, "field 'll_avg_right_rate'", LinearLayout.class);
    target.avg_right_rate_divider = Utils.findRequiredView(source, R.id.avg_right_rate_divider, "field 'avg_right_rate_divider'");
    target.mCenterTip = Utils.findRequiredViewAsType(source, R.id.txt_center_tip, "field 'mCenterTip'", TextView.class);
    target.mLeftTip = Utils.findRequiredViewAsType(source, R.id.txt_left_tip, "field 'mLeftTip'", TextView.class);
  }

  @Override
  public void unbind() {
    NewExamReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_circle = null;
    target.tv_total_count = null;
    target.tv_do_count = null;
    target.tv_exam_time = null;
    target.tv_right_rate = null;
    target.tv_avg_right_rate = null;
    target.mScrollView = null;
    target.tv_do_next = null;
    target.tv_all_analysis = null;
    target.tv_wrong_analysis = null;
    target.ll_answer_sheet_wrapper = null;
    target.rg_answer_sheet = null;
    target.ll_tree_wrapper = null;
    target.right_rate_chart = null;
    target.ll_right_rate_chart = null;
    target.mAreaFeedBack = null;
    target.mFeedbackTip = null;
    target.mChartLabel = null;
    target.mAreaResTag = null;
    target.ll_avg_right_rate = null;
    target.avg_right_rate_divider = null;
    target.mCenterTip = null;
    target.mLeftTip = null;

    super.unbind();
  }
}
