/*
 * Overlays playback controls and touch gestures on a vodplayer MediaPlayer. Nothing is driven
 * until attachMediaPlayer registers the listener; its callbacks then feed the seek bar, the time
 * labels and the play/pause icon through render. Touches on the gesture area go to onTouch. A
 * press is first checked for a single or double tap. A drag then picks one mode: horizontal
 * scrubbing, brightness on the left third of the screen, or volume elsewhere. On release a scrub
 * is committed through seekTo. Tap timing, drag origin, mode and scrub position live in shared
 * fields, and the Handler's delayed runnables are cleared by destroy.
 */
package com.draremex.academy.vod;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.ScreenUtils;
import com.draremex.academy.utils.TimeUtils;
import com.draremex.academy.utils.ToastAlone;

import java.io.EOFException;

import vodplayer.MediaPlayer;
import com.draremex.academy.R;

public class LocalPlayerControlView extends FrameLayout implements View.OnTouchListener {

    /**
     * Drag kinds; one is chosen on the first drag step past the dead zone and kept in MODE until
     * the next press.
     */
    private static final int MODE_HORIZONTAL = 0;
    private static final int MODE_CHANGE_VOLUME = 1;
    private static final int MODE_CHANGE_LIGHT = 2;

    // Player states passed to render()
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSED = 3;
    private static final int STATE_COMPLETED = 5;
    private static final int STATE_ERROR = 6;

    /**
     * Milliseconds before showControl's scheduled auto-hide runs.
     */
    private static final long TEN_SECONDS = 10 * 1000;

    @BindView(R.id.layout_vcr) View mVcr;

    @BindView(R.id.progress_bar_change_light) ProgressBar mProgressBarChangeLight;
    @BindView(R.id.layout_change_light) LinearLayout layoutChangeLight;
    @BindView(R.id.progress_bar_change_volume) ProgressBar mProgressBarChangeVolume;
    @BindView(R.id.layout_change_volume) LinearLayout layoutChangeVolume;

    @BindView(R.id.top_bar) View mTopBar;
    @BindView(R.id.bottom_bar) View mBottomBar;

    @BindView(R.id.seek_bar) SeekBar mSeekBar;

    @BindView(R.id.top_bar_title) TextView mTopBarTitle;

    @BindView(R.id.iv_play_back) ImageView mPlaybackIcon;
    @BindView(R.id.iv_vcr_icon) ImageView mVcrIcon;
    @BindView(R.id.vcr_progress) TextView mVcrProgress;
    @BindView(R.id.vcr_duration) TextView mVcrDuration;
    @BindView(R.id.tv_progress) TextView mProgress;
    @BindView(R.id.tv_duration) TextView mDuration;
    @BindView(R.id.vcr_progress_bar) ProgressBar mVcrProgressBar;
    @BindView(R.id.tv_speed) TextView mSpeed;

    /**
     * Playback rates cycled by the speed label; mSpeedIndex starts at 0 (1x) and only grows, so
     * the index is reduced modulo the array length wherever it is read.
     */
    float[] mSpeeds = {1f, 1.25f, 1.5f, 1.75f, 2};
    int mSpeedIndex;

    /**
     * Runs the delayed single-click and auto-hide runnables; destroy removes everything posted
     * here.
     */
    private Handler mHandler = new Handler();

    private MediaPlayer mMediaPlayer;

    /**
     * Registered by attachMediaPlayer; positions and durations arrive in milliseconds, matching
     * the seek bar scale.
     */
    private MediaPlayer.Listener mMediaEventListener = new MediaPlayer.Listener() {
        @Override
        public void onVideoSize(int w, int h) {

        }

        @Override
        public void onReady(int position, int duration) {
            // Seek bar and scrub bar both use milliseconds as units, so a later seek can pass the
            // bar value straight to the player.
            mSeekBar.setMax(duration);
            mSeekBar.setProgress(position);
            mVcrProgressBar.setMax(duration);

            // Integer division drops the milliseconds before formatting, e.g. 65999 ms becomes 65
            // s.
            String progress = TimeUtils.getTime2(position / 1000);
            mProgress.setText(progress);
            String total = TimeUtils.getTime2(duration / 1000);
            mDuration.setText(total);

            mVcrDuration.setText("/" + total);
        }

        @Override
        public void onBuffering() {

        }

        @Override
        public void onPlay() {
            render(STATE_PLAYING);
        }

        @Override
        public void onPause() {
            render(STATE_PAUSED);
        }

        @Override
        public void onNetWorse() {

        }

        @Override
        public void onError(Exception e) {
            // The icon is reset first; the toast is shown only while the host activity is not
            // finishing and the cause is not an EOFException.
            render(STATE_ERROR);
            Context context = getContext();
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    if (!(e.getCause() instanceof EOFException)) {
                        ToastAlone.shortToast("播放出错");
                    }
                }
            }
        }

        @Override
        public void onComplete() {
            render(STATE_COMPLETED);
        }

        @Override
        public void onPositionChanged(int position, int buffered, int duration) {
            // Repeats the onReady updates on every tick. The scrub bar gets only its max here; its
            // progress is set only by vcr during a drag.
            mSeekBar.setMax(duration);
            mSeekBar.setProgress(position);
            mVcrProgressBar.setMax(duration);

            String progress = TimeUtils.getTime2(position / 1000);
            mProgress.setText(progress);
            String total = TimeUtils.getTime2(duration / 1000);
            mDuration.setText(total);

            mVcrDuration.setText("/" + total);
        }
    };

    public LocalPlayerControlView(@NonNull Context context) {
        super(context);
        inflateView(context);
    }

    public LocalPlayerControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public LocalPlayerControlView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    /**
     * Posted 300 ms after a first tap; if no second press cancels it, the tap counts as a single
     * click.
     */
    private Runnable mClickRunnable = new Runnable() {
        @Override
        public void run() {
            onSingleClick();
        }
    };

    /**
     * Inflates the layout into this view, binds fields, and puts the touch handler on the gesture
     * area only, so bar buttons keep their own clicks.
     */
    private void inflateView(Context context) {
        View.inflate(context, R.layout.layout_video_control_local, this);
        ButterKnife.bind(this, this);
        ButterKnife.findById(this, R.id.gesture_area).setOnTouchListener(this);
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
                VdsAgent.onStopTrackingTouch(this, seekBar);
                // Runs only when the user lets go of the thumb, so the player is sought once per
                // drag, not on every progress change.
                int progress = seekBar.getProgress();
                mSeekBar.setProgress(progress);
                seekTo(progress);

                String progressStr = TimeUtils.getTime2(progress / 1000);
                mProgress.setText(progressStr);
            }
        });
    }

    /**
     * Gestures and speed changes check mMediaPlayer for null, so they do nothing to playback until
     * this is called.
     */
    void attachMediaPlayer(MediaPlayer mediaPlayer) {
        mMediaPlayer = mediaPlayer;
        mMediaPlayer.addListener(mMediaEventListener);
    }

    /**
     * Scrub target in milliseconds, taken from the player on each press, moved by vcr and sent to
     * seekTo on release.
     */
    private int vcrPosition = 0;

    private float startX;
    private float startY;

    /**
     * isFirstScroll stays true until a drag leaves the dead zone; isMove records whether any step
     * was applied, which decides what ACTION_UP returns.
     */
    private boolean isFirstScroll;
    private boolean isMove;
    private int MODE = MODE_HORIZONTAL;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mMediaPlayer != null) {
                    vcrPosition = (int) mMediaPlayer.getPosition();
                }

                startX = event.getX();
                startY = event.getY();
                isFirstScroll = true;
                isMove = false;
                // Always true, so the gesture area keeps receiving the MOVE and UP events of this
                // press.
                return consideredDoubleTap();
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();

                float offsetX = startX - currentX;
                float offsetY = startY - currentY;

                // 10 dp dead zone around the current start point; movement inside it is consumed
                // without choosing a mode or stepping.
                int tounch = ScreenUtils.dip2px(this.getContext(), 10);
                if (Math.abs(offsetX) < tounch && Math.abs(offsetY) < tounch) {
                    return true;
                }

                if (isFirstScroll) {
                    // A drag is not a tap, so the pending single click is dropped.
                    mHandler.removeCallbacks(mClickRunnable);
                    doubleTapTime = 0;
                    // Example: a drag of 4 dp sideways and 20 dp upward starting at x = 100 on a
                    // 1080 px wide screen is vertical with 100 < 360, so it adjusts brightness.
                    if (Math.abs(offsetX) > Math.abs(offsetY)) {
                        MODE = MODE_HORIZONTAL;
                    } else {
                        if (ScreenUtils.getScreenWidth(getContext()) / 3 > startX) {
                            MODE = MODE_CHANGE_LIGHT;
                        } else {
                            MODE = MODE_CHANGE_VOLUME;
                        }
                    }
                    isFirstScroll = false;
                }

                // Each 5 dp of vertical travel applies one step and moves startY to the finger.
                // Because the dead zone is measured from the new start point, the next step first
                // needs the finger to leave it again. Upward movement gives a positive offset and
                // raises the value.
                if (MODE == MODE_CHANGE_LIGHT) {
                    layoutChangeLight.setVisibility(VISIBLE);
                    if (offsetY >= ScreenUtils.dip2px(this.getContext(), 5f)) {
                        startY = currentY;
                        isMove = true;
                        changeLight(1);
                    } else if (offsetY < 0 - ScreenUtils.dip2px(this.getContext(), 5f)) {
                        startY = currentY;
                        isMove = true;
                        changeLight(-1);
                    }
                    return false;
                }

                if (MODE == MODE_CHANGE_VOLUME) {
                    layoutChangeVolume.setVisibility(VISIBLE);
                    AudioManager audioManager =
                            (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                    // The bar's max is set from the stream's max before changeVolume writes a
                    // progress value on the same scale.
                    int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    mProgressBarChangeVolume.setMax(max);

                    if (offsetY >= ScreenUtils.dip2px(this.getContext(), 5f)) {
                        startY = currentY;
                        isMove = true;
                        changeVolume(1);
                    } else if (offsetY < 0 - ScreenUtils.dip2px(this.getContext(), 5f)) {
                        startY = currentY;
                        isMove = true;
                        changeVolume(-1);
                    }
                    return false;
                }

                // Scrubbing is shown only while playing; otherwise nothing moves, and on release
                // seekTo gets the position captured at press time.
                if (mMediaPlayer == null || !mMediaPlayer.isPlaying()) {
                    break;
                }

                mVcr.setVisibility(VISIBLE);
                // offsetX is start minus current, so a finger moving left is positive and steps
                // back by one second, with the icon selected.
                if (offsetX >= ScreenUtils.dip2px(this.getContext(), 5f)) {
                    mVcrIcon.setSelected(true);
                    startX = currentX;
                    isMove = true;
                    vcr(-1);
                } else if (offsetX < 0 - ScreenUtils.dip2px(this.getContext(), 5f)) {
                    mVcrIcon.setSelected(false);
                    startX = currentX;
                    isMove = true;
                    vcr(1);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Overlays are hidden only if a drag actually chose a mode. A horizontal drag
                // always ends with a seek to vcrPosition.
                if (!isFirstScroll) {
                    if (MODE == MODE_HORIZONTAL) {
                        mVcr.setVisibility(GONE);
                        seekTo(vcrPosition);
                    } else if (MODE == MODE_CHANGE_LIGHT) {
                        layoutChangeLight.setVisibility(GONE);
                    } else if (MODE == MODE_CHANGE_VOLUME) {
                        layoutChangeVolume.setVisibility(GONE);
                    }
                }
                // A drag that changed something reports the event as consumed; otherwise the final
                // false is returned.
                if (isMove) {
                    return true;
                }
                break;
        }
        return false;
    }

    @OnClick(R.id.tv_speed) void onSpeedClick(View v) {
        // Example: the first click gives index 1 and 1.25, and the fifth click wraps back to index
        // 0 and 1.0.
        mSpeedIndex++;
        int speedIndex = mSpeedIndex % mSpeeds.length;
        float speed = mSpeeds[speedIndex];

        String speedString = String.valueOf(speed);

        // Trims a whole rate such as "1.0" or "2.0" to "1" or "2"; "1.5" and "1.25" are left as
        // they are.
        if (speedString.endsWith("0") && speedString.length() == 3) {
            speedString = speedString.substring(0, speedString.length() - 2);
        }
        
        mSpeed.setText(speedString + "X");

        if (mMediaPlayer != null) {
            mMediaPlayer.setSpeed(mSpeeds[speedIndex]);
        }
    }

    /**
     * Time of the first tap of a possible double tap in milliseconds, or 0 when none is pending;
     * both click handlers and the first drag step reset it.
     */
    private long doubleTapTime;
    private boolean consideredDoubleTap() {
        // A second press 40 to 300 ms after the first toggles playback. A press at 40 ms or less
        // counts as a single click right away. Either way the pending runnable is cancelled.
        // Example: presses 150 ms apart give one double click and no single click.
        if (doubleTapTime > 0) {
            long durationMs = System.currentTimeMillis() - doubleTapTime;
            if (durationMs > 40 && durationMs < 300) {
                onDoubleClick();
            } else {
                onSingleClick();
            }
            mHandler.removeCallbacks(mClickRunnable);
        } else {
            doubleTapTime = System.currentTimeMillis();
            mHandler.postDelayed(mClickRunnable, 300);
        }
        return true;
    }

    private void onSingleClick() {
        // Toggles the bars and clears the tap timer, so the next press starts a new tap sequence.
        if (isControlBarShowing()) {
            hideControl();
        } else {
            showControl();
        }
        doubleTapTime = 0;
    }

    private void onDoubleClick() {
        // Toggles play and pause; the player's onPlay or onPause callback then updates the icon
        // through render.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            } else {
                mMediaPlayer.play();
            }
        }
        doubleTapTime = 0;
    }

    /**
     * 音量变化
     *
     * @param orientation 大于 0 增大, 否则减小
     */
    private void changeVolume(int orientation) {
        // Moves STREAM_MUSIC by one volume index, clamped to 0 and the stream max. The flag
        // suppresses the system's sound and vibration feedback on each step.
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int minVolume = 0;
        int targetVolume;
        if (orientation > 0) {
            targetVolume = currentVolume + 1;
            if (targetVolume > maxVolume) {
                targetVolume = maxVolume;
            }
        } else {
            targetVolume = currentVolume - 1;
            if (targetVolume < minVolume) {
                targetVolume = minVolume;
            }
        }

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume,
                AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

        mProgressBarChangeVolume.setProgress(targetVolume);
    }

    /**
     * 亮度调节
     *
     * @param orientation 大于 0 增大, 否则减小
     */
    private void changeLight(int orientation) {
        Context context = getContext();
        // Brightness is changed only for the host activity's window, not for the system setting;
        // with any other context nothing happens.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            float volumn;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            volumn = lp.screenBrightness;

            // A negative screenBrightness means the window follows the system value; it is treated
            // as 0, so the first upward step sets 0.05.
            if (volumn < 0.0f) {
                volumn = 0;
            }
            if (orientation > 0) {
                volumn += 0.05f;
                if (volumn > 1.0f)
                    volumn = 1.0f;
            } else {
                volumn -= 0.05f;
                if (volumn < 0.0f)
                    volumn = 0.0f;
            }
            lp.screenBrightness = volumn;
            activity.getWindow().setAttributes(lp);

            // Brightness 0.0 to 1.0 is scaled to 0 to 100 for the bar, e.g. 0.35 becomes 35.
            mProgressBarChangeLight.setProgress((int) (100 * volumn));
        }
    }

    /**
     * 快进/后退
     *
     * @param orientation 大于 0 快进, 否则后退
     */
    private void vcr(int orientation) {
        int newPosition;
        // With no player the maximum is 0, so a forward step returns at once.
        int maxPosition = mMediaPlayer != null? (int) mMediaPlayer.getDuration(): 0;
        if (orientation > 0) {
            if (vcrPosition >= maxPosition) {
                return;
            }
            // Steps of one second clamped to the duration. Example: at 59500 ms with a 60000 ms
            // duration, one step lands on 60000 and further forward steps return early.
            newPosition = vcrPosition + 1000;
            vcrPosition = newPosition > maxPosition ? maxPosition : newPosition;
        } else {
            if (vcrPosition <= 0) {
                return;
            }
            newPosition = vcrPosition - 1000;
            vcrPosition = newPosition < 0 ? 0 : newPosition;
        }

        mVcrProgress.setText(TimeUtils.getTime2(vcrPosition / 1000));
        mVcrProgressBar.setProgress(vcrPosition);
    }

    private void seekTo(int newPosition) {
        // A position below 0 is never sent to the player.
        if (mMediaPlayer != null && newPosition >= 0) {
            mMediaPlayer.seekTo(newPosition);
        }
    }

    void showControl() {
        // Slides both bars from 40 dp off-screen back to their resting place over 300 ms.
        int offset = DimentionUtils.convertDpToPx(40);
        ObjectAnimator topBarAnimator = ObjectAnimator.ofFloat(mTopBar, "translationY", -offset, 0).setDuration(300);
        topBarAnimator.start();
        ObjectAnimator bottomBarAnimator = ObjectAnimator.ofFloat(mBottomBar, "translationY", offset, 0).setDuration(300);
        bottomBarAnimator.start();

        // Any earlier auto-hide is cancelled, so the 10 second timer restarts from the latest
        // show.
        mHandler.removeCallbacks(mAutoHideRunnable);
        mAutoHideRunnable = new Runnable() {
            @Override
            public void run() {
                if (isControlBarShowing()) {
                    hideControl();
                }
            }
        };
        mHandler.postDelayed(mAutoHideRunnable, TEN_SECONDS);
    }

    private Runnable mAutoHideRunnable;

    /**
     * Does not cancel the auto-hide; when that runs it re-checks visibility and does nothing if
     * the bars are already hidden.
     */
    void hideControl() {
        int offset = DimentionUtils.convertDpToPx(40);
        ObjectAnimator topBarAnimator = ObjectAnimator.ofFloat(mTopBar, "translationY", 0, -offset).setDuration(300);
        topBarAnimator.start();
        ObjectAnimator bottomBarAnimator = ObjectAnimator.ofFloat(mBottomBar, "translationY", 0, offset).setDuration(300);
        bottomBarAnimator.start();
    }

    private boolean isControlBarShowing() {
        // The top bar counts as shown while its translation is 0 or more; hidden bars rest at -40
        // dp.
        return mTopBar.getTranslationY() >= 0;
    }

    void renderTitle(String title) {
        mTopBarTitle.setText(title);
    }

    float getSpeed() {
        // Returns the rate chosen by the last speed click, or 1 before any click;
        // LocalVideoFragment reads it when opening the source.
        int speedIndex = mSpeedIndex % mSpeeds.length;
        return speedIndex < 0 || speedIndex >= mSpeeds.length ? 1 : mSpeeds[speedIndex];
    }

    private void render(int state) {
        // Playing uses one icon and every other listed state uses the other; each call also hides
        // the scrub overlay.
        switch (state) {
            case STATE_PLAYING:
                mPlaybackIcon.setImageResource(R.drawable.live_play_resume);
                break;
            case 1:
            case STATE_PAUSED:
            case 4:
            case STATE_COMPLETED:
            case STATE_ERROR:
                mPlaybackIcon.setImageResource(R.drawable.live_play_pause);
                break;
        }

        mVcr.setVisibility(GONE);
    }

    void destroy() {
        // Removes all pending runnables so no delayed click or auto-hide touches the views after
        // teardown.
        mHandler.removeCallbacksAndMessages(null);
    }
}
