/*
 * Binds the player control overlay's child views into the fields of a PlayerControlView and routes
 * clicks on the orientation-lock icon to onLandLockClick. unbind undoes both steps. The
 * one-argument constructor uses the control view itself as the search root, while the two-argument
 * form searches a given source view. Each lookup throws if its id is absent or the view has the
 * wrong type, so the layout must contain every listed id. unbind may run once on the UI thread: it
 * nulls every bound field and detaches the click listener, so the target no longer holds these
 * views.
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

public class PlayerControlView_ViewBinding implements Unbinder {
  /**
   * Object whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private PlayerControlView target;

  /**
   * Kept only so unbind can remove the click listener installed on the lock icon.
   */
  private View view2131493369;

  @UiThread
  public PlayerControlView_ViewBinding(PlayerControlView target) {
    // The control view is both the object being bound and the root that is searched for its
    // children.
    this(target, target);
  }

  @UiThread
  public PlayerControlView_ViewBinding(final PlayerControlView target, View source) {
    this.target = target;

    View view;
    // Requires the id to exist and the view to be a BusinessVideoControlView. Otherwise binding
    // stops with an exception whose message names the field.
    target.mBusinessControl = Utils.findRequiredViewAsType(source, R.id.event_control, "field 'mBusinessControl'", BusinessVideoControlView.class);
    // Looked up once and then cast, because this one view is both a field and a click source. The
    // description names both uses so a missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.iv_land_lock, "field 'mOrientationLock' and method 'onLandLockClick'");
    target.mOrientationLock = Utils.castView(view, R.id.iv_land_lock, "field 'mOrientationLock'", ImageView.class);
    view2131493369 = view;
    // The debouncing listener drops clicks that arrive before the next frame is posted, so a quick
    // double tap calls onLandLockClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLandLockClick(p0);
      }
    });
    // mVcr, mTopBar and mBottomBar are bound as plain View, so only their presence is checked, not
    // their type.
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
    target.mSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'mSpeed'", TextView.class);
    target.mScreenScaleIcon = Utils.findRequiredViewAsType(source, R.id.iv_full_screen, "field 'mScreenScaleIcon'", ImageView.class);
    target.mVcrIcon = Utils.findRequiredViewAsType(source, R.id.iv_vcr_icon, "field 'mVcrIcon'", ImageView.class);
    target.mVcrProgress = Utils.findRequiredViewAsType(source, R.id.vcr_progress, "field 'mVcrProgress'", TextView.class);
    target.mVcrDuration = Utils.findRequiredViewAsType(source, R.id.vcr_duration, "field 'mVcrDuration'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mProgress'", TextView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mDuration'", TextView.class);
    target.mVcrProgressBar = Utils.findRequiredViewAsType(source, R.id.vcr_progress_bar, "field 'mVcrProgressBar'", ProgressBar.class);
    target.mDefinition = Utils.findRequiredViewAsType(source, R.id.tv_definition, "field 'mDefinition'", TextView.class);
    target.mAuditionText = Utils.findRequiredViewAsType(source, R.id.tv_audition_dif, "field 'mAuditionText'", TextView.class);
    target.mDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'mDownload'", ImageView.class);
    target.mFullScreenNext = Utils.findRequiredViewAsType(source, R.id.iv_fullscreen_next, "field 'mFullScreenNext'", ImageView.class);
    target.imvMore = Utils.findRequiredViewAsType(source, R.id.imv_more, "field 'imvMore'", ImageView.class);
    target.imvDlnaTv = Utils.findRequiredViewAsType(source, R.id.imv_dlna_tv, "field 'imvDlnaTv'", ImageView.class);
    target.imvVideoToAudio = Utils.findRequiredViewAsType(source, R.id.imv_video_to_audio, "field 'imvVideoToAudio'", ImageView.class);
    target.layoutMore = Utils.findRequiredViewAsType(source, R.id.layout_more, "field 'layoutMore'", LinearLayout.class);
    target.layoutDlna = Utils.findRequiredViewAsType(source, R.id.layout_dlna, "field 'layoutDlna'", LinearLayout.class);
    target.txtDlnaDevice = Utils.findRequiredViewAsType(source, R.id.txt_dlna_device, "field 'txtDlnaDevice'", TextView.class);
    target.txtDlnaTips = Utils.findRequiredViewAsType(source, R.id.txt_dlna_tips, "field 'txtDlnaTips'", TextView.class);
    target.txtDlnaStop = Utils.findRequiredViewAsType(source, R.id.txt_dlna_stop, "field 'txtDlnaStop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerControlView target = this.target;
    // A second unbind throws instead of passing silently, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be collected while the control view object itself may live
    // on.
    target.mBusinessControl = null;
    target.mOrientationLock = null;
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
    target.mSpeed = null;
    target.mScreenScaleIcon = null;
    target.mVcrIcon = null;
    target.mVcrProgress = null;
    target.mVcrDuration = null;
    target.mProgress = null;
    target.mDuration = null;
    target.mVcrProgressBar = null;
    target.mDefinition = null;
    target.mAuditionText = null;
    target.mDownload = null;
    target.mFullScreenNext = null;
    target.imvMore = null;
    target.imvDlnaTv = null;
    target.imvVideoToAudio = null;
    target.layoutMore = null;
    target.layoutDlna = null;
    target.txtDlnaDevice = null;
    target.txtDlnaTips = null;
    target.txtDlnaStop = null;

    // The anonymous listener captured target, so it is removed before the reference is dropped.
    // Otherwise the view would keep the control view reachable.
    view2131493369.setOnClickListener(null);
    view2131493369 = null;
  }
}
