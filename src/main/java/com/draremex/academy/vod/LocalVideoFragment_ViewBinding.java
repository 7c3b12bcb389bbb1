/*
 * Wires a LocalVideoFragment to its layout. The constructor looks up the surface view and the
 * player control into the fragment's fields, and hooks the back and playback icons to the
 * fragment's click methods. unbind undoes each of these and may run only once per binding.
 */
package com.draremex.academy.vod;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class LocalVideoFragment_ViewBinding implements Unbinder {
  private LocalVideoFragment target;

  /**
   * Kept only so unbind can detach the click listener; the fragment holds no field for this icon.
   */
  private View ivBackView;

  private View ivPlayBackView;

  @UiThread
  public LocalVideoFragment_ViewBinding(final LocalVideoFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an error naming the field if the id is absent or the view has a
    // different type.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'mSurfaceView'", SurfaceView.class);
    target.mLocalPlayerControl = Utils.findRequiredViewAsType(source, R.id.local_video_player_control, "field 'mLocalPlayerControl'", LocalPlayerControlView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_back, "method 'onPlaybackClick'");
    ivPlayBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlaybackClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalVideoFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSurfaceView = null;
    target.mLocalPlayerControl = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivPlayBackView.setOnClickListener(null);
    ivPlayBackView = null;
  }
}
