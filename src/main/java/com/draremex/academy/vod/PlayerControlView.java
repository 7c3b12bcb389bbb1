/*
 * Overlay for a VideoPlayer that mirrors its events onto the seek bar, time labels and play/pause
 * icon, and turns touches on a gesture area into taps, double taps and drags. A single tap toggles
 * the top and bottom bars (or only the orientation lock while the landscape lock is on), a double
 * tap toggles play and pause, and a drag is bound on its first move to seeking, screen brightness
 * or music volume. Seeks from the drag, the seek bar and outside callers all go through seekTo,
 * which tells SimplePlayerListener before moving the player. The host switches layouts with land
 * and portrait. Player-driven updates only begin after attachMediaPlayer, and destroy drops
 * pending callbacks.
 */
package com.draremex.academy.vod;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.live.CommonLive;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.NumberUtils;
import com.draremex.academy.utils.ScreenUtils;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.TimeUtils;

import com.draremex.academy.R;
import vodplayer.VideoPlayer;

public class PlayerControlView extends FrameLayout implements View.OnTouchListener {

    /**
     * Length of the audition window in milliseconds (600000 ms = 10 minutes); renderWhenAudition
     * counts down from it.
     */
    static final int TEN_MINUTES = 600000;

    @BindView(R.id.mVcrProgress)
    TextView mVcrProgress;
    @BindView(R.id.mVcrDuration)
    TextView mVcrDuration;

    @BindView(R.id.mTopBarTitle)
    TextView mTopBarTitle;
    @BindView(R.id.mTopBar)
    View mTopBar;

    @BindView(R.id.mBottomBar)
    View mBottomBar;
    @BindView(R.id.mPlaybackIcon)
    ImageView mPlaybackIcon;
    @BindView(R.id.mProgress)
    TextView mProgress;
    @BindView(R.id.mSeekBar)
    SeekBar mSeekBar;
    @BindView(R.id.mDuration)
    TextView mDuration;
    @BindView(R.id.mDefinition)
    TextView mDefinition;
    @BindView(R.id.mSpeed)
    TextView mSpeed;
    @BindView(R.id.mDownload)
    ImageView mDownload;
    @BindView(R.id.imvMore)
    ImageView imvMore;
    @BindView(R.id.imv_video_to_audio)
    ImageView imvVideoToAudio;
    @BindView(R.id.mScreenScaleIcon)
    ImageView mScreenScaleIcon;
    @BindView(R.id.mFullScreenNext)
    ImageView mFullScreenNext;
    @BindView(R.id.mOrientationLock)
    ImageView mOrientationLock;

    /**
     * Target position in milliseconds for a horizontal drag: loaded from the player on each
     * ACTION_DOWN, moved in 7-second steps by vcr, and handed to seekTo on ACTION_UP.
     */
    private int vcrPosition;

    /**
     * Set once a drag has applied at least one step, so that ACTION_UP consumes the event.
     */
    private boolean isMove;
    /**
     * True from ACTION_DOWN until the first move beyond the slop, where MODE is chosen; while it
     * is still true, ACTION_UP skips the seek and the panel hiding.
     */
    private boolean isFirstScroll;

    /**
     * Speeds cycled by portraitSpeed; mSpeedIndex can grow past the array, so every read reduces
     * it modulo the length (e.g. 7 % 5 = 2 gives 1.5).
     */
    float[] mSpeeds = {1f, 1.25f, 1.5f, 1.75f, 2.f};
    int mSpeedIndex;
    /**
     * While true, taps only toggle the lock icon, drags are swallowed and double taps leave
     * playback alone; portrait clears it.
     */
    private boolean isLandLocked;    // 横屏锁
    /**
     * Read only by portrait, to hide the download button.
     */
    private boolean isUnDownloadable;//不可离线下载

    private AnimationHelper mAnimationHelper;
    @BindView(R.id.mVcrProgressBar)
    ProgressBar mVcrProgressBar;
    @BindView(R.id.mVcrIcon)
    ImageView mVcrIcon;
    /**
     * Main-looper handler that holds the delayed single-click runnable; destroy empties it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private VideoPlayer mMediaPlayer;
    @BindView(R.id.mBusinessControl)
    BusinessVideoControlView mBusinessControl;
    @BindView(R.id.mVcr)
    View mVcr;
    @BindView(R.id.imv_dlna_tv)
    ImageView imvDlnaTv;
    @BindView(R.id.txt_dlna_stop)
    TextView txtDlnaStop;
    @BindView(R.id.layout_more)
    LinearLayout layoutMore;
    @BindView(R.id.txt_dlna_device)
    TextView txtDlnaDevice;
    @BindView(R.id.layout_dlna)
    LinearLayout layoutDlna;
    @BindView(R.id.txt_dlna_tips)
    TextView txtDlnaTips;
    @BindView(R.id.layout_change_light)
    LinearLayout layoutChangeLight;
    @BindView(R.id.mProgressBarChangeLight)
    ProgressBar mProgressBarChangeLight;
    @BindView(R.id.layout_change_volume)
    LinearLayout layoutChangeVolume;
    @BindView(R.id.mProgressBarChangeVolume)
    ProgressBar mProgressBarChangeVolume;

    private SimplePlayerListener mSimplePlayerListener;
    @BindView(R.id.mAuditionText)
    TextView mAuditionText;

    /**
     * Receives player callbacks; positions and durations are in milliseconds and are divided by
     * 1000 before formatting. Each callback updates the views first and then forwards to
     * mSimplePlayerListener when one is set.
     */
    private VideoPlayer.PlayerEventListener mMediaEventListener = new VideoPlayer.PlayerEventListener() {
        @Override
        public void onReady(int whenReady, int max) {
            // The seek bar and the drag progress bar share the millisecond scale, so vcr can feed
            // vcrPosition straight into mVcrProgressBar.
            mSeekBar.setMax(max);
            mSeekBar.setProgress(whenReady);
            mVcrProgressBar.setMax(max);
            String time2 = TimeUtils.getTime2(whenReady / 1000);
            mProgress.setText(time2);
            time2 = TimeUtils.getTime2(max / 1000);
            mDuration.setText(time2);
            mVcrDuration.setText("/" + time2);
            if (null != mSimplePlayerListener) {
                mSimplePlayerListener.onStart();
            }
        }

        @Override
        public void onBuffering() {
            Ln.e("exoplayer onBuffering");
            mBusinessControl.render(4);
            if (null != mSimplePlayerListener) {
                mSimplePlayerListener.onBuffering();
            }
        }

        @Override
        public void onPlay() {
            Ln.e("exoplayer onPlay");
            mBusinessControl.render(8);
            // render(2) shows the live_play_resume icon and also hides the drag panel.
            render(2);
            if (null != mSimplePlayerListener) {
                mSimplePlayerListener.onStart();
            }
        }

        @Override
        public void onPause() {
            Ln.e("exoplayer onPause");
            mBusinessControl.render(8);
            // Any status other than 2 that render handles shows live_play_pause.
            render(3);
            if (null != mSimplePlayerListener) {
                mSimplePlayerListener.onPause();
            }
        }

        @Override
        public void onError(Exception e) {
            Ln.e("exoplayer onError");
            render(6);
            if (null != mSimplePlayerListener) {
                mSimplePlayerListener.onError();
            }
        }

        @Override
        public void onComplete() {
            Ln.e("exoplayer onComplete");
            mBusinessControl.render(5);
            // On completion the bars are hidden as well as the icon changed.
            render(5);
            hideControl();
            if (null != mSimplePlayerListener) {
                mSimplePlayerListener.onComplete();
            }
        }

        @Override
        public void onPositionChanged(int position, int buffered, int duration) {
            Ln.e("exoplayer onPositionChanged position:" + position);
            Ln.e("exoplayer onPositionChanged buffered:" + buffered);
            Ln.e("exoplayer onPositionChanged duration:" + duration);
            // The max is reset on every tick, so a duration that changes during playback is picked
            // up by both bars.
            mSeekBar.setMax(duration);
            mSeekBar.setProgress(position);
            mVcrProgressBar.setMax(duration);
            String time2 = TimeUtils.getTime2(position / 1000);
            mProgress.setText(time2);
            time2 = TimeUtils.getTime2(duration / 1000);
            mDuration.setText(time2);
            mVcrDuration.setText("/" + time2);
            // In audition mode the remaining-time label is refreshed on every position tick.
            if (isAudition) {
                renderWhenAudition(position);
            }
            if (null != mSimplePlayerListener) {
                mSimplePlayerListener.onPositionChanged(position, duration);
            }
        }

        @Override
        public void onNetWorse() {
            mBusinessControl.render(2);
            render(4);
        }

        @Override
        public void onVideoSize(int width, int height) {
            if (null != mSimplePlayerListener) {
                mSimplePlayerListener.onVideoSize(width, height);
            }
        }
    };

    private float startX;
    private float startY;
    /**
     * Drag mode chosen on the first move of each gesture: 0 seeks, 1 changes volume, 2 changes
     * brightness. It keeps its value after the gesture ends.
     */
    private int MODE;
    private boolean isAudition;

    /**
     * Read by attachMediaPlayer, portrait and the position callback; setting it before
     * attachMediaPlayer lets the audio-switch icon replace the more icon there.
     */
    public void setAudition(boolean isAudition) {
        this.isAudition = isAudition;
    }

    public PlayerControlView(@NonNull Context context) {
        super(context);
        inflateView(context);
    }

    public PlayerControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public PlayerControlView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    /**
     * Shared by all three constructors: inflates the control layout into this view, binds the
     * fields, then wires the gesture area and seek bar; the bound fields are null until bind runs.
     */
    private void inflateView(Context context) {
        inflate(context, R.layout.layout_video_player_control, this);
        ButterKnife.bind(this, this);
        // Touches are handled only on the gesture area child, not on the bars.
        findViewById(R.id.gesture_area).setOnTouchListener(this);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @Instrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // VdsAgent is notified before the seek is handled.
                VdsAgent.onStopTrackingTouch(this, seekBar);
                int seekTo = seekBar.getProgress();
                // The progress is clamped into 0..duration so seekTo's own range check never drops
                // a user drag; without a player only the lower bound applies, and seekTo then
                // returns early.
                if (seekTo < 0) {
                    seekTo = 0;
                }
                if (mMediaPlayer != null) {
                    int max = (int) mMediaPlayer.getDuration();
                    if (seekTo > max) {
                        seekTo = max;
                    }
                }
                seekTo(seekTo);
                // The label is updated at once rather than waiting for the next position callback.
                mProgress.setText(TimeUtils.getTime2(seekTo / 1000));
            }
        });
        mAnimationHelper = new AnimationHelper();
    }

    /**
     * Replaces any listener previously set on the player with this view's; status and position
     * updates only arrive after this call.
     */
    void attachMediaPlayer(VideoPlayer player) {
        mMediaPlayer = player;
        mMediaPlayer.setEventListener(mMediaEventListener);
        if(isAudition){
            imvVideoToAudio.setVisibility(VISIBLE);
            imvMore.setVisibility(GONE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (null != mMediaPlayer) {
                    // The drag starts from the player's current position, so a seek drag is
                    // relative to where playback is.
                    vcrPosition = (int) mMediaPlayer.getCurrentPosition();
                }
                startX = event.getX();
                startY = event.getY();
                isFirstScroll = true;
                isMove = false;
                // consideredDoubleTap always returns true, which claims the gesture so the
                // following MOVE and UP events reach this listener.
                return consideredDoubleTap();
            case MotionEvent.ACTION_UP:
                // Only a gesture that passed the slop and chose a mode ends here; a plain tap is
                // left to the click logic. With MODE 0 the accumulated vcrPosition is committed;
                // with no player, seekTo returns without acting.
                if (!isFirstScroll) {
                    if (MODE == 0) {
                        mVcr.setVisibility(View.GONE);
                        seekTo(vcrPosition);
                    } else if (MODE == 2) {
                        layoutChangeLight.setVisibility(View.GONE);
                    } else if (MODE == 1) {
                        layoutChangeVolume.setVisibility(View.GONE);
                    }
                }
                // Returning true after a drag step consumes the UP; a tap, or a drag that never
                // stepped, falls through to false.
                if (isMove) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float endX = event.getX();
                float endY = event.getY();
                //此方法参数x1移动到x2  所以 手指左滑动EndX 小于当前位置startX  为正值
                float distanceX = startX - endX;
                // Screen y grows downward, so a swipe up makes distanceY positive.
                float distanceY = startY - endY;
                // While the landscape lock is on, drags do nothing but are still consumed.
                if (isLandLocked) {
                    return true;
                }
                // A 10 dp slop on both axes: smaller wobbles after a tap are swallowed without
                // starting a drag or cancelling the pending click.
                int maybeSlop = ScreenUtils.dip2px(getContext(), 10);
                if (Math.abs(distanceX) < maybeSlop && Math.abs(distanceY) < maybeSlop) {
                    return true;
                }
                if (isFirstScroll) {
                    // A drag is not a tap, so the pending single click is dropped.
                    mHandler.removeCallbacks(mClickRunnable);
                    doubleTapTime = 0;
                    // The direction of the first move picks the mode: mostly horizontal seeks;
                    // otherwise a start in the left half of the screen width controls brightness
                    // and the right half volume. E.g. on a 1080 px wide screen a vertical drag
                    // starting at x = 300 gives MODE 2.
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        MODE = 0;
                    } else if (ScreenUtils.getScreenWidth(getContext()) / 2 > startX) {
                        MODE = 2;
                    } else {
                        MODE = 1;
                    }
                    isFirstScroll = false;
                }
                if (MODE == 2) {
                    layoutChangeLight.setVisibility(View.VISIBLE);
                    // Each step needs 5 dp of vertical travel; startY is then moved to the current
                    // point so the next step is measured from here, e.g. a 40 dp swipe up gives up
                    // to eight brightness steps of 0.05.
                    if (Math.abs(distanceX) < Math.abs(distanceY) && distanceY >= ScreenUtils.dip2px(getContext(), 5.0F)) {
                        startY = endY;
                        isMove = true;
                        changeLight(1);
                    } else if (Math.abs(distanceX) < Math.abs(distanceY) && distanceY < 0 - ScreenUtils.dip2px(getContext(), 5.0F)) {
                        startY = endY;
                        isMove = true;
                        changeLight(-1);
                    }
                } else if (MODE == 1) {
                    layoutChangeVolume.setVisibility(View.VISIBLE);
                    // The bar's max is refreshed from the stream on every move, before
                    // changeVolume sets its progress.
                    AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                    int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    mProgressBarChangeVolume.setMax(max);
                    if (Math.abs(distanceX) < Math.abs(distanceY) && distanceY >= ScreenUtils.dip2px(getContext(), 5.0F)) {
                        startY = endY;
                        isMove = true;
                        changeVolume(1);
                    } else if (Math.abs(distanceX) < Math.abs(distanceY) && distanceY < 0 - ScreenUtils.dip2px(getContext(), 5.0F)) {
                        startY = endY;
                        isMove = true;
                        changeVolume(-1);
                    }
                } else {
                    // With no player the seek panel is not shown and no step is taken.
                    if (null != mMediaPlayer) {
                        mVcr.setVisibility(VISIBLE);
                        // A finger moving left (positive distanceX) rewinds and selects the icon;
                        // moving right fast-forwards and deselects it. Only startX is rebased
                        // here, so vertical drift is measured from the gesture start.
                        if (Math.abs(distanceX) > Math.abs(distanceY) && distanceX >= ScreenUtils.dip2px(getContext(), 5.0F)) {
                            mVcrIcon.setSelected(true);
                            startX = endX;
                            isMove = true;
                            vcr(-1);
                        } else if (Math.abs(distanceX) > Math.abs(distanceY) && distanceX < 0 - ScreenUtils.dip2px(getContext(), 5.0F)) {
                            mVcrIcon.setSelected(false);
                            startX = endX;
                            isMove = true;
                            vcr(1);
                        }
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Timestamp-based tap detection. The first ACTION_DOWN records the time and schedules
     * mClickRunnable in 300 ms; a second DOWN before it fires cancels it and counts as a double
     * tap when 40 to 300 ms apart, else as a single tap. E.g. downs at 0 and 180 ms give a double
     * click, downs 20 ms apart give one single click, and a lone tap fires the runnable at 300 ms.
     */
    private boolean consideredDoubleTap() {
        if (doubleTapTime > 0) {
            mHandler.removeCallbacks(mClickRunnable);
            long diff = System.currentTimeMillis() - doubleTapTime;
            if (diff > 40 && diff < 300) {
                onDoubleClick();
            } else {
                onSingleClick();
            }
        } else {
            doubleTapTime = System.currentTimeMillis();
            mHandler.postDelayed(mClickRunnable, 300);
        }
        return true;
    }

    private Runnable mClickRunnable = new Runnable() {
        @Override
        public void run() {
            onSingleClick();
        }
    };
    /**
     * Time of the pending first tap in milliseconds, or 0 when none; reset by each click handler
     * and when a drag starts.
     */
    private long doubleTapTime;

    /**
     * With the landscape lock on, only the lock icon toggles; otherwise the bars toggle on the top
     * bar's state, and in landscape the lock icon follows them.
     */
    private void onSingleClick() {
        if (isLandLocked) {
            if (mAnimationHelper.isViewShowing(mOrientationLock)) {
                hideOrientationLock();
            } else {
                showOrientationLock();
            }
        } else {
            boolean isPortrait = ScreenUtils.isScreenPortrait(getContext());
            if (mAnimationHelper.isViewShowing(mTopBar)) {
                hideControl();
                if (mAnimationHelper.isViewShowing(mOrientationLock)) {
                    if (!isPortrait) {
                        hideOrientationLock(); // 横屏情况下隐藏锁
                    }
                }
            } else {
                showControl();
                if (!mAnimationHelper.isViewShowing(mOrientationLock)) {
                    if (!isPortrait) {
                        showOrientationLock(); // 横屏情况下显示锁
                    }
                }
            }
        }
        doubleTapTime = 0;
    }

    /**
     * Ignored while the landscape lock is on; with a player it flips between pause and play.
     */
    private void onDoubleClick() {
        if (!isLandLocked) {
            if (null != mMediaPlayer) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                } else {
                    mMediaPlayer.play();
                }
            }
        }
        doubleTapTime = 0;
    }

    /**
     * Works only when the context is an Activity, since brightness is a window attribute. A
     * negative screenBrightness (the window's use-system-default value) counts as 0, so the first
     * step up gives 0.05. The value is clamped to 0..1 and the bar shows it times 100, e.g. 0.35
     * gives 35.
     */
    private void changeLight(int direction) {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            float brightness = attributes.screenBrightness;
            if (brightness < 0.f) {
                brightness = 0.f;
            }

            if (direction > 0) {
                brightness += 0.05f;
                if (brightness > 1.f) {
                    brightness = 1.f;
                }
            } else {
                brightness -= 0.05f;
                if (brightness < 0) {
                    brightness = 0;
                }
            }
            attributes.screenBrightness = brightness;
            activity.getWindow().setAttributes(attributes);
            mProgressBarChangeLight.setProgress((int) (100 * brightness));
        }
    }

    /**
     * Moves the music stream by one volume index, clamped to 0..max; FLAG_REMOVE_SOUND_AND_VIBRATE
     * asks for no feedback sound or vibration. The bar uses the same index scale, since onTouch
     * sets its max to the stream maximum.
     */
    private void changeVolume(int direction) {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (direction > 0) {
            currentVolume++;
            if (currentVolume > maxVolume) {
                currentVolume = maxVolume;
            }
        } else {
            currentVolume--;
            if (currentVolume < 0) {
                currentVolume = 0;
            }
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        mProgressBarChangeVolume.setProgress(currentVolume);
    }

    /**
     * Moves vcrPosition by 7000 ms within 0..duration and shows it; the player is not moved until
     * ACTION_UP. With no player the duration is 0. E.g. forward from 56000 with duration 60000
     * gives 63000, clamped to 60000; back from 5000 gives -2000, clamped to 0; at a bound it
     * returns unchanged.
     */
    private void vcr(int direction) {
        int duration = 0;
        if (null != mMediaPlayer) {
            duration = (int) mMediaPlayer.getDuration();
        }
        if (direction > 0) {
            if (vcrPosition >= duration) {
                return;
            }
            vcrPosition += 7 * 1000;
            vcrPosition = vcrPosition <= duration ? vcrPosition : duration;
        } else {
            if (vcrPosition <= 0) {
                return;
            }
            vcrPosition -= 7 * 1000;
            vcrPosition = vcrPosition < 0 ? 0 : vcrPosition;
        }
        mVcrProgress.setText(TimeUtils.getTime2(vcrPosition / 1000));
        mVcrProgressBar.setProgress(vcrPosition);
    }

    /**
     * Drops requests with no player or outside 0..duration. Otherwise the listener hears
     * onBeforeSeek first, paused playback is started, and then the player seeks, so an accepted
     * seek also resumes a paused video.
     */
    public void seekTo(int position) {
        Ln.e("seekTo " + position);
        if (mMediaPlayer == null || position < 0 || (mMediaPlayer != null && position > mMediaPlayer.getDuration())) {
            return;
        }
        if (mSimplePlayerListener != null) {
            mSimplePlayerListener.onBeforeSeek(position);
        }
        if (!mMediaPlayer.isPlaying()) {
            mMediaPlayer.play();
        }
        mMediaPlayer.seekTo(position);
    }

    /**
     * Both bars animate together; onSingleClick checks mTopBar alone to decide which way to
     * toggle.
     */
    void showControl() {
        mAnimationHelper.topBarIn(mTopBar);
        mAnimationHelper.bottomBarIn(mBottomBar);
    }

    void hideControl() {
        mAnimationHelper.topBarOut(mTopBar);
        mAnimationHelper.bottomBarOut(mBottomBar);
    }

    /**
     * Toggles the device panel: a second call hides it, and a blank name always hides it.
     */
    public void showDlnaPlayLayout(String deviceName) {
        if (layoutDlna.getVisibility() == View.VISIBLE || StringUtils.isBlank(deviceName)) {
            layoutDlna.setVisibility(View.GONE);
        } else {
            layoutDlna.setVisibility(View.VISIBLE);
            txtDlnaDevice.setText(deviceName);
        }
    }

    public void showDlnaPlayTips(String tips) {
        txtDlnaTips.setText(tips);
    }

    /**
     * Toggles the more-options panel; checkDlnaLayoutVisible reports its state.
     */
    public void showDlnaLayout() {
        if (layoutMore.getVisibility() == View.VISIBLE) {
            layoutMore.setVisibility(View.GONE);
        } else {
            layoutMore.setVisibility(View.VISIBLE);
        }
    }

    public void hideDlnaLayout() {
        layoutMore.setVisibility(View.GONE);
    }

    public boolean checkDlnaLayoutVisible() {
        return layoutMore.getVisibility() == View.VISIBLE;
    }

    private void showOrientationLock() {
        mAnimationHelper.orientationLockIn(mOrientationLock);
    }

    private void hideOrientationLock() {
        mAnimationHelper.orientationLockOut(mOrientationLock);
    }

    /**
     * Reduces the unbounded counter modulo the speed count, e.g. index 6 gives 1.25.
     */
    float getSpeed() {
        int index = mSpeedIndex % mSpeeds.length;
        return mSpeeds[index];
    }

    /**
     * Steps to the next speed, wrapping from 2.0 back to 1.0; the label updates even without a
     * player, and the event carries the unreduced counter.
     */
    void portraitSpeed() {
        mSpeedIndex++;
        int index = mSpeedIndex % mSpeeds.length;
        renderMaybeSpeedChanged(index);
        if (null != mMediaPlayer) {
            mMediaPlayer.setSpeed(mSpeeds[index]);
        }
        CommonLive.postSpeedChangeEvent(ScreenUtils.isScreenPortrait(getContext()), false, mSpeedIndex);
    }

    /**
     * Drops a trailing ".0" only from three-character strings: 1.0 becomes "1X" and 2.0 "2X",
     * while 1.5 stays "1.5X" and 1.25 stays "1.25X".
     */
    private void renderMaybeSpeedChanged(int index) {
        String speed = String.valueOf(mSpeeds[index]);
        if (speed.endsWith("0") && speed.length() == 3) { // 有0的一律取消后面的0
            speed = speed.substring(0, speed.length() - 2);
        }
        mSpeed.setText(speed + "X");
    }

    /**
     * Locking also hides the bars; unlocking leaves them hidden until the next tap.
     */
    @OnClick(R.id.mOrientationLock)
    void onLandLockClick(View lock) {
        isLandLocked = !isLandLocked;
        mOrientationLock.setImageResource(isLandLocked ? R.mipmap.land_locked : R.mipmap.land_unlocked);
        if (isLandLocked) {
            hideControl();
        }
    }

    /**
     * Landscape layout. Definition switching shows only for URLs starting with "http" (which
     * covers "https"); null or empty URLs hide it. The speed label is redrawn from the current
     * index.
     */
    void land(String url, boolean hasList) {
        imvMore.setVisibility(GONE);
        imvDlnaTv.setVisibility(GONE);
        imvVideoToAudio.setVisibility(GONE);
        layoutMore.setVisibility(GONE);
        mOrientationLock.setVisibility(VISIBLE); // 横屏时显示横屏锁按钮
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            mDefinition.setVisibility(GONE); // 本地片源 不支持切换清晰度
        } else {
            mDefinition.setVisibility(VISIBLE); // 网络片源 支持切换清晰度
        }
        mDownload.setVisibility(GONE); // 横屏 详情页不显示下载按钮
        mScreenScaleIcon.setImageResource(R.drawable.to_portrait_screen);
        int index = mSpeedIndex % mSpeeds.length;
        renderMaybeSpeedChanged(index);
        mFullScreenNext.setVisibility(hasList ? VISIBLE : GONE); // 是否有播放列表
    }

    /**
     * Portrait layout: clears the landscape lock and its icon, and shows the download button
     * unless setUnDownloadable(true) was called earlier.
     */
    void portrait() {
        isLandLocked = false;
        if (isAudition) {
            imvMore.setVisibility(GONE);
            imvDlnaTv.setVisibility(GONE);
            imvVideoToAudio.setVisibility(VISIBLE);
        } else {
            imvMore.setVisibility(VISIBLE);
            imvDlnaTv.setVisibility(GONE);
            imvVideoToAudio.setVisibility(GONE);
        }
        mOrientationLock.setImageResource(R.mipmap.land_unlocked);
        mOrientationLock.setVisibility(GONE);
        mDefinition.setVisibility(GONE); // 竖屏 mDefinition 不显示
        mDownload.setVisibility(isUnDownloadable ? GONE : VISIBLE); // 竖屏 详情页显示下载按钮
        mScreenScaleIcon.setImageResource(R.drawable.to_land_screen);
        mFullScreenNext.setVisibility(GONE);
        mBusinessControl.render(8);
    }

    public void setUnDownloadable(boolean unDownloadable) {
        isUnDownloadable = unDownloadable;
    }

    /**
     * Matches speed against mSpeeds; if no entry matches, mSpeedIndex keeps its previous value and
     * the label shows that speed.
     */
    void render(String videoName, float speed, boolean hasList) {
        mTopBarTitle.setText(videoName);
        for (int i = 0; i < mSpeeds.length; i++) {
            if (NumberUtils.equalsFloat(mSpeeds[i], speed)) {
                mSpeedIndex = i;
                break;
            }
        }
        renderMaybeSpeedChanged(mSpeedIndex);
        mFullScreenNext.setVisibility(hasList ? VISIBLE : GONE); // 是否有播放列表
    }

    /**
     * Resets the seek bar, drag bar and time labels to zero.
     */
    void renderWhenStop() {
        mSeekBar.setMax(0);
        mSeekBar.setProgress(0);
        mVcrProgressBar.setMax(0);
        String time2 = TimeUtils.getTime2(0);
        mProgress.setText(time2);
        time2 = TimeUtils.getTime2(0);
        mDuration.setText(time2);
        mVcrDuration.setText("/" + time2);
    }

    /**
     * Shows the audition time left as 00:MM:SS, e.g. progress 125500 leaves 474500 ms = 474 s = 7
     * min 54 s, shown as 00:07:54. Past ten minutes it returns early and the last text stays. The
     * label is visible only while the top bar is showing.
     */
    void renderWhenAudition(int progress) {
        int remain = TEN_MINUTES - progress;
        if (remain < 0) {
            return;
        }
        int seconds = remain / 1000;
        int minutes = seconds / 60;
        seconds = seconds - 60 * minutes;
        String minuteString;
        String secondString;
        minuteString = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
        secondString = seconds < 10 ? "0" + seconds : String.valueOf(seconds);
        mAuditionText.setText("剩余试听时长： 00:" + minuteString + ":" + secondString);
        mAuditionText.setVisibility(mAnimationHelper.isViewShowing(mTopBar) ? VISIBLE : GONE);
    }

    /**
     * Maps a status code to the play icon: 2 shows live_play_resume, 1 and 3 to 6 show
     * live_play_pause, any other code keeps the icon. Every call hides the drag panel.
     */
    private void render(int status) {
        switch (status) {
            case 2:
                mPlaybackIcon.setImageResource(R.mipmap.live_play_resume);
                break;
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
                mPlaybackIcon.setImageResource(R.mipmap.live_play_pause);
                break;
            default:
                break;
        }
        mVcr.setVisibility(View.GONE);
    }

    void setSimplePlayerListener(SimplePlayerListener simplePlayerListener) {
        mSimplePlayerListener = simplePlayerListener;
    }

    /**
     * Callbacks forwarded from the player events, plus onBeforeSeek from seekTo; onStart is sent
     * from both onReady and onPlay.
     */
    interface SimplePlayerListener {

        void onBeforeSeek(int position);

        void onStart();

        void onError();

        void onComplete();

        void onBuffering();

        void onPause();

        void onPositionChanged(int position, int duration);

        void onVideoSize(int width, int height);
    }

    /**
     * Cancels the pending single-click runnable and any other handler messages, then clears the
     * bar and lock animations.
     */
    void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mAnimationHelper.clearAnimation(mTopBar, mBottomBar, mOrientationLock);
    }
}
