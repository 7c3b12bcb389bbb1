/*
 * Fills the view fields of a BusinessAudioControlView from a source view's children, and clears
 * them again on unbind so the view no longer holds those references.
 */
package com.draremex.academy.vod;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class BusinessAudioControlView_ViewBinding implements Unbinder {
  private BusinessAudioControlView target;

  @UiThread
  public BusinessAudioControlView_ViewBinding(BusinessAudioControlView target) {
    // With one argument, the target itself is the view searched for the ids.
    this(target, target);
  }

  @UiThread
  public BusinessAudioControlView_ViewBinding(BusinessAudioControlView target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if its id is missing; mNextTitle must
    // also be a TextView.
    target.mComplete = Utils.findRequiredView(source, R.id.layout_complete, "field 'mComplete'");
    target.mAnalysisComplete = Utils.findRequiredView(source, R.id.layout_analysis_complete, "field 'mAnalysisComplete'");
    target.mNextTitle = Utils.findRequiredViewAsType(source, R.id.tv_next_title, "field 'mNextTitle'", TextView.class);
    target.mNextButton = Utils.findRequiredView(source, R.id.next_button, "field 'mNextButton'");
    target.mNetRetry = Utils.findRequiredView(source, R.id.ll_play_net_retry, "field 'mNetRetry'");
    target.mReplayButton = Utils.findRequiredView(source, R.id.replay_button, "field 'mReplayButton'");
    target.mExamButton = Utils.findRequiredView(source, R.id.exam_button, "field 'mExamButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessAudioControlView target = this.target;
    // A second unbind throws, because the first one nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mComplete = null;
    target.mAnalysisComplete = null;
    target.mNextTitle = null;
    target.mNextButton = null;
    target.mNetRetry = null;
    target.mReplayButton = null;
    target.mExamButton = null;
  }
}
