/*
 * Plays one local audio file on a portrait screen with a seek bar, 15-second jumps, a speed cycle
 * and a play/pause toggle. newInstance packs the path and display name into the arguments.
 * onViewCreated reads them back, builds the vodplayer MediaPlayer, attaches the event listener and
 * opens the source. From then on, player events drive the label, seek bar and icon updates through
 * the handle methods, and the click handlers act on the same player. onDestroy stops and releases
 * the player, then passes the path back to VodUtils.
 */
package com.draremex.academy.vod;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.utils.TimeUtils;
import com.draremex.academy.utils.ToastAlone;
import com.draremex.academy.utils.VodUtils;

import vodplayer.MediaPlayer;
import vodplayer.MediaSource;
import vodplayer.PlayerConfig;
import com.draremex.academy.R;

public class LocalAudioFragment extends AbstractPlayerFragment {

    /**
     * Jump size for the retreat and forward buttons, in the same units that getPosition and seekTo
     * use.
     */
    private static final int FIFTEEN_SECONDS = 15000;

    @BindView(2131494564)
    TextView mDuration;

    @BindView(2131494729)
    TextView mProgress;

    @BindView(2131493963)
    SeekBar mSeekBar;

    @BindView(2131494417)
    TextView mTitle;

    @BindView(2131494700)
    TextView mSpeedText;

    @BindView(2131493391)
    ImageView mPlayIcon;

    private Activity mActivity;
    /**
     * Playback rates that ll_speed cycles through; index 0 (1.0) is the rate the source opens
     * with.
     */
    private float[] mSpeeds = {1.0f, 1.25f, 1.5f, 1.75f, 2.0f};
    private int mSpeedIndex = 0;
    private MediaPlayer mMediaPlayer;
    private String mPath;

    /**
     * These argument keys must match the ones onViewCreated reads, and LocalPlayerActivity passes
     * its intent extras in unchanged.
     */
    public static LocalAudioFragment newInstance(String path, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("LOCAL_PATH", path);
        bundle.putString("LOCAL_FILE_NAME", name);
        LocalAudioFragment fragment = new LocalAudioFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so the back button can finish the host screen; the cast requires the fragment to be
        // attached to an Activity.
        mActivity = (Activity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local_audio;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();

        // The arguments are read without a null check, so the fragment has to be created through
        // newInstance.
        mPath = bundle.getString("LOCAL_PATH");
        String name = bundle.getString("LOCAL_FILE_NAME");

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The player seeks only when the drag ends, not on every progress change, and VdsAgent
            // is told about the touch first.
            @Override
            @Instrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                VdsAgent.onStopTrackingTouch(this, seekBar);
                int progress = seekBar.getProgress();
                if (mMediaPlayer != null) {
                    // The seek bar max is set to the player's duration, so its progress is already
                    // a player position and is passed on as is.
                    mMediaPlayer.seekTo(progress);
                }
            }
        });

        mTitle.setText(name);

        // The listener is attached before openMediaSource, so events from opening the source reach
        // the handle methods.
        mMediaPlayer = MediaPlayer.Builder.create(getContext());
        mMediaPlayer.setConfig(new PlayerConfig("com.draremex.app.android.DraremexAcademy.h4", new DefaultErrorReporter()));
        mMediaPlayer.setEventListener(mMediaEventListener);
        openMediaSource();
    }

    private void openMediaSource() {
        // Encrypted mp3 files are decrypted in place before playback
        if (VodUtils.isMp3Encrypt(mPath)) {
            VodUtils.decrypt(mPath);
        }
        // Opens from position 0 at the currently selected rate.
        MediaSource source = new MediaSource(mPath, 0L, mSpeeds[mSpeedIndex]);
        mMediaPlayer.setMediaSource(source);
    }

   /**
    * Forwards player events to the handle methods; the buffering, video size and network callbacks
    * are left empty.
    */
   protected MediaPlayer.EventListener mMediaEventListener = new MediaPlayer.EventListener() {
        @Override
        public void onReady(int position, int duration) {
            handleReady(position, duration);
        }

        @Override
        public void onBuffering() {
        }

        @Override
        public void onPlay() {
            handlePlay();
        }

        @Override
        public void onPause() {
            handlePause();
        }

        @Override
        public void onPositionChanged(int position, int secondaryPosition, int duration) {
            handlePositionChanged(position, duration);
        }

        @Override
        public void onVideoSize(int width, int height) {
        }

        @Override
        public void onNetWorse() {
        }

        @Override
        public void onError(Exception e) {
            handleError();
        }

        @Override
        public void onComplete() {
            handleComplete();
        }
    };

    /**
     * Sets the max before the progress, because SeekBar clamps progress to its current max and a
     * start position could otherwise be cut off.
     */
    private void handleReady(int position, int duration) {
        mDuration.setText(TimeUtils.getTime1(duration));
        mSeekBar.setMax(duration);
        mProgress.setText(TimeUtils.getTime1(position));
        mSeekBar.setProgress(position);
    }

    private void handlePlay() {
        mPlayIcon.setImageResource(R.drawable.ic_local_play);
    }

    private void handlePause() {
        mPlayIcon.setImageResource(R.drawable.ic_local_pause);
    }

    /**
     * Runs on every position update and also refreshes the duration text and max, so a duration
     * that changes during playback is still shown.
     */
    private void handlePositionChanged(int position, int duration) {
        mProgress.setText(TimeUtils.getTime1(position));
        mSeekBar.setProgress(position);
        mDuration.setText(TimeUtils.getTime1(duration));
        mSeekBar.setMax(duration);
    }

    /**
     * The error and completion handlers reset the icon to the same pause drawable that handlePause
     * shows, and errors also show a short toast.
     */
    private void handleError() {
        mPlayIcon.setImageResource(R.drawable.ic_local_pause);
        ToastAlone.shortToast("播放出错");
    }

    private void handleComplete() {
        mPlayIcon.setImageResource(R.drawable.ic_local_pause);
    }

    @OnClick(2131493300)
    public void iv_audio_back(View view) {
        mActivity.finish();
    }

    @OnClick(2131494416)
    public void tv_audio_retreat(View view) {
        // Moves 15000 back from the current position; for example, 40000 becomes 25000.
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(mMediaPlayer.getPosition() - FIFTEEN_SECONDS);
        }
    }

    @OnClick(2131494415)
    public void tv_audio_forward(View view) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(mMediaPlayer.getPosition() + FIFTEEN_SECONDS);
        }
    }

    @OnClick(2131494700)
    public void ll_speed(View view) {
        // Advances and wraps the rate: from index 4 (2.0) the index becomes 5 % 5 = 0 with the
        // label "1.0X", and from 0 it becomes 1 with "1.25X". The label changes even when no
        // player exists.
        mSpeedIndex++;
        mSpeedIndex %= mSpeeds.length;
        String text = mSpeeds[mSpeedIndex] + "X";
        mSpeedText.setText(text);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSpeed(mSpeeds[mSpeedIndex]);
        }
    }

    @OnClick(2131493391)
    public void iv_audio_play(View view) {
        if (mMediaPlayer != null) {
            // Toggles on the player's own state; the icon changes later through the onPlay and
            // onPause callbacks, not here.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            } else {
                mMediaPlayer.play();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases the player built in onViewCreated, and only then hands the path to
        // VodUtils.maybeMp3ShouldEncrypt, once the player has stopped using the file.
        mMediaPlayer.stop();
        mMediaPlayer.release();
        VodUtils.maybeMp3ShouldEncrypt(mPath);
    }
}
