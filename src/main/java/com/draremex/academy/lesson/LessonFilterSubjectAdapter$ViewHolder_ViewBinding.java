/*
 * Finds the name text view inside one subject row and stores it on that row's holder. unbind
 * clears the reference again.
 */
package com.draremex.academy.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class LessonFilterSubjectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LessonFilterSubjectAdapter.ViewHolder target;

  @UiThread
  public LessonFilterSubjectAdapter$ViewHolder_ViewBinding(LessonFilterSubjectAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonFilterSubjectAdapter.ViewHolder target = this.target;
    // Because target is nulled right after this check, calling unbind a second time on the same
    // binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
