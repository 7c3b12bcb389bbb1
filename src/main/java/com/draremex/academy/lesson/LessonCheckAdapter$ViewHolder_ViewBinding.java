/*
 * Fills the five view fields of a LessonCheckAdapter row holder from its inflated row view and
 * nulls them on unbind. ViewHolder's constructor starts this through ButterKnife.bind. Every
 * lookup is required, so a row layout missing one of the ids fails when the holder is built.
 */
package com.draremex.academy.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class LessonCheckAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LessonCheckAdapter.ViewHolder target;

  @UiThread
  public LessonCheckAdapter$ViewHolder_ViewBinding(LessonCheckAdapter.ViewHolder target, View source) {
    this.target = target;

    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOutOfDate = Utils.findRequiredViewAsType(source, R.id.tv_out_of_date, "field 'tvOutOfDate'", TextView.class);
    // The divider is looked up as a plain View, so any view type with that id is accepted.
    target.bottomDivider = Utils.findRequiredView(source, R.id.bottom_divider, "field 'bottomDivider'");
    target.rlBackground = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'rlBackground'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonCheckAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a repeated unbind hits the null check above and throws.
    this.target = null;

    target.cbCheck = null;
    target.tvName = null;
    target.tvOutOfDate = null;
    target.bottomDivider = null;
    target.rlBackground = null;
  }
}
