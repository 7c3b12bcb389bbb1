/*
 * Connects ExamTrueListActivity's rv field to the view with id rv, and clears that field again on
 * unbind.
 */
package com.draremex.academy.exam;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;

import com.draremex.academy.R;

public class ExamTrueListActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  private ExamTrueListActivity target;

  @UiThread public ExamTrueListActivity_ViewBinding(ExamTrueListActivity target) {
    // Uses the window's decor view as the root to search for bound views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public ExamTrueListActivity_ViewBinding(ExamTrueListActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if no view with this id exists under source or if it is not a
    // RecyclerView.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override public void unbind() {
    ExamTrueListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    super.unbind();
  }
}
