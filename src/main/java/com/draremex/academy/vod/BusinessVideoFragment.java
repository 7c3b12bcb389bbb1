/*
 * Runs the video side of a lesson player: it builds a VideoPlayer on the surface view, hands it to
 * the control view and to a BusinessVideoPresenterImpl, and turns player callbacks into
 * study-timer calls, analytics events and control-view screens. Playback state lives in the shared
 * mPlaybackInfo (position, speed, finish, pause and buffering flags), which player callbacks and
 * click handlers both write and the presenters read. Network changes, audio/video switching,
 * casting, definition and speed changes all go through mPresenter, with mVodPresenter's timer
 * started, paused or restarted to match. The presenter must exist from onAttach before
 * onViewCreated wires the player, and onDestroy releases the player before tearing down the
 * presenter and controls.
 */
package com.draremex.academy.vod;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draremex.academy.common.CommonStart;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.dlna.DeviceDisplay;
import com.draremex.academy.dlna.MediaControlBiz;
import com.draremex.academy.guideview.GuideBuilder;
import com.draremex.academy.guideview.GuideUtil;
import com.draremex.academy.listener.OnBtnClickListener;
import com.draremex.academy.listener.OnNetworkOkListener;
import com.draremex.academy.listener.SimpleOnBtnClickListener;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.NetWorkUtils;
import com.draremex.academy.utils.ScreenUtils;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.TimeUtils;
import com.draremex.academy.utils.ToastAlone;
import com.draremex.academy.view.dialog.CommonDialog;

import vodplayer.PlayerReport;
import com.draremex.academy.R;
import vodplayer.VideoPlayer;

public class BusinessVideoFragment extends BaseVodFragment implements Contract.VideoView {

    /**
     * Static and bound to the main looper, so it outlives any single fragment instance; onDestroy
     * removes the guide runnable from it so a pending post does not run after the fragment is
     * gone.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    @BindView(R.id.myplayer)
    SurfaceView mSurfaceView;
    @BindView(R.id.player_control_view)
    PlayerControlView mPlayerControlView;
    @BindView(R.id.text_advert)
    View mAdvert;
    @BindView(R.id.text_advert_des)
    TextView mAdvertDes;
    private VideoPlayer mMediaPlayer;
    private Contract.VideoPresenter mPresenter;
    /**
     * Definition choices; mDefinition starts at the high value, so a click on the high-definition
     * option does nothing until normal definition has been picked once.
     */
    private static final int HEIGHT_DEFINITION = 0;
    private static final int NORMAL_DEFINITION = 1;
    private int mDefinition = HEIGHT_DEFINITION;
    // 首次进入播放页时的功能引导
    private Runnable guidShowRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable is posted with a delay, so the fragment may have been detached by the
            // time it runs; isAdded() skips the guide in that case.
            if (isAdded()) {
                GuideUtil.getInstance().defaultConfigBuild()
                        .setTargetView(mPlayerControlView.mSpeed)
                        .setOverTargetView(mPlayerControlView.mDownload)
                        .setHighTargetGraphStyle(1)
                        .loadRes(R.drawable.ic_arrow_left, R.drawable.ic_hit_words_3, R.drawable.ic_btn_start_study)
                        .loadMargin(0, 12, 36)
                        .loadOffSetRight(mPlayerControlView.mSpeed.getWidth()*2)
                        .show(mActivity, new GuideBuilder.OnVisibilityChangedListener() {
                            @Override
                            public void onShown() {
                                // While the guide is shown, the speed and download controls switch
                                // to a light style; onDismiss puts back the dark-style resources.
                                mPlayerControlView.mSpeed.setBackgroundResource(R.drawable.live_full_speed_white);
                                mPlayerControlView.mSpeed.setTextColor(Color.BLACK);
                                mPlayerControlView.mDownload.setImageResource(R.drawable.ic_download_white);
                            }

                            @Override
                            public void onDismiss() {
                                mPlayerControlView.mSpeed.setBackgroundResource(R.color.bg_black_translucence);
                                mPlayerControlView.mSpeed.setTextColor(Color.WHITE);
                                mPlayerControlView.mDownload.setImageResource(R.drawable.live_download);
                            }
                        });
            }
        }
    };

    @Override
    protected void handleWifiConnected() {
        // was4gConnected is cleared after the presenter is told about Wi-Fi, so the presenter
        // still sees the flag left by a previous mobile-data connection.
        mPresenter.onWifiConnected();
        if (mVodPresenter != null) {
            mVodPresenter.restartTimer();
        }
        was4gConnected = false;
    }

    @Override
    protected void handle4gConnected() {
        // Set before notifying the presenter, so the presenter can read that the current
        // connection is mobile data.
        was4gConnected = true;
        mPresenter.on4gConnected();
        if (mVodPresenter != null) {
            mVodPresenter.restartTimer();
        }
    }

    @Override
    public void show4gConnectedDialog() {
        // Only the positive button does anything: it starts playback; dismissing the dialog leaves
        // playback stopped.
        CommonDialog.create()
                .setMessage(getString(R.string.un_wifi_play))
                .setOnBtnClickListener(new SimpleOnBtnClickListener() {
                    @Override
                    public void onPositiveClick() {
                        mPresenter.startPlayback();
                    }
                })
                .show(mActivity.getSupportFragmentManager());

    }

    @Override
    protected void handleDisConnected() {
        mPresenter.onDisConnected();
    }

    @Override
    public void showRetryUI() {
        mPlayerControlView.mBusinessControl.render(3);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created in onAttach so that the presenter exists before onViewCreated hands it the media
        // player.
        mPresenter = new BusinessVideoPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is set before the player is created and attached, so no player callback can
        // arrive without a handler.
        mPlayerControlView.setSimplePlayerListener(new PlayerControlView.SimplePlayerListener() {
            @Override
            public void onStart() {
                Ln.e("-----Video-onStart");
                if (mPlaybackInfo != null) {
                    // A playback that can be re-timed starts the timer afresh; otherwise the
                    // paused timer is resumed from where it stopped.
                    if (mPlaybackInfo.canRetime()) {
                        if (mVodPresenter != null) {
                            mVodPresenter.startTimer();
                        }
                    } else {
                        if (mVodPresenter != null) {
                            mVodPresenter.resumeTimer();
                        }
                    }
                    if (mPlaybackInfo != null) {
                        // Pause, buffering and finish flags are cleared on each start so that
                        // later callbacks see a fresh state.
                        mPlaybackInfo.clearStatus();
                    }
                    if (mVodPresenter != null) {
                        mVodPresenter.manageStartPlay();
                    }
                    if (mPlaybackInfo != null && mPlaybackInfo.currentVideoVo != null) {
                        AnalyzeUtils.playRequestEvent("success",
                                "video", mPlaybackInfo.currentVideoVo.getVideoId());
                    }
                }
            }

            @Override
            public void onPause() {
                Ln.e("-----Video-onPause");
                if (mVodPresenter != null) {
                    mVodPresenter.pauseTimer();
                }
                if (mPlaybackInfo != null) {
                    mPlaybackInfo.isPause = true;
                }
                if (mVodPresenter != null) {
                    mVodPresenter.managePausePlay();
                }
            }

            @Override
            public void onBuffering() {
                Ln.e("-----Video-onBuffering");
                if (mVodPresenter != null) {
                    mVodPresenter.pauseTimer();
                }
                if (mPlaybackInfo != null) {
                    mPlaybackInfo.isBuffering = true;
                }
            }

            @Override
            public void onBeforeSeek(int msecond) {
                Ln.e("-----Video-onBeforeSeek:" + msecond);
                // Seeks beyond the duration leave the timer alone; the millisecond target is
                // turned into seconds, e.g. 65000 ms restarts the timer at 65 s with the current
                // speed.
                if (mVodPresenter != null && msecond < mMediaPlayer.getDuration()) {
                    mVodPresenter.restartTimer(msecond / 1000, mPlaybackInfo.speed);
                }
            }

            @Override
            public void onError() {
                Ln.e("-----Video-onError");
                // The retry screen is shown only for an empty or HTTP source while offline; an
                // error on a local file does not switch to it.
                if ((TextUtils.isEmpty(mPlaybackInfo.videoUri) || StringUtils.isHttpUrl(mPlaybackInfo.videoUri))
                        && !NetWorkUtils.isNetworkConnected(mActivity)) {
                    mPlayerControlView.mBusinessControl.render(3);
                }
                if (mPlaybackInfo != null && mPlaybackInfo.currentVideoVo != null) {
                    AnalyzeUtils.playRequestEvent("failure",
                            "video", mPlaybackInfo.currentVideoVo.getVideoId());
                } else {
                    // With no current video, the failure event is still sent with -1.0F in place
                    // of a video id.
                    AnalyzeUtils.playRequestEvent("failure",
                            "video", -1.0F);
                }
            }

            @Override
            public void onComplete() {
                Ln.e("-----Video-onComplete");
                if (mPlaybackInfo != null) {
                    mPlaybackInfo.isFinish = true;
                }
                if (mVodPresenter != null) {
                    mVodPresenter.stopTimer();
                }
                // The complete screen is built from the activity's playlist state: next title,
                // exam count, whether a next item exists and whether playback came from a scan.
                String nextTitle = mActivity.getNextTitle();
                int examCount = mActivity.getCurrentExamCount();
                boolean hasNext = mActivity.hasNextPlayback();
                Contract.VodPresenter presenter = mActivity.getPresenter();
                boolean isFromScan = presenter != null && presenter.isFromScan();
                mPlayerControlView.mBusinessControl.renderComplete(nextTitle, examCount, hasNext, isFromScan);
            }

            @Override
            public void onPositionChanged(int position, int duration) {
                Ln.e("-----Video-onPositionChanged position = " + position + " duration = " + duration);
                if (mPlaybackInfo != null) {
                    // Called on every position tick; the stored position and duration are what
                    // speed changes and casting read later.
                    mPlaybackInfo.position = position;
                    mPlaybackInfo.duration = duration;
                }
                if (mVodPresenter != null) {
                    mVodPresenter.updatePositionChanged(position);
                }

                // Watch duration and advert checks run on each tick, so both depend on the tick
                // rate of the control view.
                mPresenter.watchDurationIncrease(position);
                mPresenter.checkAdvert(position, duration);
            }

            @Override
            public void onVideoSize(int w, int h) {
                Ln.e("-----Video-onVideoSize");
                if (isAdded() && mActivity != null) {
                    mActivity.setVideoSize(w, h);
                    Ln.e("onVideoSize width = " + w + " height = " + h);
                }
            }
        });
        Contract.VodPresenter presenter = mActivity.getPresenter();
        boolean isFromScan = presenter != null && presenter.isFromScan();
        // Content opened from a scan hides the download button; setDownloadVisible also hides it
        // for content with no ids.
        setDownloadVisible(!isFromScan);
        // Order matters: the report and display are set before the control view attaches the
        // player, and the presenter receives the same player instance.
        mMediaPlayer = VideoPlayer.Factory.create(getContext());
        mMediaPlayer.setReport(new PlayerReport("YOUR_APP_ID", new DefaultErrorReporter()));
        mMediaPlayer.setDisplay(mSurfaceView);
        mPlayerControlView.setAudition(presenter != null && presenter.isAudition());
        mPlayerControlView.attachMediaPlayer(mMediaPlayer);
        mPlayerControlView.setUnDownloadable(isUnDownloadable());
        mPresenter.setMediaPlayer(mMediaPlayer);

        // Playback starts here only in video model with a non-empty video URI; otherwise
        // startVideo or audioToVideo must be called later.
        if (mPlaybackInfo != null && mPlaybackInfo.isVideoModel && !TextUtils.isEmpty(mPlaybackInfo.videoUri)) {
            startVideo();
        }

        checkNavigation();
    }

    private void checkNavigation() {
        // The first-entry flag is cleared before the guide is posted, so the guide appears at most
        // once even if this fragment is recreated.
        if (SharedConfig.getInstance().isFirstEnterLessonPlay()) {
            SharedConfig.getInstance().setIsFirstEnterLessonPlay(false);
            handler.postDelayed(guidShowRunnable, 100);
        }
    }

    @Override
    public VodPlayerActivity getVodPlayerActivity() {
        return mActivity;
    }

    public void seekOutlinePoint(int time) {
        // Outline points are in seconds and the control view seeks in milliseconds, e.g. 90
        // becomes 90000.
        mPlayerControlView.seekTo(1000 * time);
    }

    public void startVideo() {
        Ln.e("startVideo");
        if (mPlaybackInfo != null) {
            // Resets the finish flag so a completed item does not stay marked as finished when the
            // next one starts.
            mPlaybackInfo.isFinish = false;
            if (mPlayerControlView != null) {
                // The next button is offered only when the screen is landscape and the playlist
                // has a next item.
                mPlayerControlView.render(mPlaybackInfo.title, mPlaybackInfo.speed, hasLandScreenNext(ScreenUtils.isScreenPortrait(mActivity)));
            }
            mPresenter.preparePlayback();
        }

        // 切换播放mavbanner 跟着暂时消失
        hideAdvert();
    }

    public void audioToVideo() {
        Ln.e("audioToVideo");
        if (mPlaybackInfo != null) {
            // Unlike startVideo, this leaves isFinish untouched and asks the presenter to resume
            // from audio model instead of preparing a new playback.
            mPlayerControlView.render(mPlaybackInfo.title, mPlaybackInfo.speed, hasLandScreenNext(ScreenUtils.isScreenPortrait(mActivity)));
            mPresenter.fromAudioModel();
        }
        hideAdvert();
    }

    /**
     * 停止播放
     */
    public void stopVideo() {
        // Resets the business screen and the controls before stopping the presenter's playback,
        // then stops the timer.
        mPlayerControlView.mBusinessControl.render(8);
        mPlayerControlView.renderWhenStop();
        mPresenter.stopPlayback();
        if (mVodPresenter != null) {
            mVodPresenter.stopTimer();
        }
    }

    // ------------------ start 视频模式出错逻辑 ------------------

    /**
     * 下载文件不存在
     */
    @Override
    public void downloadFileNotFound() {
        // The stale download record is deleted before asking the user, so it is gone whichever
        // button is pressed.
        DBController.getInstance().deleteRecordDownload(mPlaybackInfo.downloadId);
        CommonDialog.create()
                .setMessage(getString(R.string.download_not_found))
                .setOnBtnClickListener(new OnBtnClickListener() {
                    @Override
                    public void onPositiveClick() {
                        // The positive path switches to the network copy only after the network
                        // check passes; the negative button closes the whole activity.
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
    }

    @Override
    public void resetBottomAdvertFlag() {
        mActivity.resetPlaylistAdvertFlag();
    }

    @Override
    public void showBottomAdvert(int advertId, int position) {
        mActivity.showBottomAdvert(advertId, position);
    }

    @Override
    public void showAdvert(String message) {
        // A visible advert is not replaced; a new message appears only after the current one has
        // been hidden.
        if (mAdvert.getVisibility() == View.GONE) {
            mAdvertDes.setText(message);
            mAdvert.setVisibility(View.VISIBLE);
        }
    }

    // ------------------ end 视频模式出错逻辑 ------------------

    // ------------------ start 音频模式出错逻辑 ------------------

    /**
     * 切换模式
     */
    @Override
    public void toggleAudioModel() {
        // The activity switches the model, then the video timer is stopped.
        mActivity.delegateModel();
        if (mVodPresenter != null) {
            mVodPresenter.stopTimer();
        }
    }

    @Override
    public void showPlayAudioOnlineDialog() {
        if (NetWorkUtils.isNetworkConnected(mActivity)) {
            if (mPlaybackInfo != null) {
                // An empty audio URI ends with a failure toast; with a URI, a non-HTTP (local)
                // video asks for confirmation before streaming audio, while an HTTP video switches
                // straight away.
                if (TextUtils.isEmpty(mPlaybackInfo.audioUri)) {
                    ToastAlone.shortToast("请求失败");
                } else {
                    if (!StringUtils.isHttpUrl(mPlaybackInfo.videoUri)) {
                        CommonDialog.create()
                                .setMessage("即将为您在线播放音频")
                                .setOnBtnClickListener(new SimpleOnBtnClickListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        mPresenter.prepareForAudioModel();
                                    }
                                })
                                .show(mActivity.getSupportFragmentManager());
                    } else {
                        mPresenter.prepareForAudioModel();
                    }
                }
            }
        } else {
            // Offline, nothing is prepared and only a toast is shown.
            ToastAlone.shortToast("网络连接已断开");
        }
    }

    @Override
    public void onBeforeStartPlayer() {
        Ln.e("---------onBeforeStartPlayer");
        if (mVodPresenter != null) {
            // The presenter calls this just before the player starts, so the study timer begins
            // together with playback.
            mVodPresenter.startTimer();
        }
    }
    // ------------------ end 音频模式出错逻辑 ------------------

    public void setOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            String videoUri = mPlaybackInfo != null ? mPlaybackInfo.videoUri : null;
            // Landscape uses the next-item check with portrait forced false, so the next button
            // depends only on the playlist.
            mPlayerControlView.land(videoUri, hasLandScreenNext(false));
        } else {
            mPlayerControlView.portrait();
        }
    }

    private void hideAdvert() {
        mAdvert.setVisibility(View.GONE);
        // Hides both this fragment's text advert and the activity's playlist advert.
        mActivity.hidePlaylistAdvert();
    }

    public void setDownloadVisible(boolean isVisible) {
        // The button shows only when the caller allows it and the content is downloadable.
        mPlayerControlView.mDownload.setVisibility(isVisible && !isUnDownloadable() ? View.VISIBLE : View.GONE);
    }

    private boolean isUnDownloadable() {
        // By operator precedence this is true when there is no playback info, or when goods,
        // parent and module ids are all zero; any one non-zero id makes the content downloadable.
        return mPlaybackInfo == null || mPlaybackInfo.goodsId == 0 && mPlaybackInfo.parentId == 0 && mPlaybackInfo.moduleId == 0;
    }

    /**
     * 横屏且有下一个视频播放
     */
    private boolean hasLandScreenNext(boolean isPortrait) {
        // Portrait always returns false; in landscape a missing playlist fragment also returns
        // false.
        if (mActivity != null && !isPortrait) {
            PlaylistFragment playlistFragment = mActivity.getPlaylistFragment();
            return playlistFragment != null && playlistFragment.hasNextPlayback();
        }
        return false;
    }

    /**
     * 返回
     */
    @OnClick(R.id.back)
    void onBackClick(View view) {
        boolean isPortrait = ScreenUtils.isScreenPortrait(mActivity);
        // In landscape the back button only returns to portrait; only in portrait does it ask the
        // activity to close.
        if (!isPortrait) {
            ScreenUtils.setScreenPortrait(mActivity, false);
            mPlayerControlView.portrait();
        } else {
            if (mActivity != null) {
                mActivity.checkClose();
            }
        }
    }

    @OnClick(R.id.ll_audio_layout)
    void onVideoToAudioClick(View view) {
        // Unpaid users get the non-VIP prompt instead of the audio switch; the casting layout is
        // closed in both cases.
        if (mPresenter.isPaid()) {
            mPresenter.checkAudioDownload();
        } else {
            mActivity.showNonVip();
        }
        mPlayerControlView.hideDlnaLayout();
    }

    @OnClick(R.id.audio2_layout)
    void onVideoToAudio2Click(View view) {
        // Behaves exactly like the other audio button.
        if (mPresenter.isPaid()) {
            mPresenter.checkAudioDownload();
        } else {
            mActivity.showNonVip();
        }
        mPlayerControlView.hideDlnaLayout();
    }

    @OnClick(R.id.tv_background)
    void onPlaybackClick(View view) {
        mPresenter.onPlaybackClick();
    }

    @OnClick(R.id.speed)
    void onSpeedClick(View view) {
        // Speed changes are limited to paid users.
        if (mPresenter.isPaid()) {
            mPlayerControlView.portraitSpeed();
            if (mPlaybackInfo != null) {
                // The old speed is kept so the timer restarts with the speed that was in effect up
                // to now; the millisecond position is turned into seconds, e.g. 125400 gives 125.
                float lastSpeed = mPlaybackInfo.speed;
                mPlaybackInfo.speed = mPlayerControlView.getSpeed();
                mVodPresenter.restartTimer((int) mPlaybackInfo.position / 1000, lastSpeed);
                Ln.e("onSpeed = " + mPlaybackInfo.speed);
            }
        } else {
            mActivity.showNonVip();
        }
    }

    @OnClick(R.id.download)
    void onDownloadClick(View view) {
        if (mActivity != null) {
            mActivity.onDownloadClick();
        }
    }

    @OnClick(R.id.more)
    void onMoreClick(View view) {
        mPlayerControlView.showDlnaLayout();
    }

    @OnClick(R.id.more_land)
    void onDlnaSearchLandClick(View view) {
        if (mActivity != null) {
            // Starts the search directly, without hiding the casting layout or pausing the timer
            // as the portrait search does.
            mActivity.dlnaSearch();
        }
    }

    @OnClick(R.id.dlna_search)
    void onDlnaSearchClick(View view) {
        mPlayerControlView.hideDlnaLayout();
        // The timer is paused before the device search starts, so time spent casting is not
        // counted.
        if (mVodPresenter != null) {
            mVodPresenter.pauseTimer();
        }
        if (mActivity != null) {
            mActivity.dlnaSearch();
        }
    }

    @OnClick(R.id.layout_more_ocl)
    void onLayoutMoreClick(View view) {
        // 点击空白处收起dlna布局
        mPlayerControlView.hideDlnaLayout();
    }

    public void hideDlnaLayout() {
        mPlayerControlView.hideDlnaLayout();
    }

    public boolean checkDlnaLayoutVisible() {
        return mPlayerControlView.checkDlnaLayoutVisible();
    }

    public void updatePlayPosition(String time) {
        if (!StringUtils.isBlank(time) && mMediaPlayer != null) {
            // The parsed time is multiplied by 1000, so it is taken as seconds and turned into the
            // player's milliseconds; seeks only go forward, never behind the current local
            // position.
            long updateTime = TimeUtils.getTimeFromHourMS(time) * 1000L;
            Ln.e("updatePlayPosition updateTime = " + updateTime);
            if (updateTime >= mMediaPlayer.getCurrentPosition()) {
                mMediaPlayer.seekTo(updateTime);
            }
        }
    }

    public void dlnaSeek(MediaControlBiz controlBiz) {
        if (mMediaPlayer != null && controlBiz != null) {
            // Sends the local player's current position to the remote device so casting continues
            // from the same point.
            controlBiz.seek(mMediaPlayer.getCurrentPosition());
        }
    }

    public void showDlnaConnectTips(DeviceDisplay device) {
        if (device != null && mPlayerControlView != null) {
            // Local playback is paused and the controls hidden while the device name and a
            // connecting tip are shown.
            mMediaPlayer.pause();
            mPlayerControlView.hideControl();
            mPlayerControlView.showDlnaPlayLayout(device.toString());
            mPlayerControlView.showDlnaPlayTips("正在连接");
        }
    }

    public void showDlnaPlayTips(String text) {
        if (mPlayerControlView != null) {
            mPlayerControlView.showDlnaPlayTips(text);
        }
    }

    public void playSwitch() {
        if (mPlayerControlView != null) {
            mPlayerControlView.showDlnaPlayLayout(null);
        }
    }

    @OnClick(R.id.dlna_stop)
    void onDlnaStopClick(View view) {
        if (mActivity != null) {
            // Stopping the cast resumes local playback and restores the controls.
            mActivity.dlnaStop();
        }
        mPlayerControlView.showDlnaPlayLayout(null);
        mPlayerControlView.showControl();
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }

        // 停止投屏 重启计时
        if (mVodPresenter != null) {
            // Resumes rather than restarts the timer, so time counted before casting is kept.
            mVodPresenter.resumeTimer();
        }
    }

    @OnClick(R.id.fullscreen)
    void onFullScreenClick(View view) {
        boolean isPortrait = ScreenUtils.isScreenPortrait(mActivity);
        // Toggles between portrait and landscape, rendering the control view for the new
        // orientation.
        if (isPortrait) {
            ScreenUtils.setScreenPortrait(mActivity, true);
            String videoUri = mPlaybackInfo != null ? mPlaybackInfo.videoUri : null;
            mPlayerControlView.land(videoUri, hasLandScreenNext(false));
        } else {
            ScreenUtils.setScreenPortrait(mActivity, false);
            mPlayerControlView.portrait();
        }
    }

    @OnClick(R.id.tv_reload)
    void onReloadClick(View view) {
        // Playback and the timer restart only after the network check passes.
        mActivity.checkNetwork(false, new OnNetworkOkListener() {
            @Override
            public void onPositiveClick() {
                mPresenter.startPlayback();
                if (mVodPresenter != null) {
                    mVodPresenter.startTimer();
                }
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    @OnClick(R.id.line_change)
    void onPlayChangeLineClick(View view) {
        // 切换路线
        mPresenter.changeLine();
        // The timer is restarted because switching line restarts playback on another source.
        if (mVodPresenter != null) {
            mVodPresenter.restartTimer();
        }
    }

    @OnClick(R.id.replay)
    void onReplayClick(View view) {
        if (mPlaybackInfo != null) {
            // The stored position is reset to zero before playback restarts, so the replay begins
            // at the start.
            mPlaybackInfo.position = 0;
            mPresenter.startPlayback();
            if (mVodPresenter != null) {
                mVodPresenter.restartTimer();
            }
        }
    }

    @OnClick(R.id.analysis_replay)
    void onAnalysisReplayClick(View view) {
        if (mPlaybackInfo != null) {
            // analysisStartTime is in seconds, e.g. 95 sets position to 95000 ms before playback
            // restarts.
            mPlaybackInfo.position = analysisStartTime * 1000;
            mPresenter.startPlayback();
            if (mVodPresenter != null) {
                mVodPresenter.restartTimer();
            }
        }
    }

    @OnClick(R.id.analysis_exam)
    void onAnalysisExamClick(View view) {
        mActivity.checkClose();
    }

    @OnClick(R.id.enter_exam)
    void onExamClick(View view) {
        mActivity.enterExam();
    }

    /**
     * layout下的 播放下一个视频
     */
    @OnClick(R.id.play_next)
    void onPlayNextClick(View view) {
        next();
    }

    /**
     * 横屏时播放下一个视频
     */
    @OnClick(R.id.play_next_land)
    void onFullScreenNextClick(View view) {
        next();
    }

    private void next() {
        if (mActivity != null) {
            // The playlist builds the next playback info first, then startVideo plays it.
            mActivity.getPlaylistFragment().buildNextPlaybackInfo();
            startVideo();
        }
    }

    /**
     * 切换清晰度
     */
    @OnClick(R.id.definition)
    void onDefinitionClick(View view) {
        // The definition panel opens only for paid users.
        if (mPresenter.isPaid()) {
            mPlayerControlView.mBusinessControl.render(7, true);
        } else {
            mActivity.showNonVip();
        }
    }

    @OnClick(R.id.height_definition)
    void onHeightDefinition(View view) {
        // Choosing the definition already in use skips the reload; the panel is closed either way.
        if (mDefinition != HEIGHT_DEFINITION) {
            mDefinition = HEIGHT_DEFINITION;
            // The player is paused before the presenter restarts playback, and the labels and
            // selection state are updated to match.
            mMediaPlayer.pause();
            mPresenter.startPlayback();
            mPlayerControlView.mDefinition.setText("高清");
            mPlayerControlView.mBusinessControl.mHeightDefinition.setSelected(true);
            mPlayerControlView.mBusinessControl.mNormalDefinition.setSelected(false);
        }
        mPlayerControlView.mBusinessControl.render(8, true);
    }

    @OnClick(R.id.normal_definition)
    void onNormalDefinition(View view) {
        if (mDefinition != NORMAL_DEFINITION) {
            mDefinition = NORMAL_DEFINITION;
            mMediaPlayer.pause();
            // Normal definition reloads through the presenter's low-definition path instead of
            // startPlayback.
            mPresenter.lowDefinition();
            mPlayerControlView.mDefinition.setText("流畅");
            mPlayerControlView.mBusinessControl.mHeightDefinition.setSelected(false);
            mPlayerControlView.mBusinessControl.mNormalDefinition.setSelected(true);
        }
        mPlayerControlView.mBusinessControl.render(8, true);
    }

    @OnClick(R.id.buy)
    void onBuyClick(View view) {
        Goods4SaleVo goods4SaleVo = mPresenter.getGoods4SaleVo();
        // Without goods for sale, the click does nothing.
        if (goods4SaleVo != null) {
            CommonStart.toPayOrderActivity(mActivity, goods4SaleVo, false);
        }
    }

    /**
     * 关闭广告
     */
    @OnClick(R.id.cb_advert_close)
    void onTextAdvertCloseClick(View view) {
        mAdvert.setVisibility(View.GONE);
    }

    /**
     * Start time in seconds for replaying the analysis section, set by analysisEndTime and read by
     * the analysis replay button.
     */
    private int analysisStartTime;

    /**
     * 暂停播放并显示解析结束界面, 记录重播解析时的起始时间(秒)
     */
    public void analysisEndTime(int endTime) {
        if (mMediaPlayer != null) {
            // Pauses first, then stores the time and switches to the analysis end screen with the
            // controls hidden.
            mMediaPlayer.pause();
        }
        analysisStartTime = endTime;
        mPlayerControlView.mBusinessControl.render(9, true);
        mPlayerControlView.hideControl();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes only in video model; in audio model the player stays paused.
        if (mMediaPlayer != null && mPlaybackInfo != null && mPlaybackInfo.isVideoModel) {
            mMediaPlayer.start();
        }
        mPlayerControlView.showControl();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMediaPlayer != null) {
            // The player is always paused, but the timer stops only in video model.
            mMediaPlayer.pause();
        }
        if (mPlaybackInfo != null && mPlaybackInfo.isVideoModel) {
            if (mVodPresenter != null) {
                mVodPresenter.stopTimer();
            }
        }
        mPlayerControlView.hideControl();
    }

    @Override
    public void onDestroy() {
        // Removed first so a pending guide post cannot run during or after teardown.
        handler.removeCallbacks(guidShowRunnable);
        super.onDestroy();
        // Stop, reset and release are wrapped so an exception is only logged and the presenter,
        // controls and guide are still destroyed below.
        try {
            mPresenter.stopPlayback();
            mMediaPlayer.reset();
            mMediaPlayer.release();
        } catch (Exception e) {
            Ln.e(e);
        }
        mPresenter.destroy();
        mPlayerControlView.destroy();
        // Cleared after destroy; methods that check for null on the control view then do nothing.
        mPlayerControlView = null;
        GuideUtil.getInstance().destroy();
    }
}
