/*
 * Looks up each view of one video card in the given item view and stores it in the matching field
 * of ExamOutlineVideoAdapter.ExamOutlineVideoHolder, then clears those fields again on unbind. The
 * constructor must run before the holder's fields are used, and unbind releases the holder and can
 * run only once.
 */
package com.draremex.academy.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class ExamOutlineVideoAdapter$ExamOutlineVideoHolder_ViewBinding implements Unbinder {
  private ExamOutlineVideoAdapter.ExamOutlineVideoHolder target;

  @UiThread
  public ExamOutlineVideoAdapter$ExamOutlineVideoHolder_ViewBinding(ExamOutlineVideoAdapter.ExamOutlineVideoHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from source, and the quoted field name goes into
    // that error message. The typed lookups below also check the view's class.
    target.videoBtn = Utils.findRequiredView(source, R.id.video_btn, "field 'videoBtn'");
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.videoNameTv = Utils.findRequiredViewAsType(source, R.id.video_name_tv, "field 'videoNameTv'", TextView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'durationTv'", TextView.class);
    target.regionTv = Utils.findRequiredViewAsType(source, R.id.region_tv, "field 'regionTv'", TextView.class);
    target.tvStudySeason = Utils.findRequiredViewAsType(source, R.id.tv_study_season, "field 'tvStudySeason'", TextView.class);
    target.ivIconClick = Utils.findRequiredViewAsType(source, R.id.iv_icon_click, "field 'ivIconClick'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamOutlineVideoAdapter.ExamOutlineVideoHolder target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoBtn = null;
    target.ivCover = null;
    target.videoNameTv = null;
    target.durationTv = null;
    target.regionTv = null;
    target.tvStudySeason = null;
    target.ivIconClick = null;
  }
}
