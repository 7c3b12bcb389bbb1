/*
 * Connects the views of one dynamic-feed row to the fields of a TodayDynamicHolder and later
 * releases them. The constructor looks up each field's view by id in the source view and checks
 * its type. unbind clears those fields and can succeed only once per binding.
 */
package com.draremex.academy.clockin.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.clockin.R;
import com.draremex.academy.view.CircleImageView;

public class TodayDynamicAdapter$TodayDynamicHolder_ViewBinding implements Unbinder {
  private TodayDynamicAdapter.TodayDynamicHolder target;

  @UiThread
  public TodayDynamicAdapter$TodayDynamicHolder_ViewBinding(TodayDynamicAdapter.TodayDynamicHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is not found or the view has another type; the quoted field
    // name is used in that error message.
    target.cv_head_portrait = Utils.findRequiredViewAsType(source, R.id.cv_head_portrait, "field 'cv_head_portrait'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_study_time = Utils.findRequiredViewAsType(source, R.id.tv_study_time, "field 'tv_study_time'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_adhere_time = Utils.findRequiredViewAsType(source, R.id.tv_adhere_time, "field 'tv_adhere_time'", TextView.class);
    target.tv_like_icon = Utils.findRequiredViewAsType(source, R.id.tv_like_icon, "field 'tv_like_icon'", TextView.class);
    target.tv_like_number = Utils.findRequiredViewAsType(source, R.id.tv_like_number, "field 'tv_like_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayDynamicAdapter.TodayDynamicHolder target = this.target;
    // A second unbind throws, because the first one sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the holder's references to the row's views.
    target.cv_head_portrait = null;
    target.tv_name = null;
    target.tv_study_time = null;
    target.tv_time = null;
    target.tv_adhere_time = null;
    target.tv_like_icon = null;
    target.tv_like_number = null;
  }
}
