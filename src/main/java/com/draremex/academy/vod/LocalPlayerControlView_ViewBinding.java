/*
 * Connects LocalPlayerControlView's annotated fields and its speed click handler to views in the
 * inflated layout, as ButterKnife.bind does. The constructor looks up each view by id and assigns
 * it straight into the target's package-private fields. Only tv_speed gets a listener. unbind
 * reverses this and can be called once.
 */
package com.draremex.academy.vod;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class LocalPlayerControlView_ViewBinding implements Unbinder {
  private LocalPlayerControlView target;

  private View speedView;

  @UiThread
  public LocalPlayerControlView_ViewBinding(LocalPlayerControlView target) {
    // ButterKnife.bind(this, this) lands here: the control view is both the target and the tree
    // the views are searched in.
    this(target, target);
  }

  @UiThread
  public LocalPlayerControlView_ViewBinding(final LocalPlayerControlView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the field when the id is missing, so
    // a layout without any of these ids fails at inflate time rather than later.
    target.mVcr = Utils.findRequiredView(source, R.id.layout_vcr, "field 'mVcr'");
    target.mProgressBarChangeLight = Utils.findRequiredViewAsType(source, R.id.progress_bar_change_light, "field 'mProgressBarChangeLight'", ProgressBar.class);
    target.layoutChangeLight = Utils.findRequiredViewAsType(source, R.id.layout_change_light, "field 'layoutChangeLight'", LinearLayout.class);
    target.mProgressBarChangeVolume = Utils.findRequiredViewAsType(source, R.id.progress_bar_change_volume, "field 'mProgressBarChangeVolume'", ProgressBar.class);
    target.layoutChangeVolume = Utils.findRequiredViewAsType(source, R.id.layout_change_volume, "field 'layoutChangeVolume'", LinearLayout.class);
    target.mTopBar = Utils.findRequiredView(source, R.id.top_bar, "field 'mTopBar'");
    target.mBottomBar = Utils.findRequiredView(source, R.id.bottom_bar, "field 'mBottomBar'");
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mTopBarTitle = Utils.findRequiredViewAsType(source, R.id.top_bar_title, "field 'mTopBarTitle'", TextView.class);
    target.mPlaybackIcon = Utils.findRequiredViewAsType(source, R.id.iv_play_back, "field 'mPlaybackIcon'", ImageView.class);
    target.mVcrIcon = Utils.findRequiredViewAsType(source, R.id.iv_vcr_icon, "field 'mVcrIcon'", ImageView.class);
    target.mVcrProgress = Utils.findRequiredViewAsType(source, R.id.vcr_progress, "field 'mVcrProgress'", TextView.class);
    target.mVcrDuration = Utils.findRequiredViewAsType(source, R.id.vcr_duration, "field 'mVcrDuration'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mProgress'", TextView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mDuration'", TextView.class);
    target.mVcrProgressBar = Utils.findRequiredViewAsType(source, R.id.vcr_progress_bar, "field 'mVcrProgressBar'", ProgressBar.class);
    // tv_speed is looked up once and serves both the mSpeed field and the click binding; the view
    // is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_speed, "field 'mSpeed' and method 'onSpeedClick'");
    target.mSpeed = Utils.castView(view, R.id.tv_speed, "field 'mSpeed'", TextView.class);
    speedView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a double tap advances the speed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSpeedClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalPlayerControlView target = this.target;
    // Clearing target first makes any second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVcr = null;
    target.mProgressBarChangeLight = null;
    target.layoutChangeLight = null;
    target.mProgressBarChangeVolume = null;
    target.layoutChangeVolume = null;
    target.mTopBar = null;
    target.mBottomBar = null;
    target.mSeekBar = null;
    target.mTopBarTitle = null;
    target.mPlaybackIcon = null;
    target.mVcrIcon = null;
    target.mVcrProgress = null;
    target.mVcrDuration = null;
    target.mProgress = null;
    target.mDuration = null;
    target.mVcrProgressBar = null;
    target.mSpeed = null;

    // The click listener is detached so the speed label no longer calls into the view after
    // unbinding.
    speedView.setOnClickListener(null);
    speedView = null;
  }
}
