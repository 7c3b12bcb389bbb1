/*
 * Plays a lecture either live or as a replay through the HtSdk singleton, and keeps the chat or
 * Q&A tab, the timers, the progress bar and the line-switch panel in step with it. initData copies
 * the video id, token and first subsection from mLiveVo, then checkPlayMode picks live (initPlay)
 * or replay (initPlayBack, then startPlayBack), and each path registers its own set of SDK
 * listeners. During replay, a one-second polling task copies the SDK's current time into
 * mCurrentVideoProgress. seekPosition and stopPlayBack also read and write that field, and polling
 * and seeking both hold the activity lock around it. mObserver, registered in initListener,
 * resumes or pauses the SDK when connectivity changes. The line panel runs getNetworkList, then
 * showSwitchLayout, then showLineView, then setLineRemote.
 */
package com.draremex.academy.live;

import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.draremex.academy.common.PushConfig;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.LiveChatVo;
import com.draremex.academy.databean.LiveQaVo;
import com.draremex.academy.databean.LiveVo;
import com.draremex.academy.event.LiveUpdateEvent;
import com.draremex.academy.listener.OnNetworkOkListener;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.NetWorkUtils;
import com.draremex.academy.utils.ScreenUtils;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.SystemUtils;
import com.draremex.academy.vod.WifiObservable;
import com.talkfun.sdk.HtSdk;
import com.talkfun.sdk.event.ErrorEvent;
import com.talkfun.sdk.event.HtDispatchQuestionListener;
import com.talkfun.sdk.event.LiveInListener;
import com.talkfun.sdk.event.OnGetNetworkChoicesCallback;
import com.talkfun.sdk.event.OnPlayerLoadStateChangeListener;
import com.talkfun.sdk.event.OnSetNetworkCallback;
import com.talkfun.sdk.event.OnVideoChangeListener;
import com.talkfun.sdk.event.OnVideoStatusChangeListener;
import com.talkfun.sdk.event.PlaybackListener;
import com.talkfun.sdk.event.VideoConnectListener;
import com.talkfun.sdk.module.CDNItem;
import com.talkfun.sdk.module.NetItem;
import com.talkfun.sdk.module.NetWorkEntity;
import com.talkfun.sdk.module.PlaybackInfo;
import com.talkfun.sdk.module.QuestionEntity;
import com.talkfun.sdk.module.VideoModeType;
import com.talkfun.utils.checkNetUtil.CheckNetSpeed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import com.draremex.academy.R;
import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName LiveHtActivity
 * @Description 直播播放界面, 一些公共方法已经在父类中多态实现
 */
public class LiveHtActivity extends BaseLiveActivity {

    /**
     * Inflated each time onVideoStart reports desktop mode and added to layoutVideo. The current
     * reference is removed when a later onVideoStart reports any other mode.
     */
    private View mShareView;                                    //桌面共享布局
    /**
     * Declared here but never assigned or read in the code shown.
     */
    private HtSystemBroadcastReceiver mHtSystemBroadcastReceiver;

    /**
     * Filled by a successful getNetworkList. setLineLocal sets each entry's selected flag, and
     * showLineView scans those flags to find the current line.
     */
    private List<CDNItem> mCDNItems;        //多线路
    /**
     * Last entity returned by getNetworkList. If the SDK returns null, this becomes null but
     * mCDNItems keeps its earlier value, and showSwitchLayout then hides the line grids because it
     * needs both fields.
     */
    private NetWorkEntity mNetWorkEntity;
    /**
     * Maps a line index to the operator chosen on that line. A successful switch clears the map
     * and stores one entry. When the map is empty, showLineView seeds it with an "auto" item for
     * the current line.
     */
    private Map<Integer, NetItem> mNetItemMap;
    /**
     * Set from the mode argument of onVideoStart. isDesktopMode compares it with
     * VideoModeType.DESKTOP_MODE, and that result drives the share overlay and switchPPT.
     */
    private int mModeType;                                 //模式(视频,桌面等)
    /**
     * initTabLayout creates only one of these two fragments, chosen by mChatMode. The other stays
     * null, and initChatView and the live question buffer both check for that.
     */
    private LiveHtChatFragment liveHtChatFragment;                  //聊天界面
    private LiveHtQaFragment liveHtQaFragment;                      //问答界面

    //回放倍速
    public static final float[] mPlaySpeeds = new float[]{1, 1.25f, 1.5f, 2};
    /**
     * Registered in initListener and unregistered in onDestroy. Each callback first checks whether
     * the SDK has been initialised: if not, it reruns the whole mode selection; if so, it resumes
     * the existing session.
     */
    private WifiObservable.WifiObserver mObserver = new WifiObservable.DefaultWifiObserver() {

        @Override
        public void onWifiConnected() {
            // When the SDK never started, for example because the page opened offline,
            // checkPlayMode begins from scratch. Otherwise the watch timer restarts from
            // mCurrentVideoProgress at the current speed from getSr() before the SDK resumes, so
            // counting continues from where it stopped.
            if(!HtSdk.getInstance().isInited()){
                checkPlayMode();
            }else {
                watchTimerKt.restartTimer(mCurrentVideoProgress, getSr());
                Ln.e("onReceive 无线网络连接成功");
                Ln.e("startTimer onReceive onWifiConnected mCurrentVideoProgress=" + mCurrentVideoProgress);
                checkNetwork();
                HtSdk.getInstance().onResume();
            }
            // Runs in both branches, so the error overlay disappears as soon as Wi-Fi comes back,
            // even before playback restarts.
            showPlayNetErrorView(false);
        }

        @Override
        public void on4gConnected() {
            // On mobile data with the SDK not yet initialised, checkPlayMode runs its own network
            // check, so the overlay is hidden right away.
            if(!HtSdk.getInstance().isInited()){
                checkPlayMode();
                showPlayNetErrorView(false);
            }else {
                // The resume waits for checkNetwork's positive callback. The negative callback
                // does nothing, so the pause and the error overlay set by onDisConnected stay in
                // place.
                checkNetwork(false, new OnNetworkOkListener() {
                    @Override
                    public void onPositiveClick() {
                        watchTimerKt.restartTimer(mCurrentVideoProgress, getSr());
                        Ln.e("startTimer onReceive on4gConnected mCurrentVideoProgress=" + mCurrentVideoProgress);
                        HtSdk.getInstance().onResume();
                        showPlayNetErrorView(false);
                    }

                    @Override
                    public void onNegativeClick() {
                    }
                });
            }
        }

        @Override
        public void onDisConnected() {
            // Pauses the SDK and shows the error overlay. The watch timers are left as they are;
            // the connect callbacks restart them later.
            HtSdk.getInstance().onPause();
            showPlayNetErrorView(true);
        }
    };

    @Override
    protected void initViews() {
        super.initViews();
        Ln.e("initViews");
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Pairs with the unregister in onDestroy, so the observer is attached only while this
        // activity exists.
        WifiObservable.getInstance().register(mObserver);
    }


    /**
     * 无线网络下直接切换清晰度、默认线
     */
    private void switchHdOrSmooth(boolean isHd) {
        // Without a connection it only shows a toast and returns. Otherwise it hides the line and
        // definition container after a 200 ms delay.
        if (!NetWorkUtils.isNetworkConnected(this)) {
            showNotifyToast(R.string.error_net_not_connect);
            return;
        }
        //隐藏容器
        layoutSwitchLineDefinition.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutSwitchLineDefinition.setVisibility(View.GONE);
            }
        }, 200);
    }

    /**
     * 初始化数据
     *
     * @return void
     */
    @Override
    protected void initData() {
        // super.initData runs first. The fields are copied from mLiveVo before checkPlayMode,
        // because initPlay and startPlayBack pass mVideoPsw and mVideoId to the SDK. If mLiveVo is
        // null, they keep whatever values they already had.
        super.initData();
        Ln.e("initData");
        //获取讲座信息
        if (mLiveVo != null) {
            mVideoId = mLiveVo.getGenseeId();
            mVideoPsw = mLiveVo.getToken();
            mPlayBackEntity = mLiveVo.getFirstSubsection();
        }
        //判断播放模块
        checkPlayMode();
        // Adverts are requested only for non-audition content; the audition path uses its own
        // timer, started in onLiveStart.
        if (!mIsAudiGoods) {    //不是试听
            requestAdvert();
        }
        initTitleLayout();
        // Runs after checkPlayMode so the IS_PLAY_BACK argument reflects a replay already chosen.
        // The live path clears mIsPlayBack only later, inside initPlay.
        initTabLayout();
    }


    /**
     * 判断播放模式
     *
     * @return void
     */
    @Override
    protected void checkPlayMode() {
        // Chooses among four cases. With no lecture data, it plays a local cached replay. If the
        // lecture is live, it plays live after a network check. If the lecture supports replay, it
        // plays the replay. In every other case it also goes live, and onLaunch then decides
        // whether to show the waiting page.
        String title = getLiveName();
        //直播名称
        txtLiveTitle.setText(title);
        // With no mLiveVo, only a non-blank cache path starts anything. A blank path sets
        // mIsPlayBack but starts no playback and shows no progress bar.
        if (mLiveVo == null) {  //初始化直播失败，本地回放
            Ln.e("checkPlayMode mLiveVo = null");
            mIsPlayBack = true;
            mLiveCachePath = checkCachePathValid();
            if (!StringUtils.isBlank(mLiveCachePath)) {
                showProgressBar(true);
                //开始播放回放
                startPlayBack();
            }
        } else {
            //已开课,等待开始则进入等待页面
            if (mLiveVo.isHtPlaying()) {
                // A live lecture needs the network. If the user declines or the check fails, the
                // error overlay is shown instead of calling initPlay.
                checkNetwork(false, new OnNetworkOkListener() {
                    @Override
                    public void onPositiveClick() {
                        initPlay();
                    }

                    @Override
                    public void onNegativeClick() {
                        showPlayNetErrorView(true);
                    }
                });
            } else if (mLiveVo.isSupportPlayBack()) {
                // mIsPlayBack and the cache path must be set before initPlayBack, which reads
                // mLiveCachePath to choose between online and downloaded replay.
                Ln.e("checkPlayMode isSupportPlayBack");
                mIsPlayBack = true;
                mLiveCachePath = checkCachePathValid();
                requestLiveMoudleInfo(false);
                initPlayBack();
            } else {
                // A lecture that is neither live nor replayable still joins the live room.
                // onLaunch then receives "wait" or "stop" and shows the matching page.
                checkNetwork(false, new OnNetworkOkListener() {
                    @Override
                    public void onPositiveClick() {
                        initPlay();
                    }

                    @Override
                    public void onNegativeClick() {
                        showPlayNetErrorView(true);
                    }
                });
            }
        }
        //初始化回放面板UI
        showPlayUI();

        // Runs last, after a branch has been chosen. The live branch may still be waiting on the
        // network callback, so initPlay may not have run yet at this point.
        super.checkPlayMode();
    }

    /**
     * 创建问答聊天FRagment
     *
     * @return void
     */
    @Override
    protected void initTabLayout() {
        // IS_PLAY_BACK is put only when true. In live, non-fullscreen mode the key is absent, and
        // the fragments read that as "not replay".
        Bundle bundle = new Bundle();
        if (mIsPlayBack || mIsFullScreen) {
            bundle.putBoolean("IS_PLAY_BACK", true);
        }
        // Exactly one tab fragment is added, so fragments holds either the chat or the Q&A page
        // before super.initTabLayout builds the tabs from that list.
        if (mChatMode == LiveVo.ACTIVE_CHAT) {
            liveHtChatFragment = new LiveHtChatFragment();
            liveHtChatFragment.setArguments(bundle);
            fragments.add(liveHtChatFragment);
        } else {
            liveHtQaFragment = new LiveHtQaFragment();
            liveHtQaFragment.setArguments(bundle);
            fragments.add(liveHtQaFragment);
        }
        super.initTabLayout();
    }


    /**
     * EditView 键盘正在显示或者隐藏
     *
     * @param status 状态
     * @return void
     */
    @Override
    protected void updateChatEditView(int status) {
        // A non-zero status slides the input bar down by its own height and sets it to GONE when
        // the animation ends. A zero status slides it back up from below, but only in live,
        // non-fullscreen mode.
        super.updateChatEditView(status);
        if (status != 0) {
            // Y moves from 0 to 1 relative to the view itself, which is a drop by exactly the
            // view's height. X stays at 0.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                    0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
            animation.setDuration(EDIT_ANIMATION_DURATION);
            liveEditViewHt.startAnimation(animation);
            // 动画监听
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    liveEditViewHt.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            // In replay or fullscreen the bar is hidden without animation, matching initChatView
            // and switchFullScreen.
            if (!mIsPlayBack && !mIsFullScreen) {
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                        0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
                animation.setDuration(EDIT_ANIMATION_DURATION);
                liveEditViewHt.setAnimation(animation);
                liveEditViewHt.setVisibility(View.VISIBLE);
            } else {
                liveEditViewHt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化聊天控件
     *
     * @return void
     */
    private void initChatView() {
        // Called from onLiveStart and from replay initSuccess. In replay or fullscreen the input
        // bar is hidden, and no send listener is attached in that case.
        if (!mIsPlayBack && !mIsFullScreen) {
            liveEditViewHt.setVisibility(View.VISIBLE);
            liveEditViewHt.setChatMode(mChatMode);
            liveEditViewHt.setmActivity(this);
            liveEditViewHt.setOnSendListener(new AbsLiveEditView.OnSendListener() {
                @Override
                public void onSend(LiveChatVo vo) {
                    // In Q&A mode the chat fragment was never created, so sent messages are not
                    // added to any list here.
                    if (liveHtChatFragment != null) {
                        liveHtChatFragment.addChat(vo);
                    }
                }

                @Override
                public void onAsk(LiveQaVo value) {
                }
            });
        } else {
            liveEditViewHt.setVisibility(View.GONE);
        }
    }

    /**
     * 是否是桌面模式
     *
     * @return boolean
     */
    @Override
    protected boolean isDesktopMode() {
        // True only after onVideoStart has reported the desktop-sharing mode; before any video
        // starts, mModeType is 0.
        return mModeType == VideoModeType.DESKTOP_MODE;
    }

    /**
     * 开始播放直播
     *
     * @return void
     */
    @Override
    protected void initPlay() {
        // Order matters. The SDK is initialised with the PPT and video containers and the token
        // before any listener is set. Live sets pause-in-background to false, while startPlayBack
        // sets it to true. onResume is called before the live listener is attached.
        Ln.e("initPlay");
        showProgressBar(true);
        mIsPlayBack = false;
        Ln.e("initPlay mVideoPsw isBlank = " + StringUtils.isBlank(mVideoPsw));

        //初始化SDK
        HtSdk.getInstance().init(layoutPpt, layoutVideo, mVideoPsw);
        HtSdk.getInstance().setPauseInBackground(false);
        layoutVideo.setVisibility(View.VISIBLE);
        // Questions that arrive while the Q&A fragment is missing or not yet added are kept in
        // this local list. Once the fragment is attached, the next question first flushes the list
        // in arrival order, then is posted itself.
        final List<QuestionEntity> questions = new ArrayList<>();
        HtSdk.getInstance().setHtDispatchQuestionListener(new HtDispatchQuestionListener() {
            @Override
            public void receiveQuestion(QuestionEntity questionEntity) {
                if (questionEntity != null) {
                    Ln.e("receiveQuestion = " + questionEntity.getUid() + " : " + questionEntity.getContent());
                    //答疑界面未创建则先存起来
                    if (liveHtQaFragment == null || !liveHtQaFragment.isAdded()) {
                        questions.add(questionEntity);
                    } else {
                        // The buffered questions are posted before the new one and the list is
                        // then cleared, so each one reaches the Q&A page exactly once and in
                        // order.
                        if (ListUtils.isNotEmpty(questions)) {   //先显示之前的提问
                            for (QuestionEntity aQuestionEntity : questions) {
                                EventBus.getDefault().post(aQuestionEntity);
                            }
                            questions.clear();
                        }
                        EventBus.getDefault().post(questionEntity);   //通知答疑显示提问
                    }
                }
            }
        });
        HtSdk.getInstance().onResume();
        //设置直播监听
        HtSdk.getInstance().setLiveListener(new LiveInListener() {
            @Override
            public void onInitFail(String msg) {
                Ln.e("initPlay onInitFail msg = " + msg);
                showNotifyToast(msg);
                errorReport("直播 initPlay onInitFail result " + msg);
                //播放失败
                processPlayStart(false);
                if (mLiveVo != null) {
                    AnalyzeUtils.playRequestEvent("failure:" + msg, "talkfun_live", mLiveVo.getLiveId());
                }
            }

            @Override
            public void onLaunch() {
                // mIsJoinSuccess set here makes retryPlay call reload instead of running initPlay
                // again.
                if (isFinish()) {
                    return;
                }
                mIsJoinSuccess = true;
                PushConfig.getInstance().addLiveQuestion(mLiveId);
                String strStatus;
                //用户成功进入房间
                showProgressBar(false);
                //初始化时的状态
                strStatus = HtSdk.getInstance().getInitLiveStatus();
                Ln.e("initPlay onLaunch strStatus = " + strStatus);
                if ("stop".equals(strStatus)) {
                    Ln.e("initPlay onLaunch 直播已结束");
                    showPlayResult(2);
                } else if ("wait".equals(strStatus)) {
                    Ln.e("initPlay onLaunch 直播还未开始");
                    // A stored record for this video id is treated as the lecture having already
                    // ended, even if the room still reports "wait".
                    if(DBController.getInstance().queryLiveRecordByVideoId(mVideoId) != null){ //直播结束
                        showPlayResult(2);
                    }else{
                        //直播等待中
                        showPlayNotStart(false);
                    }
                } else {
                    showNotifyToast("加入成功");
                }
                //埋点
                if (mLiveVo != null) {
                    AnalyzeUtils.playRequestEvent("success", "talkfun_live", mLiveVo.getLiveId());
                }
            }

            @Override
            public void onLiveStart() {
                // Playback has really begun. The watch timer starts from mCurrentVideoProgress,
                // then the speed check, the base timer and the chat bar start. Finally either the
                // advert timer runs, or, for audition goods, the audition start time is stamped
                // and the audition timer runs.
                Ln.e("initPlay onLiveStart");
                //计时器启动
                watchTimerKt.startTimer(mCurrentVideoProgress);
                Ln.e("startTimer onLiveStart mCurrentVideoProgress=" + mCurrentVideoProgress);
                startCheckNetStatus();
                startTimer(false);
                processPlayStart(true);
                initChatView();
                if (!mIsAudiGoods) {
                    startAdvertTimer();
                } else {   //开始试听
                    mLiveAuditionStartTime = System.currentTimeMillis();
                    mIsLiveAuditionStart = true;
                    startPlayAuditionTimer();
                }
            }

            @Override
            public void onLiveStop() {
                // Stops both timers and shows result 2. For audition goods it also clears both
                // audition flags and stops the audition and advert timers, so no audition prompt
                // appears after the end.
                Ln.e("initPlay onLiveStop");
                //计时器停止
                watchTimerKt.stopTimer();
                stopTimer();
                //直播已结束
                showPlayResult(2);
                if (mIsAudiGoods) { //直播结束后,设置试听状态为false
                    mIsAuditioned = false;
                    mIsLiveAuditionStart = false;
                    stopPlayAuditionTimer();
                    stopAdvertTimer();
                }
            }

            @Override
            public void memberKick() {
                // Both kick and force-out pass true, so both show the forced-out message rather
                // than the timeout text.
                Ln.e("initPlay memberKick");
                processUserLeave(true);
            }

            @Override
            public void memberForceout() {
                Ln.e("initPlay memberForceout");
                processUserLeave(true);
            }
        });
        // The mode listener is also registered for live, so the desktop-share overlay works in
        // both paths.
        processVideoChange();
        //加载视屏
        HtSdk.getInstance().setOnPlayerLoadStateChangeListener(new OnPlayerLoadStateChangeListener() {
            @Override
            public void onPlayerLoadStateChange(int loadState) {
                Ln.e("initPlay onPlayerLoadStateChange loadState = " + loadState);
                // The load state 701 shows the spinner and pauses counting. Any other state hides
                // it and resumes, so buffering time is not counted as watched.
                if (loadState == 701) {
                    showProgressBar(true);
                    watchTimerKt.pauseTimer();   //加载时暂停计时器
                } else {
                    showProgressBar(false);
                    watchTimerKt.resumeTimer();    //继续计时
                    Ln.e("startTimer onPlayerLoadStateChange mCurrentVideoProgress=" + mCurrentVideoProgress);
                }
            }
        });
        //视屏连接失败
        HtSdk.getInstance().setVideoConnectListener(new VideoConnectListener() {
            @Override
            public void connectVideoError(String msg) {
                // If the device still has a connection, checkNetwork retries. Otherwise the error
                // overlay stays and the speed check stops until connectivity returns through
                // mObserver.
                Ln.e("initPlay connectVideoError msg = " + msg);
                Ln.e("initPlay onConnectNetFail");
                if (!isFinish()) {
                    if (NetWorkUtils.isNetworkConnected(LiveHtActivity.this)) {
                        checkNetwork();
                    } else {
                        showPlayNetErrorView(true);
                        stopCheckNetStatus();
                    }
                }
            }
        });
        //错误监听
        HtSdk.getInstance().setOnErrorListener(new ErrorEvent.OnErrorListener() {
            @Override
            public void error(int code, String msg) {
                // Both timers are stopped before the finishing check, so they halt even while the
                // activity is closing.
                stopTimer();
                watchTimerKt.stopTimer();
                Ln.e("initPlay error code = " + code + " msg = " + msg);
                if (!isFinish()) {
                    showNotifyToast(msg);
                    errorReport("直播 initPlay error code " + code + " msg = " + msg + " videoid = " + mVideoId);
                }
            }
        });
    }

    /**
     * Timers are stopped before the finishing check so they end in every case. Clearing
     * mIsJoinSuccess makes the next retryPlay run initPlay again instead of reload.
     */
    private void processUserLeave(boolean isForceout) {
        //非等待状态错误
        stopTimer();
        watchTimerKt.stopTimer();
        Ln.e("processUserLeave isForceout = " + isForceout);
        if (isFinish()) {
            return;
        }
        mIsJoinSuccess = false;
        // The dialog is posted with runOnUiThread so it is shown on the main thread whichever
        // thread calls this. The second finishing check covers the activity closing while the post
        // waits.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinish()) {
                    String msg = getString(R.string.ht_live_force_out);
                    // false selects the network-timeout text; every call shown passes true.
                    if(!isForceout) {
                        msg = "网络连接超时，请重进直播间！";
                    }
                    showLiveLeaveDialog(msg);
                    errorReport("直播 initPlay processUserLeave reason " + msg);
                }
            }
        });
    }

    /**
     * 初始化回放相关
     *
     * @return void
     */
    @Override
    protected void initPlayBack() {
        // A blank cache path means online replay by video id, which needs the network check. A
        // downloaded file plays straight away without any check.
        showProgressBar(true);
        Ln.e("initPlayBack mLiveCachePath = " + mLiveCachePath);
        if(StringUtils.isBlank(mLiveCachePath)) {   //使用视频ID 回放
            Ln.e("initPlayBack 线上回放");
            checkNetwork(false, new OnNetworkOkListener() {
                @Override
                public void onPositiveClick() {
                    startPlayBack();
                }

                @Override
                public void onNegativeClick() {
                    showPlayNetErrorView(true);
                }
            });
        }else{
            Ln.e("initPlayBack 从下载路径播放");
            startPlayBack();
        }
    }


    /**
     * 监听视屏改变状态
     *
     * @return void
     */
    private void processVideoChange() {
        // Only onVideoStart changes state: it records the mode and adds or removes the share
        // overlay. The other callbacks just log.
        HtSdk.getInstance().setOnVideoChangeListener(new OnVideoChangeListener() {
            @Override
            public void onVideoStart(int mode) {
                Ln.e("processVideoChange onVideoStart mode = " + mode);
                if (isFinish()) {
                    return;
                }
                if(layoutVideo != null) {
                    mModeType = mode;
                    // Each desktop start inflates a fresh overlay and replaces mShareView, so only
                    // the newest overlay is known to the removal branch.
                    if (isDesktopMode()) {
                        //桌面共享布局
                        mShareView = LayoutInflater.from(getActivity()).inflate(R.layout.include_live_desktop_share, null);
                        layoutVideo.addView(mShareView);
                    } else if (mShareView != null) {
                        layoutVideo.removeView(mShareView);
                    }
                }
            }

            @Override
            public void onVideoStop(int mode) {
                Ln.e("processVideoChange onVideoStop mode = " + mode);
            }

            @Override
            public void onVideoModeChanging(int targetMode, int currentMode) {
                Ln.e("processVideoChange onVideoModeChanging currentMode = " + currentMode);
            }

            @Override
            public void onVideoModeChanged() {
                Ln.e("processVideoChange onVideoModeChanged");
            }

            @Override
            public void onCameraShow() {
                Ln.e("processVideoChange onCameraShow");
            }

            @Override
            public void onCameraHide() {
                Ln.e("processVideoChange onCameraHide");
            }
        });
    }

    /**
     * 开始回放
     *
     * @return void
     */
    private void startPlayBack() {
        // Replay sets up the SDK differently from live: init gets an extra true argument, a
        // question filter flag is set, pause-in-background is true, and offline play is set for
        // mVideoId. Listeners are attached after onResume, as in initPlay.
        Ln.e("startPlayBack");
        //初始化SDK
        HtSdk.getInstance().init(layoutPpt, layoutVideo, mVideoPsw, true);
        HtSdk.getInstance().setFilterQuestionFlag(true);
        HtSdk.getInstance().setPauseInBackground(true);
        HtSdk.getInstance().setIsPlayOffline(mVideoId, true);
        layoutVideo.setVisibility(View.VISIBLE);
        Ln.e("startPlayBack mVideoId = " + mVideoId);
        HtSdk.getInstance().onResume();
        //设置回放监听
        HtSdk.getInstance().setPlaybackListener(new PlaybackListener() {
            @Override
            public void initSuccess() {
                // Clears the error, finish and next-shown flags from any earlier run, so a retry
                // or replay starts clean.
                if (isFinish()) {
                    return;
                }
                Ln.e("startPlayBack initSuccess");

                mIsPlayError = false;
                mIsPlayFinish = false;
                mIsShowedNext = false;
                showProgressBar(false);
                initChatView();
                // The duration is read once here and cast from long to int. Polling, seeking and
                // handlePlayEnd all compare against this value.
                mPlayBackDuration = (int) PlaybackInfo.getInstance().getDurationLong();
                Ln.e("startPlayBack initSuccess mPlayBackDuration = " + mPlayBackDuration);
                updateErrorTime();
                //回放UI初始化
                initVodUI();
                Ln.e("startPlayBack initSuccess getLiveId = " + PlaybackInfo.getInstance().getLiveId());
                Ln.e("startPlayBack initSuccess getTitle = " + PlaybackInfo.getInstance().getTitle());
                //开始回放
                updatePlaybackProgress();
                continuePlay();
                if (mLiveVo != null) {
                    AnalyzeUtils.playRequestEvent("success", "talkfun_liveback", mLiveVo.getLiveId());
                }
            }

            @Override
            public void onInitFail(String msg) {
                // Timers are stopped before the finishing check, the same order used in the error
                // listeners.
                stopTimer();
                watchTimerKt.stopTimer();
                if (isFinish()) {
                    return;
                }
                Ln.e("startPlayBack onInitFail msg = " + msg);
                showNotifyToast(msg);
                errorReport("直播回放 startPlayBack onInitFail msg = " + msg);
            }
        });

        //监听模式（视屏和桌面）切换
        processVideoChange();

        //加载视屏
        HtSdk.getInstance().setOnPlayerLoadStateChangeListener(new OnPlayerLoadStateChangeListener() {
            // Any load-state event after completion clears mIsPlayFinish and hides the next panel,
            // so replaying from the finished screen restores normal controls.
            @Override
            public void onPlayerLoadStateChange(int loadState) {
                if (isFinish()) {
                    return;
                }
                if (mIsPlayFinish) {
                    mIsPlayFinish = false;
                    layoutVideoPlayNext.setVisibility(View.GONE);
                }
                Ln.e("startPlayBack onPlayerLoadStateChange loadState = " + loadState);
                // On buffering, the current speed is saved in preSrc. When loading ends and the
                // speed differs, the timer restarts at the new rate. Example: paused at 1.0, the
                // user picks 1.5, so src 1.5 differs from preSrc 1.0 and restartTimer(progress,
                // 1.5) runs. With no change, the timer just resumes.
                if (loadState == 701) {
                    showProgressBar(true);
                    watchTimerKt.pauseTimer();   //加载时暂停计时器
                    preSrc = getSr();
                } else {
                    showProgressBar(false);
                    mIsPlaying = true;
                    updatePlaybackProgress();
                    float src = getSr();
                    if (src != preSrc) {
                        watchTimerKt.restartTimer(mCurrentVideoProgress, src);
                    } else {
                        watchTimerKt.resumeTimer();    //恢复计时器(倍速需要重新设置速度)
                    }
                    Ln.e("startTimer onPlayerLoadStateChange mCurrentVideoProgress=" + mCurrentVideoProgress);
                }
            }
        });

        //视屏连接失败
        HtSdk.getInstance().setVideoConnectListener(new VideoConnectListener() {
            @Override
            public void connectVideoError(String msg) {
                // During replay a connect error is only logged; retrying is left to the user
                // through retryPlay.
                Ln.e("startPlayBack connectVideoError msg = " + msg);
            }
        });

        //错误监听
        HtSdk.getInstance().setOnErrorListener(new ErrorEvent.OnErrorListener() {
            @Override
            public void error(int code, String msg) {
                // Stops both timers first. Only when the activity is not finishing does it show a
                // toast, report the error, and send the code and message to analytics.
                stopTimer();
                watchTimerKt.stopTimer();
                Ln.e("startPlayBack error code = " + code + " msg = " + msg);
                if (!isFinish()) {
                    showNotifyToast(msg);
                    errorReport("直播回放 startPlayBack error code " + code + " msg = " + msg + " videoid = " + mVideoId);
                    if (mLiveVo != null) {
                        AnalyzeUtils.playRequestEvent(code + ":" + msg, "talkfun_liveback", mLiveVo.getLiveId());
                    }
                }
            }
        });

        //监听播放状态
        HtSdk.getInstance().setOnVideoStatusChangeListener(new OnVideoStatusChangeListener() {
           // Set on pause and cleared on the next play, so only a play that follows a pause
           // restarts or resumes the watch timer. The first play after init leaves the timer to
           // continuePlay.
           private  boolean isPause = false;
            @Override
            public void onVideoStatusChange(int status, String msg) {
                Ln.e("startPlayBack onVideoStatusChange status = " + status + " msg = " + msg);
                if (isFinish()) {
                    return;
                }
                // Cleared before the switch; only status 2 sets it back, so every other status
                // leaves mIsPlaying false and stops later polling restarts.
                mIsPlaying = false;
                switch (status) {
                    // The log labels name the codes: 5 idle, 1 pause, 2 playing, 3 completed, 4
                    // error.
                    case 5:
                        Ln.e("startPlayBack onVideoStatusChange STATUS_IDLE");
                        break;
                    case 1:
                        Ln.e("startPlayBack onVideoStatusChange STATUS_PAUSE");
                        // A pause after completion is ignored, so the finished state's stopped
                        // timers are not touched. Otherwise polling stops, both watch timers
                        // pause, and the speed at pause is saved.
                        if (!mIsPlayFinish) {
                            stopUpdateProgress();
                            if (mWatchTimer != null) {
                                mWatchTimer.pauseTimer();
                            }
                            watchTimerKt.pauseTimer();
                            preSrc = getSr();
                            isPause = true;
                        }
                        break;
                    case 2:
                        mIsPlaying = true;
                        Ln.e("startPlayBack onVideoStatusChange STATUS_PLAYING");
                        updatePlaybackProgress();
                        // As in the load-state listener, a changed speed restarts the timer at the
                        // new rate, and an unchanged speed simply resumes it.
                        if (isPause) {
                            float src = getSr();
                            if (src != preSrc) {
                                watchTimerKt.restartTimer(mCurrentVideoProgress, src);
                            } else {
                                watchTimerKt.resumeTimer();
                            }
                            isPause = false;
                        }
                        pauseVodUI(false);
                        break;
                    case 3:
                        Ln.e("startPlayBack onVideoStatusChange STATUS_COMPLETED");
                        // Completion goes through handlePlayEnd, which pins the progress to the
                        // full duration.
                        handlePlayEnd();    //处理播放完毕
                        break;
                    case 4:
                        Ln.e("startPlayBack onVideoStatusChange STATUS_ERROR msg = " + msg);
                        // An error status stops polling and both timers but shows nothing. The
                        // separate error listener handles the toast and the report.
                        stopUpdateProgress();
                        stopTimer();
                        watchTimerKt.stopTimer();
                        break;
                }
            }
        });
    }
    /**
     * 播放完毕后处理播放时长等
     *
     * @return void
     */
    private void handlePlayEnd() {
        // Sets mCurrentVideoProgress to mPlayBackDuration, so stopPlayBack later stores the end
        // position. Polling and timers stop before the next-lecture panel is shown.
        Ln.e("handlePlayEnd");
        mIsPlaying = false;
        mIsPlayFinish = true;
        stopUpdateProgress();
        mCurrentVideoProgress = mPlayBackDuration;
        stopTimer();
        watchTimerKt.stopTimer();
        showPlayNext();
    }


    /**
     * 回放断点播放
     *
     * @return void
     */
    @Override
    protected void continuePlay() {
        // The resume point starts from the stored position, but a non-zero mCurrentVideoProgress
        // from the current session wins. mLastVideoProgress is overwritten only when it is 0 or
        // the session progress is non-zero. Example: last 50, stored 120, current 0 seeks to 50;
        // current 300 seeks to 300.
        int lastWatchPosition = (int) getLastPlaybackPosition();
        //当前播放位置已经获取时使用当前位置
        if(mCurrentVideoProgress != 0){
            lastWatchPosition = mCurrentVideoProgress;
        }
        Ln.e("continuePlay lastWatchPosition = " + lastWatchPosition);
        Ln.e("continuePlay mPlayBackDuration = " + mPlayBackDuration);
        if (lastWatchPosition > 0) {
            //记录最终的播放位置
            if(mLastVideoProgress == 0 || mCurrentVideoProgress != 0){
                mLastVideoProgress = lastWatchPosition;
            }
            HtSdk.getInstance().playbackImmediatelySeekTo(mLastVideoProgress);
            // The base timer is started with true only when a seek happened; when starting from
            // zero it gets false.
            startTimer(true);
        }else{
            mLastVideoProgress = 0;
            startTimer(false);
        }
        // The watch timer counts from the same point the SDK was seeked to, so watched time
        // matches the video position.
        watchTimerKt.startTimer(mLastVideoProgress);
        Ln.e("continuePlay mLastVideoProgress = " + mLastVideoProgress);
        Ln.e("startTimer continuePlay mCurrentVideoProgress=" + mCurrentVideoProgress);
        //设置播放速度
        mVideoSpeedIndex = 0;
        // Index 0 is 1x. showPlaySpeed also pushes that speed to the SDK, so every resume or
        // re-init starts at normal speed.
        showPlaySpeed();
        //更新控制板进度条
        updateProgressUI();
    }


    /**
     * 切换全屏
     *
     * @return void
     */
    @Override
    protected void switchFullScreen() {
        // The keyboard is hidden first so it does not stay over the player. The toggled button
        // state mirrors the orientation change. Leaving portrait hides the input bar, and
        // returning shows it only for live.
        SystemUtils.hideInputMethod(this, liveEditViewHt);
        //切换全屏按钮状态
        imvFull.setSelected(!imvFull.isSelected());
        if (ScreenUtils.isScreenPortrait(this)) {
            ScreenUtils.setScreenPortrait(this, true);
            liveEditViewHt.setVisibility(View.GONE);
        } else {
            ScreenUtils.setScreenPortrait(this, false);
            if (!mIsPlayBack) {
                liveEditViewHt.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 暂停和开始
     *
     * @return void
     */
    @Override
    protected void pausePlayBack() {
        // Does nothing during the audition confirmation and in live mode. In replay after an error
        // or at the end, it replays from the start. Otherwise pauseVodUI gets the old playing
        // state before the flag flips and the SDK is resumed or paused.
        Ln.e("pausePlayBack");
        if (mIsAuditioned) {    //试听确认状态不可点击
            return;
        }
        if (mIsPlayBack) {
            if (!mIsPlayError && !mIsPlayFinish) {
                pauseVodUI(mIsPlaying);
                //开始播放
                if (!mIsPlaying) {
                    mIsPlaying = true;
                    HtSdk.getInstance().playbackResume();
                } else {
                    mIsPlaying = false;
                    HtSdk.getInstance().playbackPause();
                }
            } else {
                replayCurrent();
                layoutVideoPlayNext.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The SDK resumes on every foreground return. initLiveBroadcast then only logs.
        HtSdk.getInstance().onResume();
        //注册广播
        initLiveBroadcast();
        Ln.e("onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        HtSdk.getInstance().onPause();
        // For replay, the watch timer is first restarted at the current progress and speed, then
        // paused at once, so it holds the exact position while backgrounded.
        if (mIsPlayBack && watchTimerKt != null) {
            //暂停时保存当前播放进度
            watchTimerKt.restartTimer(mCurrentVideoProgress, getSr());
            watchTimerKt.pauseTimer();
        }
        //注销广播
        unregisterLiveBroadcast();
        Ln.e("onPause");
    }


    @Override
    protected void onStop() {
        // The speed check stops and the SDK stops before super.onStop.
        stopCheckNetStatus();
        HtSdk.getInstance().onStop();
        super.onStop();
        Ln.e("onStop");
    }

    /**
     * 重新回到初始界面
     *
     * @return void
     */
    @Override
    protected void replayCurrent() {
        Ln.e("replayCurrent");
        // Progress is reset to 0 and the finish flags are cleared before replayVideo, so polling
        // accepts times from the start again. The speed goes back to index 0 and
        // super.replayCurrent runs last.
        mCurrentVideoProgress = 0;
        mIsPlayFinish = false;
        mIsShowedNext = false;
        pauseVodUI(false);
        layoutVideoPlayNext.setVisibility(View.GONE);
        HtSdk.getInstance().replayVideo();
        //设置播放速度
        mVideoSpeedIndex = 0;
        showPlaySpeed();
        super.replayCurrent();
    }

    /**
     * 重新播放
     *
     * @return void
     */
    @Override
    protected void retryPlay() {
        Ln.e("retryPlay");
        // Without a connection it only shows a toast. Replay always re-initialises through
        // startPlayBack. Live calls reload when the room was joined, and otherwise joins again
        // through initPlay.
        if (!NetWorkUtils.isNetworkConnected(this)) {
            showNotifyToast(R.string.error_net_not_connect);
        } else {
            showPlayNetErrorView(false);
            if (mIsPlayBack) {
                startPlayBack();
            } else {
                if (mIsJoinSuccess) {
                    HtSdk.getInstance().reload();
                } else {
                    initPlay();
                }
            }
        }
    }

    /**
     * 停止直播回放
     *
     * @return void
     */
    @Override
    protected void stopPlayBack() {
        // Pauses the SDK and stops polling before saving. Progress is written only when
        // mDownloadData exists and progress is above 0, and a downloaded lecture also posts
        // LiveUpdateEvent so other screens see the new progress.
        Ln.e("stopPlayBack");
        //停止定时
        stopPlayMenuTimer();
        //暂停播放
        HtSdk.getInstance().playbackPause();
        stopUpdateProgress();
        //保存直播回放缓存
        if (mDownloadData != null && mCurrentVideoProgress > 0) {
            Ln.e("stopPlayBack mCurrentVideoProgress = " + mCurrentVideoProgress);
            mDownloadData.setProgress(mCurrentVideoProgress);
            DBController.getInstance().newOrUpdateLive(mDownloadData);
            if(mIsDownloadLive) {   //更新下载标志
                EventBus.getDefault().post(new LiveUpdateEvent(mDownloadData));
            }
        }
    }

    /**
     * 播放完毕,界面退出时调用
     *
     * @return void
     */
    @Override
    protected void releasePlay() {
        // stopPlayBack runs before release, so the progress is saved while the SDK still exists.
        Ln.e("releasePlay");
        //停止回放
        stopPlayBack();
        //释放资源
        HtSdk.getInstance().release();
    }


    @Override
    protected void switchPPT() {
        // Desktop sharing has no whiteboard swap, so it shows a tip. If the small video box is
        // hidden, it is shown with its slide-in animation, which is built lazily. If the box is
        // already visible, the SDK swaps video and whiteboard and mIsShowPpt tracks the swap.
        if (isDesktopMode()) {
            showNotifyToast(R.string.live_share_click_tips);
        } else {
            //视频标志不可见
            if (layoutVideoBox.getVisibility() != View.VISIBLE) {
                imvPpt.setImageResource(R.drawable.live_switch);  //切换按钮标志
                imvFullPpt.setImageResource(R.drawable.live_switch);
                layoutVideoBox.clearAnimation();
                layoutVideoBox.setVisibility(View.VISIBLE);

                //动画初始化
                if (mAnimationSetBoxIn == null) {
                    initVideoAnim();
                }
                layoutVideoBox.startAnimation(mAnimationSetBoxIn);
                layoutVideo.setVisibility(View.VISIBLE);
            } else {
                mIsShowPpt = !mIsShowPpt;
                HtSdk.getInstance().exchangeVideoAndWhiteboard();
            }
        }
    }


    /**
     * 修改播放速度 onSpeedChangedBefore
     *
     * @return void
     */
    @Override
    protected void changePlaySpeed() {
        // Works only in replay before the end. Audition goods open the VIP dialog instead.
        // OnSpeedChangedBefore runs before the index changes, so time is recorded at the old
        // speed.
        if (!mIsPlayBack || mIsPlayFinish) {
            return;
        }
        if (mIsAudiGoods) { //跳转到会员列表
            showVipDialog();
        } else {
            //设置播放速度，在设置前先记录时间
            OnSpeedChangedBefore();
            // Cycles through mPlaySpeeds: 1, 1.25, 1.5, 2, then back to 1. At index 3, which is
            // length minus 1, the index wraps to 0.
            if (mVideoSpeedIndex == mPlaySpeeds.length - 1) {
                mVideoSpeedIndex = 0;
            } else {
                mVideoSpeedIndex++;
            }
            float speed = mPlaySpeeds[mVideoSpeedIndex];
            HtSdk.getInstance().setPlaybackPlaySpeed(speed);
            showPlaySpeed();

            super.changePlaySpeed();
        }
    }

    /**
     * 显示播放速度
     *
     * @return void
     */
    @Override
    protected void showPlaySpeed() {
        // Live hides the label. Replay applies the speed to the SDK again and shows
        // String.valueOf(speed) plus "X", for example "1.25X", and "1.0X" for index 0.
        if (!mIsPlayBack) {
            txtPlaySpeed.setVisibility(View.GONE);
        } else {
            float speed = mPlaySpeeds[mVideoSpeedIndex];
            HtSdk.getInstance().setPlaybackPlaySpeed(speed);
            txtPlaySpeed.setVisibility(View.VISIBLE);
            txtPlaySpeed.setText(String.valueOf(speed) + "X");
        }
    }

    /**
     * 快进 HtSdk.getInstance().playbackImmediatelySeekTo(millis);
     *
     * @return void
     */
    @Override
    protected void seekPosition(int progress) {
        // Ignored in live and after the end. The new position is written under the same activity
        // lock the polling task uses, so a tick cannot interleave with this write. Clearing
        // mIsPlaying means polling restarts only when a load-state or playing callback arrives
        // after the seek.
        if(!mIsPlayBack || mIsPlayFinish){
            return ;
        }
        Ln.e("seekPosition progress = " + progress + " mPlayBackDuration = " + mPlayBackDuration);
        mIsPlaying = false;
        synchronized (this) {
            stopUpdateProgress();
            mCurrentVideoProgress = progress;
        }
        //拖动完毕后，切换倍速
        OnSeekToBefore();
        pauseVodUI(false);
        stopUpdateProgress();
        HtSdk.getInstance().playbackImmediatelySeekTo(progress);
    }


    @Override
    protected void getNetworkList(boolean isList) {
        // The SDK must be initialised first; otherwise it only logs. On success it stores the
        // choices and opens the panel with its slide-in animation.
        if (!HtSdk.getInstance().isInited()) {
            Ln.e("HtSdk not init!");
            return;
        }
        HtSdk.getInstance().getNetworkList(new OnGetNetworkChoicesCallback() {
            @Override
            public void onGetChoicesSuccess(NetWorkEntity netWorkEntity) {
                if (isFinish()) {
                    return;
                }
                Ln.e("getNetworkList onGetChoicesSuccess");
                mNetWorkEntity = netWorkEntity;
                if(mNetWorkEntity != null) {
                    mCDNItems = netWorkEntity.getCdnItems();
                }
                showSwitchLayout(true);
            }

            @Override
            public void onGetChoicesError(String msg) {
                Ln.e("getNetworkList onGetChoicesError s = " + msg);
                if (isFinish()) {
                    return;
                }
                showNotifyToast(msg);
            }
        });
    }


    @Override
    protected void showSwitchLayout(boolean isList) {
        //隐藏在显示
        if (layoutSwitchLineDefinition.getVisibility() == View.VISIBLE) {
            // Acts as a toggle: a second tap while the panel is open closes it with the delayed
            // hide.
            hideSwitchLayout(false);
        } else {
            // The inner layout is sized to mSrcScreenWidth so the panel keeps the same width in
            // both orientations.
            LinearLayout.LayoutParams parentParams = (LinearLayout.LayoutParams) layoutSwitchLineDefinitionChild.getLayoutParams();
            parentParams.width = mSrcScreenWidth;
            layoutSwitchLineDefinitionChild.setLayoutParams(parentParams);

            //隐藏显示按钮
            imvPpt.setVisibility(View.GONE);
            // The PPT and lock buttons are hidden while the panel is open; hideSwitchLayout shows
            // the lock in fullscreen and the PPT button otherwise.
            imvLock.setVisibility(View.GONE);

            layoutSwitchLineDefinition.setVisibility(View.VISIBLE);
            layoutSwitchDefinition.setVisibility(View.GONE);
            // The slide-in animation plays only when isList is true, which is the getNetworkList
            // path.
            if (isList) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.top_in);
                layoutSwitchLineDefinition.startAnimation(animation);
            }

            //设置线路
            if (!ListUtils.isEmpty(mCDNItems) && mNetWorkEntity != null) {
                // The line grids appear only when there are CDN lines and an entity; otherwise all
                // three line views are hidden and only the container shows.
                layoutSwitchLineGrid.setVisibility(View.VISIBLE);
                txtSwitchLine.setVisibility(View.VISIBLE);
                layoutSwitchLineCountGrid.setVisibility(View.VISIBLE);
                // Clicking a line marks it selected, refreshes the line grid and rebuilds the
                // operator grid for that line. The actual switch happens only when an operator is
                // picked.
                final LiveSwitchLineHtCountAdapter switchLineCountAdapter = new LiveSwitchLineHtCountAdapter(this, mCDNItems);
                layoutSwitchLineCountGrid.setAdapter(switchLineCountAdapter);
                layoutSwitchLineCountGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //设置推荐线路为选中,选中后保存本地
                        setLineLocal(position);
                        switchLineCountAdapter.notifyDataSetChanged();
                        showLineView();
                    }
                });
                // Builds the operator grid for whichever line is already marked selected.
                showLineView();
            } else {
                layoutSwitchLineGrid.setVisibility(View.GONE);
                layoutSwitchLineCountGrid.setVisibility(View.GONE);
                txtSwitchLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置默认选中的线路
     */
    private void setLineLocal(int position) {
        // Exactly the entry at position is marked selected and every other entry is cleared, with
        // null entries skipped. A position outside the list leaves all entries unselected.
        if (ListUtils.isEmpty(mCDNItems)) {
            return;
        }
        CDNItem item;
        for(int i=0;i<mCDNItems.size();i++) {
            item = mCDNItems.get(i);
            if(item != null) {
                if (position == i) {
                    item.setIsSelected(true);
                } else {
                    item.setIsSelected(false);
                }
            }
        }
    }

    /**
     * 当前选中的线路
     */
    private void showLineView() {
        // lineIndex counts the entries before the first selected one. Example: three lines with
        // the second selected gives index 1. If none is selected, the index ends at the list size
        // and netItems stays null.
        ArrayList<NetItem> netItems = null;
        int lineIndex = 0;
        for (CDNItem cdnItem : mCDNItems) {
            if (cdnItem.isSelected()) {
                netItems = cdnItem.getOperators();
                break;
            }
            lineIndex++;
        }
        //缓存已选中的网络
        if(mNetItemMap == null){
            mNetItemMap = new HashMap<>();
        }
        //默认选中自动(移动广电电信)
        NetItem defaultNetItem = new NetItem();
        defaultNetItem.setKey("auto");
        defaultNetItem.setName("自动");
        if(mNetItemMap.isEmpty()){
            mNetItemMap.put(lineIndex, defaultNetItem);
        }
        NetItem curNetItem = mNetItemMap.get(lineIndex);
        // A line without operators, or no selected line at all, still shows one "auto" choice.
        if(ListUtils.isEmpty(netItems)){
            netItems = new ArrayList<>();
            netItems.add(defaultNetItem);
        }
        // The adapter carries the line index, so setLineRemote sends the line the grid was built
        // for, not the one currently selected.
        final LiveSwitchLineHtAdapter switchLineAdapter = new LiveSwitchLineHtAdapter(this, netItems, curNetItem, lineIndex);
        layoutSwitchLineGrid.setAdapter(switchLineAdapter);
        layoutSwitchLineGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setLineRemote(position, switchLineAdapter);
            }
        });
    }


    /**
     * The position is checked against the adapter's list before use. The SDK then switches to the
     * adapter's line index with the chosen operator.
     */
    private void setLineRemote(final int position, final LiveSwitchLineHtAdapter switchLineAdapter) {
        if (switchLineAdapter == null) {
            return;
        }
        List<NetItem> netItems = switchLineAdapter.getNetItems();
        if (!ListUtils.isEmpty(netItems) && position < netItems.size()) {
            final NetItem netItem = netItems.get(position);
            final int lineIndex = switchLineAdapter.getLineIndex();
            Ln.e("setLineRemote position = " + position + " lineIndex = " + lineIndex);
            //远程设置线路
            HtSdk.getInstance().setNetwork(lineIndex, netItem, new OnSetNetworkCallback() {
                @Override
                public void onSwitchSuccess() {
                    if(isFinish()){
                        return;
                    }
                    Ln.e("setLineRemote onSwitchSuccess");
                    if(netItem != null) {
                        Ln.e("setLineRemote onSwitchSuccess netItem = " + netItem.getName());
                        if(mNetItemMap == null) {
                            mNetItemMap = new HashMap<>();
                        }
                        // The map is cleared before the put, so only the most recent successful
                        // choice is kept.
                        mNetItemMap.clear();
                        mNetItemMap.put(lineIndex, netItem);
                    }
                    //设置当前选中的线路
                    switchLineAdapter.setCurNetItem(netItem);
                    showSwitchTips(true);
                    // The panel closes 500 ms after the success tip. The finishing check skips the
                    // close if the activity is ending.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(isFinish()){
                                return;
                            }
                            //关闭列表
                            hideSwitchLayout(false);
                        }
                    }, 500);
                }

                @Override
                public void onSwitchError(String s) {
                    Ln.e("onSwitchError s = " + s);
                    if(isFinish()){
                        return;
                    }
                    // A failed switch shows the failure tip and leaves the map and the adapter
                    // unchanged, so the previous choice stays marked.
                    showSwitchTips(false);
                }
            });
        }
    }


    @Override
    protected void hideSwitchLayout(boolean isList) {
        //隐藏在显示
        if (layoutSwitchLineDefinition.getVisibility() == View.GONE) {
            // Returns early when the panel is already gone, so repeated calls do nothing.
            return;
        }
        // Restores the lock button in fullscreen and the PPT button otherwise; showSwitchLayout
        // hid both.
        if (mIsFullScreen) {
            imvLock.setVisibility(View.VISIBLE);
        } else {
            imvPpt.setVisibility(View.VISIBLE);
        }
        // With isList, the panel is hidden at once and then plays the slide-out animation.
        // Otherwise both wait 200 ms and are skipped if the activity is finishing.
        if (isList) {
            layoutSwitchLineDefinition.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.top_out);
            layoutSwitchLineDefinition.startAnimation(animation);
        } else {
            layoutSwitchLineDefinition.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isFinish()){
                        return;
                    }
                    layoutSwitchLineDefinition.setVisibility(View.GONE);
                    Animation animation = AnimationUtils.loadAnimation(LiveHtActivity.this, R.anim.top_out);
                    layoutSwitchLineDefinition.startAnimation(animation);
                }
            }, 200);
        }
    }

    private void switchLine(int position, boolean isCurrent) {
    }


    /**
     * 开始缓存
     *
     * @return void
     */
    private void processCache(boolean isCache) {
        // When caching, it shows the cache layout with its switch text underlined and antialiased;
        // otherwise it hides the layout.
        if (isFinish()) {
            return;
        }
        Ln.e("processCache isCaching = " + isCache);
        if (isCache) {
            layoutVideoCache.setVisibility(View.VISIBLE);
            txtVideoCacheSwitch.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            txtVideoCacheSwitch.getPaint().setAntiAlias(true);
        } else {
            layoutVideoCache.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化直播相关广播
     *
     * @return void
     */
    private void initLiveBroadcast() {
        Ln.e("initLiveBroadcast");
    }

    /**
     * 释放直播相关广播
     *
     * @return void
     */
    private void unregisterLiveBroadcast() {
        Ln.e("unregisterLiveBroadcast");
    }


    /**
     * 开始检测网速示例
     */
    public void startCheckNetStatus(){
        // Started from onLiveStart; the listener ignores the reported speed and state.
        CheckNetSpeed.getInstance().startCheckNetSpeed(new CheckNetSpeed.OnNetSpeedChangeListener() {
            @Override
            public void getNetSpeedAndState(int i, String s) {

            }
        });
    }

    /**
     * 停止检测网速示例
     */
    public void stopCheckNetStatus(){
        // Stopping also releases the checker; onStop and connectVideoError with no network call
        // this.
        Ln.e("stopCheckNetStatus");
        CheckNetSpeed.getInstance().stopCheckNetSpeed();
        CheckNetSpeed.getInstance().release();
    }

    /**
     * 监听返回键
     *
     * @param keyCode
     * @param event
     * @return boolean
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to onBackPressed, so super.onKeyDown never receives
        // it. Other keys pass through unchanged.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Each replay polling session gets a fresh executor and future. Both are null when no polling
     * runs.
     */
    private ScheduledExecutorService mScheduledExecutor;
    private ScheduledFuture<?> mScheduledFuture;

    /**
     * 更新进度
     *
     * @return void
     */
    public void updatePlaybackProgress() {
        // Starts only while mIsPlaying is true, and stops any running executor first, so at most
        // one polling task exists.
        if (!mIsPlaying) {
            return;
        }
        if (mScheduledExecutor != null && !mScheduledExecutor.isShutdown()) {
            stopUpdateProgress();
        }
        Runnable progressRunnable = new Runnable() {
            @Override
            public void run() {
                int duration;
                duration = (int) HtSdk.getInstance().getVideoCurrentTime();
                Ln.e("isVideoPlaying = " + HtSdk.getInstance().isVideoPlaying());
                //只在进度前进时更新
                synchronized (LiveHtActivity.this) {
                // A tick is accepted only when the thread is not interrupted, the time lies
                // between 0 and mPlayBackDuration, and it is ahead of the stored progress.
                // Example: duration 3600 and progress 100, so a read of 99 is ignored and 101 is
                // stored.
                if (!Thread.currentThread().isInterrupted()
                        && 0 <= duration && duration <= mPlayBackDuration && mCurrentVideoProgress >= 0
                        && duration > mCurrentVideoProgress) {
                    mCurrentVideoProgress = duration;
                    Ln.e("startPlayback mCurrentVideoProgress is:" + mCurrentVideoProgress);
                    // The watch timer gets the new position while the lock is held, keeping it in
                    // step with mCurrentVideoProgress.
                    watchTimerKt.updateCurrentProgress(mCurrentVideoProgress);
                    // The progress bar is updated through mHandler rather than on the executor
                    // thread, and the update is skipped if the activity is finishing.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinish()) {
                                return;
                            }
                            //更新进度条相关UI
                            updateProgressUI();
                        }
                    });
                }
                }
            }
        };
        // The task first runs with no delay, then every second at a fixed rate.
        mScheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        mScheduledFuture = mScheduledExecutor.scheduleAtFixedRate(progressRunnable, 0, 1, TimeUnit.SECONDS);
    }

    /**
     * cancel(true) interrupts a running tick, which the isInterrupted check in the task sees. The
     * fields are then nulled, so calling this with nothing running only clears them.
     */
    public void stopUpdateProgress() {
        Ln.e("stopUpdateProgress");
        if (null != mScheduledFuture)
            mScheduledFuture.cancel(true);
        if (null != mScheduledExecutor)
            mScheduledExecutor.shutdownNow();
        mScheduledFuture = null;
        mScheduledExecutor = null;
    }

    /**
     * 横屏和竖屏切换时切换键盘是否可见
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape always hides the input bar; portrait brings it back only for live, matching
        // switchFullScreen.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            liveEditViewHt.setVisibility(View.GONE);
        } else {
            if(!mIsPlayBack) {
                liveEditViewHt.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters the observer added in initListener, so connectivity callbacks stop after
        // destruction.
        super.onDestroy();
        WifiObservable.getInstance().unregister(mObserver);
    }
}
