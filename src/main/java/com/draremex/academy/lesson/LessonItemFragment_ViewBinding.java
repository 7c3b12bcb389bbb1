/*
 * Finds the module list and the year label in the item fragment's layout after the base fragment
 * binding runs. unbind clears both before handing over to the parent. A second unbind throws,
 * because the first call sets target to null.
 */
package com.draremex.academy.lesson;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppFragment_ViewBinding;

import com.draremex.academy.R;

public class LessonItemFragment_ViewBinding extends BaseAppFragment_ViewBinding {
  private LessonItemFragment target;

  @UiThread
  public LessonItemFragment_ViewBinding(LessonItemFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.top_year_tag = Utils.findRequiredViewAsType(source, R.id.top_year_tag, "field 'top_year_tag'", TextView.class);
  }

  @Override
  public void unbind() {
    LessonItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.top_year_tag = null;

    super.unbind();
  }
}
