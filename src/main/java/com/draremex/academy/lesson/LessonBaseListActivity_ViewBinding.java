/*
 * Binds the optional header and progress views of LessonBaseListActivity from a root view, so a
 * field simply stays null when the layout lacks its id. No click listeners are attached, so unbind
 * only clears the fields and throws if they were already cleared.
 */
package com.draremex.academy.lesson;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;
import com.draremex.academy.view.CircleProgressView;

import com.draremex.academy.R;

public class LessonBaseListActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  private LessonBaseListActivity target;

  @UiThread
  public LessonBaseListActivity_ViewBinding(LessonBaseListActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LessonBaseListActivity_ViewBinding(LessonBaseListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Optional lookups return null for a missing id but still type-check a view that is found.
    target.txtName = Utils.findOptionalViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtSection = Utils.findOptionalViewAsType(source, R.id.txt_section, "field 'txtSection'", TextView.class);
    target.layoutProgress = Utils.findOptionalViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", FrameLayout.class);
    target.circleProgress = Utils.findOptionalViewAsType(source, R.id.circle_progress, "field 'circleProgress'", CircleProgressView.class);
    target.txtProgress = Utils.findOptionalViewAsType(source, R.id.txt_progress, "field 'txtProgress'", TextView.class);
    target.layoutTeacher = Utils.findOptionalViewAsType(source, R.id.layout_teacher, "field 'layoutTeacher'", LinearLayout.class);
    target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    // Looked up with a plain findViewById as an untyped View, null when the layout has no such id.
    target.mRlLessonDownload = source.findViewById(R.id.rl_lesson_download);
  }

  @Override
  public void unbind() {
    LessonBaseListActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtSection = null;
    target.layoutProgress = null;
    target.circleProgress = null;
    target.txtProgress = null;
    target.layoutTeacher = null;
    target.appBarLayout = null;
    target.mRlLessonDownload = null;

    super.unbind();
  }
}
