/*
 * Plays one local video file in a fragment. newInstance stores the path and display name in the
 * arguments. onViewCreated reads them, builds and configures a vodplayer MediaPlayer on the
 * surface, and hands it to the control view before opening the source. Playback follows the
 * lifecycle: it plays on resume, pauses on pause, and on destroy it stops, resets and releases the
 * player before the encryption check on the file.
 */
package com.draremex.academy.vod;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.SurfaceView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.draremex.academy.utils.VodUtils;

import vodplayer.MediaPlayer;
import vodplayer.MediaSource;
import vodplayer.PlayerConfig;
import com.draremex.academy.R;

public class LocalVideoFragment extends AbstractPlayerFragment {

    @BindView(R.id.local_player_control) LocalPlayerControlView mLocalPlayerControl;
    @BindView(R.id.surface_view) SurfaceView mSurfaceView;

    private Activity mActivity;

    private MediaPlayer mMediaPlayer;

    private String mPath;

    /**
     * Arguments survive fragment recreation; onViewCreated reads both keys back and expects them
     * to be set.
     */
    public static LocalVideoFragment newInstance(String localPath, String localFileName) {
        Bundle args = new Bundle();
        args.putString("LOCAL_PATH", localPath);
        args.putString("LOCAL_FILE_NAME", localFileName);
        LocalVideoFragment fragment = new LocalVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a non-Activity
        // context; the back button relies on this reference.
        mActivity = (Activity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local_video;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        mPath = arguments.getString("LOCAL_PATH");
        String fileName = arguments.getString("LOCAL_FILE_NAME");

        mMediaPlayer = MediaPlayer.Factory.create(getContext());
        mMediaPlayer.setConfig(new PlayerConfig("YOUR_VOD_APP_ID", new DefaultErrorReporter()));
        mMediaPlayer.setDisplay(mSurfaceView);

        // The control view must be attached before the source opens, so its listener is registered
        // before playback events can arrive.
        mLocalPlayerControl.attachMediaPlayer(mMediaPlayer);
        mLocalPlayerControl.renderTitle(fileName);

        openMediaSource();
    }

    private void openMediaSource() {
        // When VodUtils reports the file as encrypted it is decrypted first. The source starts at
        // 0 ms with the control view's current rate, which is 1 for a new view.
        if (VodUtils.isMp4Encrypt(mPath)) {
            VodUtils.decrypt(mPath);
        }

        mMediaPlayer.setDataSource(new MediaSource(mPath, 0L, mLocalPlayerControl.getSpeed()));
    }

    @OnClick(R.id.top_bar_back) void onBackClick(View v) {
        mActivity.finish();
    }

    @OnClick(R.id.iv_play_back) void onPlaybackClick(View v) {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            } else {
                mMediaPlayer.play();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the bars on each resume, which also restarts their 10 second auto-hide.
        mMediaPlayer.play();
        mLocalPlayerControl.showControl();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMediaPlayer.pause();
        mLocalPlayerControl.hideControl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is stopped, reset and released in that order, then the control view's pending
        // runnables are cleared. The path is passed to VodUtils.maybeMp4ShouldEncrypt after
        // playback ends.
        mMediaPlayer.stop();
        mMediaPlayer.reset();
        mMediaPlayer.release();
        mLocalPlayerControl.destroy();
        mLocalPlayerControl = null;

        VodUtils.maybeMp4ShouldEncrypt(mPath);
    }
}
