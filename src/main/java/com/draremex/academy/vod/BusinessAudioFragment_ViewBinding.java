/*
 * Connects a BusinessAudioFragment to the views in its inflated layout. The constructor finds each
 * required view in source by resource id and stores typed references in the fragment's fields. It
 * also attaches debounced click listeners that forward to the fragment's handler methods. Every
 * view that gets a listener is also kept in this object's own fields, so unbind can detach those
 * listeners even for views the fragment holds no field for. unbind may run only once after the
 * constructor; it clears both the fragment's view fields and this object's references.
 */
package com.draremex.academy.vod;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.view.CircleImageView;

import com.draremex.academy.R;

public class BusinessAudioFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set in the constructor and nulled by unbind, which uses null to
   * detect a repeated call.
   */
  private BusinessAudioFragment target;

  /**
   * Each View field below holds a view that received a click listener, kept only so unbind can
   * remove it; eleven of the fourteen (back, video model, retreat, avatar, forward, retry, replay,
   * exam, both analysis buttons and next) have no matching field in the fragment.
   */
  private View speedTextView;

  private View playIconView;

  private View downloadView;

  private View backView;

  private View videoModelView;

  private View retreatView;

  private View avatarView;

  private View forwardView;

  private View netRetryView;

  private View replayView;

  private View examView;

  private View analysisReplayView;

  private View analysisExamView;

  private View nextView;

  /**
   * Expects source to be the fragment's root view. Every lookup is required: if an id is absent,
   * or castView finds a view of another type, ButterKnife throws with the quoted description in
   * the message, so a layout that drops any of these ids fails here rather than with a null field
   * later.
   */
  @UiThread
  public BusinessAudioFragment_ViewBinding(final BusinessAudioFragment target, View source) {
    this.target = target;

    // Scratch variable: a view needing both a field and a listener is found once, cast into the
    // fragment field, remembered for unbind, then given its listener.
    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_audio_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_speed, "field 'mSpeedText' and method 'onSpeedClick'");
    target.mSpeedText = Utils.castView(view, R.id.tv_speed, "field 'mSpeedText'", TextView.class);
    speedTextView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that follow each other too quickly, so
    // a double tap reaches the fragment once; doClick passes the clicked view on unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSpeedClick(v);
      }
    });
    target.mSonicWaveView = Utils.findRequiredViewAsType(source, R.id.sonic_wave_view, "field 'mSonicWaveView'", SonicWaveView.class);
    target.mTeacherAvatar = Utils.findRequiredViewAsType(source, R.id.teacher_avatar, "field 'mTeacherAvatar'", CircleImageView.class);
    target.mAvatarPause = Utils.findRequiredViewAsType(source, R.id.iv_avatar_pause, "field 'mAvatarPause'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_audio_play, "field 'mPlayIcon' and method 'iv_audio_play'");
    target.mPlayIcon = Utils.castView(view, R.id.iv_audio_play, "field 'mPlayIcon'", ImageView.class);
    playIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_audio_play(v);
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mProgress'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'mDuration'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onDownloadClick'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDownloadClick(v);
      }
    });
    target.mBusinessControl = Utils.findRequiredViewAsType(source, R.id.event_control, "field 'mBusinessControl'", BusinessAudioControlView.class);
    // From here on the views are bound only for their click handlers, so these stored fields are
    // the only references unbind has to them.
    view = Utils.findRequiredView(source, R.id.iv_audio_back, "method 'iv_audio_back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_audio_back(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_model, "method 'onVideoModelClick'");
    videoModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVideoModelClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audio_retreat, "method 'tv_audio_retreat'");
    retreatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_audio_retreat(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'rl_avatar'");
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rl_avatar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audio_forward, "method 'tv_audio_forward'");
    forwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_audio_forward(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_play_net_retry, "method 'onReloadClick'");
    netRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReloadClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.replay_button, "method 'onReplayClick'");
    replayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReplayClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_button, "method 'onExamClick'");
    examView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExamClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.analysis_replay_button, "method 'onAnalysisReplayClick'");
    analysisReplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAnalysisReplayClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.analysis_exam_button, "method 'onAnalysisExamClick'");
    analysisExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAnalysisExamClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_button, "method 'onPlayNextClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayNextClick(v);
      }
    });
  }

  /**
   * Nulling target before anything else makes a second call throw IllegalStateException instead of
   * clearing everything twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    BusinessAudioFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments any fragment code that reads these view fields gets null, so it must
    // not use them once unbind has run.
    target.mTitle = null;
    target.mSpeedText = null;
    target.mSonicWaveView = null;
    target.mTeacherAvatar = null;
    target.mAvatarPause = null;
    target.mPlayIcon = null;
    target.mProgress = null;
    target.mSeekBar = null;
    target.mDuration = null;
    target.mProgressBar = null;
    target.ivDownload = null;
    target.mBusinessControl = null;

    // Each listener is removed before its view reference is dropped, so a click arriving after
    // unbind cannot reach the fragment through the anonymous listener that captured target.
    speedTextView.setOnClickListener(null);
    speedTextView = null;
    playIconView.setOnClickListener(null);
    playIconView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    backView.setOnClickListener(null);
    backView = null;
    videoModelView.setOnClickListener(null);
    videoModelView = null;
    retreatView.setOnClickListener(null);
    retreatView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    forwardView.setOnClickListener(null);
    forwardView = null;
    netRetryView.setOnClickListener(null);
    netRetryView = null;
    replayView.setOnClickListener(null);
    replayView = null;
    examView.setOnClickListener(null);
    examView = null;
    analysisReplayView.setOnClickListener(null);
    analysisReplayView = null;
    analysisExamView.setOnClickListener(null);
    analysisExamView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
