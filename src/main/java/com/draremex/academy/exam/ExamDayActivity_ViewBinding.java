/*
 * Binds a day-exam activity's tab indicator, subject bar and subject-more icon onto an
 * ExamDayActivity, and releases them again in unbind. The parent binding's constructor runs first
 * to fill the inherited views, and its unbind runs last.
 */
package com.draremex.academy.exam;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import com.draremex.academy.R;

public class ExamDayActivity_ViewBinding extends ExamActivity_ViewBinding {
  private ExamDayActivity target;

  @UiThread
  public ExamDayActivity_ViewBinding(ExamDayActivity target) {
    // Uses the window's decor view as the lookup root, so the ids are searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamDayActivity_ViewBinding(ExamDayActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.title_tab, "field 'tabLayout'", MagicIndicator.class);
    target.rlSubjects = Utils.findRequiredViewAsType(source, R.id.rl_subjects, "field 'rlSubjects'", RelativeLayout.class);
    target.ivSubjectMore = Utils.findRequiredViewAsType(source, R.id.iv_subject_more, "field 'ivSubjectMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExamDayActivity target = this.target;
    // Clearing target before the fields makes a second unbind call throw instead of silently
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.rlSubjects = null;
    target.ivSubjectMore = null;

    super.unbind();
  }
}
