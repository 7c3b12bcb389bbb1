/*
 * Connects LocalAudioFragment to its layout. The constructor looks up each required view in the
 * given root, casts it and stores it in the fragment's fields, and wires click listeners that call
 * the fragment's handler methods. The clickable views are also kept in this object's own fields,
 * so that unbind can detach their listeners and clear every reference exactly once.
 */
package com.draremex.academy.vod;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class LocalAudioFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private LocalAudioFragment target;

  private View view2131494700;

  private View view2131493391;

  private View view2131493300;

  private View view2131494416;

  private View view2131494415;

  @UiThread
  public LocalAudioFragment_ViewBinding(final LocalAudioFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers fail with the given description when the id is missing or the view
    // has the wrong type, so the layout and the fields must stay in step.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_audio_title, "field 'mTitle'", TextView.class);
    // The speed label is both a field and a click target, so it is looked up once and used for
    // both.
    view = Utils.findRequiredView(source, R.id.tv_speed, "field 'mSpeedText' and method 'll_speed'");
    target.mSpeedText = Utils.castView(view, R.id.tv_speed, "field 'mSpeedText'", TextView.class);
    view2131494700 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap counts as one
    // speed change or one play/pause toggle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_speed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_playback, "field 'mPlayIcon' and method 'iv_audio_play'");
    target.mPlayIcon = Utils.castView(view, R.id.iv_playback, "field 'mPlayIcon'", ImageView.class);
    view2131493391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_audio_play(v);
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mProgress'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'mDuration'", TextView.class);
    // Back, retreat and forward are click targets only and have no fragment field.
    view = Utils.findRequiredView(source, R.id.iv_audio_back, "method 'iv_audio_back'");
    view2131493300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_audio_back(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audio_retreat, "method 'tv_audio_retreat'");
    view2131494416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_audio_retreat(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audio_forward, "method 'tv_audio_forward'");
    view2131494415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_audio_forward(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalAudioFragment target = this.target;
    // A second call to unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSpeedText = null;
    target.mPlayIcon = null;
    target.mProgress = null;
    target.mSeekBar = null;
    target.mDuration = null;

    // The listeners are removed from the stored views, not just the references nulled, so those
    // views no longer call into the released fragment.
    view2131494700.setOnClickListener(null);
    view2131494700 = null;
    view2131493391.setOnClickListener(null);
    view2131493391 = null;
    view2131493300.setOnClickListener(null);
    view2131493300 = null;
    view2131494416.setOnClickListener(null);
    view2131494416 = null;
    view2131494415.setOnClickListener(null);
    view2131494415 = null;
  }
}
