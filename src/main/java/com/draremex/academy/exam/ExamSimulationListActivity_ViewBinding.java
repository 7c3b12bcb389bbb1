/*
 * Assigns the simulation list activity's RecyclerView from the layout after the base binding has
 * run. On unbind it clears that field and then calls the parent's unbind; calling unbind a second
 * time throws.
 */
package com.draremex.academy.exam;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;

import com.draremex.academy.R;

public class ExamSimulationListActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  private ExamSimulationListActivity target;

  @UiThread
  public ExamSimulationListActivity_ViewBinding(ExamSimulationListActivity target) {
    // Uses the window's decor view as the root for finding the view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamSimulationListActivity_ViewBinding(ExamSimulationListActivity target, View source) {
    super(target, source);

    this.target = target;

    // A layout without the rv id makes this required lookup throw.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExamSimulationListActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    super.unbind();
  }
}
