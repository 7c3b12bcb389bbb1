/*
 * Fills a NodeHolder with the arrow image, the name text and two plain connector views found under
 * a node row's root view, and unbind later nulls them. Every lookup is required, so a layout
 * lacking any of the four ids fails at construction rather than on first use.
 */
package com.draremex.academy.view.nodes.ExamReportThreeView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class ExamReportHolder$NodeHolder_ViewBinding implements Unbinder {
  private ExamReportHolder.NodeHolder target;

  @UiThread
  public ExamReportHolder$NodeHolder_ViewBinding(ExamReportHolder.NodeHolder target, View source) {
    this.target = target;

    target.arrow = Utils.findRequiredViewAsType(source, R.id.node_arrow, "field 'arrow'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.node_name, "field 'name'", TextView.class);
    target.recBottom = Utils.findRequiredView(source, R.id.node_rec_bottom, "field 'recBottom'");
    target.node_rec_top = Utils.findRequiredView(source, R.id.node_rec_top, "field 'node_rec_top'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamReportHolder.NodeHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrow = null;
    target.name = null;
    target.recBottom = null;
    target.node_rec_top = null;
  }
}
