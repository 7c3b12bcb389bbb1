/*
 * Plays a lesson's audio through a bound AudioPlayerService and keeps the screen, the presenter's
 * watch timer and the stored watch position in step with it. onCreate binds the service; once it
 * connects, the player listener is attached and, if the view asked first, startAudio runs.
 * startAudio picks the source (a downloaded file is preferred to an http URL, and a missing local
 * file raises a prompt), checkLastWatchProgress picks the start position, and startPlayback hands
 * URI, position and speed to the service. Player callbacks come back through mMediaEventListener,
 * which updates views, mPlaybackInfo and the timer, while network changes, errors, completion,
 * mode switches and destruction save a watch record.
 */
package com.draremex.academy.vod;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.DownloadType;
import com.draremex.academy.databean.VideoDownload;
import com.draremex.academy.databean.VideoRecord;
import com.draremex.academy.event.AudioForwardEvent;
import com.draremex.academy.listener.OnBtnClickListener;
import com.draremex.academy.listener.OnNetworkOkListener;
import com.draremex.academy.listener.SimpleOnBtnClickListener;
import com.draremex.academy.live.CommonLive;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.CdnActiveUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.NetWorkUtils;
import com.draremex.academy.utils.NumberUtils;
import com.draremex.academy.utils.ScreenUtils;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.TimeUtils;
import com.draremex.academy.utils.ToastAlone;
import com.draremex.academy.utils.VodUtils;
import com.draremex.academy.view.CircleImageView;
import com.draremex.academy.view.dialog.CommonDialog;

import java.io.File;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import vodplayer.PlayerEvents;
import com.draremex.academy.R;

/**
 * 音频
 */

public class BusinessAudioFragment extends BaseVodFragment {

    /**
     * In milliseconds, because it is added to and subtracted from service positions in
     * milliseconds by the retreat and forward buttons.
     */
    private static final int FIFTEEN_SECONDS    = 15 * 1000;
    /**
     * Order the speed button cycles through; mSpeedIndex points into it and render() re-syncs that
     * index to mPlaybackInfo.speed.
     */
    private float[] mSpeeds                     = {1.0f, 1.25f, 1.50f, 1.75f, 2.0f};
    @BindView(R.id.sonicWaveView)
    SonicWaveView mSonicWaveView; // 声浪
    @BindView(R.id.avatar_pause)
    ImageView     mAvatarPause;
    @BindView(R.id.teacher_avatar)
    CircleImageView mTeacherAvatar;
    @BindView(R.id.title)
    TextView      mTitle;
    @BindView(R.id.play_icon)
    ImageView     mPlayIcon;
    @BindView(R.id.progress_text)
    TextView      mProgress;
    @BindView(R.id.progress_bar)
    ProgressBar   mProgressBar;
    @BindView(R.id.duration_text)
    TextView      mDuration;
    @BindView(R.id.player_speed)
    TextView      mSpeedText;
    @BindView(R.id.progress)
    SeekBar       mSeekBar;
    @BindView(R.id.business_control)
    BusinessAudioControlView    mBusinessControl;
    @BindView(R.id.iv_download)
    ImageView               ivDownload;
    /**
     * Set when the view is ready to play before the service is bound; onServiceConnected consumes
     * it once and clears it.
     */
    private boolean         playWhenBind;

    /**
     * Stays at its last value, 0 (1.0x) at first, when render() finds no entry in mSpeeds that
     * equals the current speed.
     */
    private int             mSpeedIndex;
    /**
     * Registered on the service in onServiceConnected and removed on disconnect and in onDestroy;
     * each callback mirrors player state into the views, mPlaybackInfo flags and the presenter's
     * timer.
     */
    private PlayerEvents.Listener mMediaEventListener = new PlayerEvents.Listener() {

        @Override
        public void onReady(int position, int duration) {
            Ln.e("-----Audio-onReady");
            // handleReady sets the SeekBar max before its progress, so the progress is not clamped
            // against an older, smaller max.
            handleReady(position, duration);
            AnalyzeUtils.playRequestEvent("success", "video", mPlaybackInfo.currentVideoVo.getVideoId());
            if (mPlaybackInfo != null) mPlaybackInfo.clearStatus();
        }

        @Override
        public void onBuffering() {
            handleBuffering();
            Ln.e("-----Audio-onBuffering");
            // The timer is paused during buffering; onPlay later either starts it afresh or
            // resumes it.
            if (mVodPresenter != null) mVodPresenter.pauseTimer();
            if (mPlaybackInfo != null) mPlaybackInfo.isBuffering = true;
        }

        @Override
        public void onPlay() {
            Ln.e("-----Audio-onPlay");
            handlePlay();
            if (mPlaybackInfo != null) mPlaybackInfo.isFinish = false;
            // canRetime chooses between starting the timer again and resuming the paused one.
            if (mPlaybackInfo.canRetime()) {
                if (mVodPresenter != null) mVodPresenter.startTimer();
            } else {
                if (mVodPresenter != null) mVodPresenter.resumeTimer();
            }
            if (mPlaybackInfo != null) mPlaybackInfo.clearStatus();
        }

        @Override
        public void onPause() {
            Ln.e("-----Audio-onPause");
            handlePause();
            if (mVodPresenter != null) mVodPresenter.pauseTimer();
            if (mPlaybackInfo != null) mPlaybackInfo.isPause = true;
        }

        @Override
        public void onPositionChanged(int position, int percent, int duration) {
            Ln.e("-----Audio-onPositionChanged");
            handlePositionChanged(position, duration);
            if (mPlaybackInfo != null) {
                mPlaybackInfo.position = position;
                mPlaybackInfo.duration = duration;
            }
            // The presenter receives every position update, in the same units the service reports.
            if (mVodPresenter != null) mVodPresenter.updatePositionChanged(position);
        }

        @Override
        public void onError(Exception e) {
            Ln.e("-----Audio-onError");
            handleError();
            AnalyzeUtils.playRequestEvent("failure", "video", mPlaybackInfo.currentVideoVo.getVideoId());
        }

        @Override
        public void onComplete() {
            Ln.e("-----Audio-onComplete");
            handleComplete();
            if (mPlaybackInfo != null) {
                // isFinish is cleared again by onPlay and by startAudio.
                mPlaybackInfo.isFinish = true;
            }
            if (mVodPresenter != null) mVodPresenter.stopTimer();
        }

        @Override
        public void onNetWorse() {
            Ln.e("-----Audio-onNetWorse");
        }

        @Override
        public void onVideoSize(int width, int height) {
            Ln.e("-----onVideoSize");
        }
    };

    /**
     * Null until the binding connects and again after disconnection, so most callers check it
     * first.
     */
    private AudioPlayerService mAudioService;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Only this service's own binder type is accepted; any other binder leaves
            // mAudioService null.
            if (service instanceof AudioPlayerService.AudioBinder) {
                AudioPlayerService.AudioBinder audioBinder = (AudioPlayerService.AudioBinder) service;
                mAudioService = audioBinder.getService();
                // The shared playback info is handed over before the listener is added, so the
                // service can use it for the first callback.
                mAudioService.setPlaybackInfo(mPlaybackInfo);
                mAudioService.addListener(mMediaEventListener);
                // Covers onViewCreated having run before binding finished; clearing the flag stops
                // a later reconnection from restarting playback.
                if (playWhenBind) {
                    startAudio();
                    playWhenBind = false;
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            if (mAudioService != null) {
                mAudioService.removeListener(mMediaEventListener);
                mAudioService = null;
            }
        }
    };
    /**
     * Start position stored by analysisEndTime and reused unchanged as the replay position in
     * onAnalysisReplayClick.
     */
    private int analysisStartTime = 0;

    @Override
    protected void handleWifiConnected() {
        // Online audio is reloaded only when the previous connection was 4G, the screen is in
        // audio mode and the source is an http URL; stopping first makes startPlayback set the
        // source again from mPlaybackInfo.position.
        mBusinessControl.render(8);
        if (mAudioService != null && was4gConnected && mPlaybackInfo != null
                && !mPlaybackInfo.isVideoModel && StringUtils.isHttpUrl(mPlaybackInfo.audioUri)) {
            if (mAudioService.isPlaying()) mAudioService.stop();
            startPlayback();
        }
        if (mVodPresenter != null) mVodPresenter.restartTimer();
        was4gConnected = false;
    }

    @Override
    protected void handle4gConnected() {
        // Set before anything else so a later Wi-Fi connection knows it has to restart playback.
        was4gConnected = true;
        if (mVodPresenter != null) mVodPresenter.restartTimer();
        // Only streaming audio that is currently playing is stopped; the dialog's positive button
        // calls setMediaSource() without arguments to carry on over the mobile network.
        if (mPlaybackInfo != null && mAudioService != null && mAudioService.isPlaying()
                && StringUtils.isHttpUrl(mPlaybackInfo.audioUri)) {
            mBusinessControl.render(3);
            mAudioService.stop();
            CommonDialog.create()
                    .setMessage(getResources().getString(R.string.un_wifi_play))
                    .setOnBtnClickListener(new SimpleOnBtnClickListener() {
                        @Override
                        public void onPositiveClick() {
                            if (mAudioService != null) mAudioService.setMediaSource();
                        }
                    })
                    .show(mActivity.getSupportFragmentManager());
        }
        // The record is saved on every 4G connection, whether or not playback was stopped.
        saveWatchRecord();
    }

    @Override
    protected void handleDisConnected() {
        // Local files keep playing when the connection drops; only an http source is stopped and
        // the control view re-rendered.
        if (StringUtils.isHttpUrl(mPlaybackInfo.audioUri) && mAudioService != null) {
            mAudioService.stop();
            mBusinessControl.render(3);
        }
        saveWatchRecord();
    }

    public void handleReady(int position, int duration) {
        mDuration.setText(TimeUtils.getTime1(duration));
        mSeekBar.setMax(duration);
        mProgress.setText(TimeUtils.getTime1(position));
        mSeekBar.setProgress(position);
    }

    protected void handleBuffering() {
        mSonicWaveView.showWave(false);
        mProgressBar.setVisibility(View.VISIBLE);
        mAvatarPause.setVisibility(View.VISIBLE);
    }

    protected void handlePlay() {
        mSonicWaveView.showWave(true);
        mProgressBar.setVisibility(View.GONE);
        mPlayIcon.setImageResource(R.drawable.live_play_resume);
        mAvatarPause.setVisibility(View.GONE);
        mBusinessControl.render(8);
    }

    protected void handlePause() {
        mSonicWaveView.showWave(false);
        mProgressBar.setVisibility(View.GONE);
        mPlayIcon.setImageResource(R.drawable.live_play_pause);
        mAvatarPause.setVisibility(View.VISIBLE);
        mBusinessControl.render(8);
    }

    protected void handlePositionChanged(int position, int duration) {
        mProgress.setText(TimeUtils.getTime1(position));
        mSeekBar.setProgress(position);
        mDuration.setText(TimeUtils.getTime1(duration));
        mSeekBar.setMax(duration);
    }

    protected void handleError() {
        mAvatarPause.setVisibility(View.VISIBLE);
        mSonicWaveView.showWave(false);
        mProgressBar.setVisibility(View.GONE);
        // With a network, a dialog offers to continue as video by setting isVideoModel and letting
        // the activity swap modes; without one, the control view is re-rendered only for an empty
        // or http source, so an error on a local file shows no reload state.
        if (NetWorkUtils.isNetworkConnected(mActivity)) {
            CommonDialog.create()
                    .setMessage("音频播放出错，即将为您继续播放视频")
                    .setOnBtnClickListener(new SimpleOnBtnClickListener() {
                        @Override
                        public void onPositiveClick() {
                            mPlaybackInfo.isVideoModel = true;
                            mActivity.delegateModel();
                        }
                    })
                    .show(mActivity.getSupportFragmentManager());
        } else {
            if (TextUtils.isEmpty(mPlaybackInfo.audioUri)
                    || StringUtils.isHttpUrl(mPlaybackInfo.audioUri)) {
                mBusinessControl.render(3);
            }
        }
        saveWatchRecord();
    }

    /**
     * Collects the next title, exam count, whether a next item exists and whether playback came
     * from a scan, then passes all four to renderComplete.
     */
    protected void handleComplete() {
        mPlayIcon.setImageResource(R.drawable.live_play_pause);
        mAvatarPause.setVisibility(View.VISIBLE);
        mSonicWaveView.showWave(false);
        mProgressBar.setVisibility(View.GONE);
        mBusinessControl.render(5);
        String nextTitle = mActivity.getNextTitle();
        int examCount = mActivity.getCurrentExamCount();
        boolean hasNext = mActivity.hasNextPlayback();
        Contract.VodPresenter presenter = mActivity.getPresenter();
        // Treated as not from a scan when the activity has no presenter.
        boolean isFromScan = presenter != null && presenter.isFromScan();
        mBusinessControl.renderComplete(nextTitle, examCount, hasNext, isFromScan);
        saveWatchRecord();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BIND_AUTO_CREATE creates the service if it isn't running; the binding and the EventBus
        // registration are both undone in onDestroy.
        Intent intent = new Intent(mActivity, AudioPlayerService.class);
        mActivity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // The download icon is hidden when isUnDownloadable reports no download fields.
        ivDownload.setVisibility(isUnDownloadable() ? View.GONE : View.VISIBLE);
        return v;
    }

    /**
     * 没有下载字段, 隐藏下载
     */
    private boolean isUnDownloadable() {
        // True with no playback info or when all three ids are zero; goodsId 0, parentId 0 and
        // moduleId 5, for example, still count as downloadable.
        return mPlaybackInfo == null
                || (mPlaybackInfo.goodsId == 0 && mPlaybackInfo.parentId == 0
                && mPlaybackInfo.moduleId == 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The SeekBar max is the duration, so its progress is in the same units as the service
        // position; on release the service seeks there and the timer restarts from whole seconds,
        // e.g. 95000 becomes 95.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mSonicWaveView.showWave(false);
            }

            @Override
            @Instrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                VdsAgent.onStopTrackingTouch(this, seekBar);
                int progress = seekBar.getProgress();
                if (mAudioService != null) {
                    mAudioService.seekTo(progress);
                }
                if (mVodPresenter != null) {
                    mVodPresenter.restartTimer(progress / 1000, mPlaybackInfo.speed);
                }
            }
        });

        // Plays automatically only in audio mode with a non-empty URI, and defers to
        // onServiceConnected while the service is still unbound.
        if (mPlaybackInfo != null && !mPlaybackInfo.isVideoModel && !TextUtils.isEmpty(mPlaybackInfo.audioUri)) {
            if (mAudioService == null) {
                playWhenBind = true;
            } else {
                startAudio();
            }
        }
    }

    /**
     * start is in seconds and the service seeks in milliseconds, so 90 becomes 90000L.
     */
    public void seekOutlinePoint(int start) {
        mAudioService.seekTo(start * 1000L);
    }

    /**
     * For an http URI a downloaded audio file recorded under downloadId wins and skips the network
     * check; otherwise the network is checked before resuming. A non-http URI is treated as a
     * local path, and a missing file offers to rebuild a network URI or closes the activity. An
     * empty URI starts nothing.
     */
    public void startAudio() {
        if (mPlaybackInfo != null) {
            render();
            mPlaybackInfo.isFinish = false;
            if (StringUtils.isHttpUrl(mPlaybackInfo.audioUri)) {
                VideoDownload recordDownload = DBController.getInstance().queryRecordDownloaded(mPlaybackInfo.downloadId, DownloadType.AUDIO);

                if (recordDownload != null) {
                    String path = recordDownload.getPath();
                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        mPlaybackInfo.audioUri = path;
                       // Returns early so a downloaded file never goes through the network check.
                       checkLastWatchProgress();
                        return;
                    }
                }

                mActivity.checkNetwork(false, new OnNetworkOkListener() {
                    @Override
                    public void onPositiveClick() {
                        checkLastWatchProgress();
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
            } else if (!TextUtils.isEmpty(mPlaybackInfo.audioUri)) {
                if (!new File(mPlaybackInfo.audioUri).exists()) {
                    CommonDialog.create()
                            .setMessage(getString(R.string.download_not_found))
                            .setOnBtnClickListener(new OnBtnClickListener() {
                                @Override
                                public void onPositiveClick() {
                                    mActivity.checkNetwork(false, new OnNetworkOkListener() {
                                        @Override
                                        public void onPositiveClick() {
                                            mActivity.buildNetUriWhenDownloadFileNotFound();
                                        }

                                        @Override
                                        public void onNegativeClick() {

                                        }
                                    });

                                }

                                @Override
                                public void onNegativeClick() {
                                    mActivity.finish();
                                }
                            })
                            .show(mActivity.getSupportFragmentManager());
                } else {
                    checkLastWatchProgress();
                }
            }
        }
    }

    /**
     * An outline point overrides the saved record and is cleared once used, so a later start does
     * not jump to it again. Otherwise the record's end, in seconds, is moved back 5 s, floored at
     * 0 and scaled to milliseconds: end 120 gives 115000, end 3 gives -2 and so 0, and no record
     * gives 0.
     */
    private void checkLastWatchProgress() {
        if (mPlaybackInfo != null) {
            int position = 0;
            if (mPlaybackInfo.outLinePointVo != null) {
                position = mPlaybackInfo.outLinePointVo.getStartTime() * 1000;
                mPlaybackInfo.outLinePointVo = null;
            } else {
                VideoRecord videoRecord = DBController.getInstance().queryVideoRecordById(mPlaybackInfo.videoId);
                position = videoRecord == null ? 0 : videoRecord.getEnd();
                position -= 5;
                position = position >= 0 ? position : 0;
                position *= 1000;
            }

            mPlaybackInfo.position = position;
            startPlayback();
        }
    }

    /**
     * Needs both the service and the playback info, or nothing happens. decrypt runs on the path
     * when isMp3Encrypt reports it, and onDestroy later passes the same path to
     * maybeMp3ShouldEncrypt. http sources go through getSourceDomain, while local paths are used
     * as they are. The timer is started on every call.
     */
    private void startPlayback() {
        if (mAudioService != null && mPlaybackInfo != null) {
            if (VodUtils.isMp3Encrypt(mPlaybackInfo.audioUri)) VodUtils.decrypt(mPlaybackInfo.audioUri);
            String uri = StringUtils.isHttpUrl(mPlaybackInfo.audioUri) ? CdnActiveUtils.getInstance().getSourceDomain(mPlaybackInfo.audioUri) : mPlaybackInfo.audioUri;
            mAudioService.setMediaSource(uri, mPlaybackInfo.position, mPlaybackInfo.speed);
            if (mVodPresenter != null) mVodPresenter.startTimer();
        }
    }

    /**
     * Uses the same downloaded-file preference as startAudio, but with no network prompt and no
     * progress lookup, so playback continues from the current mPlaybackInfo.position.
     */
    void videoToAudio() {
        render();
        if (mAudioService != null && mPlaybackInfo != null) {
            if (StringUtils.isHttpUrl(mPlaybackInfo.audioUri)) {
                VideoDownload recordDownload = DBController.getInstance().queryRecordDownloaded(mPlaybackInfo.downloadId, DownloadType.AUDIO);
                if (recordDownload != null) {
                    String path = recordDownload.getPath();
                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        mPlaybackInfo.audioUri = path;
                    }
                }
            }
            startPlayback();
        }
    }

    void stopAudio() {
        if (mAudioService != null) mAudioService.stop();
        saveWatchRecord();
    }

    /**
     * The label is built from the float, e.g. 1.25 gives "1.25X"; the index search uses
     * equalsFloat instead of == to compare floats.
     */
    private void render() {
        if (mPlaybackInfo != null) {
            mTitle.setText(mPlaybackInfo.title);
            ImageLoader.load(mActivity, mPlaybackInfo.teacherImg, R.drawable.header_teacher, mTeacherAvatar);
            String speed = mPlaybackInfo.speed + "X";
            mSpeedText.setText(speed);
            for (int i = 0; i < mSpeeds.length; i++) {
                if (NumberUtils.equalsFloat(mSpeeds[i], mPlaybackInfo.speed)) {
                    mSpeedIndex = i;
                    break;
                }
            }
        }
    }

    @OnClick(R.id.iv_audio_back)
    public void iv_audio_back(View view) {
        stopAudio();
        mActivity.finish();
    }

    @OnClick(R.id.iv_model)
    public void onVideoModelClick(View view) {
        if (mPlaybackInfo != null) {
            checkVideoDownload();
        }
    }

    /**
     * A downloaded video (DownloadType.NORMAL) whose file still exists is played locally before
     * any online option is offered.
     */
    private void checkVideoDownload() {
        VideoDownload recordDownload = DBController.getInstance().queryRecordDownloaded(mPlaybackInfo.downloadId, DownloadType.NORMAL);
        if (recordDownload != null) {
            String path = recordDownload.getPath();
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                mPlaybackInfo.videoUri = path;
                toVideoModel();
                return;
            }
        }

        showPlayVideoOnlineDialog();
    }

    /**
     * Without a network, or with an empty videoUri, only a toast is shown. When the audio is a
     * local file the user confirms before online video, and when it is already streaming the
     * switch happens at once.
     */
    private void showPlayVideoOnlineDialog() {
        if (NetWorkUtils.isNetworkConnected(mActivity)) {
            if (mPlaybackInfo != null) {
                if (TextUtils.isEmpty(mPlaybackInfo.videoUri)) {
                    ToastAlone.shortToast("请求失败");
                } else if (!StringUtils.isHttpUrl(mPlaybackInfo.audioUri)){
                    CommonDialog.create()
                            .setMessage("即将为您在线播放视频")
                            .setOnBtnClickListener(new SimpleOnBtnClickListener() {
                                @Override
                                public void onPositiveClick() {
                                    toVideoModel();
                                }
                            })
                            .show(mActivity.getSupportFragmentManager());
                } else {
                    toVideoModel();
                }
            }
        } else {
            ToastAlone.shortToast("网络连接已断开");
        }
    }

    /**
     * The timer is stopped and both video flags are set before the activity swaps modes; the
     * record is saved last, with the final audio position.
     */
    private void toVideoModel() {
        if (mVodPresenter != null) mVodPresenter.stopTimer();
        mPlaybackInfo.isVideoModel = true;
        mPlaybackInfo.setVideoModel2(true);
        if (mAudioService != null) mAudioService.stop();
        mActivity.delegateModel();
        saveWatchRecord();
    }

    /**
     * Steps back only when more than 15 s have played: at 20000 ms it seeks to 5000 and restarts
     * the timer at 5 s, while at 12000 ms nothing happens.
     */
    @OnClick(R.id.tv_audio_retreat)
    public void tv_audio_retreat(View view) {
        if (mAudioService != null) {
            long cur = mAudioService.getCurrentPosition();
            if (cur - FIFTEEN_SECONDS > 0) {
                mAudioService.seekTo(cur - FIFTEEN_SECONDS);
                if (mVodPresenter != null) mVodPresenter.restartTimer((int) (cur - FIFTEEN_SECONDS) / 1000, mSpeeds[mSpeedIndex]);
            }
        }
    }

    @OnClick(R.id.rl_avatar)
    public void rl_avatar(View view) {
        onAvatarOrPlayClick();
    }

    /**
     * Steps forward only if the target stays before the duration: at 50000 ms of 60000, 65000 is
     * not less, so the press is ignored.
     */
    @OnClick(R.id.tv_audio_forward)
    public void tv_audio_forward(View view) {
        if (mAudioService != null) {
            long cur = mAudioService.getCurrentPosition();
            if (cur + FIFTEEN_SECONDS < mAudioService.getDuration()) {
                mAudioService.seekTo(cur + FIFTEEN_SECONDS);
                if (mVodPresenter != null) mVodPresenter.restartTimer((int) (cur + FIFTEEN_SECONDS) / 1000, mSpeeds[mSpeedIndex]);
            }
        }
    }

    /**
     * The index wraps around, so from 2.0x (index 4) the next press gives index 0, 1.0x. The timer
     * is restarted with the old speed and the current position in seconds before the service
     * switches, and the change is then broadcast with the screen orientation and the new index.
     */
    @OnClick(R.id.player_speed)
    public void onSpeedClick(View view) {
        if (mPlaybackInfo != null) {
            mSpeedIndex++;
            mSpeedIndex %= mSpeeds.length;
            String speed = mSpeeds[mSpeedIndex] + "X";
            mSpeedText.setText(speed);
            float oldSpeed = mPlaybackInfo.speed;
            mPlaybackInfo.speed = mSpeeds[mSpeedIndex];
            mVodPresenter.restartTimer((int) mPlaybackInfo.position / 1000, oldSpeed);
            if (mAudioService != null) {
                mAudioService.setSpeed(mPlaybackInfo.speed);
            }

            CommonLive.postSpeedChangeEvent(ScreenUtils.isScreenPortrait(getContext()), false, mSpeedIndex);
        }
    }

    @OnClick(R.id.iv_audio_play)
    public void iv_audio_play(View view) {
        onAvatarOrPlayClick();
    }

    /**
     * Only a VodPlayerActivity host has its play and pause UI updated; any other host is left
     * alone.
     */
    public void managePlayIcon(boolean isStartPlay) {
        FragmentActivity activity = getActivity();
        if (activity instanceof VodPlayerActivity) {
            if (isStartPlay) {
                ((VodPlayerActivity)activity).manageStartPlayUI();
            } else {
                ((VodPlayerActivity)activity).managePausePlayUI();
            }
        }
    }

    /**
     * Toggles pause and resume on the service's playing state and updates the host's icon to
     * match.
     */
    private void onAvatarOrPlayClick() {
        if (mAudioService != null) {
            if (mAudioService.isPlaying()) {
                mAudioService.pause();
                managePlayIcon(false);
            } else {
                mAudioService.resume();
                managePlayIcon(true);
            }
        }
    }

    /**
     * After the network check passes, playback reloads from the current mPlaybackInfo.position.
     */
    @OnClick(R.id.tv_reload)
    void onReloadClick(View view) {
        mActivity.checkNetwork(false, new OnNetworkOkListener() {
            @Override
            public void onPositiveClick() {
                startPlayback();
                if (mVodPresenter != null) mVodPresenter.startTimer();
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }

    /**
     * Replays from the start and restarts the timer from zero.
     */
    @OnClick(R.id.replay_audio)
    void onReplayClick(View view) {
        if (mPlaybackInfo != null) {
            mPlaybackInfo.position = 0;
            startPlayback();
            if (mVodPresenter != null) mVodPresenter.restartTimer();
        }
    }

    @OnClick(R.id.enter_exam)
    void onExamClick(View view) {
        mActivity.enterExam();
    }

    /**
     * Replays from the start stored by analysisEndTime.
     */
    @OnClick(R.id.analysis_replay_audio)
    void onAnalysisReplayClick(View view) {
        if (mPlaybackInfo != null) {
            mPlaybackInfo.position = analysisStartTime;
            startPlayback();
            if (mVodPresenter != null) mVodPresenter.restartTimer();
        }
    }

    /**
     * Behaves like the back button: stops audio, saves the record and closes the activity.
     */
    @OnClick(R.id.analysis_enter_exam)
    void onAnalysisExamClick(View view) {
        iv_audio_back(view);
    }

    @OnClick(R.id.play_next)
    void onPlayNextClick(View view) {
        next();
    }

    /**
     * Pauses if playing, keeps start for the analysis replay button and switches the control view
     * to render state 9.
     */
    public void analysisEndTime(int start) {
        if (mAudioService.isPlaying()) {
            mAudioService.pause();
            managePlayIcon(false);
        }
        analysisStartTime = start;
        mBusinessControl.render(9);
    }

    /**
     * The playlist writes the next item into the playback info, and startAudio then renders and
     * plays it.
     */
    private void next() {
        if (mActivity != null) {
            mActivity.getPlaylistFragment().buildNextPlaybackInfo();
            startAudio();
        }
    }

    /**
     * The record's end is whole seconds from the millisecond position, e.g. 125400 gives 125; a
     * matching download, if any, gets the raw millisecond position as its progress.
     */
    private void saveWatchRecord() {
        if (mPlaybackInfo != null) {
            int end = (int) (mPlaybackInfo.position / 1000);
            VideoRecord videoRecord = new VideoRecord(mPlaybackInfo.videoId, 0, end, 0, 0L, mPlaybackInfo.goodsId);
            videoRecord.setSync(2);
            DBController dbController = DBController.getInstance();
            dbController.saveVideoRecord(videoRecord);
            VideoDownload videoDownload = dbController.queryRecordDownloadByVid(mPlaybackInfo.videoId);
            if (videoDownload != null) {
                videoDownload.setProgress(mPlaybackInfo.position);
                dbController.newOrUpdateRecord(videoDownload);
            }
        }
    }

    @OnClick(R.id.iv_download)
    void onDownloadClick(View view) {
        if (mActivity != null) {
            mActivity.onDownloadClick();
        }
    }

    /**
     * The listener is removed before unbinding so no callback reaches this fragment after
     * destruction; the record is saved with the last known position.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mAudioService != null) {
            mAudioService.removeListener(mMediaEventListener);
        }
        mActivity.unbindService(serviceConnection);
        if (mPlaybackInfo != null) VodUtils.maybeMp3ShouldEncrypt(mPlaybackInfo.audioUri);
        saveWatchRecord();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; the event position is cast to int and then divided, so 45000
     * restarts the timer at 45 s with the speed from mSpeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioForward(AudioForwardEvent event) {
        if (event != null) {
            int duration = (int) event.position / 1000; // s
            if (mVodPresenter != null) mVodPresenter.restartTimer(duration, mSpeeds[mSpeedIndex]);
        }
    }
}
