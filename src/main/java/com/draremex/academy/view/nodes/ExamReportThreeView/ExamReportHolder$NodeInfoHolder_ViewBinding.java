/*
 * Binds the twelve views of a statistics row to a NodeInfoHolder: the outline name, the ability
 * trend text, icon and container, the connector line and its wrapper, the body layout, and the
 * count, rate and capability texts plus their container. Construction resolves each id under the
 * source view and casts it to the field's type, throwing on a missing id or a mismatched type.
 * unbind drops every reference so the holder no longer points at the row's views.
 */
package com.draremex.academy.view.nodes.ExamReportThreeView;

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

public class ExamReportHolder$NodeInfoHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null by the first unbind, which uses that null to reject a
   * repeated call.
   */
  private ExamReportHolder.NodeInfoHolder target;

  @UiThread
  public ExamReportHolder$NodeInfoHolder_ViewBinding(ExamReportHolder.NodeInfoHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.info_name, "field 'name'", TextView.class);
    target.trendValue = Utils.findRequiredViewAsType(source, R.id.trend_value, "field 'trendValue'", TextView.class);
    target.trendIcon = Utils.findRequiredViewAsType(source, R.id.trend_icon, "field 'trendIcon'", ImageView.class);
    // The field named line is bound to the rec_bar_top view and kept as a plain View, so no type
    // check is made for it.
    target.line = Utils.findRequiredView(source, R.id.rec_bar_top, "field 'line'");
    target.llLine = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'llLine'", LinearLayout.class);
    target.rlBody = Utils.findRequiredViewAsType(source, R.id.rl_body, "field 'rlBody'", RelativeLayout.class);
    target.trend = Utils.findRequiredViewAsType(source, R.id.trend, "field 'trend'", LinearLayout.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvCorrectCount = Utils.findRequiredViewAsType(source, R.id.tv_correct_count, "field 'tvCorrectCount'", TextView.class);
    target.tvCorrectRate = Utils.findRequiredViewAsType(source, R.id.tv_correct_rate, "field 'tvCorrectRate'", TextView.class);
    target.tvCapability = Utils.findRequiredViewAsType(source, R.id.tv_capability, "field 'tvCapability'", TextView.class);
    target.llStatistic = Utils.findRequiredViewAsType(source, R.id.ll_statistic, "field 'llStatistic'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamReportHolder.NodeInfoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.trendValue = null;
    target.trendIcon = null;
    target.line = null;
    target.llLine = null;
    target.rlBody = null;
    target.trend = null;
    target.tvTotalCount = null;
    target.tvCorrectCount = null;
    target.tvCorrectRate = null;
    target.tvCapability = null;
    target.llStatistic = null;
  }
}
