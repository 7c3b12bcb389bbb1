/*
 * Connects the views of the exam-point study layout to the fields of ExamOutlineActivity and
 * releases them on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any given root. Both let the parent binding bind its views before
 * assigning these. Every view is required except the loading frame, which may be absent from the
 * layout and is then left null.
 */
package com.draremex.academy.exam;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.draremex.academy.base.BaseAppActivity_ViewBinding;
import com.draremex.academy.view.NetErrorView;

import com.draremex.academy.R;

public class ExamOutlineActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null so a second unbind can be detected.
   */
  private ExamOutlineActivity target;

  @UiThread
  public ExamOutlineActivity_ViewBinding(ExamOutlineActivity target) {
    // Uses the whole window's view tree as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamOutlineActivity_ViewBinding(ExamOutlineActivity target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup fails at once when an id is missing from the layout or its view has
    // another type, and the message names the field.
    target.starView = Utils.findRequiredViewAsType(source, R.id.starView, "field 'starView'", StarView.class);
    target.examPointTv = Utils.findRequiredViewAsType(source, R.id.exam_point_tv, "field 'examPointTv'", TextView.class);
    target.testNumTv = Utils.findRequiredViewAsType(source, R.id.test_num_tv, "field 'testNumTv'", TextView.class);
    target.pointAnalysisTv = Utils.findRequiredViewAsType(source, R.id.point_analysis_tv, "field 'pointAnalysisTv'", WebView.class);
    // Plain View lookups, since these fields are typed as View and need no cast.
    target.pointAnalysisLine = Utils.findRequiredView(source, R.id.point_analysis_line, "field 'pointAnalysisLine'");
    target.pointAnalysisTitle = Utils.findRequiredView(source, R.id.point_analysis_title, "field 'pointAnalysisTitle'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.videoAnalysisTitle = Utils.findRequiredView(source, R.id.video_analysis_title, "field 'videoAnalysisTitle'");
    target.videoAnalysisLine = Utils.findRequiredView(source, R.id.video_analysis_line, "field 'videoAnalysisLine'");
    target.netError = Utils.findRequiredViewAsType(source, R.id.net_error, "field 'netError'", NetErrorView.class);
    // An optional lookup: a missing loading_fl yields null instead of an error, matching the
    // @Nullable field.
    target.mLoadingFrameLayout = Utils.findOptionalViewAsType(source, R.id.loading_fl, "field 'mLoadingFrameLayout'", FrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.bottomBtn = Utils.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn'");
    target.doExamTv = Utils.findRequiredViewAsType(source, R.id.goto_do_exam_tv, "field 'doExamTv'", TextView.class);
    target.chartRecentlyRate = Utils.findRequiredViewAsType(source, R.id.chart_recently_rate, "field 'chartRecentlyRate'", LineChart.class);
    target.llRecentlyRate = Utils.findRequiredViewAsType(source, R.id.ll_recently_rate, "field 'llRecentlyRate'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExamOutlineActivity target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.starView = null;
    target.examPointTv = null;
    target.testNumTv = null;
    target.pointAnalysisTv = null;
    target.pointAnalysisLine = null;
    target.pointAnalysisTitle = null;
    target.recyclerView = null;
    target.videoAnalysisTitle = null;
    target.videoAnalysisLine = null;
    target.netError = null;
    target.mLoadingFrameLayout = null;
    target.scrollView = null;
    target.bottomBtn = null;
    target.doExamTv = null;
    target.chartRecentlyRate = null;
    target.llRecentlyRate = null;

    // The parent's bindings are cleared only after these fields are nulled.
    super.unbind();
  }
}
