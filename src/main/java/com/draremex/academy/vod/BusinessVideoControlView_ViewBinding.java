/*
 * Binds a BusinessVideoControlView's fields to views in its own inflated layout by resource id and
 * routes clicks on the definition panel to onDefinitionClick through a debounced listener. Only
 * the definition panel gets a listener, so it is the only view this object keeps. unbind reverses
 * the binding and may run once.
 */
package com.draremex.academy.vod;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.view.LoadingProgressView;

import com.draremex.academy.R;

public class BusinessVideoControlView_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a non-null value means the bindings are live.
   */
  private BusinessVideoControlView target;

  private View definitionView;

  /**
   * For a view bound to its own children, the view is both the target and the root searched.
   */
  @UiThread
  public BusinessVideoControlView_ViewBinding(BusinessVideoControlView target) {
    this(target, target);
  }

  /**
   * Every lookup is required: an absent id or a view of the wrong type throws, naming the field in
   * the message. The two analysis buttons are bound as fields only; no listener is set on them
   * here.
   */
  @UiThread
  public BusinessVideoControlView_ViewBinding(final BusinessVideoControlView target, View source) {
    this.target = target;

    View view;
    target.mChangeLine = Utils.findRequiredView(source, R.id.layout_change_line, "field 'mChangeLine'");
    target.mLoading = Utils.findRequiredView(source, R.id.layout_loading, "field 'mLoading'");
    target.mComplete = Utils.findRequiredView(source, R.id.layout_complete, "field 'mComplete'");
    target.mAnalysisComplete = Utils.findRequiredView(source, R.id.layout_analysis_complete, "field 'mAnalysisComplete'");
    target.mBuy = Utils.findRequiredView(source, R.id.layout_buy, "field 'mBuy'");
    target.mLoadingProgressView = Utils.findRequiredViewAsType(source, R.id.loading_progress_view, "field 'mLoadingProgressView'", LoadingProgressView.class);
    target.mNextTitle = Utils.findRequiredViewAsType(source, R.id.tv_next_title, "field 'mNextTitle'", TextView.class);
    target.mNextButton = Utils.findRequiredView(source, R.id.next_button, "field 'mNextButton'");
    target.mNetRetry = Utils.findRequiredView(source, R.id.ll_play_net_retry, "field 'mNetRetry'");
    target.mReplayButton = Utils.findRequiredView(source, R.id.replay_button, "field 'mReplayButton'");
    target.mExamButton = Utils.findRequiredView(source, R.id.exam_button, "field 'mExamButton'");
    // The view is found once and used for both the field and the listener. It is kept in
    // definitionView so unbind can still remove the listener after the field is nulled.
    view = Utils.findRequiredView(source, R.id.layout_definition, "field 'mDefinition' and method 'onDefinitionClick'");
    target.mDefinition = view;
    definitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDefinitionClick(v);
      }
    });
    target.mHeightDefinition = Utils.findRequiredViewAsType(source, R.id.tv_height_definition, "field 'mHeightDefinition'", TextView.class);
    target.mNormalDefinition = Utils.findRequiredViewAsType(source, R.id.tv_normal_definition, "field 'mNormalDefinition'", TextView.class);
    target.analysisReplayButton = Utils.findRequiredViewAsType(source, R.id.analysis_replay_button, "field 'analysisReplayButton'", TextView.class);
    target.analysisExamButton = Utils.findRequiredViewAsType(source, R.id.analysis_exam_button, "field 'analysisExamButton'", TextView.class);
  }

  /**
   * A second call throws because target is cleared first. After this, every bound field of the
   * control view is null, so render and renderComplete must not run on it again.
   */
  @Override
  @CallSuper
  public void unbind() {
    BusinessVideoControlView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChangeLine = null;
    target.mLoading = null;
    target.mComplete = null;
    target.mAnalysisComplete = null;
    target.mBuy = null;
    target.mLoadingProgressView = null;
    target.mNextTitle = null;
    target.mNextButton = null;
    target.mNetRetry = null;
    target.mReplayButton = null;
    target.mExamButton = null;
    target.mDefinition = null;
    target.mHeightDefinition = null;
    target.mNormalDefinition = null;
    target.analysisReplayButton = null;
    target.analysisExamButton = null;

    definitionView.setOnClickListener(null);
    definitionView = null;
  }
}
