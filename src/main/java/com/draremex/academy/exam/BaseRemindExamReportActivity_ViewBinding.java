/*
 * Butter Knife binding that fills exam_focus_remind_view and root from the activity's decor view,
 * or from a given source view. Both views are required, so a layout missing either id makes the
 * lookup throw in the constructor. unbind throws on a second call, clears both fields, then lets
 * the parent clear its own.
 */
package com.draremex.academy.exam;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;

import com.draremex.academy.R;

public class BaseRemindExamReportActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  private BaseRemindExamReportActivity target;

  @UiThread
  public BaseRemindExamReportActivity_ViewBinding(BaseRemindExamReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseRemindExamReportActivity_ViewBinding(BaseRemindExamReportActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.exam_focus_remind_view = Utils.findRequiredViewAsType(source, R.id.exam_focus_remind_view, "field 'exam_focus_remind_view'", ImageView.class);
    target.root = Utils.findRequiredView(source, R.id.report_scroll, "field 'root'");
  }

  @Override
  public void unbind() {
    BaseRemindExamReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exam_focus_remind_view = null;
    target.root = null;

    super.unbind();
  }
}
