/*
 * Binds the views of ExamMoreDialog: the constructor looks up each view in the source view by id
 * and stores it in the dialog's matching field, and unbind clears those fields again. It keeps
 * only the target dialog as state, and that reference marks whether the bindings are still active.
 */
package com.draremex.academy.view.popwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;

import com.draremex.academy.R;

public class ExamMoreDialog_ViewBinding implements Unbinder {
  private ExamMoreDialog target;

  @UiThread
  public ExamMoreDialog_ViewBinding(ExamMoreDialog target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType fails with an exception naming the field if
    // the id is missing from the layout or the view has a different type.
    target.rbSmall = Utils.findRequiredViewAsType(source, R.id.rb_small, "field 'rbSmall'", RadioButton.class);
    target.rbMiddle = Utils.findRequiredViewAsType(source, R.id.rb_middle, "field 'rbMiddle'", RadioButton.class);
    target.rbLarge = Utils.findRequiredViewAsType(source, R.id.rb_large, "field 'rbLarge'", RadioButton.class);
    target.rgTextSize = Utils.findRequiredViewAsType(source, R.id.rg_text_size, "field 'rgTextSize'", RadioGroup.class);
    target.rbDay = Utils.findRequiredViewAsType(source, R.id.rb_day, "field 'rbDay'", RadioButton.class);
    target.rbNight = Utils.findRequiredViewAsType(source, R.id.rb_night, "field 'rbNight'", RadioButton.class);
    target.rgNightMode = Utils.findRequiredViewAsType(source, R.id.rg_night_mode, "field 'rgNightMode'", RadioGroup.class);
    target.tvTitleSingleFast = Utils.findRequiredViewAsType(source, R.id.tv_title_single_fast, "field 'tvTitleSingleFast'", TextView.class);
    target.switchSingleFast = Utils.findRequiredViewAsType(source, R.id.switch_single_fast, "field 'switchSingleFast'", SwitchButton.class);
    target.tvTitleAutoRemove = Utils.findRequiredViewAsType(source, R.id.tv_title_auto_remove, "field 'tvTitleAutoRemove'", TextView.class);
    target.switchAutoRemove = Utils.findRequiredViewAsType(source, R.id.switch_auto_remove, "field 'switchAutoRemove'", SwitchButton.class);
    target.rlAutoRemove = Utils.findRequiredViewAsType(source, R.id.rl_auto_remove, "field 'rlAutoRemove'", RelativeLayout.class);
    target.llBackground = Utils.findRequiredViewAsType(source, R.id.ll_background, "field 'llBackground'", LinearLayout.class);
    // The shadow field is a plain View, so it is looked up without a type check.
    target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rlSingleFast = Utils.findRequiredViewAsType(source, R.id.rl_single_fast, "field 'rlSingleFast'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamMoreDialog target = this.target;
    // A second unbind throws, because the target reference is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null keeps the dialog from holding on to the views after its view has
    // been torn down.
    target.rbSmall = null;
    target.rbMiddle = null;
    target.rbLarge = null;
    target.rgTextSize = null;
    target.rbDay = null;
    target.rbNight = null;
    target.rgNightMode = null;
    target.tvTitleSingleFast = null;
    target.switchSingleFast = null;
    target.tvTitleAutoRemove = null;
    target.switchAutoRemove = null;
    target.rlAutoRemove = null;
    target.llBackground = null;
    target.shadow = null;
    target.llContent = null;
    target.rlSingleFast = null;
  }
}
