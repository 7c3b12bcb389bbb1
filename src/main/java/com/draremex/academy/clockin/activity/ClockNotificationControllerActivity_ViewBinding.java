/*
 * Binds the activity's five view fields by resource id and clears them again, in the form
 * ButterKnife's Unbinder expects. The one-argument constructor looks up the views in the window's
 * decor view. unbind works once: it nulls target and throws if it is called again.
 */
package com.draremex.academy.clockin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.clockin.R;
import com.draremex.academy.view.Header;

public class ClockNotificationControllerActivity_ViewBinding implements Unbinder {
  private ClockNotificationControllerActivity target;

  @UiThread
  public ClockNotificationControllerActivity_ViewBinding(ClockNotificationControllerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockNotificationControllerActivity_ViewBinding(ClockNotificationControllerActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has a different type, and
    // the string names the field in that error.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    target.cbNotify = Utils.findRequiredViewAsType(source, R.id.cb_notify, "field 'cbNotify'", CheckBox.class);
    target.tvTimeSet = Utils.findRequiredViewAsType(source, R.id.tv_time_set, "field 'tvTimeSet'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llTimeSet = Utils.findRequiredViewAsType(source, R.id.ll_time_set, "field 'llTimeSet'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockNotificationControllerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes a second unbind hit the
    // IllegalStateException above instead of touching the activity.
    this.target = null;

    target.header = null;
    target.cbNotify = null;
    target.tvTimeSet = null;
    target.tvTime = null;
    target.llTimeSet = null;
  }
}
