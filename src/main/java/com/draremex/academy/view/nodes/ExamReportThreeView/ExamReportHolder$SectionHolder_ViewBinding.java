/*
 * Resolves a section row's icon and name views under the source view into a SectionHolder and
 * clears them again on unbind. A missing id or a mismatched view type throws during construction.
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

public class ExamReportHolder$SectionHolder_ViewBinding implements Unbinder {
  private ExamReportHolder.SectionHolder target;

  @UiThread
  public ExamReportHolder$SectionHolder_ViewBinding(ExamReportHolder.SectionHolder target,
      View source) {
    this.target = target;

    // Both lookups are required; the description string names the holder field in the thrown
    // message.
    target.icon = Utils.findRequiredViewAsType(source, R.id.section_icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.section_name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamReportHolder.SectionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
  }
}
