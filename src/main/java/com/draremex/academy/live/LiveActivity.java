/*
 * Runs one class session screen on the Gensee SDK in one of three modes: a live broadcast joined
 * through a Player, an online replay fetched through VodSite and played by a VODPlayer, or a
 * replay of a downloaded file. checkPlayMode picks the mode from mLiveVo and the cache path, and
 * it runs again when the network comes back and when the section changes. Player callbacks update
 * state inherited from BaseLiveActivity (progress in milliseconds, play flags, watch timers) and
 * feed chat or Q&A into the one fragment that the chat mode selects. initShowSource binds the
 * views to mLivePlayer when it is set and to mGSOLPlayer otherwise, so retry, replay, polling and
 * section changes release the old player before building a new one.
 */
package com.draremex.academy.live;

import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.gensee.common.GenseeConfig;
import com.gensee.common.ServiceType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.InitParam;
import com.gensee.entity.LiveInfo;
import com.gensee.entity.PayInfo;
import com.gensee.entity.PingEntity;
import com.gensee.entity.QAMsg;
import com.gensee.entity.RewardResult;
import com.gensee.entity.VodObject;
import com.gensee.media.GSOLPlayer;
import com.gensee.media.PlaySpeed;
import com.gensee.media.VODPlayer;
import com.gensee.player.OnChatListener;
import com.gensee.player.OnPlayListener;
import com.gensee.player.OnQaListener;
import com.gensee.player.Player;
import com.gensee.player.VideoRate;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gensee.vod.VodSite;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.common.PushConfig;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.LiveChatVo;
import com.draremex.academy.databean.LiveQaVo;
import com.draremex.academy.databean.LiveVo;
import com.draremex.academy.databean.WebcastPlaybackItemVo;
import com.draremex.academy.event.LiveUpdateEvent;
import com.draremex.academy.event.NpsLiveEvent;
import com.draremex.academy.listener.OnNetworkOkListener;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.NetWorkUtils;
import com.draremex.academy.utils.ScreenUtils;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.SystemUtils;
import com.draremex.academy.view.MyGSDocView;
import com.draremex.academy.vod.WifiObservable;

import java.util.List;

import com.draremex.academy.R;
import org.greenrobot.eventbus.EventBus;

/**
 * 功能：直播页面
 */
public class LiveActivity extends BaseLiveActivity {

    /**
     * Speeds that changePlaySpeed steps through using mVideoSpeedIndex. showPlaySpeed maps index 0
     * to 3 onto the labels 1.0X, 1.25X, 1.5X and 2.0X, so the two must keep the same order.
     * onVideoStart also depends on length - 1 being the last slot so that the wrap lands on index
     * 0.
     */
    public static final PlaySpeed[] mPlaySpeeds = {PlaySpeed.SPEED_NORMAL, PlaySpeed.SPEED_125, PlaySpeed.SPEED_150,
            PlaySpeed.SPEED_200};

    /**
     * Only one of these two fragments is created, by initTabLayout according to mChatMode. Every
     * callback checks for null and for isAdded before using them, because the other one stays
     * null.
     */
    private LiveGsChatFragment liveGSChatFragment;
    private LiveGsQaFragment liveGSQaFragment;
    /**
     * Live broadcast player. initPlay creates a new one for each join and releasePlay sets it to
     * null. While it is set, initShowSource binds the doc and video views to it rather than to
     * mGSOLPlayer.
     */
    private Player mLivePlayer;
    private InitParam mInitParam;
    /**
     * Current definition. Both null and RATE_NORMAL mean the player runs at normal rate; they
     * differ only in which grid entry (0 or 1) the user picked in switchDefinition. RATE_LOW is
     * the low rate, and processCache and playSwitch branch on RATE_NORMAL alone.
     */
    private VideoRate mVideoRate;
    /**
     * Line code that the live player reports after each join result. switchIdc compares against it
     * so the active line is not selected again, and showSwitchLayout passes it to the line
     * adapter.
     */
    private String mCurIdc;
    /**
     * Lines offered by the live player in onIdcList. While this is null or empty, showSwitchLayout
     * keeps the line grid and its title hidden.
     */
    private List<PingEntity> mPingEntities;
    /**
     * Replay player, used for both online and downloaded replays. A null value means no replay is
     * running. The network observer uses that to choose between restarting through checkPlayMode
     * and only syncing the watch timer.
     */
    private VODPlayer mGSOLPlayer;
    private VodSite mVodSite;
    /**
     * Holds the inverse of the live onPublish flag. While it is true, live onCaching returns
     * early, so the buffering overlay and timer changes do not happen during a broadcast pause.
     */
    private boolean mIsTeacherPause;
    GSVideoView gsVideoView;
    MyGSDocView gsDocView;


    /**
     * Registered in initListener and unregistered in onDestroy. Progress is kept in milliseconds
     * and divided by 1000 before it reaches the watch timer: 95400 ms restarts the timer at second
     * 95.
     */
    private WifiObservable.WifiObserver mObserver = new WifiObservable.DefaultWifiObserver() {
        @Override
        public void onWifiConnected() {
            showPlayNetErrorView(false);
            // With no replay player (live mode, or a replay that never started), mode selection
            // runs again from the top. Otherwise the existing replay is kept and only the watch
            // timer is matched to the play state: restarted at the current speed while playing,
            // stopped while not.
            if ( mGSOLPlayer ==null){
                checkPlayMode();
            } else {
                if(mIsPlaying){
                    watchTimerKt.restartTimer((mCurrentVideoProgress) / 1000, getSr());
                }else{
                    watchTimerKt.stopTimer();
                }
            }
            Ln.e("onWifiConnected");
        }

        @Override
        public void on4gConnected() {
            showPlayNetErrorView(false);
            // Same handling as onWifiConnected, so a mobile connection resumes the session the
            // same way as Wi-Fi.
            if ( mGSOLPlayer ==null){
                checkPlayMode();
            } else {
                if(mIsPlaying){
                    watchTimerKt.restartTimer((mCurrentVideoProgress / 1000 ), getSr());
                }else{
                    watchTimerKt.stopTimer();
                }

            }
            Ln.e("onWifiConnected");
        }

        @Override
        public void onDisConnected() {
            Ln.e("onDisConnected");
        }
    };

    @Override
    protected void initListener() {
        super.initListener();
        // Paired with the unregister in onDestroy. The anonymous observer holds a reference to
        // this activity for as long as it stays registered.
        WifiObservable.getInstance().register(mObserver);
    }

    @Override
    protected void initData() {
        super.initData();
        Ln.e("initData");

        // Runs before checkPlayMode because, when replay sections exist, it copies the first
        // section's id and token into mVideoId and mVideoPsw. initParams and startPlayBack read
        // those fields.
        initSubsection();

        //播放模式判断
        checkPlayMode();

        //播放广告
        if (!mIsAudiGoods) {
            requestAdvert();
        }

        //初始化title和tab
        initTitleLayout();
        // Built after checkPlayMode because initTabLayout reads mIsPlayBack, which mode selection
        // sets, to decide whether the fragment gets the replay flag.
        initTabLayout();
    }

    /**
     * 播放模式判断
     */
    @Override
    protected void checkPlayMode() {

        GenseeConfig.isNeedChatMsg = true;

        final String liveName = getLiveName();
        txtLiveTitle.setText(liveName);
        // Order of the branches: with no mLiveVo the screen plays a download, and it starts only
        // if checkCachePathValid returns a non-blank path. An entry that supports replay goes
        // through initPlayBack, either locally or online. Any other entry joins the broadcast once
        // the network check passes; declining the check leaves the screen without a player.
        if (mLiveVo == null) {
            //下载播放
            Ln.e("checkPlayMode mLiveVo = null");
            mIsPlayBack = true;
            mLiveCachePath = checkCachePathValid();
            if (!StringUtils.isBlank(mLiveCachePath)) {
                showProgressBar(true);
                //播放直播回放
                startPlayBack();
            }
        } else if (mLiveVo.isSupportPlayBack()) {
            //回放
            Ln.e("checkPlayMode isSupportPlayBack");
            mIsPlayBack = true;
            mLiveCachePath = checkCachePathValid();
            requestLiveMoudleInfo(false);
            initPlayBack();
        } else {
            //直播
            checkNetwork(false, new OnNetworkOkListener() {
                @Override
                public void onPositiveClick() {
                    initPlay();
                }

                @Override
                public void onNegativeClick() {

                }
            });
        }
        // Runs for every branch, including the live branch, whose join happens later inside the
        // network callback.
        showPlayUI();
        super.checkPlayMode();
    }

    /**
     * 聊天tab设置
     */
    @Override
    protected void initTabLayout() {
        final Bundle bundle = new Bundle();
        // The fragment receives IS_PLAY_BACK only as true; in live, non-full-screen mode the key
        // is left out of the bundle.
        if (mIsPlayBack ||mIsFullScreen) {
            bundle.putBoolean("IS_PLAY_BACK", true);
        }
        // Any chat mode other than ACTIVE_CHAT gets the Q&A fragment, so only one of the two
        // fragment fields is set here.
        if (mChatMode == LiveVo.ACTIVE_CHAT) {
            liveGSChatFragment = new LiveGsChatFragment();
            liveGSChatFragment.setArguments(bundle);
            fragments.add(liveGSChatFragment);

        } else {
            liveGSQaFragment = new LiveGsQaFragment();
            liveGSQaFragment.setArguments(bundle);
            fragments.add(liveGSQaFragment);
        }
        // The super call runs last so it sees the fragment that was just added to fragments.
        super.initTabLayout();
    }

    /**
     * EditView动画
     */
    @Override
    protected void updateChatEditView(int end) {
        super.updateChatEditView(end);
        // end == 0 shows the input and any other value hides it. In replay or full screen the
        // input is hidden with no animation. In live it slides up from one view height below its
        // resting place.
        if (end == 0) {
            if (mIsPlayBack || mIsFullScreen) {
                liveEditView.setVisibility(View.GONE);

            } else {
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F,
                        Animation.RELATIVE_TO_SELF, 0.0F);
                animation.setDuration(EDIT_ANIMATION_DURATION);
                liveEditView.setAnimation(animation);
                liveEditView.setVisibility(View.VISIBLE);
            }
        } else {
            // Slides from its place down by its own height. The view is set to GONE only when the
            // animation ends, so it stays laid out while it slides.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                    Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                    Animation.RELATIVE_TO_SELF, 1.0F);
            animation.setDuration(EDIT_ANIMATION_DURATION);
            liveEditView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    liveEditView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }


    /**
     * 初始化发送按钮
     */
    private void initChatView() {
        // Replay and full screen have no input. In live the edit view receives the chat mode, the
        // activity and a listener that adds the user's own sent messages to whichever fragment
        // exists.
        if (mIsPlayBack || mIsFullScreen) {
            liveEditView.setVisibility(View.GONE);
        } else {
            liveEditView.setVisibility(View.VISIBLE);
            liveEditView.setChatMode(mChatMode);
            liveEditView.setmActivity(this);
            liveEditView.setOnSendListener(new AbsLiveEditView.OnSendListener() {
                @Override
                public void onSend(LiveChatVo liveChat) {
                    // Only the fragment that matches the chat mode exists, so the null and isAdded
                    // checks drop the callback meant for the other mode.
                    if (!isFinish() && liveGSChatFragment != null && liveGSChatFragment.isAdded()) {
                        liveGSChatFragment.addChat(liveChat);
                    }
                }

                @Override
                public void onAsk(LiveQaVo liveQa) {
                    if (liveGSQaFragment != null && liveGSQaFragment.isAdded() && liveQa != null) {
                        liveGSQaFragment.addAsk(liveQa);
                    }
                }
            });
        }
    }

    /**
     * 屏幕旋转事件
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Input is hidden in landscape and returns in portrait only for live.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            liveEditView.setVisibility(View.GONE);
        } else {
            if (!mIsPlayBack) {
                liveEditView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 直播初始化播放，join
     */
    @Override
    protected void initPlay() {
        Ln.e("initPlay");
        //初始化
        if (mLiveVo == null) {
            return;
        }

        setSeekBarEnable(true);
        showProgressBar(true);
        // Set to false because this path is also entered from retry and from polling.
        // pausePlayBack, retryPlay and the edit view visibility all branch on this flag.
        mIsPlayBack = false;
        mVideoId = mLiveVo.getGenseeId();
        mVideoPsw = mLiveVo.getToken();
        // A fresh Player on each call. Retry and polling call releasePlay before they come back
        // here.
        mLivePlayer = new Player();
        mInitParam = initParams();
        liveEditView.setPlayer(mLivePlayer);
        // Must come after the mLivePlayer assignment, because initShowSource binds to mLivePlayer
        // only when it is non-null.
        initShowSource(gsVideoView, gsDocView);
        mLivePlayer.join(this, mInitParam, new OnPlayListener() {
            @Override
            public void onJoin(int result) {
                Ln.e("initPlay onJoin result = " + result);
                if (isFinish()) {
                    return;
                }
                String msg;
                // Result 6 starts the timers, marks the join as successful, registers the live
                // question and attaches the chat or Q&A listener. Result 11 either shows a stored
                // record's result or starts polling. The other listed codes only choose a message,
                // and unlisted codes get the default text with the code appended.
                switch (result) {
                    case 7:
                        msg = "正在加入";
                        break;
                    case 6:
                        watchTimerKt.startTimer(0);
                        startTimer(false);
                        msg = "加入成功";
                        mIsJoinSuccess = true;
                        processPlayStart(true);
                        PushConfig.getInstance().addLiveQuestion(mLiveId);
                        Ln.e("initPlay onJoin addLiveQuestion");
                        if (mChatMode == LiveVo.ACTIVE_QA) {
                            initQaListener();
                        } else {
                            // In chat mode the chat listener is attached two seconds after the
                            // join, while Q&A mode attaches at once. initChatListener checks
                            // mLivePlayer and isFinish again because the player may have been
                            // released during the delay.
                            layoutPlay.postDelayed(LiveActivity.this::initChatListener, 2000L);
                        }
                        // initChatView changes views, so it is posted to the UI thread from this
                        // SDK callback.
                        runOnUiThread(LiveActivity.this::initChatView);
                        break;
                    case 8:
                        msg = "连接失败";
                        break;
                    case 10:
                        msg = "连接服务器失败";
                        break;
                    case 12:
                        msg = "人数已满";
                        break;
                    case 11:
                        processPlayStart(false);
                        // If a stored record exists for this video id, result view 1 is shown with
                        // an empty message. Without a record, the join is retried every 10
                        // seconds.
                        if (DBController.getInstance().queryLiveRecordByVideoId(mVideoId) != null) {
                            msg = "";
                            showPlayResult(1);
                        } else {
                            msg = "直播还未开始";
                            // 直播未开始时定时轮询重新加入
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isFinish()) {
                                        mIsNotShowToast = true;
                                        Ln.e("initPlay 轮询");
                                        releasePlay();
                                        initPlay();
                                    }
                                }
                            }, 10000L);
                        }
                        break;
                    default:
                        msg = "加入返回错误" + result;
                        break;
                }
                Ln.e("initPlay onJoin msg = " + msg);
                // Refreshed after every join result, including failures, and read later by
                // switchIdc and showSwitchLayout.
                mCurIdc = mLivePlayer.getCurIdc();
                Ln.e("initPlay onJoin mCurIdc = " + mCurIdc);
                // The toast is skipped only when this is a polling rejoin that still reports 11.
                // mIsNotShowToast is set only by the poll and is not cleared here, so after the
                // first poll a later 11 stays silent while other results still show. Codes 6, 7
                // and 11 are not reported as errors, and analytics are sent for every result that
                // is shown.
                if (!mIsNotShowToast || result != 11) {
                    showNotifyToastOnMain(msg);
                    if (result != 6 && result != 7 && result != 11) {
                        errorReport("直播 initPlay onJoin result " + result);
                    }
                    if (mLiveVo != null) {
                        AnalyzeUtils.playRequestEvent(String.valueOf(result), "gensee_live", mLiveVo.getLiveId());
                    }
                }
            }

            @Override
            public void onUserJoin(UserInfo info) {
                if (isFinish()) {
                    return;
                }
                // Each user joining the room brings the player controller back into view.
                showController();
                if (info != null) {
                    Ln.e("initPlay onUserJoin " + info.toString());
                }
            }

            @Override
            public void onUserLeave(UserInfo info) {
                if (info != null) {
                    Ln.e("initPlay onUserLeave " + info.toString());
                }
            }

            @Override
            public void onUserUpdate(UserInfo info) {
                if (info != null) {
                    Ln.e("initPlay onUserUpdate " + info.toString());
                }
            }

            @Override
            public void onRosterTotal(int total) {
                Ln.e("initPlay onRosterTotal total = " + total);
            }

            @Override
            public void onSubject(String subject) {
                Ln.e("initPlay onSubject subject = " + subject);
            }

            @Override
            public void onPublicMsg(long time, String msg) {
                Ln.e("initPlay onPublicMsg msg = " + msg);
            }

            @Override
            public void onLiveText(String nickName, String msg) {
                Ln.e("initPlay onLiveText text = " + msg);
            }

            @Override
            public void onRollcall(int signTime) {
            }

            @Override
            public void onLottery(int type, String win) {
            }

            @Override
            public void onFileShare(int code, String path,String key) {
            }

            @Override
            public void onFileShareDl(int state, String path, String key) {
            }


            @Override
            public void onInvite(int inviteType, boolean inviteState) {
            }

            @Override
            public void onMicNotify(int micState) {
            }

            @Override
            public void onCameraNotify(final int state) {
            }

            @Override
            public void onScreenStatus(boolean enable) {
                Ln.e("initPlay onScreenStatus isAs = " + enable);
            }

            @Override
            public void onModuleFocus(int focus) {
            }

            @Override
            public void onRewordEnable(boolean bReward, boolean isSupportQQ) {
            }

            @Override
            public void onRedBagTip(RewardResult rewardResult) {
            }

            @Override
            public void onGotoPay(PayInfo payInfo) {
            }

            @Override
            public void onReconnecting() {
                // The timer is stopped before the isFinish check, so a screen that is closing does
                // not keep counting.
                watchTimerKt.stopTimer();
                if (isFinish()) {
                    return;
                }
                Ln.e("initPlay onReconnecting");
                // With a connection, checkNetwork takes over. Without one, the network error view
                // is shown, and its retry goes through retryPlay, which rebuilds the player.
                if (NetWorkUtils.isNetworkConnected(LiveActivity.this)) {
                    checkNetwork();
                } else {
                    showPlayNetErrorView(true);
                }

            }

            @Override
            public void onVideoBegin() {
                Ln.e("initPlay onVideoBegin");
                watchTimerKt.restartTimer(-1, -1.0F);
                // Audition goods record the start time and run the audition timer instead of the
                // advert timer. onVideoEnd stops both timers and clears the audition flags.
                if (!mIsAudiGoods) {
                    startAdvertTimer();
                } else {
                    mLiveAuditionStartTime = System.currentTimeMillis();
                    mIsLiveAuditionStart = true;
                    startPlayAuditionTimer();
                }
            }

            @Override
            public void onVideoEnd() {
                watchTimerKt.stopTimer();
                Ln.e("initPlay onVideoEnd");
                if (mIsAudiGoods) {
                    mIsAuditioned = false;
                    mIsLiveAuditionStart = false;
                    stopPlayAuditionTimer();
                    stopAdvertTimer();
                }
            }

            @Override
            public void onVideoSize(int videoWidth, int videoHeight, boolean isAs) {
                Ln.e("initPlay onVideoSize width = " + videoWidth + " height " + videoHeight);
            }

            @Override
            public void onPageSize(int page, int pageWidth, int pageHeight) {
                Ln.e("initPlay onPageSize width = " + pageWidth + " height " + pageHeight);
            }

            @Override
            public void onVideoDataNotify() {
            }

            @Override
            public void onDocSwitch(int pageIndex, String url) {
                Ln.e("initPlay onDocSwitch docName = " + url);
            }

            @Override
            public void onLeave(final int reason) {
                // Both timers stop before the isFinish check, so a leave always ends watch
                // counting.
                watchTimerKt.stopTimer();
                stopTimer();
                Ln.e("initPlay onLeave reason = " + reason);
                if (isFinish()) {
                    return;
                }
                mIsJoinSuccess = false;
                // Reason 1 ends quietly. Reason 4 shows result view 2 and clears the pause
                // overlay. Reason 14 and every other reason open a leave dialog on the UI thread
                // and are reported: 14 with the forced-out string, the rest with a timeout
                // message.
                if (reason != 1) {
                    if (reason == 4) {
                        showPlayResult(2);
                        showPlayTeacherPause(false);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String reasonMsg;
                                if (reason == 14) { //被踢
                                    reasonMsg = getString(R.string.ht_live_force_out);
                                } else {
                                    reasonMsg = "网络连接超时，请重进直播间！";
                                }
                                showLiveLeaveDialog(reasonMsg);
                            }
                        });
                        errorReport("直播 initPlay onLeave reason " + reason);
                    }
                }
            }

            @Override
            public void onCaching(final boolean cacheState) { //是否直播正在缓冲
                Ln.e("initPlay onCaching isCaching = " + cacheState);
                // While the teacher has paused publishing, buffering events neither show the cache
                // overlay nor pause or resume the watch timer.
                if (mIsTeacherPause) {
                    return;
                }
                processCache(cacheState);
                if (cacheState) {
                    watchTimerKt.pauseTimer();
                } else {
                    watchTimerKt.resumeTimer();
                }
            }

            @Override
            public void onErr(int code) {
                // Timers stop and the analytics event is sent before the isFinish check, so both
                // happen even while the screen closes.
                watchTimerKt.stopTimer();
                stopTimer();
                Ln.e("initPlay onErr errCode = " + code);
                if (mLiveVo != null) {
                    AnalyzeUtils.playRequestEvent(String.valueOf(code), "gensee_live", mLiveVo.getLiveId());
                }
                if (isFinish()) {
                    return;
                }
                String msg;
                switch (code) {
                    case 0:
                        msg = "编号不存在";
                        break;
                    case 3:
                        msg = "直播id错误";
                        break;
                    case 4:
                        msg = "口令错误";
                        break;
                    case 5:
                        msg = "站点登录帐号或登录密码错误";
                        break;
                    case -100:
                        msg = "域名domain不正确";
                        break;
                    case -103:
                        msg = "站点不可用，请联系客服或相关人员";
                        break;
                    case -104:
                        msg = "网络不可用，请检查网络连接正常后再试";
                        break;
                    case -106:
                        msg = "service  错误，请确认是webcast还是training";
                        break;
                    case -107:
                        msg = "initparam参数不全";
                        break;
                    case -108:
                        msg = "第三方认证失败";
                        break;
                    case -101:
                        msg = "请求超时，稍后重试";
                        break;
                    default:
                        msg = "错误：errCode = " + code;
                        break;
                }
                Ln.e("initPlay onErr msg = " + msg);
                // -104 shows the retryable network view instead of a toast. Every code, -104
                // included, is still reported with its message and video id.
                if (code == -104) {
                    showPlayNetErrorView(true);
                } else {
                    showNotifyToastOnMain(msg);
                }
                errorReport("直播 initPlay onErr errCode " + code + " msg = " + msg + " videoid = " + mVideoId);
            }

            @Override
            public void onAudioLevel(int level) {
            }

            @Override
            public void onPublish(boolean isPlaying) { //直播是否正在播放
                if (isFinish()) {
                    return;
                }
                Ln.e("initPlay onPublish isPlaying = " + isPlaying);
                // Not publishing hides the spinner and pauses the watch timer, and publishing
                // resumes it. The stored flag also gates live onCaching above.
                if (!isPlaying) {
                    showProgressBar(false);
                    watchTimerKt.pauseTimer();
                } else {
                    watchTimerKt.resumeTimer();
                }
                mIsTeacherPause = !isPlaying;
                showPlayTeacherPause(mIsTeacherPause);
            }

            @Override
            public void onIdcList(final List<PingEntity> pinEntities) {
                Ln.e("initPlay onIdcList");
                // Kept for showSwitchLayout; the list reference is stored as given.
                mPingEntities = pinEntities;
            }

            @Override
            public void onThirdVote(String line) {
            }

            @Override
            public void onLiveInfo(LiveInfo liveInfo) {
                if (liveInfo != null) {
                    Ln.e("onLiveInfo liveInfo = " + liveInfo.toString());
                }
            }

            @Override
            public void onGetUserInfo(UserInfo[] userInfo) {
            }

        });
    }

    private void initChatListener() {
        //初始化
        if (mLivePlayer == null || isFinish()) {
            return;
        }

        // Public messages are stamped with the device's current time on the UI thread before the
        // chat fragment receives them.
        mLivePlayer.setOnChatListener(new OnChatListener() {
            @Override
            public void onChatWithPerson(ChatMsg chatMsg) {
                if (chatMsg != null) {
                    Ln.e("initPlay onChatWithPerson chatMsg = " + chatMsg.toString());
                }
            }

            @Override
            public void onChatWithPublic(final ChatMsg chatMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The null and isFinish checks run after the post, on the UI thread, so
                        // they still hold when the fragment is touched.
                        if (chatMsg == null || isFinish()) {
                            return;
                        }
                        Ln.e("initPlay onChatWithPublic chatMsg = " + chatMsg.toString());
                        if (liveGSChatFragment != null && liveGSChatFragment.isAdded()) {
                            long mTimeStamp = System.currentTimeMillis();
                            chatMsg.setTimeStamp(mTimeStamp);
                            liveGSChatFragment.addChat(chatMsg);
                        }
                    }
                });
            }

            @Override
            public void onMute(boolean systemMute) {
            }

            @Override
            public void onRoomMute(boolean isChatMute) {
            }

            @Override
            public void onReconnection() {
                Ln.e("onReconnection");
            }

            @Override
            public void onPublish(boolean allow) {
                Ln.e("initPlay onPublish b = " + allow);
            }

            @Override
            public void onChatcensor(final String user, final String msg) {
                Ln.e("initPlay onChatcensor type = " + user);
            }
        });
    }

    private void initQaListener() {
        //初始化
        if (mLivePlayer == null || isFinish()) {
            return;
        }
        mLivePlayer.setOnQaListener(new OnQaListener() {
            @Override
            public void onQaMute(boolean systemMute) {
            }

            @Override
            public void onRoomMute(boolean b) {
            }

            @Override
            public void onQa(final String questionId, final String questionDesc,
                             final String ownerName, String type, final String reply,
                             final String replyName, int state, int status, final long ownerId,
                             boolean isVoted) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (liveGSQaFragment != null && liveGSQaFragment.isAdded()) {
                            // 只处理当前用户的问答
                            if ((ownerId - 1000000000L) == mSharedSession.getUid()) {
                                long timeStamp = System.currentTimeMillis();
                                // One callback can carry a question and its reply. Each non-empty
                                // part becomes its own item with the same question id and receive
                                // time, and the reply is marked admin.
                                if (!TextUtils.isEmpty(questionDesc)) { //addAsk方法
                                    LiveQaVo liveQaVo = new LiveQaVo(questionId, String.valueOf(ownerId),
                                            "user", ownerName, questionDesc, timeStamp);
                                    liveGSQaFragment.addAsk(liveQaVo);
                                }
                                if (!TextUtils.isEmpty(reply)) { //addAnswer方法
                                    //老师的回复
                                    LiveQaVo liveQaVo2 = new LiveQaVo(questionId, String.valueOf(ownerId),
                                            "admin", replyName, reply, timeStamp);
                                    liveGSQaFragment.addAnswer(liveQaVo2);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initPlayBack() {
        showProgressBar(true);
        Ln.e("initPlayBack mLiveCachePath = " + mLiveCachePath);
        // A blank cache path means no downloaded file, so the replay is fetched online after a
        // network check. Declining the check shows the retryable network error view.
        if (StringUtils.isBlank(mLiveCachePath)) {
            //在线回放
            Ln.e("initPlayBack 线上回放");
            checkNetwork(false, new OnNetworkOkListener() {
                @Override
                public void onPositiveClick() {
                    startPlayBackOnline();
                }

                @Override
                public void onNegativeClick() {
                    showPlayNetErrorView(true);
                }
            });
        } else {
            //本地回放
            Ln.e("initPlayBack 从下载路径播放");
            startPlayBack();
        }
    }

    /**
     * 功能：直播回放网络初始化，获取回放数据
     */
    private void startPlayBackOnline() {
        Ln.e("startPlayBackOnline");
        // initParams reads mVideoId and mVideoPsw, which here hold the replay section values set
        // by initSubsection or playNextSubsection.
        mInitParam = initParams();
        mVodSite = new VodSite(this);
        GenseeConfig.isNeedChatMsg = true;
        // Flow: getVodObject at the end of this method asks for the replay. onVodObject then
        // starts playback and, in Q&A mode, loads the Q&A history one page at a time.
        mVodSite.setVodListener(new VodSite.OnVodListener() {
            @Override
            public void onVodDetail(VodObject vodObj) {
                if (vodObj != null) {
                    Ln.e("startPlayBackOnline onVodDetail = " + vodObj.getStorage());
                }
            }

            @Override
            public void onVodObject(String vodId) {
                Ln.e("startPlayBackOnline onVodObject vodId = " + vodId);
                // mLiveCachePath is still blank on this path, so startPlayBack plays online by
                // mVideoId.
                startPlayBack();
                if (mChatMode == LiveVo.ACTIVE_QA) {
                    //问答
                    mVodSite.getQaHistory(mVideoId, 1);
                }
            }

            @Override
            public void onChatHistory(String vodId, List<ChatMsg> msgs, int npage, boolean hasNext) {
                Ln.e("startPlayBackOnline onChatHistory vodId = " + vodId);
            }

            @Override
            public void onQaHistory(final String vodId, final List<QAMsg> qaMsgs, final int pageIndex, final boolean hasNext) {
                Ln.e("startPlayBackOnline onQaHistory vodId = " + vodId);
                // History is dropped when no Q&A fragment exists, as in chat mode, so no further
                // pages are requested either.
                if (liveGSQaFragment != null && liveGSQaFragment.isAdded() && qaMsgs != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Items are added with the false flag, unlike live Q&A. Answers reuse
                            // the question timestamp and carry the spadmin role.
                            for (QAMsg qaMsg : qaMsgs) {
                                if (qaMsg != null) {
                                    if (!TextUtils.isEmpty(qaMsg.getQuestion())) { //addAsk方法
                                        LiveQaVo liveQaVo = new LiveQaVo(qaMsg.getQuestId(), String.valueOf(qaMsg.getQuestOwnerId())
                                                , "user", qaMsg.getQuestOwnerName()
                                                , qaMsg.getQuestion(), qaMsg.getQuestTimgstamp());
                                        if (liveGSQaFragment != null && liveGSQaFragment.isAdded()) {
                                            liveGSQaFragment.addAsk(liveQaVo,false);
                                        }
                                    }
                                    if (!TextUtils.isEmpty(qaMsg.getAnswer())) { //addAnswer方法
                                        LiveQaVo liveQaVo2 = new LiveQaVo(qaMsg.getQuestId(), String.valueOf(qaMsg.getQuestOwnerId()),
                                                "spadmin", qaMsg.getAnswerOwner(), qaMsg.getAnswer(),
                                                qaMsg.getQuestTimgstamp());
                                        if (liveGSQaFragment != null && liveGSQaFragment.isAdded()) {
                                            liveGSQaFragment.addAnswer(liveQaVo2,false);
                                        }
                                    }
                                }
                            }
                            // The next page is requested only after the current one has been
                            // added, using the vodId that came back. Page 1 with hasNext asks for
                            // page 2, and so on until hasNext is false.
                            if (hasNext && mVodSite != null) {
                                mVodSite.getQaHistory(vodId, pageIndex + 1);
                            }
                        }
                    });
                }
            }

            @Override
            public void onVodErr(int errCode) {
                if (!isFinish()) {
                    Ln.e("startPlayBackOnline onVodErr errCode = " + errCode);
                    // Network loss shows the retry view. Other errors are reported but produce no
                    // message for the user.
                    if (errCode == -104) {
                        showPlayNetErrorView(true);
                    } else {
                        errorReport("直播回放 startPlayBackOnline onVodErr " + errCode + " videoid = " + mVideoId);
                    }
                }
            }
        });
        mVodSite.getVodObject(mInitParam);
    }

    @Override
    protected void initFloatBoxView() {
        // The doc and video views are attached before the super call sets up the floating box.
        initDocVideoView();
        super.initFloatBoxView();
    }

    private void initDocVideoView() {
        // Views are created once and reused. clearGsView sets the doc view to null, so the next
        // call rebuilds it.
        if (gsDocView == null) {
            gsDocView = new MyGSDocView(this);
        }
        if (gsVideoView == null) {
            gsVideoView = new GSVideoView(this);
        }
        // Containers are emptied before adding so a view never sits in two parents. The layout
        // starts with the doc in the main area and the video in the small box.
        layoutPpt.removeAllViews();
        layoutPpt.addView(gsDocView);
        layoutVideo.removeAllViews();
        layoutVideo.addView(gsVideoView);
        // The video surface draws as a media overlay above the doc surface, which matches the
        // layout with the video in the small box.
        gsVideoView.setZOrderMediaOverlay(true);
        gsVideoView.setDefColor(R.color.list_background_color);
        gsDocView.setBackgroundColor(getResources().getColor(R.color.list_background_color));
    }

    @Override
    protected void clearGsView() {
        layoutPpt.removeAllViews();
        layoutVideo.removeAllViews();
        // The video view is kept for reuse, while the doc view is closed, destroyed and dropped.
        if (gsDocView != null) {
            gsDocView.closeDoc();
            gsDocView.destroy();
        }
        gsDocView = null;
    }

    /**
     * 功能：播放直播回放
     */
    private void startPlayBack() {
        Ln.e("startPlayBack");
        // A new VODPlayer each time. Retry, replay, error 3 and section change all release the
        // previous one first.
        mGSOLPlayer = new VODPlayer();
        // Binds the views to this replay player only when no live player is set.
        initShowSource(gsVideoView, gsDocView);
        setSeekBarEnable(true);
        GSOLPlayer.OnOLPlayListener listener = new GSOLPlayer.OnOLPlayListener() {
            @Override
            public void onInit(final int errorCode, boolean hasPeer, int duration, final List<DocInfo> docs) {
                if (isFinish()) {
                    return;
                }
                mIsPlayError = false;
                mIsPlayFinish = false;
                mIsShowedNext = false;
                mPlayBackDuration = duration;
                Ln.e("startPlayBack onInit mPlayBackDuration = " + mPlayBackDuration);
                Ln.e("startPlayBack onInit result = " + errorCode);
                runOnUiThread(() -> {
                    initVodUI();
                    initChatView();
                    if (errorCode == 10015) {
                        processFileError();
                    }
                });
                showProgressBar(false);
                if (errorCode != 0) {
                    errorReport("直播回放 startPlayBack onInit " + errorCode);
                } else {
                    continuePlay();
                }
                // Analytics use the download record's live id when playing a download and the live
                // entry's id otherwise.
                if (mDownloadData != null) {
                    AnalyzeUtils.playRequestEvent(String.valueOf(errorCode), "gensee_liveback", mDownloadData.getLiveId());
                } else if (mLiveVo != null) {
                    AnalyzeUtils.playRequestEvent(String.valueOf(errorCode), "gensee_liveback", mLiveVo.getLiveId());
                }
            }

            @Override
            public void onPlayStop() {
                watchTimerKt.stopTimer();
                Ln.e("startPlayBack onPlayStop mCurrentVideoProgress = " + mCurrentVideoProgress);
                Ln.e("startPlayBack onPlayStop mPlayBackDuration = " + mPlayBackDuration);
                stopTimer();
                if (isFinish()) {
                    return;
                }
                // A stop before the end (progress below duration) runs stopPlayBack, which saves
                // progress to a download record. Progress is then set to the duration so the bar
                // shows complete.
                if (mCurrentVideoProgress < mPlayBackDuration) {
                    stopPlayBack();
                }
                mIsPlayFinish = true;
                mIsPlaying = false;
                mCurrentVideoProgress = mPlayBackDuration;
                showPlayNext();
            }

            @Override
            public void onPlayResume() {
                // onPlayPause saved the rate in preSrc. If the speed changed while paused, the
                // timer restarts at the current second with the new rate instead of just resuming.
                float sr = getSr();
                if(sr != preSrc){
                    watchTimerKt.restartTimer(mCurrentVideoProgress / 1000, sr);
                }else {
                    watchTimerKt.resumeTimer();
                }
                if ( mWatchTimer!=null){
                    mWatchTimer.resumeTimer();
                }
            }

            @Override
            public void onPlayPause() {
                watchTimerKt.pauseTimer();
                preSrc = getSr();
                Ln.e("startPlayBack onPlayPause");
                if ( mWatchTimer!=null){
                    mWatchTimer.pauseTimer();
                }
            }

            @Override
            public void onSeek(int position) {
                // position is in milliseconds and the timer restarts at the whole second: 61500
                // starts it at 61.
                watchTimerKt.startTimer(position / 1000);
                Ln.e("startPlayBack onSeek position = " + position);
            }

            @Override
            public void onError(int errCode) {
                watchTimerKt.stopTimer();
                Ln.e("startPlayBack onError errCode = " + errCode);
                stopTimer();
                if (isFinish()) {
                    return;
                }
                mIsPlaying = false;
                mIsPlayError = true;
                // Error 3 restarts the replay from scratch. Error 1 on a downloaded or local file
                // is shown as a file error. 5 and -201 get their own toasts, 2 and 4 are silent,
                // and anything else is reported and toasted.
                if (errCode == 3) {
                    releasePlayBack();
                    startPlayBack();
                } else if (errCode == 1 && (mIsDownloadLive || mIsPlayLocal)) {
                    //文件内容错误
                    showProgressBar(false);
                    runOnUiThread(() -> {
                        if (!isFinish()) {
                            processFileError();
                        }
                    });
                } else if (errCode == 5) {
                    //拖动错误
                    showNotifyToastOnMain("拖动失败，请重新播放");
                } else if (errCode == -201) {
                    showNotifyToastOnMain("初始化失败，请重新播放");
                } else if (errCode != 2 && errCode != 4) {
                    errorReport("直播回放 startPlayBack onError " + errCode);
                    showNotifyToastOnMain("播放失败，请重新播放");
                }
                // Analytics skip only error 5 raised exactly at the end, when progress equals
                // duration; every other error is logged.
                if (errCode != 5 || mPlayBackDuration != mCurrentVideoProgress) {
                    if (mDownloadData != null) {
                        AnalyzeUtils.playRequestEvent(String.valueOf(errCode), "gensee_liveback", mDownloadData.getLiveId());
                    } else if (mLiveVo != null) {
                        AnalyzeUtils.playRequestEvent(String.valueOf(errCode), "gensee_liveback", mLiveVo.getLiveId());
                    }
                }
            }

            @Override
            public void onPosition(int position) {
                if (isFinish()) {
                    return;
                }
                Ln.e("startPlayBack onPosition position = " + position);
                Ln.e("startPlayBack onPosition mCurrentVideoProgress = " + mCurrentVideoProgress);
                // A forward jump of more than 30 seconds outside a user seek tells the user a gap
                // was skipped. Progress 60000 and position 95000 give 35000, so a toast appears
                // and the timer restarts at second 95.
                if (!mIsSeeking) {
                    int diffPos = position - mCurrentVideoProgress;
                    if (diffPos > 30000) {
                        showNotifyToastOnMain("已自动为您跳过无内容片段");
                        watchTimerKt.restartTimer(position / 1000, getSr());
                    }
                }
                // While the user drags the bar, or when position is 0, the stored progress and the
                // checks below are skipped.
                if (mIsTouch || position == 0) {
                    return;
                } else {
                    // The first report after a seek ends the seek and hides the spinner. Progress
                    // keeps the value that seekPosition set, so this report is not stored.
                    if (mIsSeeking) {
                        mIsSeeking = false;
                        showProgressBar(false);
                    } else {
                        mCurrentVideoProgress = position;
                    }
                }
                watchTimerKt.updateCurrentProgress(mCurrentVideoProgress / 1000);
                if (!mIsAudiGoods) {
                    checkPlayAdvert(position);
                    // Compared in whole seconds so a duration with a sub-second tail still ends:
                    // duration 125400 and position 125000 both give 125, which marks the replay
                    // finished and offers the next one.
                    if (!mIsShowedNext && (position / 1000 >= mPlayBackDuration / 1000)) {
                        mIsPlayFinish = true;
                        showPlayNext();
                        stopTimer();
                        watchTimerKt.stopTimer();
                    }
                } else {
                    if (mIsAuditioned) {
                        Ln.e("startPlayBack onPosition 已经试听结束");
                    }
                }
            }

            @Override
            public void onVideoSize(int position, final int videoWidth, final int height) {
                Ln.e("startPlayBack onVideoSize width = " + videoWidth + " height " + height);
            }

            @Override
            public void onPageSize(int pageWidth, int pageHeight, int pageCount) {
            }

            @Override
            public void onAudioLevel(int nVolume) {

            }

            @Override
            public void onCaching(boolean cacheState) { //是否直播正在缓冲
                if (isFinish()) {
                    return;
                }
                // Buffering with a connection is handed to checkNetwork. Without a connection, the
                // replay player is released and the retry view shown, so retryPlay builds a fresh
                // player.
                if (cacheState) {
                    watchTimerKt.pauseTimer();
                    if (NetWorkUtils.isNetworkConnected(LiveActivity.this)) {
                        checkNetwork();
                    } else {
                        releasePlayBack();
                        showPlayNetErrorView(true);
                        stopTimer();
                    }
                } else {
                    watchTimerKt.resumeTimer();
                }
            }

            @Override
            public void onVideoStart() {
                // The timer starts at the current second before the isFinish check.
                watchTimerKt.startTimer(mCurrentVideoProgress / 1000);
                Ln.e("startPlayBack onVideoStart");
                if (isFinish()) {
                    return;
                }
                if (mGSOLPlayer != null) {
                    mIsPlayError = false;
                    mIsPlayFinish = false;
                    mIsShowedNext = false;
                    continuePlay();
                    //播放结束后播放下一节，自动切换到一倍速，更新一倍速标记
                    //保证点击播放下一节是一倍速
                    if (mVideoSpeedIndex != 0) {
                        mVideoSpeedIndex = mPlaySpeeds.length - 1;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinish()) {
                                    changePlaySpeed();
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onDocInfo(List<DocInfo> docInfos) {
                Ln.e("startPlayBack onDocInfo");
            }

            @Override
            public void onChat(final List<ChatMsg> chatMsgs) {
                if (isFinish() || ListUtils.isEmpty(chatMsgs)) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinish()) {
                            return;
                        }
                        for (ChatMsg chatMsg : chatMsgs) {
                            if (chatMsg != null) {
                                if (liveGSChatFragment != null && liveGSChatFragment.isAdded()) {
                                    long timeStamp = 0;
                                    // Replay chat timestamps are offsets from the live start, so
                                    // the start time is added to them. Without mLiveVo the stamp
                                    // becomes 0.
                                    if (mLiveVo != null) {
                                        timeStamp = mLiveVo.getLiveStartTime() + chatMsg.getTimeStamp();
                                    }
                                    chatMsg.setTimeStamp(timeStamp);
                                    // Each message is added unsorted, then the list is sorted
                                    // again and scrolled to the current replay position, so
                                    // batches that arrive out of order still display by time.
                                    liveGSChatFragment.addChat(chatMsg, false);
                                    liveGSChatFragment.sortChatsByTime();
                                    if (mLiveVo != null) {
                                        liveGSChatFragment.calculateScroll(mLiveVo.getLiveStartTime(), mCurrentVideoProgress);
                                    }
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onChatCensor(String user, String msg) {
            }
        };
        //直播回放初始化
        if (StringUtils.isBlank(mLiveCachePath)) {
            mLiveCachePath = mVideoId;
            mIsPlayLocal = false;
        } else {
            mIsPlayLocal = true;
        }
        if (mChatMode == LiveVo.ACTIVE_CHAT) {
            GenseeConfig.isNeedChatMsg = true;
        }
        if (mGSOLPlayer != null) {
            Ln.e("startPlayBack mLiveCachePath = " + mLiveCachePath);
            // play reports whether the start was accepted, and that result is stored as the
            // playing flag.
            mIsPlaying = mGSOLPlayer.play(mLiveCachePath, listener, "", false);
            Ln.e("startPlayBack mIsPlaying = " + mIsPlaying);
        }
    }

    @Override
    protected void continuePlay() {
        // The resume point is the current progress when it is non-zero, otherwise the stored last
        // position. A seek happens only on a fresh start, because replay and next-section set
        // mIsReStartOrNext and start at 0. A saved 120000 with progress 0 seeks to 120000 and sets
        // progress to it.
        int lastPlayBackPos = (int) getLastPlaybackPosition();
        if (mCurrentVideoProgress != 0) {
            lastPlayBackPos = mCurrentVideoProgress;
        }
        Ln.e("continuePlay lastWatchPosition = " + lastPlayBackPos);
        Ln.e("continuePlay mPlayBackDuration = " + mPlayBackDuration);
        if (!mIsReStartOrNext && lastPlayBackPos > 0) {
            mLastVideoProgress = lastPlayBackPos;
            // Tells onPosition to treat its first report as the end of this seek.
            mIsSeeking = true;
            if (mCurrentVideoProgress == 0) {
                mCurrentVideoProgress = lastPlayBackPos;
            }
            mGSOLPlayer.seekTo(mLastVideoProgress);
            showProgressBar(true);
            startTimer(true);
        } else {
            mLastVideoProgress = 0;
            startTimer(false);
        }
        // The watch timer starts at the resume second, or at 0 when there is no seek.
        watchTimerKt.startTimer(mLastVideoProgress / 1000);
        Ln.e("continuePlay mLastVideoProgress = " + mLastVideoProgress);
        runOnUiThread(LiveActivity.this::updateProgressUI);
    }

    /**
     * 功能：视频初始化数据
     */
    @NonNull
    private InitParam initParams() {
        Ln.e("initParams mVideoId = " + mVideoId);
        final InitParam initParam = new InitParam();
        initParam.setDomain("webcast.example");
        initParam.setLiveId(mVideoId);
        initParam.setJoinPwd(mVideoPsw);
        initParam.setNickName(mSharedSession.getUserName());
        initParam.setServiceType(ServiceType.WEBCAST);
        // This offset must match the subtraction in onQa, which filters live Q&A down to this
        // user.
        initParam.setUserId(mSharedSession.getUid() + 1000000000L);
        Ln.e("initParams DOMAIN = " + initParam.getDomain() + " mVideoId = " + initParam.getLiveId());
        Ln.e("initParams ServiceType = " + initParam.getServiceType() + " mUserName = " + initParam.getNickName()
                + " mUserUid = " + initParam.getUserId());
        return initParam;
    }

    /**
     * 屏幕旋转事件
     */
    @Override
    protected void switchFullScreen() {
        // The keyboard is hidden first so it does not stay open across the switch. The branch
        // follows the current orientation, and the input comes back only in live, as in
        // onConfigurationChanged.
        SystemUtils.hideInputMethod(this, liveEditView);
        imvFull.setSelected(!imvFull.isSelected());
        if (ScreenUtils.isScreenPortrait(this)) {
            ScreenUtils.setScreenPortrait(this, true);
            liveEditView.setVisibility(View.GONE);
        } else {
            ScreenUtils.setScreenPortrait(this, false);
            if (!mIsPlayBack) {
                liveEditView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 功能：修改播放速度
     */
    @Override
    protected void changePlaySpeed() {
        // Speed changes apply only to a running, unfinished replay. Audition goods open the VIP
        // dialog instead.
        if (mGSOLPlayer != null && mIsPlayBack && !mIsPlayFinish) {
            if (mIsAudiGoods) {
                showVipDialog();
                return;
            }
            OnSpeedChangedBefore();
            // Cycles through mPlaySpeeds: index 3 wraps to 0, so four taps return to normal speed.
            if (mVideoSpeedIndex == mPlaySpeeds.length - 1) {
                mVideoSpeedIndex = 0;
            } else {
                mVideoSpeedIndex++;
            }
            Ln.e("changePlaySpeed mVideoSpeedIndex = " + mVideoSpeedIndex);
            // setSpeed is asynchronous and its result is only logged. The label updates at once
            // either way.
            mGSOLPlayer.setSpeed(mPlaySpeeds[mVideoSpeedIndex], new OnTaskRet() {
                @Override
                public void onTaskRet(boolean b, int i, String s) {
                    Ln.e("changePlaySpeed b = " + b + " i = " + i + " s = " + s);
                }
            });
            showPlaySpeed();
            super.changePlaySpeed();
        }
    }

    /**
     * 功能：显示播放速度
     */
    @Override
    protected void showPlaySpeed() {
        if (!mIsPlayBack) {
            txtPlaySpeed.setVisibility(View.GONE);
        } else {
            float currentSpeed;
            // Any index past 2 shows 2.0X, matching the last entry of mPlaySpeeds.
            if (mVideoSpeedIndex == 0) {
                currentSpeed = 1.0F;
            } else if (mVideoSpeedIndex == 1) {
                currentSpeed = 1.25F;
            } else if (mVideoSpeedIndex == 2) {
                currentSpeed = 1.5F;
            } else {
                currentSpeed = 2.0F;
            }
            txtPlaySpeed.setVisibility(View.VISIBLE);
            txtPlaySpeed.setText(String.valueOf(currentSpeed) + "X");
        }
    }

    /**
     * 悬浮窗销毁
     */
    @Override
    protected void closeVideoBox() {
        super.closeVideoBox();
        // The video container is emptied after the super call.
        layoutVideo.removeAllViews();
    }

    /**
     * PPT切换
     */
    @Override
    protected void switchPPT() {
        // If the small box is hidden, it is shown and, 300 ms later, filled with whichever view is
        // not in the main area. If the box is visible, the two views swap places.
        if (layoutVideoBox.getVisibility() != View.VISIBLE) { //并不显示
            imvPpt.setImageResource(R.drawable.live_switch);
            imvFullPpt.setImageResource(R.drawable.live_switch);

            layoutVideoBox.clearAnimation();
            layoutVideoBox.setVisibility(View.VISIBLE);
            if (mAnimationSetBoxIn == null) {
                initVideoAnim();
            }
            layoutVideoBox.startAnimation(mAnimationSetBoxIn);

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinish()) {
                        return;
                    }
                    // mIsShowPpt true means the doc holds the main area, so the video goes into
                    // the box.
                    if (mIsShowPpt) {
                        layoutVideo.removeAllViews();
                        layoutVideo.addView(gsVideoView);
                    } else {
                        layoutVideo.removeAllViews();
                        layoutVideo.addView(gsDocView);
                    }
                }
            }, 300L);
        } else {
            mIsShowPpt = !mIsShowPpt;
            if (mIsShowPpt) {
                layoutPpt.removeAllViews();
                layoutVideo.removeAllViews();
                layoutPpt.addView(gsDocView);
                layoutVideo.addView(gsVideoView);
                // The view in the small box is made the media overlay so its surface draws above
                // the one in the main area.
                gsDocView.setZOrderMediaOverlay(false);
                gsVideoView.setZOrderMediaOverlay(true);
            } else {
                layoutPpt.removeAllViews();
                layoutVideo.removeAllViews();
                layoutPpt.addView(gsVideoView);
                layoutVideo.addView(gsDocView);
                gsDocView.setZOrderMediaOverlay(true);
                gsVideoView.setZOrderMediaOverlay(false);
            }
        }
    }

    /**
     * 功能：重播
     */
    @Override
    protected void replayCurrent() {
        releasePlayBack();
        // mIsReStartOrNext stops continuePlay from seeking back to the saved position, so the
        // replay starts at 0.
        mIsReStartOrNext = true;
        mCurrentVideoProgress = 0;
        // On the latest of several sections, initSubsection resets the index to 0 and the ids to
        // the first section's, so the replay uses the first section.
        if (mIsHaveMultiSubsection && mIsLatestSubsection) {
            initSubsection();
            updateSubsection();
        }
        // Recomputed because startPlayBack may have replaced the path with the video id.
        mLiveCachePath = checkCachePathValid();
        initPlayBack();
        layoutVideoPlayNext.setVisibility(View.GONE);
        super.replayCurrent();
    }

    /**
     * 功能：播放下一节
     */
    @Override
    protected void playNextSubsection() {
        if (mIsHaveMultiSubsection && !mIsLatestSubsection) { //多节并未到最新节
            if (mLiveVo != null) {
                List<WebcastPlaybackItemVo> tempList = mLiveVo.getWebcast().getPlaybackItems();
                if (!ListUtils.isEmpty(tempList)) { //播放回放表不为空
                    // The index advances before checkCachePathValid and before the bounds check.
                    // With 3 sections at index 1 it becomes 2, which is the last, so
                    // mIsLatestSubsection is set.
                    mSubsectionIndex++;
                    Ln.e("playNextSubsection mSubsectionIndex = " + mSubsectionIndex);
                    mLiveCachePath = checkCachePathValid();
                    if (mSubsectionIndex < tempList.size()) {
                        if (mSubsectionIndex == tempList.size() - 1) {
                            mIsLatestSubsection = true;
                        }
                        WebcastPlaybackItemVo entity = tempList.get(mSubsectionIndex);
                        if (entity != null) {
                            playNextSubsection(entity);
                            updateSubsection();
                            layoutVideoPlayNext.setVisibility(View.GONE);
                            if (liveTableFragment != null && liveTableFragment.isAdded()) {
                                liveTableFragment.updateSubsection(mLiveVo, mSubsectionIndex);
                            }
                            return;
                        }
                    }
                    // An out-of-range index or a null entry falls back to a replay using the path
                    // just computed.
                    initPlayBack();
                    layoutVideoPlayNext.setVisibility(View.GONE);

                }
            }
        }

    }

    @Override
    public void onLiveContentChanged(LiveVo liveVo, int subSectionIndex, boolean isLast) {
        // The index and flag are stored first. subSectionIndex must lie inside the playback items,
        // because get is not bounds-checked here.
        mIsLatestSubsection = isLast;
        mSubsectionIndex = subSectionIndex;
        //多节切换
        if (liveVo != null) {
            if (!liveVo.isNotSupportPlayBack() && liveVo.getWebcast() != null) {
                final List<WebcastPlaybackItemVo> tempList = liveVo.getWebcast().getPlaybackItems();
                // An empty list skips the switch, but the index and latest flag above are already
                // updated.
                if (!tempList.isEmpty()) { //播放回放表不为空
                    //切换节
                    playNextSubsection(tempList.get(subSectionIndex));
                }
            }
        }
    }

    /**
     * 重试
     */
    @Override
    protected void retryPlay() {
        // Without a network only a toast appears, and the error view stays.
        if (!NetWorkUtils.isNetworkConnected(this)) {
            showNotifyToast(R.string.error_net_not_connect);
            return;
        }
        showPlayNetErrorView(false);
        // Both branches release the old player and build a new one from scratch.
        if (mIsPlayBack) { //回放
            releasePlayBack();
            startPlayBack();
        } else { //直播
            releasePlay();
            initPlay();
        }
    }

    /**
     * 功能：清晰度，线路切换
     */
    @Override
    protected void playSwitch() {
        if (!NetWorkUtils.isNetworkConnected(this)) {
            showNotifyToast(R.string.error_net_not_connect);
        } else {
            // At normal rate the first tap switches straight to low rate. At any other setting the
            // selection panel opens instead.
            if (mVideoRate == VideoRate.RATE_NORMAL) {
                if (mLivePlayer != null) {
                    final boolean result = mLivePlayer.switchRate(VideoRate.RATE_LOW, null);
                    showSwitchTips(result);
                    if (result) {
                        mVideoRate = VideoRate.RATE_LOW;
                    }
                }
            } else {
                showSwitchLayout(true);
            }
            // The cache overlay is hidden 200 ms later in either case.
            layoutVideoCache.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layoutVideoCache.setVisibility(View.GONE);
                }
            }, 200L);
        }
    }

    /**
     * 功能：回放暂停播放
     */
    @Override
    protected void pausePlayBack() {
        Ln.e("pausePlayBack");
        // Ignored once the audition has ended and in live mode.
        if (mIsAuditioned) {
            return;
        }
        if (!mIsPlayBack) {
            return;
        }
        // A missing, failed or finished player restarts the replay from the start, with the
        // controls shown as not paused.
        if (mGSOLPlayer == null || mIsPlayError || mIsPlayFinish) {
            replayCurrent();
            pauseVodUI(false);
        } else {
            // pauseVodUI receives the state from before the toggle.
            pauseVodUI(mIsPlaying);
            if (mIsPlaying) {
                mGSOLPlayer.pause();
                mIsPlaying = false;
            } else {
                mGSOLPlayer.resume();
                mIsPlaying = true;
            }
        }
    }

    /**
     * 功能：回放停止播放
     */
    @Override
    protected void stopPlayBack() {
        Ln.e("stopPlayBack");
        setSeekBarEnable(false);
        stopPlayMenuTimer();
        if (mGSOLPlayer != null) {
            mGSOLPlayer.stop();
        }
        // Progress is saved to the download record on every stop, and a LiveUpdateEvent is posted
        // when the replay is a downloaded one.
        if (mDownloadData != null) {
            mDownloadData.setProgress(mCurrentVideoProgress);
            DBController.getInstance().newOrUpdateLive(mDownloadData);
            if (mIsDownloadLive) {
                EventBus.getDefault().post(new LiveUpdateEvent(mDownloadData));
            }
        }
    }

    /**
     * 功能：回放资源释放
     */
    @Override
    protected void releasePlayBack() {
        // stopPlayBack runs first so progress is saved. The views are detached before release, and
        // the field is set to null so callers can test mGSOLPlayer for a running replay.
        stopPlayBack();
        if (mGSOLPlayer != null) {
            mGSOLPlayer.setGSDocViewGx(null);
            mGSOLPlayer.setGSVideoView(null);
            mGSOLPlayer.release();
        }
        mIsPlaying = false;
        mGSOLPlayer = null;
    }

    /**
     * 功能：直播资源释放
     */
    @Override
    protected void releasePlay() {
        Ln.e("releasePlay");
        if (mLivePlayer != null) {
            // leave runs before release, and the field is set to null even when no player existed.
            mLivePlayer.leave();
            mLivePlayer.release(this);
        }
        mLivePlayer = null;
    }

    /**
     * 功能：初始化VideoView和DocView
     */
    private void initShowSource(GSVideoView videoView, GSDocViewGx docViewGx) {
        Ln.e("initShowSource");
        // The live player takes priority when both are set. The doc view is passed even when null,
        // the video view only when it is set.
        if (mLivePlayer != null) {
            mLivePlayer.setGSDocViewGx(docViewGx);
            if (videoView != null) {
                mLivePlayer.setGSVideoView(videoView);
            }
        } else if (mGSOLPlayer != null) {
            mGSOLPlayer.setGSDocViewGx(docViewGx);
            if (videoView != null) {
                mGSOLPlayer.setGSVideoView(videoView);
            }
        }
    }

    /**
     * 功能：回放拖动跳转到指定位置播放
     */
    @Override
    protected void seekPosition(int progress) {
        // Seeks only in an unfinished replay. A paused replay is first switched back to playing
        // through pausePlayBack.
        if (mIsPlayBack && !mIsPlayFinish) {
            if (mGSOLPlayer == null) {
                return;
            }
            if (!mIsPlaying) {
                pausePlayBack();
            }
            Ln.e("seekPosition progress = " + progress);
            // Progress takes the target at once so the bar jumps there. onPosition then keeps it
            // until the seek completes.
            mIsSeeking = true;
            mCurrentVideoProgress = progress;
            updateProgressUI();
            if (mGSOLPlayer != null) {
                OnSeekToBefore();
                mGSOLPlayer.seekTo(progress);
                showProgressBar(true);
            }
        }
    }

    /**
     * 功能：显示线路、清晰度切换视图
     */
    @Override
    protected void showSwitchLayout(boolean isAnim) {

        // Works as a toggle. A visible panel is hidden after a delay; otherwise the panel is shown
        // at full screen width with the ppt and lock buttons hidden.
        if (layoutSwitchLineDefinition.getVisibility() == View.VISIBLE) {
            hideSwitchLayout(false);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutSwitchLineDefinitionChild.getLayoutParams();
            layoutParams.width = mSrcScreenWidth;
            layoutSwitchLineDefinitionChild.setLayoutParams(layoutParams);
            imvPpt.setVisibility(View.GONE);
            imvLock.setVisibility(View.GONE);
            layoutSwitchLineDefinition.setVisibility(View.VISIBLE);
            if (isAnim) {
                final Animation animation = AnimationUtils.loadAnimation(this, R.anim.top_in);
                layoutSwitchLineDefinition.startAnimation(animation);
            }

            // The definition adapter is rebuilt on each open with the current rate, so its
            // selection follows mVideoRate.
            final LiveSwitchDefinitionAdapter definitionAdapter = new LiveSwitchDefinitionAdapter(this, mVideoRate);
            layoutSwitchDefinitionGrid.setAdapter(definitionAdapter);
            layoutSwitchDefinitionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    VdsAgent.onItemClick(this, parent, view, position, id);
                    switchDefinition(position);
                }
            });

            // With no known lines (onIdcList not yet received, or empty), the line section is
            // hidden.
            if (ListUtils.isEmpty(mPingEntities)) {
                layoutSwitchLineGrid.setVisibility(View.GONE);
                txtSwitchLine.setVisibility(View.GONE);
            } else {
                layoutSwitchLineGrid.setVisibility(View.VISIBLE);
                txtSwitchLine.setVisibility(View.VISIBLE);
                Ln.e("showSwitchLayout mCurIdc = " + mCurIdc);
                final LiveSwitchLineAdapter lineAdapter = new LiveSwitchLineAdapter(this, mPingEntities, mCurIdc);
                layoutSwitchLineGrid.setAdapter(lineAdapter);
                layoutSwitchLineGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @Instrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        VdsAgent.onItemClick(this, parent, view, position, id);
                        switchIdc(position);
                    }
                });
            }
        }
    }

    /**
     * 功能：隐藏线路、清晰度切换视图
     */
    @Override
    protected void hideSwitchLayout(boolean immediately) {
        if (layoutSwitchLineDefinition.getVisibility() == View.GONE) {
            return;
        }
        // Restores the button that showSwitchLayout hid: the lock in full screen, the ppt button
        // otherwise.
        if (mIsFullScreen) {
            imvLock.setVisibility(View.VISIBLE);
        } else {
            imvPpt.setVisibility(View.VISIBLE);
        }
        // immediately hides the panel at once and plays the out-animation; otherwise both happen
        // 200 ms later.
        if (immediately) {
            layoutSwitchLineDefinition.setVisibility(View.GONE);
            final Animation animation = AnimationUtils.loadAnimation(LiveActivity.this, R.anim.top_out);
            layoutSwitchLineDefinition.startAnimation(animation);
        } else {
            layoutSwitchLineDefinition.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinish()) {
                        return;
                    }
                    layoutSwitchLineDefinition.setVisibility(View.GONE);
                    final Animation animation = AnimationUtils.loadAnimation(LiveActivity.this, R.anim.top_out);
                    layoutSwitchLineDefinition.startAnimation(animation);
                }
            }, 200L);
        }
    }

    /**
     * 功能：切换清晰度
     */
    private void switchDefinition(int pos) {
        if (!NetWorkUtils.isNetworkConnected(this)) {
            showNotifyToast(R.string.error_net_not_connect);
        } else {
            if (mLivePlayer != null) {
                boolean result = true;
                // Positions 0 and 1 both run at normal rate, and tapping the current choice just
                // closes the panel. With mVideoRate null and pos 1, the rate is not low, so there
                // is no switch call, result stays true and the rate becomes RATE_NORMAL. Position
                // 2 and above select the low rate.
                if (pos == 0 || pos == 1) {
                    if ((mVideoRate == null && pos == 0) || (mVideoRate == VideoRate.RATE_NORMAL && pos == 1)) {
                        hideSwitchLayout(false);
                        return;
                    }
                    if (mVideoRate == VideoRate.RATE_LOW) {
                        result = mLivePlayer.switchRate(VideoRate.RATE_NORMAL, null);
                    }
                    showSwitchTips(result);
                    if (result) {
                        mVideoRate = VideoRate.RATE_NORMAL;
                    }
                    if (pos == 0) {
                        mVideoRate = null;
                    }
                } else {
                    result = mLivePlayer.switchRate(VideoRate.RATE_LOW, null);
                    showSwitchTips(result);
                    if (result) {
                        mVideoRate = VideoRate.RATE_LOW;
                    }
                }
                // showSwitchLayout toggles, so with the panel still visible it schedules the hide.
                showSwitchLayout(false);
                hideSwitchLayout(false);
            }
        }
    }

    /**
     * 功能：切换线路
     */
    private void switchIdc(int pos) {
        if (mLivePlayer != null) {
            // pos indexes the same list that was given to the line adapter.
            PingEntity pingEntity = mPingEntities.get(pos);
            if (pingEntity != null) {
                // Picking the current line makes no switch call and only closes the panel.
                if (StringUtils.isBlank(mCurIdc) || !mCurIdc.equals(pingEntity.getCode())) {
                    final boolean result = mLivePlayer.setIdcId(pingEntity.getCode(), null);
                    showSwitchTips(result);
                    if (result) {
                        mCurIdc = pingEntity.getCode();
                        showSwitchLayout(false);
                    }
                }
                hideSwitchLayout(false);
            }
        }
    }

    /**
     * 功能：处理视频缓存
     */
    private void processCache(final boolean isCaching) {
        if (!isFinish()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The tip names a remedy: at normal rate it offers the smoother rate,
                    // otherwise a line switch.
                    if (isCaching) {
                        layoutVideoCache.setVisibility(View.VISIBLE);
                        txtVideoCacheSwitch.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        txtVideoCacheSwitch.getPaint().setAntiAlias(true);
                        if (mVideoRate == VideoRate.RATE_NORMAL) {
                            txtVideoCacheTips.setText(R.string.video_cache_rate_tips);
                            txtVideoCacheSwitch.setText(R.string.video_rate_smooth);
                        } else {
                            txtVideoCacheTips.setText(R.string.video_cache_idc_tips);
                            txtVideoCacheSwitch.setText(R.string.video_cache_idc_switch);
                        }
                    } else {
                        layoutVideoCache.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * 功能：初始化多节
     */
    private void initSubsection() {
        // With no replay or no webcast data, the section fields are left untouched.
        if (mLiveVo == null || mLiveVo.isNotSupportPlayBack() || mLiveVo.getWebcast() == null) {
            return;
        }
        final List<WebcastPlaybackItemVo> workList = mLiveVo.getWebcast().getPlaybackItems();
        int size = 0;
        // Replay starts from the first section, whose id and token replace mVideoId and mVideoPsw.
        if (!ListUtils.isEmpty(workList)) {
            size = workList.size();
            mPlayBackEntity = workList.get(0);
            mVideoId = mPlayBackEntity.getPlaybackUrlId();
            mVideoPsw = mPlayBackEntity.getPlaybackToken();
            mSubsectionIndex = 0;
            Ln.e("initSubsection size = " + size);
        }
        // Zero or one section counts as a single section that is also the latest. An empty list
        // keeps the previous mVideoId.
        if (size < 2) {//没有多节或多节中的最新节
            mIsLatestSubsection = true;
            layoutSubsection.setVisibility(View.GONE);
        } else {
            layoutSubsection.setVisibility(View.VISIBLE);
            mIsHaveMultiSubsection = true;
            mIsLatestSubsection = false;
            // updateSubsection hides the layout, so it ends up hidden in this branch as well.
            updateSubsection();
        }
    }

    /**
     * 功能：隐藏多节视图
     */
    final void updateSubsection() {
        // Hides the layout every time it is called, from initSubsection, replay and section
        // changes alike.
        layoutSubsection.setVisibility(View.GONE);
    }

    /**
     * 功能：播放下一节
     */
    final void playNextSubsection(WebcastPlaybackItemVo entity) {
        layoutVideoPlayNext.setVisibility(View.GONE);
        layoutAdvertText.setVisibility(View.GONE);
        if (entity != null) {
            // The old replay is released first, so its progress is saved against the download
            // record that is still current.
            releasePlayBack();
            mCurrentVideoProgress = 0;
            mIsReStartOrNext = true;
            mPlayBackEntity = entity;
            mVideoId = mPlayBackEntity.getPlaybackUrlId();
            mVideoPsw = mPlayBackEntity.getPlaybackToken();
            // Cleared so that later stops do not save this section's progress to the previous
            // download record, and analytics fall back to mLiveVo.
            mDownloadData = null;
            Ln.e("playNextSubsection mVideoId = " + mVideoId);
            updateProgressUI();
            // Runs mode selection again, which chooses local or online replay for the new ids.
            checkPlayMode();
        }
    }

    /**
     * 功能：销毁直播
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after the super call, and the observer registered in initListener is removed.
        EventBus.getDefault().post(new NpsLiveEvent());
        WifiObservable.getInstance().unregister(mObserver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Ln.e("onPause");
        if (mGSOLPlayer != null) {
            mGSOLPlayer.pause();
        }
        // In replay the timer restarts at the current second and is then paused, so it resumes
        // from an exact position.
        if (mIsPlayBack&&watchTimerKt!=null){
            watchTimerKt.restartTimer((mCurrentVideoProgress) / 1000, getSr());
            watchTimerKt.pauseTimer();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Ln.e("onResume");
        // Resumes only if the replay was playing before the pause; onPause leaves mIsPlaying
        // unchanged.
        if (mIsPlaying) {
            if (mGSOLPlayer != null) {
                mGSOLPlayer.resume();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.e("LiveActivity", "onSaveInstanceState");
    }

}
