/*
 * Binds the lesson live list fragment's recycler view after the base fragment binding has run.
 * unbind clears that field before handing off to the base class, and a second call throws because
 * target was nulled on the first.
 */
package com.draremex.academy.lesson;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppFragment_ViewBinding;
import com.draremex.academy.view.custom.CustomRecycleView;

import com.draremex.academy.R;

public class LessonLiveListFragment_ViewBinding extends BaseAppFragment_ViewBinding {
  private LessonLiveListFragment target;

  @UiThread
  public LessonLiveListFragment_ViewBinding(LessonLiveListFragment target, View source) {
    super(target, source);
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", CustomRecycleView.class);
  }

  @Override
  public void unbind() {
    LessonLiveListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
