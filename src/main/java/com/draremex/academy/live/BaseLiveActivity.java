/*
 * Base screen for live and replay classes: it owns the player chrome (title bar, control bar, lock
 * button and a draggable video box over the PPT area), the touch gestures, the audition countdown
 * and purchase prompts, adverts, the in-class answer card, and the replay download panel. The
 * actual player work happens in hook methods such as initPlayBack, seekPosition, pausePlayBack and
 * releasePlay, which are empty here; this class calls them from gestures, clicks, dialogs and
 * onDestroy, and keeps the shared flags they read. onCreate connects watchTimerKt's output to the
 * duration-record store, initData reads the intent extras, and initViews measures the screen and
 * builds the layout. Progress callbacks from two download managers all lead into
 * updateDownloadList, which refreshes the panel. Progress and duration values are in seconds on
 * the FunTalk path and in milliseconds otherwise, which is why many methods multiply or divide by
 * 1000 under mIsFunTalk.
 */
package com.draremex.academy.live;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gensee.common.ServiceType;
import com.gensee.download.VodDownLoader;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.vod.VodSite;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.growingio.android.sdk.collection.GrowingIO;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.common.PushConfig;
import com.draremex.academy.common.SharedAppSession;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.AdParamEntity;
import com.draremex.academy.databean.AdVo;
import com.draremex.academy.databean.CouponVo;
import com.draremex.academy.databean.DownloadStatus;
import com.draremex.academy.databean.ExamRecordSaveDetailVo;
import com.draremex.academy.databean.ExamRecordSaveVo;
import com.draremex.academy.databean.ExamReportVo;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.databean.LessonLastPlay;
import com.draremex.academy.databean.LiveDownload;
import com.draremex.academy.databean.LiveExamStatics;
import com.draremex.academy.databean.LiveMoudle;
import com.draremex.academy.databean.LiveQuestion;
import com.draremex.academy.databean.LiveRecord;
import com.draremex.academy.databean.LiveVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.WebcastPlaybackItemVo;
import com.draremex.academy.download.CommonDownload;
import com.draremex.academy.download.LiveDownloadHtManager;
import com.draremex.academy.download.LiveDownloadManager;
import com.draremex.academy.duration.AppExecutorsKt;
import com.draremex.academy.duration.StatisticsHelper;
import com.draremex.academy.duration.db.bean.DurationRecordBean;
import com.draremex.academy.duration.upload.SyncWatchRecord;
import com.draremex.academy.error.ErrorReport;
import com.draremex.academy.event.LiveDeleteEvent;
import com.draremex.academy.event.NetworkChangeEvent;
import com.draremex.academy.event.SubjectLastPlayEvent;
import com.draremex.academy.guideview.GuideBuilder;
import com.draremex.academy.guideview.GuideUtil;
import com.draremex.academy.lesson.CommonLesson;
import com.draremex.academy.listener.DefaultAnimatorListener;
import com.draremex.academy.listener.OnBtnClickListener;
import com.draremex.academy.listener.OnLiveDownloadClickListener;
import com.draremex.academy.listener.OnNetworkOkListener;
import com.draremex.academy.listener.SimpleOnBtnClickListener;
import com.draremex.academy.live.listener.LiveActivityWithFragmentCommunicationListener;
import com.draremex.academy.main.AdvertManager;
import com.draremex.academy.main.AppContext;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.AdvertRequest;
import com.draremex.academy.network.requests.GetLiveExamStatisricsRequest;
import com.draremex.academy.network.requests.SaveExamRecordRequest;
import com.draremex.academy.order.CommonCoupon;
import com.draremex.academy.utils.CrmBuryUtils;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.FileUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.NetWorkUtils;
import com.draremex.academy.utils.PackageUtils;
import com.draremex.academy.utils.ScreenUtils;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.TimeUtils;
import com.draremex.academy.view.AnswerCard.AnswerCardView;
import com.draremex.academy.view.BoldTextView;
import com.draremex.academy.view.LoadingProgressView;
import com.draremex.academy.view.custom.CustomGridView;
import com.draremex.academy.view.custom.CustomLinearLayoutManager;
import com.draremex.academy.view.custom.CustomRecycleView;
import com.draremex.academy.view.dialog.CommonDialog;
import com.draremex.academy.vod.NonVipDialog;
import com.talkfun.sdk.HtSdk;
import com.talkfun.sdk.offline.PlaybackDownloader;
import com.talkfun.sdk.offline.http.DownLoadManager;
import com.talkfun.sdk.offline.http.PreDownLoad;
import com.talkfun.sdk.offline.mode.DownloadInfoMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ExceptionLogger;
import com.draremex.academy.R;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播公共类
 */
public class BaseLiveActivity extends BaseAppActivity implements VodDownLoader.OnDownloadListener, LiveActivityWithFragmentCommunicationListener, DownLoadManager.DownLoadObserver {
    /**
     * The audition budget in milliseconds, shared across sessions. startPlayAuditionTimer adds the
     * saved total for this user and live to the time elapsed in this session, and ends playback
     * once the sum reaches this value. saveLiveAuditionTime raises the stored total to this value
     * when the audition ends.
     */
    public static final int AUDITION_TIME = 10 * 60 * 1000;//默认试听时长10分钟
    /**
     * Delay before the image advert appears. checkPlayAdvert shows the advert once the playback
     * position reaches this value. startAdvertTimer counts down this long and then shows it
     * together with the bar spacer.
     */
    public static final int ADVERT_TIME = 5 * 60 * 1000;//广告出现时长
    /**
     * Lead time before the end of the replay. checkPlayAdvert shows the advert with text when
     * position plus this value reaches mPlayBackDuration. For example, a 3,600,000 ms replay at
     * 3,571,000 ms qualifies, because 3,571,000 + 30,000 >= 3,600,000.
     */
    public static final int ADVERT_FOR_END_TIME = 30 * 1000;//广告提前时间
    /**
     * Gesture step size in dp. Each move of at least this distance past the last reference point
     * changes brightness, volume or seek position by one step. The reference point then moves to
     * the finger, so a long drag produces one step per 5 dp.
     */
    public static final float SENSITIVE = 5f;
    /**
     * Length of the control-bar countdown. startPlayMenuTimer refreshes the progress text every
     * second for this long and then hides the controls.
     */
    public static final int QUERY_TIME = 10 * 1000;//查询时间
    /**
     * Reasons passed to showPlayResult. NOT_START also sets mIsLiveNotStart and END sets
     * mIsLiveEnd; both flags block drag gestures and the line menu.
     */
    public static final int PLAY_RESULT_NOT_START = 1;
    public static final int PLAY_RESULT_END = 2;
    /**
     * Domain written into InitParam by initDownloadParams when a download is prepared through
     * VodSite.
     */
    public static final String DOMAIN = "webcast.example";
    /**
     * Values of mVideoMode, chosen on the first move of a drag. Horizontal drags pick VIDEO_MODE.
     * Vertical drags pick LIGHT_MODE on the left half of the screen and VOLUME_MODE on the right
     * half.
     */
    public static final int VIDEO_MODE = 0;
    public static final int VOLUME_MODE = 1;
    public static final int LIGHT_MODE = 2;
    public static final int EDIT_ANIMATION_DURATION = 250;
    /**
     * Request code matched in onActivityResult; on return, the download panel is rebuilt with a
     * reload so that changes made in the download screen appear.
     */
    public static final int REQUEST_CODE_DOWNLOAD_ADMIN = 100;
    @BindView(R.id.layout_play)
    LinearLayout layoutPlay;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    protected ListLiveFragment liveTableFragment;
    @BindView(R.id.imv_play)
    ImageView imvPlay;
    @BindView(R.id.imv_full)
    ImageView imvFull;
    @BindView(R.id.imv_back)
    ImageView imvBack;
    @BindView(R.id.imv_more)
    ImageView imvMore;
    @BindView(R.id.txt_play_speed)
    TextView txtPlaySpeed;
    @BindView(R.id.imv_download)
    ImageView imvDownload;
    @BindView(R.id.imv_lock)
    ImageView imvLock;
    @BindView(R.id.imv_ppt)
    ImageView imvPpt;
    @BindView(R.id.imv_full_ppt)
    ImageView imvFullPpt;
    @BindView(R.id.imv_advert_close)
    ImageView imvAdvertClose;
    @BindView(R.id.imv_advert_text_close)
    ImageView imvAdvertTextClose;
    @BindView(R.id.imv_buy)
    ImageView imvBuy;
    @BindView(R.id.layout_switch_line_count_grid)
    CustomGridView layoutSwitchLineCountGrid;
    @BindView(R.id.layout_download_view)
    LinearLayout layoutDownloadView;
    @BindView(R.id.layout_download_info)
    LinearLayout layoutDownloadInfo;
    @BindView(R.id.exam_button)
    TextView examButton;
    @BindView(R.id.exam_button_onPlay)
    TextView examButtonOnPlay;
    @BindView(R.id.layout_loading)
    LinearLayout layoutLoading;
    @BindView(R.id.loading_progress)
    LoadingProgressView loadingProgress;
    @BindView(R.id.layout_play_control)
    LinearLayout layoutPlayControl;
    @BindView(R.id.layout_play_control_child)
    LinearLayout layoutPlayControlChild;
    @BindView(R.id.layout_title)
    LinearLayout layoutTitle;
    @BindView(R.id.txt_live_title)
    TextView txtLiveTitle;
    @BindView(R.id.layout_video_cache)
    LinearLayout layoutVideoCache;
    @BindView(R.id.layout_chat_box)
    RelativeLayout layoutChatBox;
    @BindView(R.id.layout_video)
    FrameLayout layoutVideo;
    @BindView(R.id.layout_video_mask)
    FrameLayout layoutVideoMask;
    @BindView(R.id.txt_progress_time)
    TextView txtProgressTime;
    @BindView(R.id.layout_video_box)
    FrameLayout layoutVideoBox;
    @BindView(R.id.layout_ppt)
    FrameLayout layoutPpt;
    @BindView(R.id.layout_ppt_box)
    RelativeLayout layoutPptBox;
    @BindView(R.id.imv_video_close)
    ImageView imvVideoClose;
    /**
     * Answer card shown by onUserEvent(LiveQuestion). initCardHeight sets its height to the space
     * below the PPT area, and setCardFullScreen sets its width for the current orientation.
     */
    @BindView(R.id.live_answer_card)
    AnswerCardView liveAnswerCard;
    @BindView(R.id.live_edit_view)
    GsLiveEditView liveEditView;
    @BindView(R.id.live_edit_view_ht)
    HtLiveEditView liveEditViewHt;
    //是否点播直播
    protected boolean mIsPlayBack;
    //商品是否未购买（试听）
    protected boolean mIsAudiGoods;
    //是否公开课
    protected boolean mIsPublicCourse;
    //试听是否已结束
    protected boolean mIsAuditioned;
    //直播试听是否已开始
    protected boolean mIsLiveAuditionStart;
    //是否多个子回放
    protected boolean mIsHaveMultiSubsection;
    //是否是最后一个回放
    protected boolean mIsLatestSubsection;
    //是否显示PPT
    protected boolean mIsShowPpt;
    //是否移动
    protected boolean mIsMove;
    //是否第一次拖动
    protected boolean mIsFirstScroll;
    //是否全屏
    protected boolean mIsFullScreen;
    //是否锁屏
    protected boolean mIsLockScreen;
    //是否FunTalk直播
    protected boolean mIsFunTalk;
    //是否点播视频是免费视频
    protected boolean mIsFreeCourse;
    //是否是从专业课里进入的
    protected boolean mIsFromLesson;
    //是否是从离线课堂进入的
    protected boolean mIsDownloadLive;
    //是否播放出错
    protected boolean mIsPlayError;
    //是否拖拽
    protected boolean mIsSeeking;
    //是否触摸
    protected boolean mIsTouch;
    //是否正在播放
    protected boolean mIsPlaying;
    //是否已显示播放下一个
    protected boolean mIsShowedNext;
    //是否播放已结束
    protected boolean mIsPlayFinish;
    //是否加入成功
    protected boolean mIsJoinSuccess;
    //是否本地播放
    protected boolean mIsPlayLocal;
    //是否提示流量警告
    protected boolean mIsNotShowToast;
    //直播结束
    protected boolean mIsLiveEnd;
    //直播未开始
    protected boolean mIsLiveNotStart;
    //是否需要再次显示广告
    protected boolean mIsNeedShowAgain;
    //是否播放上下一个
    protected boolean mIsReStartOrNext;
    //是否显示答题统计
    protected boolean mIsShowStatics;
    //是否显示广告
    protected boolean mIsShowAdvert;
    //是否显示结束广告
    protected boolean mIsShowAdvertForEnd;
    //屏幕高度
    protected int mScreenHeight;
    //手机宽度
    protected int mScreenWidth;
    //手机原始宽度
    protected int mSrcScreenWidth;
    //直播id
    protected int mLiveId;
    //视频模式
    protected int mVideoMode;
    //直播的回放时长
    protected int mPlayBackDuration;
    //选择回放列表的位置
    protected int mSubsectionIndex;
    //音量
    protected int maxVolume, currentVolume;
    //播放进度
    protected int mCurrentVideoProgress, mLastVideoProgress;
    //播放时触摸结束后所在位置
    protected int mPlayTouchSeekPosition;
    //播放速度索引
    protected int mVideoSpeedIndex;
    //亮度进度最大值
    protected int mMaxProgress = 100;
    //音量进度最大值
    protected int mMaxVolumeProgress = 100;
    //当前亮度进度
    protected int mCurrentLightProgress;
    //当前音量进度
    protected int mCurrentVolumeProgress;
    //movie box信息
    protected int mInitBoxTop, mBoxHeight, mBoxWidth, mBoxTop, mBoxLeft;
    //用户id
    protected int mUserUid;
    //分类id
    protected int mCategoryId;
    //ppt高度
    protected int mPPTHeight;
    //聊天类型
    protected int mChatMode = LiveVo.ACTIVE_CHAT;
    //双击时间
    protected long mDoubleTapTime;
    protected float preSrc;
    //用户昵称
    protected String mUserName = "匿名用户";
    //视频id
    protected String mVideoId;
    //视频密码
    protected String mVideoPsw;
    //直播课程
    protected LiveVo mLiveVo;
    //直播课程
    protected ArrayList<LiveVo> mLiveVos;
    //商品
    protected Goods4SaleVo mGoodSaleVo;
    //下载列表
    protected List<LiveDownload> mLiveDownloads;
    //模块信息
    protected LiveMoudle mLiveMoudle;
    //广告vo
    protected AdVo mAdvo;
    //广告参数
    protected AdParamEntity mAdParamEntry;
    //播放回放实体类
    protected WebcastPlaybackItemVo mPlayBackEntity;
    //问题
    protected LiveQuestion mLiveQuestion;
    //下载课程
    protected LiveDownload mDownloadData;
    //下载适配器
    protected LiveDownloadListAdapter mDownloadAdapter;
    //音频
    protected AudioManager mAudioManager;
    @BindView(R.id.txt_switch_line)
    TextView txtSwitchLine;
    @BindView(R.id.txt_cached_size)
    TextView txtCachedSize;
    @BindView(R.id.imv_play_result)
    ImageView imvPlayResult;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    /**
     * Progress bar inside the drag overlay layoutFastBox. touchFastSeek moves it to the pending
     * seek position, while seekBar keeps showing the real position until the finger lifts.
     */
    @BindView(R.id.sk_progress)
    SeekBar skProgress;
    @BindView(R.id.tv_current_progress_touch)
    TextView tvCurrentProgressTouch;
    @BindView(R.id.tv_live_time_touch)
    TextView tvLiveTimeTouch;
    @BindView(R.id.txt_total_time)
    TextView txtTotalTime;
    /**
     * Remaining-audition label. The audition timer fills it on each tick, but only while the
     * control bar is visible; hideController hides it.
     */
    @BindView(R.id.txt_audition_dif)
    TextView txtAuditionDif;
    @BindView(R.id.progressBar_change_volume)
    ProgressBar progressBarChangeVolume;
    @BindView(R.id.progressBar_change_light)
    ProgressBar progressBarChangeLight;
    @BindView(R.id.recyclerView)
    CustomRecycleView recyclerView;
    /**
     * Spacer shown by showAdvert only when it is called with isBar true, which happens when the
     * advert countdown finishes.
     */
    @BindView(R.id.view_advert_seat)
    View viewAdvertSeat;
    /**
     * Spacers made visible by showController and hidden by hideController together with the
     * control bar.
     */
    @BindView(R.id.view_advert_text_seat)
    View viewAdvertTextSeat;
    @BindView(R.id.view_video_cache_seat)
    View viewVideoCacheSeat;
    @BindView(R.id.layout_video_play_next)
    LinearLayout layoutVideoPlayNext;
    @BindView(R.id.txt_video_play_next)
    TextView txtVideoPlayNext;
    @BindView(R.id.txt_video_cache_switch)
    TextView txtVideoCacheSwitch;
    @BindView(R.id.txt_video_cache_tips)
    TextView txtVideoCacheTips;
    @BindView(R.id.layout_switch_line_definition)
    LinearLayout layoutSwitchLineDefinition;
    @BindView(R.id.layout_switch_line_definition_child)
    LinearLayout layoutSwitchLineDefinitionChild;
    @BindView(R.id.layout_switch_definition)
    LinearLayout layoutSwitchDefinition;
    @BindView(R.id.layout_switch_line_grid)
    CustomGridView layoutSwitchLineGrid;
    @BindView(R.id.layout_switch_definition_grid)
    CustomGridView layoutSwitchDefinitionGrid;
    @BindView(R.id.line_module)
    View lineModule;
    @BindView(R.id.txt_module)
    BoldTextView txtModule;
    /**
     * Floating label that startDownloadAnim moves from the tapped download row toward the download
     * entry; it is hidden again when the animation ends.
     */
    @BindView(R.id.txt_anim)
    TextView txtAnim;
    /**
     * Badge with the number of unfinished downloads in the panel, kept current by
     * updateDownloadCount.
     */
    @BindView(R.id.txt_download_count)
    TextView txtDownloadCount;
    @BindView(R.id.txt_surplus_size)
    TextView txtSurplusSize;
    @BindView(R.id.ll_play_result)
    LinearLayout llPlayResult;
    @BindView(R.id.txt_play_result)
    TextView txtPlayResult;
    @BindView(R.id.ll_play_net_retry)
    LinearLayout llPlayNetRetry;
    @BindView(R.id.txt_play_net_retry)
    TextView txtPlayNetRetry;
    @BindView(R.id.layout_change_volume)
    LinearLayout layoutChangeVolume;
    @BindView(R.id.layout_change_light)
    LinearLayout layoutChangeLight;
    @BindView(R.id.layout_fast_box)
    LinearLayout layoutFastBox;
    @BindView(R.id.layout_buy)
    LinearLayout layoutBuy;
    @BindView(R.id.layout_advert)
    LinearLayout layoutAdvert;
    @BindView(R.id.layout_advert_text)
    LinearLayout layoutAdvertText;
    @BindView(R.id.txt_advert)
    TextView txtAdvert;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.imv_advert)
    ImageView imvAdvert;
    @BindView(R.id.layout_subsection)
    LinearLayout layoutSubsection;
    @BindView(R.id.txt_video_play_current)
    TextView txtVideoPlayCurrent;
    @BindView(R.id.ll_play_teacher_pause)
    LinearLayout llPlayTeacherPause;
    @BindView(R.id.tv_exam_tip)
    TextView tvExamTip;
    @BindView(R.id.layout_download)
    RelativeLayout layoutDownload;
    @BindView(R.id.layout_cached_size)
    LinearLayout layoutCachedSize;
    @BindView(R.id.iv_progress_icon)
    ImageView ivProgressIcon;
    @BindView(R.id.layout_subsection_inner)
    LinearLayout layoutSubsectionInner;
    //标题
    protected String[] titles = {"聊天", "课表"};
    private FmPagerAdapter pagerAdapter;
    private CommonNavigator commonNavigator;
    /**
     * Pages of viewPager. initTabLayout adds the ListLiveFragment here, while the tab strip takes
     * its count from titles.
     */
    protected ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * One record bean reused for every timer output. generateRecord refills it when the timer
     * reports a newly created record, and each later output only overwrites its sp, ep, st and et
     * values.
     */
    DurationRecordBean durationRecordBean = new DurationRecordBean();
    /**
     * Handler created with the activity, so it posts to the main thread. It carries the delayed
     * single click and the automatic next-subsection call, and onDestroy removes all its callbacks
     * and messages.
     */
    protected Handler mHandler = new Handler();
    /**
     * Posted by consideredDoubleTap 300 ms after a first tap. If no second tap cancels it, it runs
     * the single-click action and clears mDoubleTapTime, so the next tap starts a new pair.
     */
    protected Runnable mClickRunnable = new Runnable() {
        @Override
        public void run() {
            onSingleClick();
            mDoubleTapTime = 0;
        }
    };
    /**
     * Byte counts written by updateDownloadSize on an IO thread and read by its main-thread
     * consumer to fill the cached and free-space labels.
     */
    private long mAvaiableTotalsize;
    private long mDownloadedTotalsize;
    /**
     * Position of the replay now playing inside mLiveDownloads. initDownloadList computes it, and
     * showDownloadView uses it to scroll the list.
     */
    private int mLiveDownloadIndex;
    /**
     * Box enter and exit animations. initVideoAnim rebuilds them each time because their offsets
     * depend on where the PPT buttons are at that moment.
     */
    protected AnimationSet mAnimationSetBoxIn;
    protected AnimationSet mAnimationSetBoxOut;
    /**
     * Slide animations for the title, control bar and lock button, built once by initAnim. View
     * animations do not change visibility, so their end listeners set the final visibility.
     */
    protected TranslateAnimation mAnimationTitleIn;
    protected TranslateAnimation mAnimationTitleOut;
    protected TranslateAnimation mAnimationControllerIn;
    protected TranslateAnimation mAnimationControllerOut;
    protected TranslateAnimation mAnimationLockIn;
    protected TranslateAnimation mAnimationLockOut;
    /**
     * Audition, menu and advert countdowns. Each is cancelled in onDestroy; the audition and
     * advert timers are also set to null when they stop.
     */
    protected CountDownTimer mCountTimerAudition;
    protected CountDownTimer mCountTimerMenu;
    protected CountDownTimer mCountTimerAdvert;
    /**
     * Audition timing in milliseconds. The start time is a wall-clock mark, the current value is
     * the time elapsed in this session, and the total is the amount used so far, stored per user
     * and live through SharedConfig.
     */
    protected long mLiveAuditionStartTime;
    protected long mLiveAuditionCurrentTime;
    protected long mLiveAuditionTotalTime;
    //优惠券
    protected CouponVo mCoupon;
    /**
     * Entry channel taken from the FROM_ENTRY_LIVE extra, or -1 when the extra is absent.
     * CHANNEL_HXKT_FROM_CACHE makes generateRecord and the analytics call read mDownloadData
     * instead of mLiveVo.
     */
    protected int fromType;
    //自定义计时器
    protected WatchTimer mWatchTimer;
    /**
     * Timer whose output listener is set in onCreate and writes duration records. replayCurrent,
     * OnSeekToBefore, OnSpeedChangedBefore and showAuditionBuy start, restart or stop it, and
     * onDestroy disposes it.
     */
    protected com.draremex.academy.duration.WatchTimer watchTimerKt = new com.draremex.academy.duration.WatchTimer();
    //本地离线课堂缓存路径
    protected String mLiveCachePath;

    /**
     * Fills the shared record bean for a new timing run. The id is reset to 0 here and replaced
     * after the first successful save in the onCreate listener. The media fields come from the
     * downloaded entry on the cache channel, and from mLiveVo otherwise.
     */
    private void generateRecord() {
        durationRecordBean.setId(0);

        // Picks one of two app ids depending on PackageUtils.isHxlx.
        durationRecordBean.setAppId(PackageUtils.isHxlx(BaseLiveActivity.this)?
                DurationRecordBean.Companion.getAPPID_HXLX() : DurationRecordBean.Companion.getAPPID_HXKT());
        durationRecordBean.setChannel(fromType);
        // Start and end points both begin at the current progress, and both times begin at the
        // server-corrected current time. The timer output overwrites all four values right after
        // this method returns.
        durationRecordBean.setSp(mCurrentVideoProgress);
        durationRecordBean.setEp(mCurrentVideoProgress);
        durationRecordBean.setSt(System.currentTimeMillis() + SharedSession.getInstance().getTimeOffset());
        durationRecordBean.setEt(System.currentTimeMillis() + SharedSession.getInstance().getTimeOffset());
        // The cache channel reads every field from mDownloadData and always records the entry as a
        // live playback.
        if (fromType == CommonStart.CHANNEL_HXKT_FROM_CACHE) {
            durationRecordBean.setCategoryId(mDownloadData.categoryId);
            durationRecordBean.setSubjectId(mDownloadData.subjectId);
            durationRecordBean.setMediaType(DurationRecordBean.Companion.getMEDIA_TYPE_LIVE_PLAYBACK());
            durationRecordBean.setMediaId(mDownloadData.getLiveId());
            durationRecordBean.setMediaItemId(mDownloadData.getPlaybackId());
            durationRecordBean.setSr(getSr());
            // mPlayBackDuration is in seconds on the FunTalk path and in milliseconds otherwise,
            // so this call passes seconds in both cases. For example, 5,400,000 ms becomes 5,400.
            durationRecordBean.setTt(mIsFunTalk ? mPlayBackDuration : mPlayBackDuration / 1000);
        } else {
            if (mLiveVo != null) {
                durationRecordBean.setRid(mLiveVo.getRidPrefix());
                durationRecordBean.setCategoryId(mLiveVo.getCategoryId());//分类ID
                durationRecordBean.setSubjectId(mLiveVo.getSubjectId());//科目ID
                durationRecordBean.setMediaId(mLiveVo.getLiveId());
                // Replays record the playback item at mSubsectionIndex, the speed rate and the
                // duration. A live stream without replay support records only the media type and
                // -1 as its item id.
                if (mLiveVo.isSupportPlayBack()) {
                    durationRecordBean.setMediaType(DurationRecordBean.Companion.getMEDIA_TYPE_LIVE_PLAYBACK());//直播回放
                    durationRecordBean.setMediaItemId(mLiveVo.getWebcast().getPlaybackItems().get(mSubsectionIndex).getPlaybackId());
                    durationRecordBean.setSr(getSr());
                    durationRecordBean.setTt(mIsFunTalk ? mPlayBackDuration : mPlayBackDuration / 1000);
                } else {
                    durationRecordBean.setMediaType(DurationRecordBean.Companion.getMEDIA_TYPE_LIVE());
                    // 直播没有回放ID
                    durationRecordBean.setMediaItemId(-1L);
                }
            }
        }
    }

    /**
     * 获取播放速度
     */
    protected float getSr() {
        // Converts mVideoSpeedIndex into a rate multiplier. Subclasses of LiveActivity map a speed
        // code to a rate; other subclasses read a float rate directly from LiveHtActivity's table.
        float speedRate = 1.0f;
        if (this instanceof LiveActivity) {
            // Speed codes 0, 1, 2 and 4 map to 1.0, 1.25, 1.5 and 2.0. Any other code yields -1.
            switch (LiveActivity.mPlaySpeeds[mVideoSpeedIndex].getValue()) {
                case 0:
                    speedRate = 1.0f;
                    break;
                case 1:
                    speedRate = 1.25f;
                    break;
                case 2:
                    speedRate = 1.5f;
                    break;
                case 4:
                    speedRate = 2.0f;
                    break;
                default:
                    speedRate = -1.0f;
            }
        } else {
            // The LiveHtActivity table already stores rates, so the entry at the index is returned
            // unchanged.
            speedRate = LiveHtActivity.mPlaySpeeds[mVideoSpeedIndex];
        }
        return speedRate;
    }

    private void checkNavigation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT &&
                mSharedConfig.isFirstEnterLessonPlay()) {
            mSharedConfig.setIsFirstEnterLessonPlay(false);

            txtPlaySpeed.postDelayed(() -> {
                GuideUtil.getInstance().defaultConfigBuild()
                        .setTargetView(txtPlaySpeed)
                        .setOverTargetView(imvDownload)
                        .setHighTargetGraphStyle(1)
                        .loadRes(R.drawable.ic_arrow_left, R.drawable.ic_hit_words_3, R.drawable.ic_btn_start_study)
                        .loadMargin(0, 12, 36)
                        .show(BaseLiveActivity.this, new GuideBuilder.OnVisibilityChangedListener() {
                            @Override
                            public void onShown() {
                                txtPlaySpeed.setBackgroundResource(R.drawable.live_full_speed_white);
                                txtPlaySpeed.setTextColor(Color.BLACK);
                                imvDownload.setImageResource(R.drawable.ic_download_white);
                            }

                            @Override
                            public void onDismiss() {
                                txtPlaySpeed.setBackgroundResource(R.drawable.live_full_speed);
                                txtPlaySpeed.setTextColor(Color.WHITE);
                                imvDownload.setImageResource(R.drawable.live_download);
                            }
                        });
            }, 100);
        }
    }

    /**
     * Overridden without calling super, so neither view nor fragment state is written to the
     * bundle.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is shown, during both playback and
        // pauses.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live_play);
        Ln.e("onCreate");

        // Runs on each timer output. It rebuilds the record when the timer reports a new one,
        // copies the four timing values, saves the record, and starts an upload when the timer
        // asks for one.
        watchTimerKt.setTimeListener((sp, ep, st, et, sr, isNeedUpload, isCreated) -> {
            Ln.e("onTimerOutput sp=" + sp);
            Ln.e("onTimerOutput ep=" + ep);
            Ln.e("onTimerOutput st=" + st);
            Ln.e("onTimerOutput et=" + et);
            Ln.e("onTimerOutput isCreated=" + isCreated);
            Ln.e("onTimerOutput isNeedUpload=" + isNeedUpload);

            // On a newly created record, the bean is refilled from the current state. A speed rate
            // of -1 from the timer leaves the rate that generateRecord chose.
            if (isCreated) {
                generateRecord();
                if (sr != -1) {
                    durationRecordBean.setSr(sr);
                }
                Ln.e("onTimerOutput fromType=" + fromType);
            }

            durationRecordBean.setSp(sp);
            durationRecordBean.setEp(ep);
            durationRecordBean.setSt(st);
            durationRecordBean.setEt(et);

            // 更新或者保存记录
            try {
                // After a successful save, the newest row id is read back into the bean and
                // registered as the record being timed, so later outputs on this bean carry that
                // id instead of 0. Save errors are logged and do not stop the upload step.
                if (StatisticsHelper.Companion.getInstance()
                        .getDurationRecordDao(AppContext.getContext()).saveRecord(durationRecordBean)) {
                    durationRecordBean.setId(StatisticsHelper.Companion.getInstance().getDurationRecordDao(AppContext.getContext())
                            .getNewestRecordId());
                    StatisticsHelper.Companion.getInstance().setIsTimingRecordId(durationRecordBean.getId());
                }
            } catch (Exception e) {
                Ln.e(e);
            }

            // 需要上传时，立即上传学时记录
            if (isNeedUpload) {
                // The upload runs on the single IO executor, so it never blocks the UI thread and
                // uploads are not run in parallel from this screen.
                AppExecutorsKt.runSingleIoThread(new Runnable() {
                    @Override
                    public void run() {
                        Ln.e("runSingleIoThread 从BaseLiveActivity处调用了！！！");
                        SyncWatchRecord.Companion.uploadRecord(getApplicationContext());
                    }
                });
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape counts as full screen. The PPT layout, the advert, the answer card width and
        // the lock button are all switched to match, and the title buttons are refreshed
        // afterwards because the download button is hidden in full screen.
        super.onConfigurationChanged(newConfig);
        Ln.e("onConfigurationChanged");
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mIsFullScreen = true;
            initPPTLayout(true);
            hideAdvertForScreen(true);
            setCardFullScreen(true);
            showLockStatus(true, false);
        } else {
            // The lock only exists in full screen, so returning to portrait also unlocks.
            mIsFullScreen = false;
            mIsLockScreen = false;
            initPPTLayout(false);
            hideAdvertForScreen(false);
            setCardFullScreen(false);
            showLockStatus(false, false);
        }
        initTitleLayout();
    }

    @Override
    public void onBackPressed() {
        // Back first closes any open overlay, then leaves landscape, and only then finishes. Each
        // step consumes one press: with the line menu open in landscape, the first press closes
        // the menu and the second press rotates the screen.
        if (layoutSwitchLineDefinition != null && layoutSwitchLineDefinition.getVisibility() == View.VISIBLE) {
            hideSwitchLayout(true);
            return;
        }

        if (layoutDownload != null && layoutDownload.getVisibility() == View.VISIBLE) {
            showDownloadView(false, false, false);
            return;
        }

        if (!ScreenUtils.isScreenPortrait(this)) {
            switchFullScreen();
            return;
        }

        super.onBackPressed();
    }

    /**
     * Used by the leave dialog. It closes the overlays in the same way as onBackPressed but always
     * finishes, even in landscape.
     */
    private void forceQuit() {
        if (layoutSwitchLineDefinition != null && layoutSwitchLineDefinition.getVisibility() == View.VISIBLE) {
            hideSwitchLayout(true);
        }

        if (layoutDownload != null && layoutDownload.getVisibility() == View.VISIBLE) {
            showDownloadView(false, false, false);
        }

        finish();
    }

    /**
     * Reads the session values and intent extras that the rest of the screen depends on. A
     * downloaded entry overrides the live id and the FunTalk flag taken from the live entry. An
     * unpurchased goods item turns on audition mode, restores the audition time already used, and
     * fetches a coupon.
     */
    @Override
    protected void initData() {
        super.initData();
        Ln.e("initData");

        // The PPT starts as the main view, and closeVideoBox picks its button icons from this
        // flag.
        mIsShowPpt = true;

        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Volume is scaled to 0..100. For example, stream volume 7 of 15 gives 7 * 100 / 15 = 46,
        // using integer division.
        mCurrentVolumeProgress = currentVolume * mMaxVolumeProgress / maxVolume;
        mCategoryId = mSharedSession.getCategoryId();
        Ln.e("initData mCategoryId = " + mCategoryId);
        mUserUid = mSharedSession.getUid();
        mUserName = mSharedSession.getUserName();

        Intent intent = getIntent();

        //直播信息
        mLiveVo = (LiveVo) intent.getSerializableExtra("LIVE_ENTRY");
        // The list of lives for the download panel falls back to the one kept in SharedSession.
        // onDestroy clears that copy.
        mLiveVos = (ArrayList<LiveVo>) intent.getSerializableExtra("LIVE_LIST");
        if (ListUtils.isEmpty(mLiveVos)) {
            mLiveVos = SharedSession.getInstance().getLiveVos();
        }

        mGoodSaleVo = (Goods4SaleVo) intent.getSerializableExtra("GOODS_SALE_VO");
        mLiveMoudle = (LiveMoudle) intent.getSerializableExtra("GOODS_INTENT_DATA");

        if (mLiveVo != null) {
            mLiveId = mLiveVo.getLiveId();
            //当前直播是否是公开课
            mIsPublicCourse = mLiveVo.isPublic();
            mIsFunTalk = mLiveVo.isFunTalk();

            //聊天类型
            mChatMode = mLiveVo.getInterActive();

            Ln.e("initData mLiveVo = " + mLiveVo.toString());
        }

        mDownloadData = (LiveDownload) intent.getSerializableExtra("DOWNLOAD_INFO");
        // Opening from the download list switches the screen to local playback and takes the video
        // id, the playback token and the FunTalk flag from the download record.
        if (mDownloadData != null) {
            mVideoId = mDownloadData.getGenseeId();
            mLiveId = mDownloadData.getLiveId();
            mVideoPsw = mDownloadData.getPlaybackToken();
            mIsDownloadLive = true;
            mIsFunTalk = mDownloadData.isFunTalk();

            Ln.e("initData mDownloadData = " + mDownloadData.toString());
        }

        //从专业课中进入直播
        if (mLiveMoudle != null) {
            mIsFromLesson = true;
            Ln.e("initData mLiveMoudle = " + mLiveMoudle.toString());
        }

        Ln.e("initData mIsPublicCourse = " + mIsPublicCourse);
        Ln.e("initData mLiveId = " + mLiveId + " mVideoId = " + mVideoId);

        mIsFreeCourse = intent.getBooleanExtra("COURSE_FREE", false);
        Ln.e("initData mIsFreeCourse = " + mIsFreeCourse);
        Ln.e("initData mIsDownloadLive = " + mIsDownloadLive);

        //商品未购买时为试听
        if (mGoodSaleVo != null && !mGoodSaleVo.isPurchased()) {
            // Audition time is stored per user and live, so a reopened audition continues from the
            // time already used instead of restarting the ten minutes.
            mIsAudiGoods = true;
            mLiveAuditionTotalTime = SharedConfig.getInstance().getLiveAuditionTotalTime(mUserUid, mLiveId);
            getCouponInfo();
        }

        // With no extra present, fromType stays -1, which matches no channel in generateRecord and
        // makes it use mLiveVo.
        fromType = intent.getIntExtra("FROM_ENTRY_LIVE", -1);
        // Passing a null id registers only the LiveDownloadManager listener. The observer for the
        // other downloader is added per video id when a download is started in startDownload.
        setDownloadListener(true, null);

        // Log埋点
        if (fromType == CommonStart.CHANNEL_HXKT_FROM_CACHE
                && mDownloadData != null) {
            // Analytics use the downloaded entry only on the cache channel when one exists.
            // Otherwise they use the live entry, and nothing is sent if neither is present.
            CrmBuryUtils.getInstance().watchLiveEvent(this, mDownloadData.getLiveId(), mDownloadData.getGoodsName(), mDownloadData.getName());
        } else {
            if (mLiveVo != null) {
                CrmBuryUtils.getInstance().watchLiveEvent(this, mLiveVo.getLiveId(), mLiveVo.getTypeName(), mLiveVo.getLiveName());
            }
        }
    }

    /**
     * Builds the tab strip and the pager. The list fragment receives the whole launching intent as
     * its argument, so it sees the same extras as this activity.
     */
    protected void initTabLayout() {
        liveTableFragment = new ListLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("LIVE_DATA", getIntent());
        liveTableFragment.setArguments(bundle);
        fragments.add(liveTableFragment);

        pagerAdapter = new FmPagerAdapter(fragments, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                magicIndicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                magicIndicator.onPageSelected(i);
                // Page swipes and tab clicks both call updateChatEditView before the page changes,
                // so a subclass can switch the input bar for the chosen tab.
                updateChatEditView(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                magicIndicator.onPageScrollStateChanged(i);
            }
        });

        commonNavigator = new CommonNavigator(this);
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The tab count comes from titles and not from fragments.
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = CommonLesson
                        .getPagerTitle(context, true, Gravity.CENTER, R.color.c333333, R.color.text_rank_select);
                // A null title view is passed back to the navigator unchanged.
                if (simplePagerTitleView == null) {
                    return null;
                }

                simplePagerTitleView.setText(titles[index]);
                // The index is stored in the tag so the shared click lambda knows which tab was
                // pressed.
                simplePagerTitleView.setTag(index);
                simplePagerTitleView.setOnClickListener(view -> {
                    int i = (int) view.getTag();
                    updateChatEditView(i);
                    viewPager.setCurrentItem(i);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return CommonLesson.getPagerIndicator(context);
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Hook with an empty body; subclasses can show or hide the chat input for the selected page.
     */
    protected void updateChatEditView(int position) {

    }

    /**
     * Order matters here. The screen size must be known before initFloatBoxView computes
     * mPPTHeight, and initCardHeight subtracts that height, so it must run last.
     */
    @Override
    protected void initViews() {
        super.initViews();

        layoutCachedSize.setBackgroundResource(R.color.list_background_color);

        setStatusBarLightMode();
        // Registers for LiveQuestion and NetworkChangeEvent posts; onDestroy unregisters.
        EventBus.getDefault().register(this);

        getScreenSize();
        initFloatBoxView();
        initAnim();
        initCardHeight();

        mIsFullScreen = !ScreenUtils.isScreenPortrait(this);
    }

    /**
     * 初始化标题栏按钮
     */
    protected void initTitleLayout() {
        // Chooses the title-bar buttons. Replays show the speed button and, in portrait only, the
        // download button; the line menu appears only for FunTalk replays that are not local. Live
        // streams hide speed and download and always show the line menu.
        if (mIsPlayBack) {
            txtPlaySpeed.setVisibility(View.VISIBLE);
            if (mIsFullScreen) {
                imvDownload.setVisibility(View.GONE);
            } else {
                imvDownload.setVisibility(View.VISIBLE);
            }

            if (mIsFunTalk && !mIsDownloadLive) {
                imvMore.setVisibility(View.VISIBLE);
            } else {
                imvMore.setVisibility(View.GONE);
            }
        } else {
            txtPlaySpeed.setVisibility(View.GONE);
            imvDownload.setVisibility(View.GONE);
            imvMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 监听
     */
    @Override
    protected void initListener() {
        // Seeking happens only when the finger lifts, with the bar's final progress. mIsTouch
        // stays true while dragging, so the bar can be left alone during the drag.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsTouch = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mIsTouch = false;
                int position = seekBar.getProgress();
                seekPosition(position);
            }
        });

        // Gesture layer over the player. A tap goes to the double-tap detector. A drag past a 10
        // dp dead zone picks a mode on its first move and then changes brightness, volume or the
        // pending seek position in 5 dp steps.
        layoutVideoMask.setOnTouchListener(new View.OnTouchListener() {
            private float startX;
            private float startY;
            private float endX;
            private float endY;

            private float distanceX;
            private float distanceY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The pending seek starts from the current position, so a horizontal drag
                        // adds or subtracts steps relative to where playback is.
                        mPlayTouchSeekPosition = mCurrentVideoProgress;

                        startX = event.getX();
                        startY = event.getY();
                        mIsFirstScroll = true;
                        mIsMove = false;
                        // Returns true so this listener keeps receiving the MOVE and UP events of
                        // the gesture.
                        return consideredDoubleTap();
                    case MotionEvent.ACTION_UP:
                        //关闭快进快退、亮度、音量提示
                        if (!mIsFirstScroll) {
                            // If the drag picked a mode, its overlay is hidden on release. In
                            // video mode the seek to the pending position happens only now, not
                            // during the drag.
                            if (mVideoMode == VIDEO_MODE) {
                                Ln.e("onTouch ACTION_UP mIsPlayBack");
                                layoutFastBox.setVisibility(View.GONE);
                                seekPosition(mPlayTouchSeekPosition);
                            } else if (mVideoMode == LIGHT_MODE) {
                                layoutChangeLight.setVisibility(View.GONE);
                            } else if (mVideoMode == VOLUME_MODE) {
                                layoutChangeVolume.setVisibility(View.GONE);
                            }
                        }

                        // 滑动过则消费事件
                        if (mIsMove) {
                            // A drag consumes the UP event so it is not also treated as a click.
                            return true;
                        }

                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Gestures are swallowed when the replay finished or the live stream ended
                        // or has not started.
                        if (mIsPlayFinish || mIsLiveEnd || mIsLiveNotStart) {
                            return true;
                        }

                        endX = event.getX();
                        endY = event.getY();
                        distanceX = startX - endX;
                        distanceY = startY - endY;

                        // Moves shorter than 10 dp on both axes are ignored and do not pick a
                        // mode, so small shakes during a tap are not treated as a drag.
                        if (Math.abs(distanceX) < ScreenUtils.dip2px(BaseLiveActivity.this, 10) && Math.abs(distanceY) < ScreenUtils.dip2px(BaseLiveActivity.this, 10)) {
                            return true;
                        }

                        // The mode is chosen only on the first move past the dead zone and stays
                        // fixed until the next ACTION_DOWN resets mIsFirstScroll.
                        if (mIsFirstScroll) {
                            // A drag is not a tap, so the pending single click is dropped.
                            mHandler.removeCallbacks(mClickRunnable);
                            mDoubleTapTime = 0;
                            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                                mVideoMode = VIDEO_MODE;
                            } else {
                                // The left half of the screen controls brightness and the right
                                // half controls volume.
                                if (ScreenUtils.getScreenWidth(BaseLiveActivity.this) / 2 > startX) {
                                    //左边亮度
                                    mVideoMode = LIGHT_MODE;
                                } else {
                                    //右边声音
                                    mVideoMode = VOLUME_MODE;
                                }
                            }

                            mIsFirstScroll = false;
                        }

                        // 手势上下滑动改变亮度或音量，水平滑动改变播放进度
                        if (mVideoMode == LIGHT_MODE) {
                            // startY - endY is positive when the finger moves up. Each step of at
                            // least 5 dp up or down changes brightness by one step.
                            layoutChangeLight.setVisibility(View.VISIBLE);
                            if (Math.abs(distanceX) < Math.abs(distanceY) && distanceY >= ScreenUtils.dip2px(BaseLiveActivity.this, SENSITIVE)) {// 大于
                                if (mCurrentLightProgress < mMaxProgress) {
                                    mCurrentLightProgress++;
                                }

                                //更新起始点
                                startY = endY;
                                // mIsMove makes the UP event count as a drag and not a tap.
                                mIsMove = true;
                                changeLight(1);
                            } else if (Math.abs(distanceX) < Math.abs(distanceY) && distanceY < -ScreenUtils.dip2px(BaseLiveActivity.this, SENSITIVE)) {
                                if (mCurrentLightProgress > 0) {
                                    mCurrentLightProgress--;
                                }

                                //更新起始点
                                startY = endY;
                                mIsMove = true;
                                changeLight(-1);
                            }
                        } else if (mVideoMode == VOLUME_MODE) {
                            layoutChangeVolume.setVisibility(View.VISIBLE);

                            // The progress bar uses the stream's own maximum, because changeVolume
                            // writes the raw stream index into it.
                            int mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                            progressBarChangeVolume.setMax(mMaxVolume);

                            if (Math.abs(distanceX) < Math.abs(distanceY) && distanceY >= ScreenUtils.dip2px(BaseLiveActivity.this, SENSITIVE)) {// 大于
                                // mCurrentVolumeProgress is kept on its own 0..100 scale, while
                                // the audio stream changes by one raw unit per step in
                                // changeVolume.
                                if (mCurrentVolumeProgress < mMaxVolumeProgress) {
                                    mCurrentVolumeProgress++;
                                }

                                //更新起始点
                                startY = endY;
                                mIsMove = true;
                                changeVolume(1);
                            } else if (Math.abs(distanceX) < Math.abs(distanceY) && distanceY < -ScreenUtils.dip2px(BaseLiveActivity.this, SENSITIVE)) {
                                if (mCurrentVolumeProgress > 0) {
                                    mCurrentVolumeProgress--;
                                }
                                startY = endY;
                                mIsMove = true;
                                changeVolume(-1);
                            }
                        } else if (mVideoMode == VIDEO_MODE) {
                            // Seeking by drag works only for replays. On a live stream, a
                            // horizontal drag picks video mode but moves nothing.
                            if (mIsPlayBack) {
                                Ln.e("onTouch ACTION_MOVE mIsPlayBack");
                                if (layoutFastBox.getVisibility() != View.VISIBLE) {
                                    layoutFastBox.setVisibility(View.VISIBLE);
                                }

                                // A finger moving left makes distanceX positive, which rewinds;
                                // moving right fast-forwards. Each 5 dp step moves the pending
                                // position by one seek step in touchFastSeek.
                                if (Math.abs(distanceX) > Math.abs(distanceY) && distanceX >= ScreenUtils.dip2px(BaseLiveActivity.this, SENSITIVE)) {
                                    // 后退
                                    ivProgressIcon.setSelected(true);
                                    startX = endX;
                                    mIsMove = true;
                                    touchFastSeek(false);
                                } else if (Math.abs(distanceX) > Math.abs(distanceY) && distanceX < -ScreenUtils.dip2px(BaseLiveActivity.this, SENSITIVE)) {
                                    // 快进
                                    ivProgressIcon.setSelected(false);
                                    startX = endX;
                                    mIsMove = true;
                                    touchFastSeek(true);
                                }
                            }
                        }
                        break;
                }

                return false;
            }
        });

        // A touch on an empty cell of the line grid closes the switch layout, in the same way as a
        // tap outside it.
        layoutSwitchLineGrid.setOnTouchBlankPositionListener(new CustomGridView.OnTouchBlankPositionListener() {
            @Override
            public void onTouchBlank(MotionEvent event) {
                hideSwitchLayout(true);
            }
        });
    }

    /**
     * Reads the current screen size; width and height swap when the orientation changes.
     * mSrcScreenWidth keeps the width from the first call only.
     */
    protected void getScreenSize() {
        mScreenWidth = ScreenUtils.getScreenWidth(getActivity());
        mScreenHeight = ScreenUtils.getScreenHeight(getActivity());
        if (mSrcScreenWidth == 0) {
            mSrcScreenWidth = mScreenWidth;
        }

        Ln.e("getScreenSize mScreenWidth = " + mScreenWidth + " ");
    }

    /**
     * Sets the floating box and PPT sizes from dimension resources. In portrait, the PPT height is
     * 3/4 of the screen width, e.g. 1080 px wide gives 810 px. The layout itself is applied after
     * the PPT box is laid out, and the box is made draggable.
     */
    protected void initFloatBoxView() {
        Ln.e("initFloatBoxView");
        mIsFullScreen = !ScreenUtils.isScreenPortrait(this);
        mBoxWidth = getResources().getDimensionPixelSize(R.dimen.d_160);
        mBoxHeight = getResources().getDimensionPixelSize(R.dimen.d_120);
        mPPTHeight = getResources().getDimensionPixelSize(R.dimen.d_270);
        Ln.e("initFloatBoxView mPPTHeight = " + mPPTHeight);
        if (!mIsFullScreen) {
            mPPTHeight = (int) (mScreenWidth * 0.75);
        }
        Ln.e("initFloatBoxView 2 mPPTHeight = " + mPPTHeight);

        // Posting to the view delays the layout until it has been measured. The isFinish check
        // skips the work if the screen is already closing.
        layoutPptBox.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinish()) {
                    initPPTLayout(mIsFullScreen);
                    showPlaySpeed();
                }
            }
        });

        layoutVideoBox.setVisibility(View.VISIBLE);
        layoutVideo.setVisibility(View.VISIBLE);

        // Drags the video box with the finger using raw screen coordinates, and keeps the box
        // inside the screen.
        layoutVideoBox.setOnTouchListener(new View.OnTouchListener() {
            public int lastX;
            public int lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;

                        // The new edges are the old edges shifted by the finger movement since the
                        // last event.
                        mBoxLeft = v.getLeft() + dx;
                        mBoxTop = v.getTop() + dy;
                        int right = v.getRight() + dx;
                        int bottom = v.getBottom() + dy;

                        // Each edge is clamped to the screen. Horizontal limits use the view's
                        // width, and vertical limits use mBoxHeight. For example, a 480 px wide
                        // box dragged to right = 1200 on a 1080 px screen is pinned at left = 600.
                        if (mBoxLeft < 0) {
                            mBoxLeft = 0;
                            right = mBoxLeft + v.getWidth();
                        }
                        if (right > mScreenWidth) {
                            right = mScreenWidth;
                            mBoxLeft = right - v.getWidth();
                        }
                        if (mBoxTop < 0) {
                            mBoxTop = 0;
                            bottom = mBoxTop + mBoxHeight;
                        }
                        if (bottom > mScreenHeight) {
                            bottom = mScreenHeight;
                            mBoxTop = bottom - mBoxHeight;
                        }

                        // The position is applied through margins, and lastX and lastY are updated
                        // so the next move is relative to this one.
                        initBoxLayout();

                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                    default:
                        break;
                }

                // Returns true for every event, so the box keeps the whole gesture and the layer
                // below never sees it.
                return true;
            }
        });
    }

    /**
     * Can be called from player callback threads; the change is posted to the UI thread and
     * skipped if the screen is closing.
     */
    protected void setSeekBarEnable(final boolean enable) {
        Ln.e("setSeekBarEnable enable = " + enable);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinish()) {
                    seekBar.setEnabled(enable);
                }
            }
        });
    }

    /**
     * 检查回放live
     */
    protected void checkPlayMode() {
        // Tells the watch timer whether this session is a replay.
        watchTimerKt.setPlayBack(mIsPlayBack);
    }

    /**
     * Switches the PPT area between full screen and portrait size. Full screen sets
     * FLAG_FULLSCREEN on Lollipop and later, lets the PPT box fill its parent, and widens the exam
     * button margin. Portrait clears the full-screen and no-limits flags and restores mPPTHeight.
     * Then the video box is repositioned.
     */
    protected void initPPTLayout(boolean isFull) {
        Ln.e("initPPTLayout isFull = " + isFull);
        getScreenSize();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (isFull) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                params.flags = params.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(params);
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutPptBox.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutPptBox.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParamsExamButton = (LinearLayout.LayoutParams) examButton.getLayoutParams();
            layoutParamsExamButton.leftMargin = DimentionUtils.convertDpToPx(40);
            examButton.setLayoutParams(layoutParamsExamButton);
        } else {
            params.flags = params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutPptBox.getLayoutParams();
            layoutParams.height = mPPTHeight;
            layoutPptBox.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParamsExamButton = (LinearLayout.LayoutParams) examButton.getLayoutParams();
            layoutParamsExamButton.leftMargin = DimentionUtils.convertDpToPx(18);
            examButton.setLayoutParams(layoutParamsExamButton);
        }

        // The box position depends on the new screen size read at the start of this method, so it
        // is recomputed after every switch.
        initPPPPosition(isFull);
        imvPlay.setVisibility(View.VISIBLE);
        imvFullPpt.setVisibility(isFull ? View.VISIBLE : View.GONE);
        imvPpt.setVisibility(isFull ? View.GONE : View.VISIBLE);
    }

    /**
     * In full screen, the box sits at the right edge, one xxxlarge_space from the top. In
     * portrait, it sits at the right edge just below the PPT area, 3 px under mPPTHeight, plus the
     * header height when a non-FunTalk replay has several subsections.
     */
    protected void initPPPPosition(boolean isFull) {
        if (isFull) {
            mBoxTop = ScreenUtils.getPixelSize(this, R.dimen.xxxlarge_space);
            mBoxLeft = mScreenWidth - mBoxWidth;
        } else {
            // The portrait top is computed only once and cached in mInitBoxTop, so later calls
            // reuse it even if mPPTHeight changes.
            if (mInitBoxTop == 0) {
                mInitBoxTop = mPPTHeight + 3;
                if (!mIsFunTalk && mIsHaveMultiSubsection) {
                    mInitBoxTop += ScreenUtils.getPixelSize(this, R.dimen.header_height);
                }
            }

            Ln.e("initPPPPosition mInitBoxTop = " + mInitBoxTop);
            mBoxTop = mInitBoxTop;
            mBoxLeft = mScreenWidth - mBoxWidth;
        }

        Ln.e("initPPPPosition mBoxTop = " + mBoxTop + " mBoxLeft = " + mBoxLeft);
        initBoxLayout();
    }

    protected void initBoxLayout() {
        // A position that would push the box below the bottom of the screen is not applied, and
        // the box keeps its previous margins.
        if (mBoxTop > mScreenHeight - mBoxHeight) {
            return;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutVideoBox.getLayoutParams();
        layoutParams.setMargins(mBoxLeft, mBoxTop, 0, 0);
        layoutVideoBox.setLayoutParams(layoutParams);
    }

    /**
     * 初始化播放vod 的布局
     */
    protected void initVodUI() {
        // Both seek bars use the raw duration units. Only the time labels convert FunTalk seconds
        // to milliseconds, e.g. 3,600 s is shown as 60:00.
        seekBar.setMax(mPlayBackDuration);
        skProgress.setMax(mPlayBackDuration);
        long max = mPlayBackDuration;
        if (mIsFunTalk) {
            max = mPlayBackDuration * 1000;
        }

        Ln.e("initVodUI max = " + max);
        txtTotalTime.setText(TimeUtils.getMinuteSTime(max));
        tvLiveTimeTouch.setText("/" + TimeUtils.getMinuteSTime(max));
        pauseVodUI(false);

        // After the audition has ended, the controls stay hidden behind the purchase panel.
        if (!mIsAuditioned) {
            showController();
        }
    }

    /**
     * 切换播放按钮状态
     */
    protected void pauseVodUI(boolean flag) {
        // The selected state marks the paused icon; it is set to true on network errors, teacher
        // pauses and at the end of playback.
        imvPlay.setSelected(flag);
    }

    /**
     * On a live stream, the inner controls are set to INVISIBLE, not GONE, so the control bar
     * keeps its height.
     */
    protected void showPlayUI() {
        Ln.e("showPlayUI mIsPlayBack = " + mIsPlayBack);
        layoutPlayControl.setVisibility(View.VISIBLE);

        if (mIsPlayBack) {
            layoutPlayControlChild.setVisibility(View.VISIBLE);
        } else {
            layoutPlayControlChild.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 初始化直播
     */
    protected void initPlay() {

    }

    /**
     * 初始化回放
     */
    protected void initPlayBack() {

    }

    /**
     * This and the following empty hooks do work only where a subclass overrides them. This class
     * calls them from clicks, gestures, dialogs and onDestroy.
     */
    protected void continuePlay() {

    }

    /**
     * 释放回放
     */
    protected void releasePlayBack() {

    }

    protected void pausePlayBack() {

    }

    /**
     * 重播
     */
    protected void replayCurrent() {
        // A replay from the start restarts the watch timer at position 0.
        watchTimerKt.startTimer(0);
    }

    /**
     * 播放下一个
     */
    protected void playNextSubsection() {

    }

    /**
     * 重试播放
     */
    protected void retryPlay() {

    }

    /**
     * 切换播放
     */
    protected void playSwitch() {

    }

    /**
     * 锁屏
     */
    protected void lockScreen() {
        // Toggles the lock. Locking also hides the controls, and while locked, taps show or hide
        // only the lock button (see onSingleClick).
        mIsLockScreen = !mIsLockScreen;
        imvLock.setSelected(mIsLockScreen);
        if (mIsLockScreen) {
            hideController();
        }
    }

    /**
     * True while the lock button is on screen.
     */
    private boolean isShowLock() {
        return imvLock.getVisibility() == View.VISIBLE;
    }

    /**
     * The lock button exists only in full screen; in portrait it is always hidden. With animation,
     * it slides in only when hidden and slides out only when visible, and the slide-out's end
     * listener sets it to GONE.
     */
    private void showLockStatus(boolean show, boolean isAnim) {
        if (!isFinish()) {
            imvLock.setSelected(mIsLockScreen);
            if (!mIsFullScreen) {
                imvLock.setVisibility(View.GONE);
            } else {
                if (isAnim) {
                    if (show) {
                        if (imvLock.getVisibility() != View.VISIBLE) {
                            imvLock.setVisibility(View.VISIBLE);
                            imvLock.clearAnimation();
                            imvLock.startAnimation(mAnimationLockIn);
                        }
                    } else {
                        if (imvLock.getVisibility() == View.VISIBLE) {
                            imvLock.clearAnimation();
                            imvLock.startAnimation(mAnimationLockOut);
                        }
                    }
                } else {
                    imvLock.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    protected void stopPlayBack() {

    }

    protected void releasePlay() {
    }

    protected void clearGsView() {

    }

    protected void switchPPT() {

    }

    protected void showTitle() {
        layoutTitle.setVisibility(View.VISIBLE);
    }

    protected void hiddenTitle() {
        layoutTitle.setVisibility(View.GONE);
    }

    protected void showPlayControll(boolean show) {
        if (show) {
            layoutPlayControl.setVisibility(View.VISIBLE);
        } else {
            layoutPlayControl.setVisibility(View.GONE);
        }
    }

    /**
     * Posts a speed-change event with the current index and the full-screen state.
     */
    protected void changePlaySpeed() {
        CommonLive.postSpeedChangeEvent(mIsFullScreen, true, mVideoSpeedIndex);
    }

    protected void showPlaySpeed() {

    }

    protected void showSwitchLayout(boolean isBefore) {

    }

    protected void hideSwitchLayout(boolean isBefore) {

    }

    /**
     * Changes the music stream by one raw step, clamped to 0..max, and shows the result on the
     * volume bar. For example, 15 of 15 stays 15 when turned up.
     */
    protected void changeVolume(int updown) {
        int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (updown > 0) {
            current = current + 1;
        } else {
            current = current - 1;
        }

        if (current > max) {
            current = max;
        } else if (current < 0) {
            current = 0;
        }

        // FLAG_REMOVE_SOUND_AND_VIBRATE asks the system not to play its own feedback sound for the
        // change.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        progressBarChangeVolume.setProgress(current);
    }

    /**
     * Changes the window's brightness in steps of 0.05, clamped to 0..1, and shows it as a
     * percentage. For example, 0.50 goes up to 0.55 and the bar shows 55.
     */
    protected void changeLight(int updown) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        float screenBrightness = params.screenBrightness;
        // A negative value means the window follows the system brightness, so the first step
        // starts from 0.
        if (screenBrightness < 0) {
            screenBrightness = 0;
        }

        if (updown > 0) {
            screenBrightness += 0.05f;
            if (screenBrightness > 1) {
                screenBrightness = 1;
            }
        } else {
            screenBrightness -= 0.05f;
            if (screenBrightness < 0) {
                screenBrightness = 0;
            }
        }

        params.screenBrightness = screenBrightness;
        getWindow().setAttributes(params);
        int progress = (int) (screenBrightness * 100);
        progressBarChangeLight.setProgress(progress);
    }

    /**
     * 获取直播记录类型（直播/回放）
     */
    protected int getLiveRecordType() {
        // Record type 1 covers replays and downloaded replays, and 0 covers live streams.
        return (mIsDownloadLive || mIsPlayBack) ? 1 : 0;
    }

    /**
     * 获取上次回放位置
     */
    protected long getLastPlaybackPosition() {
        // Resume point taken from the download record, or else from the watch record for mVideoId.
        // It is moved back 5 seconds, in the FunTalk or millisecond units of that record, and
        // never goes below 0. For example, 120,000 ms gives 115,000, and 3,000 ms gives 0.
        long lastPosition = 0;

        if (mDownloadData != null) {
            lastPosition = mDownloadData.getProgress();
        } else {
            LiveRecord record = DBController.getInstance().queryLiveRecordByVideoId(mVideoId);
            if (record != null) {
                lastPosition = record.getWatchEnd();
            }
        }

        if (mIsFunTalk) {
            lastPosition -= 5;
        } else {
            lastPosition -= 5000;
        }

        return (lastPosition >= 0) ? lastPosition : 0;
    }

    /**
     * 获取离开时间
     */
    final long getLeaveTime() {
        // Current time corrected by the server offset stored in the session.
        return mSharedSession.getTimeOffset() + System.currentTimeMillis();
    }

    /**
     * 开始自定义计时器
     */
    protected void startTimer(boolean isNeedUpload) {

    }

    /**
     * 停止自定义记录计时器
     */
    protected void stopTimer() {

    }

    @Deprecated
    protected void updateWatchTime(int from, long sp, long ot, boolean isTiming) {

    }

    @Deprecated
    protected void calculateWatchTime() {

    }

    /**
     * 获取直播名称
     */
    protected String getLiveName() {
        // Prefers the live entry's name and falls back to the download record's name; returns an
        // empty string when neither exists.
        String liveName = "";
        if (mLiveVo != null) {
            liveName = mLiveVo.getLiveName();
        } else if (mDownloadData != null) {
            liveName = mDownloadData.getName();
        }

        return liveName;
    }

    /**
     * Shows the image advert while it has been closed no more than 3 times. In landscape it stays
     * hidden and mIsNeedShowAgain makes it appear on return to portrait. The text advert appears
     * only when isAdTop is set and the parsed parameters carry non-blank content.
     */
    protected void showAdvert(boolean isBar, boolean isAdTop) {
        if (isFinish()) {
            return;
        }

        if (mAdvo != null && mAdvo.getCloseTimes() <= 3) {
            ImageLoader.load(this, mAdvo.getImgUrl(), imvAdvert);
            if (!ScreenUtils.isScreenPortrait(this)) {
                layoutAdvert.setVisibility(View.GONE);
                mIsNeedShowAgain = true;
            } else {
                layoutAdvert.setVisibility(View.VISIBLE);
            }

            layoutAdvertText.setVisibility(View.GONE);
            viewAdvertSeat.setVisibility(View.GONE);

            if (isBar) {
                viewAdvertSeat.setVisibility(View.VISIBLE);
            }

            if (isAdTop && mAdParamEntry != null && !StringUtils.isBlank(mAdParamEntry.getContent())) {
                layoutAdvertText.setVisibility(View.VISIBLE);
                txtAdvert.setText(mAdParamEntry.getContent());
            }
        }
    }

    /**
     * 试听结束显示购买页面
     */
    protected void showAuditionBuy() {
        // Stops the watch timer at once on the calling thread, then builds the purchase screen on
        // the UI thread. This hides the controls, the video box and most title buttons, keeps the
        // title with its back button visible, and shows the coupon amount when a coupon was
        // loaded.
        watchTimerKt.stopTimer();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinish()) {
                    return;
                }

                Ln.e("showAuditionBuy");
                hideController();
                layoutVideoBox.setVisibility(View.GONE);
                closeVideoBox();

                imvPpt.setVisibility(View.GONE);
                imvDownload.setVisibility(View.GONE);
                imvMore.setVisibility(View.GONE);
                txtPlaySpeed.setVisibility(View.GONE);

                layoutTitle.setVisibility(View.VISIBLE);
                layoutTitle.clearAnimation();
                layoutBuy.setVisibility(View.VISIBLE);

                if (mCoupon != null) {
                    tvCoupon.setVisibility(View.VISIBLE);
                    tvCoupon.setText(getString(R.string.play_audition_coupon, (int) mCoupon.getNominalAmount()));
                } else {
                    tvCoupon.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The buy button acts only during an audition. A free course opens the free-course screen, and
     * other courses open the order page for mGoodSaleVo.
     */
    protected void liveAdvertBuy() {
        if (mIsAudiGoods) {
            if (mIsFreeCourse) {
                CommonStart.toFreeCourseActivity(this);
            } else {
                CommonStart.toPayOrderActivity(this, mGoodSaleVo, true);
            }
        }
    }

    /**
     * 检查播放广告
     */
    protected void checkPlayAdvert(final int currentTime) {
        // Called with the playback position. Both advert triggers stop once the advert has been
        // closed more than 3 times.
        if (mAdvo == null || mAdvo.getCloseTimes() > 3) {
            return;
        }

        // The early advert is shown only once per screen, because mIsShowAdvert is never reset
        // here.
        if (!mIsShowAdvert && currentTime >= ADVERT_TIME) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mIsShowAdvert = true;
                    showAdvert(false, false);
                }
            });
        }

        // The end advert shows within ADVERT_FOR_END_TIME of the end. The flag is cleared again
        // after a seek back, so the advert can reappear near the end.
        if (!mIsShowAdvertForEnd && (currentTime + ADVERT_FOR_END_TIME) >= mPlayBackDuration) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mIsShowAdvertForEnd = true;
                    showAdvert(false, true);
                }
            });
        } else if (mIsShowAdvertForEnd && (currentTime + ADVERT_FOR_END_TIME) < mPlayBackDuration) {
            mIsShowAdvertForEnd = false;
        }
    }

    /**
     * 横竖屏隐藏广告
     */
    protected void hideAdvertForScreen(boolean isFull) {
        // Hides a visible advert when entering landscape and remembers it, then restores it on the
        // next portrait switch.
        if (isFull) {
            if (layoutAdvert.getVisibility() == View.VISIBLE) {
                mIsNeedShowAgain = true;
                layoutAdvert.setVisibility(View.GONE);
            }
        } else {
            if (mIsNeedShowAgain) {
                layoutAdvert.setVisibility(View.VISIBLE);
                mIsNeedShowAgain = false;
            }
        }
    }

    /**
     * 显示无空间
     */
    protected void showNoSpaceDialog() {
        // Single-button dialog about storage space, skipped when the screen is closing.
        if (!isFinish()) {
            CommonDialog.create().setMessage(getString(R.string.sdcard_no_space))
                    .setBtnType(CommonDialog.BtnType.SINGLE)
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * 检查下载信息
     */
    protected void checkDownloadInfo(String genseeId) {
        LiveDownload liveDownload = DBController.getInstance().queryLiveDownloading(genseeId);
        if (liveDownload == null) {
            liveDownload = DBController.getInstance().queryLiveDownloaded(genseeId);
        }
    }

    /**
     * 错误上报
     */
    protected void errorReport(String info) {
        // Sends the message with type code 2 and the details of the current live or download.
        ErrorReport.getInstance().errorReport(2,
                getLiveErrorDetail(info, mLiveVo, mDownloadData));
    }

    /**
     * Appends a space and then the live entry's text, or the download's text when there is no live
     * entry. For example, "abc" with both null returns "abc ".
     */
    public static String getLiveErrorDetail(String info, LiveVo vo, LiveDownload download) {
        info += " ";
        if (vo != null) {
            info += vo.toString();
        } else if (download != null) {
            info += download.toString();
        }

        return info;
    }

    protected void stopPlayAuditionTimer() {
        Ln.e("stopPlayAuditionTimer");
        // The timer reference is set to null after cancelling, so a later start creates a new one
        // and repeated stops do nothing.
        if (mCountTimerAudition != null) {
            mCountTimerAudition.cancel();
            mCountTimerAudition = null;
        }
    }

    protected void stopAdvertTimer() {
        Ln.e("stopAdvertTimer");
        if (mCountTimerAdvert != null) {
            mCountTimerAdvert.cancel();
            mCountTimerAdvert = null;
        }
    }

    /**
     * Builds the timer on the UI thread so its callbacks run there. After ADVERT_TIME, it shows
     * the image advert with the bar spacer.
     */
    protected void startAdvertTimer() {
        Ln.e("startAdvertTimer");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCountTimerAdvert = new CountDownTimer(ADVERT_TIME, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        Ln.e("startAdvertTimer onFinish");
                        showAdvert(true, false);
                    }
                };

                mCountTimerAdvert.start();
            }
        });
    }

    /**
     * Adds this session's elapsed time to the stored total. An audition that ended is stored as
     * fully used even if the sum falls short. For example, 300,000 + 120,000 = 420,000, or 600,000
     * when isAuditionEnd is true. The total is saved only when a live entry exists.
     */
    protected void saveLiveAuditionTime(boolean isAuditionEnd) {
        mLiveAuditionTotalTime += mLiveAuditionCurrentTime;
        if (isAuditionEnd && mLiveAuditionTotalTime < AUDITION_TIME) {
            mLiveAuditionTotalTime = AUDITION_TIME;
        }

        Ln.e("saveLiveAuditionTime mLiveAuditionTotalTime = " + mLiveAuditionTotalTime);
        if (mLiveVo != null) {
            SharedConfig.getInstance().setLiveAuditionTotalTime(mUserUid, mLiveVo.getLiveId(), mLiveAuditionTotalTime);
        }
    }

    /**
     * A 10-second countdown that updates the progress text once a second and then hides the
     * controls.
     */
    protected void startPlayMenuTimer() {
        mCountTimerMenu = new CountDownTimer(QUERY_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateProgressUI();
            }

            @Override
            public void onFinish() {
                hideController();
            }
        };

        mCountTimerMenu.start();
    }

    /**
     * Built on the UI thread so tick callbacks can update views. Each tick recomputes the time
     * elapsed from mLiveAuditionStartTime and ends the audition as soon as the stored total plus
     * the elapsed time reaches AUDITION_TIME, even before the countdown itself ends.
     */
    protected void startPlayAuditionTimer() {
        Ln.e("startPlayAuditionTimer");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCountTimerAudition = new CountDownTimer(AUDITION_TIME, 1000) {
                    public void onTick(long millisUntilFinished) {
                        Ln.e("startPlayAuditionTimer onTick time = " + millisUntilFinished);
                        mLiveAuditionCurrentTime = System.currentTimeMillis() - mLiveAuditionStartTime;
                        Ln.e("startPlayAuditionTimer onTick mLiveAuditionCurrentTime = " + mLiveAuditionCurrentTime);

                        // Calling onFinish directly ends the audition early when earlier sessions
                        // already used most of the budget.
                        if (mLiveAuditionTotalTime + mLiveAuditionCurrentTime >= AUDITION_TIME) {
                            mCountTimerAudition.onFinish();
                        } else {
                            if (layoutPlayControl.getVisibility() == View.VISIBLE) {
                                // Remaining time as "00:mm:ss". For example, with 240,000 ms
                                // already used and 60,000 ms elapsed now, 300,000 ms remain, which
                                // gives m1 = 5, s1 = 0 and the text "...00:05:00".
                                long timeDif = AUDITION_TIME - mLiveAuditionTotalTime - mLiveAuditionCurrentTime;
                                if (timeDif >= 0) {
                                    int m1 = (int) timeDif / (1000 * 60);
                                    int s1 = (int) ((timeDif - m1 * 60 * 1000) / 1000);
                                    String strTime = "剩余试听时长：" + "00:";
                                    if (m1 < 10) {
                                        strTime += "0" + m1;
                                    } else {
                                        strTime += m1;
                                    }
                                    strTime += ":";

                                    if (s1 < 10) {
                                        strTime += "0" + s1;
                                    } else {
                                        strTime += s1;
                                    }
                                    txtAuditionDif.setText(strTime);
                                    txtAuditionDif.setVisibility(View.VISIBLE);
                                    Ln.e("startPlayAuditionTimer onTick strTime = " + strTime);
                                }
                            } else {
                                txtAuditionDif.setVisibility(View.GONE);
                                Ln.e("startPlayAuditionTimer onTick txtAuditionDif");
                            }
                        }
                    }

                    // Marks the audition as used and saves it as full, releases the player, and
                    // sets mIsLiveAuditionStart to false so onDestroy does not add the time a
                    // second time. Then it shows the purchase screen and cancels the timer.
                    public void onFinish() {
                        if (isFinish()) {
                            return;
                        }

                        mIsAuditioned = true;
                        saveLiveAuditionTime(true);
                        releasePlay();
                        mIsLiveAuditionStart = false;
                        showAuditionBuy();
                        stopPlayAuditionTimer();
                    }
                };

                mCountTimerAudition.start();
            }
        });
    }

    /**
     * The control bar's visibility decides whether a single tap shows or hides the controls.
     */
    protected boolean isShowController() {
        return layoutPlayControl.getVisibility() == View.VISIBLE;
    }

    /**
     * Each show starts a new 10-second auto-hide countdown and slides in the title and control bar
     * with their spacers.
     */
    protected void showController() {
        Ln.e("showController");
        startPlayMenuTimer();
        layoutTitle.setVisibility(View.VISIBLE);
        layoutTitle.clearAnimation();
        layoutTitle.startAnimation(mAnimationTitleIn);

        layoutPlayControl.setVisibility(View.VISIBLE);
        layoutPlayControl.clearAnimation();
        layoutPlayControl.startAnimation(mAnimationControllerIn);

        viewAdvertTextSeat.setVisibility(View.VISIBLE);
        viewVideoCacheSeat.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the slide-out animations, whose end listeners set the final GONE state, and cancels
     * the auto-hide countdown.
     */
    protected void hideController() {
        Ln.e("hideController");
        layoutPlayControl.clearAnimation();
        layoutPlayControl.startAnimation(mAnimationControllerOut);

        layoutTitle.clearAnimation();
        layoutTitle.startAnimation(mAnimationTitleOut);
        viewAdvertTextSeat.setVisibility(View.GONE);
        viewVideoCacheSeat.setVisibility(View.GONE);
        txtAuditionDif.setVisibility(View.GONE);
        stopPlayMenuTimer();
    }

    /**
     * Shows the current position in the time label and on seekBar. FunTalk seconds are converted
     * to milliseconds for the label only.
     */
    protected void updateProgressUI() {
        long current = mCurrentVideoProgress;
        if (mIsFunTalk) {
            current = mCurrentVideoProgress * 1000;
        }

        String endTime = TimeUtils.getMinuteSTime(current);
        txtProgressTime.setText(endTime);
        seekBar.setProgress(mCurrentVideoProgress);
    }

    protected void switchFullScreen() {

    }

    /**
     * Rebuilds the box animations from the current button positions, then hides the box with the
     * exit animation. The PPT button icons change according to whether the PPT or the teacher view
     * is the main one.
     */
    protected void closeVideoBox() {
        initVideoAnim();
        layoutVideoBox.clearAnimation();
        layoutVideoBox.setVisibility(View.GONE);
        layoutVideoBox.startAnimation(mAnimationSetBoxOut);
        if (mIsShowPpt) {
            imvPpt.setImageResource(R.drawable.live_teacher);
            imvFullPpt.setImageResource(R.drawable.live_teacher);
        } else {
            imvPpt.setImageResource(R.drawable.live_ppt);
            imvFullPpt.setImageResource(R.drawable.live_ppt);
        }
    }

    /**
     * Only cancels; the reference is kept, and startPlayMenuTimer replaces it on the next show.
     */
    protected void stopPlayMenuTimer() {
        if (mCountTimerMenu != null) {
            mCountTimerMenu.cancel();
        }
    }

    /**
     * 拖动到指定位置
     */
    protected void seekPosition(int position) {

    }

    /**
     * Before a seek, the FunTalk path restarts the watch timer from the current position, passing
     * -1 as the rate. The other path stops the timer.
     */
    protected void OnSeekToBefore() {
        Ln.e("OnSeekToBefore");
        Ln.e("watch timer sp is " + watchTimerKt.getStartPoint());
        Ln.e("watch timer mCurrentVideoProgress is " + mCurrentVideoProgress / 1000);

        if (mIsFunTalk) {
            watchTimerKt.restartTimer(mCurrentVideoProgress, -1f);
        } else {
            watchTimerKt.stopTimer();
        }
    }

    /**
     * Restarts the watch timer at the current position in seconds with the new rate from getSr, so
     * time at the old speed and time at the new speed are timed separately.
     */
    protected void OnSpeedChangedBefore() {
        Ln.e("OnSpeedChangedBefore");
        Ln.e("watch timer sp is " + watchTimerKt.getStartPoint());
        Ln.e("watch timer mCurrentVideoProgress is " + mCurrentVideoProgress / 1000);

        watchTimerKt.restartTimer(mIsFunTalk ? mCurrentVideoProgress : mCurrentVideoProgress / 1000, getSr());
    }

    /**
     * 快进快退
     */
    protected void touchFastSeek(boolean isRight) {
        // Moves the pending drag-seek position by 7 seconds (7 units on the FunTalk path, 7,000 ms
        // otherwise), clamped to 0..mPlayBackDuration. It updates only the overlay labels and bar;
        // the real seek happens on release. For example, 60,000 ms moved back twice becomes 46,000
        // ms.
        Ln.e("touchFastSeek isRight = " + isRight);
        if (!mIsPlayBack || mPlayTouchSeekPosition > mPlayBackDuration || mPlayTouchSeekPosition < 0) {
            return;
        }

        int seekTime = 7000;
        if (mIsFunTalk) {
            seekTime = 7;
        }

        if (isRight) {
            if (mPlayTouchSeekPosition >= mPlayBackDuration) {
                return;
            }

            mPlayTouchSeekPosition += seekTime;
            mPlayTouchSeekPosition = mPlayTouchSeekPosition > mPlayBackDuration ? mPlayBackDuration : mPlayTouchSeekPosition;
        } else {
            if (mPlayTouchSeekPosition <= 0) {
                return;
            }

            mPlayTouchSeekPosition -= seekTime;
            mPlayTouchSeekPosition = mPlayTouchSeekPosition >= 0 ? mPlayTouchSeekPosition : 0;
        }

        long current = mPlayTouchSeekPosition;
        if (mIsFunTalk) {
            current = mPlayTouchSeekPosition * 1000;
        }

        String time = TimeUtils.getMinuteSTime(current);
        tvCurrentProgressTouch.setText(time);
        skProgress.setProgress(mPlayTouchSeekPosition);
    }

    /**
     * 双击事件
     */
    protected boolean consideredDoubleTap() {
        // Tells a single tap from a double tap. The first tap records its time and schedules the
        // single click for 300 ms later. A second tap cancels that; if it came 40 to 300 ms after
        // the first, it toggles pause, otherwise it runs the single click at once. Either way, the
        // pair is then reset.
        if (mDoubleTapTime > 0) {
            mHandler.removeCallbacks(mClickRunnable);
            long currentTime = System.currentTimeMillis() - mDoubleTapTime;
            if (currentTime > 40 && currentTime < 300) {
                pausePlayBack();
            } else {
                onSingleClick();
            }

            mDoubleTapTime = 0;
        } else {
            mDoubleTapTime = System.currentTimeMillis();
            mHandler.postDelayed(mClickRunnable, 300);
        }

        return true;
    }

    /**
     * Ignored after the audition ends. While locked, a tap shows or hides only the lock button;
     * otherwise it shows or hides the controls and the lock button together.
     */
    protected void onSingleClick() {
        Ln.e("onSingleClick");

        if (mIsAuditioned) {
            return;
        }

        if (mIsLockScreen) {
            showLockStatus(!isShowLock(), true);
        } else {
            if (isShowController()) {
                hideController();
                showLockStatus(false, true);
            } else {
                showController();
                showLockStatus(true, true);
            }
        }
    }

    /**
     * Each close is counted and saved with the advert, and both advert triggers stop once the
     * count passes 3.
     */
    protected void closeImageAdvert() {
        layoutAdvert.setVisibility(View.GONE);
        if (mAdvo != null) {
            mAdvo.setCloseTimes(mAdvo.getCloseTimes() + 1);
            DBController.getInstance().saveAdVo(mAdvo);
        }
    }

    protected void closeTextAdvert() {
        layoutAdvertText.setVisibility(View.GONE);
    }

    /**
     * The advert hides only when AdvertManager reports that it opened the advert's target.
     */
    protected void startAdvert() {
        if (AdvertManager.getInstance().dispatchRoute(this, mAdvo)) {
            layoutAdvert.setVisibility(View.GONE);
        }
    }

    /**
     * 直播离开弹窗
     */
    protected void showLiveLeaveDialog(String msg) {
        // The dialog cannot be cancelled, so the only way out is its button, which closes any
        // overlays and finishes the screen.
        if (!isFinish()) {
            CommonDialog.create().setMessage(msg)
                    .setBtnType(CommonDialog.BtnType.SINGLE)
                    .setOnBtnClickListener(new SimpleOnBtnClickListener() {
                        @Override
                        public void onPositiveClick() {
                            forceQuit();
                        }
                    })
                    .show(getSupportFragmentManager()).setCancelable(false);
        }
    }

    /**
     * The enter animation grows the box from a tenth of its size at the bottom centre of the PPT
     * button (the full-screen button in landscape) to its place, fading from 0.3 to 1 over 400 ms.
     * The exit animation plays the same path in reverse.
     */
    protected void initVideoAnim() {
        mAnimationSetBoxIn = new AnimationSet(true);
        float fromXDelta = imvPpt.getX() + (imvPpt.getWidth() / 2) - layoutVideoBox.getX();
        float fromYDelta = imvPpt.getY() + imvPpt.getHeight() - layoutVideoBox.getY();

        if (mIsFullScreen) {
            fromXDelta = imvFullPpt.getX() + (imvFullPpt.getWidth() / 2) - layoutVideoBox.getX();
            fromYDelta = imvFullPpt.getY() + imvFullPpt.getHeight() - layoutVideoBox.getY();
        }

        TranslateAnimation anim1 = new TranslateAnimation(Animation.ABSOLUTE, fromXDelta, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, fromYDelta, Animation.ABSOLUTE, 0);
        anim1.setDuration(400);
        AlphaAnimation anim2 = new AlphaAnimation(0.3f, 1);
        anim2.setDuration(400);
        ScaleAnimation anim3 = new ScaleAnimation(0.1f, 1, 0.1f, 1);
        anim3.setDuration(400);

        mAnimationSetBoxIn.addAnimation(anim3);
        mAnimationSetBoxIn.addAnimation(anim1);
        mAnimationSetBoxIn.addAnimation(anim2);

        mAnimationSetBoxIn.setInterpolator(new LinearInterpolator());
        mAnimationSetBoxIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mAnimationSetBoxOut = new AnimationSet(true);
        anim1 = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, fromXDelta, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, fromYDelta);
        anim1.setDuration(400);
        anim2 = new AlphaAnimation(1, 0.3f);
        anim2.setDuration(400);
        anim3 = new ScaleAnimation(1, 0.1f, 1, 0.1f);
        anim3.setDuration(400);

        mAnimationSetBoxOut.addAnimation(anim3);
        mAnimationSetBoxOut.addAnimation(anim1);
        mAnimationSetBoxOut.addAnimation(anim2);

        mAnimationSetBoxOut.setInterpolator(new LinearInterpolator());
        mAnimationSetBoxOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Title and control bar slide in over 500 ms with deceleration and slide out over 300 ms with
     * acceleration. The title moves by its own height upward, the controls by their own height
     * downward, and the lock button by its own width to the left. Each end listener sets the final
     * visibility.
     */
    protected void initAnim() {
        mAnimationTitleIn = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        mAnimationTitleIn.setDuration(500);
        mAnimationTitleIn.setInterpolator(new DecelerateInterpolator());
        mAnimationTitleIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showTitle();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mAnimationTitleOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1f);

        mAnimationTitleOut.setDuration(300);
        mAnimationTitleOut.setInterpolator(new AccelerateInterpolator());
        mAnimationTitleOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hiddenTitle();
            }
        });

        mAnimationControllerIn = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        mAnimationControllerIn.setDuration(500);
        mAnimationControllerIn.setInterpolator(new DecelerateInterpolator());
        mAnimationControllerIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showPlayControll(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mAnimationControllerOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1f);

        mAnimationControllerOut.setDuration(300);
        mAnimationControllerOut.setInterpolator(new AccelerateInterpolator());
        mAnimationControllerOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showPlayControll(false);
            }
        });

        mAnimationLockIn = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        mAnimationLockIn.setDuration(500);
        mAnimationLockIn.setInterpolator(new DecelerateInterpolator());
        mAnimationLockIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showLockStatus(true, false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mAnimationLockOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        mAnimationLockOut.setDuration(300);
        mAnimationLockOut.setInterpolator(new AccelerateInterpolator());
        mAnimationLockOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showLockStatus(false, false);
            }
        });
    }

    /**
     * Switches to portrait first, then opens the dialog for the goods item. Its button leads to
     * the free-course screen or to the order page. The coupon line is filled after show() and only
     * when the dialog exposes it.
     */
    protected void showVipDialog() {
        if (isFinish() || mGoodSaleVo == null) {
            return;
        }

        if (!ScreenUtils.isScreenPortrait(this)) {
            ScreenUtils.setScreenPortrait(this, false);
        }

        NonVipDialog dialog = new NonVipDialog.Builder()
                .setGoods4SaleVo(mGoodSaleVo)
                .create();

        dialog.setOnBtnClickListener(new SimpleOnBtnClickListener() {
            @Override
            public void onPositiveClick() {
                if (mIsFreeCourse) {
                    CommonStart.toFreeCourseActivity(BaseLiveActivity.this);
                } else {
                    CommonStart.toPayOrderActivity(BaseLiveActivity.this, mGoodSaleVo, false);
                }
            }
        });

        dialog.show(getSupportFragmentManager());

        if (mCoupon != null && dialog.mCoupon != null) {
            dialog.mCoupon.setVisibility(View.VISIBLE);
            dialog.mCoupon.setText(String.format(getString(R.string.play_audition_coupon), (int) mCoupon.getNominalAmount()));
        }
    }

    /**
     * 获取优惠券
     */
    protected void getCouponInfo() {
        // Loads coupons only when a goods item exists and the network is up. The list is sorted
        // and the first coupon valid for the item is kept. mCoupon stays null until the reply
        // arrives, so an early purchase screen shows no coupon.
        if (mGoodSaleVo != null && NetWorkUtils.isNetworkConnected(this)) {
            DataProvider.getCouponList(this, mCategoryId, 0, new DataProvider.OnRespondListener<List<CouponVo>>() {
                @Override
                public void onSuccess(List<CouponVo> couponVos) {
                    if (isFinish() || ListUtils.isEmpty(couponVos)) {
                        return;
                    }

                    Collections.sort(couponVos);
                    mCoupon = CommonCoupon.getAvailableCoupon(couponVos, mGoodSaleVo);
                }
            });
        }
    }

    /**
     * 获取直播模块信息
     */
    protected void requestLiveMoudleInfo(final boolean show) {
        // Skipped for public courses, when the module is already known, or without a live entry.
        // An empty reply marks the course as public, so the download button later opens the panel
        // directly. A failure still opens the panel when show is set.
        if (mIsPublicCourse || mLiveMoudle != null || mLiveVo == null) {
            return;
        }

        Ln.e("requestLiveMoudleInfo");
        if (show) {
            showProgressDialog();
        }

        DataProvider.getLiveDownloadParams(this, mLiveVo.getLiveId(), new DataProvider.OnRespondListener<List<LiveMoudle>>() {
            @Override
            protected void onSuccess(List<LiveMoudle> liveMoudles) {
                if (isFinish()) {
                    return;
                }

                Ln.e("requestLiveMoudleInfo onSuccess");
                if (show) {
                    closeProgressDialog();
                }
                if (ListUtils.isEmpty(liveMoudles)) {
                    mIsPublicCourse = true;
                } else {
                    mLiveMoudle = liveMoudles.get(0);
                    if (mLiveMoudle != null) {
                        mLiveMoudle.setCategoryId(mSharedSession.getCategoryId());
                        Ln.e("requestLiveMoudleInfo mLiveMoudle = " + mLiveMoudle.toString());
                        if (show) {
                            showDownloadView(true, false, true);
                        }
                    }
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                Ln.e("requestLiveMoudleInfo onFail");
                if (!isFinish() && show) {
                    closeProgressDialog();
                    showDownloadView(true, false, true);
                }
            }
        });
    }

    /**
     * 直播答题提交
     */
    protected void submitAnwser(String userChoosedItem, boolean equals) {
        // Sends one answer as an exam record with a single detail entry. The live id is used as
        // the outline id, and the source is code 99. Nothing is sent without an active question or
        // with an empty choice.
        if (mLiveQuestion == null || TextUtils.isEmpty(userChoosedItem)) {
            return;
        }

        Ln.e("submitAnwser userChoosedItem = " + userChoosedItem + " equals = " + equals);

        ExamRecordSaveVo examRecordSaveVo = new ExamRecordSaveVo();
        examRecordSaveVo.setCustomerId(mUserUid);
        examRecordSaveVo.setCategoryId(mCategoryId);
        examRecordSaveVo.setSubjectId(mLiveQuestion.getSubjectId());
        examRecordSaveVo.setTextSourcese(99);
        examRecordSaveVo.setOutlineId(mLiveId);

        ExamRecordSaveDetailVo tExamSaveDetailVo = new ExamRecordSaveDetailVo();
        tExamSaveDetailVo.setIsMaterial(false);
        tExamSaveDetailVo.setIsCorrect(equals);
        tExamSaveDetailVo.setAnswer(userChoosedItem);
        tExamSaveDetailVo.setItemId(mLiveQuestion.getExamQuestionId());
        tExamSaveDetailVo.setExamQuestionTypeId(mLiveQuestion.getExamQuestionTypeId());

        ArrayList<ExamRecordSaveDetailVo> mList = new ArrayList<>();
        mList.add(tExamSaveDetailVo);
        examRecordSaveVo.setExamRecordSaveDetailVos(mList);
        SaveExamRecordRequest request = new SaveExamRecordRequest(examRecordSaveVo);
        showProgressDialog();
        RequestExcutor.execute(this, request, new HxJsonCallBack<ExamReportVo>(this) {
            @Override
            public void onSuccess(LzyResponse<ExamReportVo> result) {
                Ln.e("submitAnwser onSuccess");
                if (!isFinish()) {
                    closeProgressDialog();
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (!isFinish()) {
                    closeProgressDialog();
                }
            }
        });
    }

    /**
     * Fetches the answer statistics for this live and shows them on the card; failures are
     * ignored.
     */
    protected void requestStatics() {
        GetLiveExamStatisricsRequest request = new GetLiveExamStatisricsRequest(mLiveId);
        RequestExcutor.execute(this, request, new HxJsonCallBack<List<LiveExamStatics>>(this) {
            @Override
            public void onSuccess(LzyResponse<List<LiveExamStatics>> result) {
                Ln.e("requestStatics onSuccess");
                if (!isFinish()) {
                    showStaticsData(result.data);
                }
            }

            @Override
            public void onFail(Throwable e) {

            }
        });
    }

    /**
     * Stores the current position as the watch end of this video's record. If no record exists, a
     * new one is created. On the FunTalk path, a new record is created only when the live status
     * reads "start". Replay, download or webcast details are attached, tried in that order.
     */
    private void recordCurrentVideoProgress() {
        LiveRecord liveRecord = DBController.getInstance().queryLiveRecordByVideoId(mVideoId, 0);

        int currentPosition = mCurrentVideoProgress;
        if (liveRecord != null) {
            liveRecord.setWatchEnd(currentPosition);
        } else {
            if (mIsFunTalk && !"start".equals(HtSdk.getInstance().getInitLiveStatus())) {
                return;
            }

            int playerType = 0;
            if (mIsFunTalk) {
                playerType = 3;
            }

            liveRecord = new LiveRecord(mLiveId, mVideoId, 0, mPlayBackDuration, mLastVideoProgress,
                    currentPosition, 0L, 0L, getLiveRecordType(), playerType);
            if (mPlayBackEntity != null) {
                liveRecord.setPlayBackEntity(mPlayBackEntity);
            } else if (mDownloadData != null) {
                liveRecord.setDownloadInfo(mDownloadData);
            } else if (mLiveVo != null) {
                liveRecord.setWebcastInfo(mLiveVo.getWebcast());
            }
        }

        DBController.getInstance().saveLiveRecord(liveRecord);
    }

    /**
     * Saves progress before the players are released, because the position fields are read here.
     * For a replay opened from a lesson, it also saves the last-watched entry with its position in
     * milliseconds and posts SubjectLastPlayEvent. Then it removes listeners, stops all three
     * timers, releases both players and disposes the watch timer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        SharedSession.getInstance().setLiveVos(null);
        calculateWatchTime();
        recordCurrentVideoProgress();

        clearCard();
        EventBus.getDefault().unregister(this);

        mHandler.removeCallbacksAndMessages(null);

        // Question cleanup and the audition save run only if the live was joined. The audition
        // time is saved unfinished, since onFinish already saved a completed audition and cleared
        // mIsLiveAuditionStart.
        if (mIsJoinSuccess) {
            PushConfig.getInstance().removeLiveQuestion(mLiveId);
            if (mIsLiveAuditionStart) {
                saveLiveAuditionTime(false);
            }
        }

        if (mIsPlayBack && mIsFromLesson && mLiveMoudle != null && mLiveVo != null) {
            LessonLastPlay lastPlay = new LessonLastPlay(true);
            lastPlay.setTime(System.currentTimeMillis());
            lastPlay.setLiveMoudle(mLiveMoudle);
            lastPlay.setLiveVo(mLiveVo);
            lastPlay.setPlayFinish(mIsPlayFinish);
            long position = mCurrentVideoProgress;
            if (mLiveVo.isFunTalk()) {
                position = position * 1000;
            }
            Ln.e("onDestroy position = " + position);
            lastPlay.setLiveWatchPisition(position);

            DBController.getInstance().saveLastWatchRecord(mLiveMoudle.getSubjectId(), mLiveMoudle.getModuleId(), lastPlay);
            EventBus.getDefault().post(new SubjectLastPlayEvent());
        }

        setDownloadListener(false, null);
        stopPlayAuditionTimer();
        stopPlayMenuTimer();
        stopAdvertTimer();
        releasePlay();
        releasePlayBack();
        clearGsView();
        watchTimerKt.onDestroy();
        mHandler.removeCallbacks(mClickRunnable);
        Ln.e("onDestroy");
    }

    /**
     * Skipped for local playback and when offline. Only the first advert returned is used. Its
     * close count is restored from the database so dismissals carry over between visits, and its
     * parameter JSON is parsed into mAdParamEntry; on a parse error, mAdParamEntry keeps its
     * earlier value.
     */
    protected void requestAdvert() {
        if (mIsDownloadLive || !NetWorkUtils.isNetworkConnected(this)) {
            return;
        }

        AdvertRequest request = new AdvertRequest(mCategoryId, mSharedSession.getDirectionId(), String.valueOf(3));
        RequestExcutor.execute(this, request, new HxJsonCallBack<List<AdVo>>(this) {
            @Override
            public void onSuccess(LzyResponse<List<AdVo>> result) {
                Ln.e("requestAdvert onSuccess");
                List<AdVo> adVos = result.data;
                if (ListUtils.isEmpty(adVos)) {
                    return;
                }

                mAdvo = adVos.get(0);
                if (mAdvo == null) {
                    return;
                }

                GrowingIO.setViewContent(imvAdvert, "直播点击底部广告-" + mAdvo.getAdId());
                AdVo adVo = DBController.getInstance().queryAdVoById(mAdvo.getId());
                if (adVo != null) {
                    mAdvo.setCloseTimes(adVo.getCloseTimes());
                }

                Ln.e("requestAdvert mAdvertCloseTimes = " + mAdvo.getCloseTimes());
                try {
                    Gson gson = new Gson();
                    mAdParamEntry = gson.fromJson(mAdvo.getParam(), AdParamEntity.class);
                } catch (JsonSyntaxException e) {
                    ExceptionLogger.log(e);
                } catch (JsonParseException e) {
                    ExceptionLogger.log(e);
                }
            }

            @Override
            public void onFail(Throwable e) {
            }
        });
    }

    /**
     * Shows a pushed question only for this live, only on a live stream, and only within 60
     * seconds after the question starts, measured by server-corrected time. The card first opens
     * in answer mode and then animates in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(LiveQuestion liveQuestion) {
        Ln.e("onUserEvent LiveQuestion");
        if (liveQuestion != null && !isFinish()) {
            if (!mIsPlayBack && !mIsDownloadLive && mLiveId == liveQuestion.getLiveId()) {
                if (System.currentTimeMillis() + SharedSession.getInstance().getTimeOffset() <=
                        liveQuestion.getQuestionStartTime() + 60 * 1000) {
                    mIsShowStatics = false;
                    liveAnswerCard.setVisibility(View.VISIBLE);
                    liveAnswerCard.setQuestion(liveQuestion);
                    mLiveQuestion = liveQuestion;

                    initCardListener();
                    initCardWidth();
                }
            }
        }
    }

    /**
     * Network type 2 triggers the network_4g_play_toast message on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(NetworkChangeEvent event) {
        if (event != null && event.getNetType() == 2) {
            showNotifyToastOnMain(getString(R.string.network_4g_play_toast));
        }
    }

    //***************************************************************直播答题开始start ********************************************************************************************************************

    protected void initCardHeight() {
        // The card fills the display below the status bar and the PPT area. For example, 1920 - 60
        // - 810 = 1050 px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) liveAnswerCard.getLayoutParams();
        int height = (ScreenUtils.getDisplayHeight(this) - ScreenUtils.getStatusHeight(this)) - mPPTHeight;
        Ln.e("initCardHeight height = " + height);
        layoutParams.height = height;
        liveAnswerCard.setLayoutParams(layoutParams);
    }

    /**
     * In portrait, the card slides up from its own height. In landscape, it is first given its
     * narrow full-screen width and then slides in from 130 dp to the right.
     */
    private void initCardWidth() {
        if (ScreenUtils.isScreenPortrait(getActivity())) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(liveAnswerCard, "translationY", liveAnswerCard.getLayoutParams().height, 0);
            animator.setDuration(300);
            animator.start();
            Ln.e("liveAnswerCard.getLayoutParams().height = " + liveAnswerCard.getLayoutParams().height);
        } else {
            setCardFullScreen(true);
            ObjectAnimator animator = ObjectAnimator.ofFloat(liveAnswerCard, "translationX", ScreenUtils.dip2px(this, 130), 0);
            animator.setDuration(300);
            animator.start();
        }
    }

    /**
     * In landscape, the card is 350 dp wide with its open button once statistics are shown, and
     * 130 dp wide without a title while answering. In portrait, it takes the full display width.
     * The shadow appears only in landscape.
     */
    protected void setCardFullScreen(boolean isFull) {
        if (liveAnswerCard != null) {
            Ln.e("setCardFullScreen isFull = " + isFull);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) liveAnswerCard.getLayoutParams();
            boolean show = false;
            boolean showTitle = true;
            if (isFull) {
                if (mIsShowStatics) {
                    show = true;
                    layoutParams.width = ScreenUtils.dip2px(this, 350);
                } else {
                    showTitle = false;
                    layoutParams.width = ScreenUtils.dip2px(this, 130);
                }
            } else {
                layoutParams.width = ScreenUtils.getDisplayWidth(this);
            }
            liveAnswerCard.setLayoutParams(layoutParams);
            liveAnswerCard.showOpenButton(show);
            liveAnswerCard.showShadow(isFull);
            liveAnswerCard.showTitle(showTitle);
        }
    }

    /**
     * Switches the card to statistics mode once; in landscape, it is widened at once to the
     * statistics width.
     */
    protected void showCardStatics() {
        if (!mIsShowStatics) {
            mIsShowStatics = true;
            if (!ScreenUtils.isScreenPortrait(this)) {
                setCardFullScreen(true);
            }
        }
    }

    protected void clearCard() {
        liveAnswerCard.release();
    }

    /**
     * Answering switches the card to statistics mode and submits the answer. When the time runs
     * out, the statistics are requested.
     */
    protected void initCardListener() {
        liveAnswerCard.setOnAnswerClickListener(new AnswerCardView.OnAnswerClickListener() {
            @Override
            public void onAnwser(String questionResult, boolean equals) {
                if (!isFinish()) {
                    showCardStatics();
                    submitAnwser(questionResult, equals);
                }
            }
        });

        liveAnswerCard.setOnTimeUpListener(new AnswerCardView.OnTimeUpListener() {
            @Override
            public void onTimeUp() {
                if (!isFinish()) {
                    requestStatics();
                }
            }
        });
    }

    /**
     * Shows the statistics with the card left open.
     */
    protected void showStaticsData(List<LiveExamStatics> examStaticses) {
        liveAnswerCard.setCloseCard(false);
        liveAnswerCard.setStatics(examStaticses);
    }

    /**
     * Safe to call from any thread. The first check avoids posting to a closing screen, and the
     * second covers a close that happens before the post runs.
     */
    protected void showProgressBar(final boolean isShow) {
        Ln.e("showProgressBar isShow = " + isShow);
        if (isFinish()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinish()) {
                    if (isShow) {
                        layoutLoading.setVisibility(View.VISIBLE);
                        loadingProgress.setVisible(true);
                    } else {
                        layoutLoading.setVisibility(View.GONE);
                        loadingProgress.setVisible(false);
                    }
                }
            }
        });
    }

    /**
     * Hides the loader and the controls. Showing the retry panel also switches the play button to
     * paused.
     */
    protected void showPlayNetErrorView(final boolean isShow) {
        showProgressBar(false);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinish()) {
                    llPlayNetRetry.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    if (isShow) {
                        pauseVodUI(true);
                    }
                    hideController();
                }
            }
        });
    }

    /**
     * Shows or hides the teacher-pause panel; in both cases it marks playback paused and hides the
     * controls.
     */
    protected void showPlayTeacherPause(final boolean isShow) {
        showProgressBar(false);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinish()) {
                    llPlayTeacherPause.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    pauseVodUI(true);
                    hideController();
                }
            }
        });
    }

    /**
     * 检查本地缓存里有没有该地址
     */
    protected String checkCachePathValid() {
        // Finds a playable local file for mVideoId, or returns null. The download record, looked
        // up if not passed in, supplies the path. If that path is missing on a non-FunTalk replay,
        // an older folder and then the standard download folder are tried. When nothing is found,
        // an error is reported, with a dialog when the screen was opened from the download list.
        String cachePath = null;

        Ln.e("checkCachePathValid mVideoId = " + mVideoId);
        if (mDownloadData == null) {
            mDownloadData = DBController.getInstance().queryLiveDownloaded(mVideoId);
            // A token found in the download record fills a blank mVideoPsw, so local playback has
            // a token.
            if (StringUtils.isBlank(mVideoPsw) && mDownloadData != null) {
                mVideoPsw = mDownloadData.getPlaybackToken();
            }
        }

        if (mDownloadData != null) {
            String filePath = mDownloadData.getPlayPath();
            Ln.e("checkCachePathValid filePath =" + filePath);
            if (!StringUtils.isBlank(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    cachePath = filePath;
                } else {
                    if (!mIsFunTalk) {
                        String oldPath = "";
                        String path = "";
                        // The older folder is tried only when the recorded path is not on the
                        // current storage root or contains the "eduapp3" segment.
                        if (!filePath.contains(FileUtils.sdcardPath()) || filePath.contains("eduapp3")) {
                            oldPath = FileUtils.sdcardPath() + "/GSVod/DownLoad/" + mUserUid + "/" + mVideoId + "/record.xml";

                            if (new File(oldPath).exists()) {
                                path = oldPath;
                            }
                        }

                        if (StringUtils.isBlank(path)) {
                            String genesePath = CommonDownload.getDownloadLivePath(mVideoId, false) + "/record.xml";

                            if (new File(genesePath).exists()) {
                                cachePath = genesePath;
                            }
                        } else {
                            cachePath = path;
                        }
                    }

                    if (cachePath == null) {
                        if (mIsDownloadLive) {
                            showNotFoundTips();
                            errorReport("\u76f4\u64ad\u7f13\u5b58\u53ef\u80fd\u4e22\u5931,\u7f13\u5b58\u5217\u8868\u8fdb\u5165\uff1a");
                        } else {
                            errorReport("\u76f4\u64ad\u7f13\u5b58\u53ef\u80fd\u4e22\u5931\uff0c\u975e\u7f13\u5b58\u5217\u8868\u8fdb\u5165\uff1a");
                        }
                    }
                }
            }
        } else {
            Ln.e("checkCachePathValid \u6ca1\u6709\u4e0b\u8f7d\u8fc7\u8be5\u6570\u636e\uff0c\u6216\u8005\u76f4\u64ad\u7f13\u5b58\u5217\u8868\u8fdb\u5165\u4f46\u662f\u4e0b\u8f7d\u4fe1\u606f\u4e3a\u7a7a\uff08\u4e00\u822c\u4e0d\u53ef\u80fd\uff09");
            checkDownloadInfo(mVideoId);
        }

        return cachePath;
    }

    /**
     * Dialog for a missing local file. The negative button deletes the download record and leaves
     * the screen; the positive button restarts the replay through initPlayBack.
     */
    protected void showNotFoundTips() {
        if (isFinish()) {
            return;
        }

        CommonDialog.create().setMessage(getString(R.string.download_not_found))
                .setOnBtnClickListener(new OnBtnClickListener() {
                    @Override
                    public void onNegativeClick() {
                        LiveDownloadManager.getInstance().deleteLiveDownload(mDownloadData);
                        EventBus.getDefault().post(new LiveDeleteEvent());
                        onBackPressed();
                    }

                    @Override
                    public void onPositiveClick() {
                        initPlayBack();
                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * 显示播放结果
     */
    protected void showPlayResult(final int reason) {
        // Shows the not-started or ended panel on the UI thread and sets the matching flag, which
        // blocks drag gestures. On an ended live entry with exams, the exam button replaces the
        // result icon.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinish()) {
                    return;
                }

                llPlayResult.setVisibility(View.VISIBLE);
                if (reason == PLAY_RESULT_NOT_START) {
                    txtPlayResult.setText(R.string.video_not_start);
                    mIsLiveEnd = false;
                    mIsLiveNotStart = true;
                    imvPlayResult.setSelected(false);
                } else if (reason == PLAY_RESULT_END) {
                    txtPlayResult.setText(R.string.video_end_tips);
                    mIsLiveEnd = true;
                    mIsLiveNotStart = false;
                    imvPlayResult.setSelected(true);
                    if (mLiveVo != null) {
                        if (mLiveVo.getExamCount() > 0) {
                            examButtonOnPlay.setVisibility(View.VISIBLE);
                            imvPlayResult.setVisibility(View.GONE);
                        } else {
                            examButtonOnPlay.setVisibility(View.GONE);
                            imvPlayResult.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Starting clears the not-started flag and the result and retry panels; otherwise the
     * not-started panel is shown.
     */
    protected void showPlayNotStart(boolean isStart) {
        Ln.e("showPlayNotStart isStart = " + isStart);
        if (isStart) {
            mIsLiveNotStart = false;
            llPlayResult.setVisibility(View.GONE);
            if (llPlayNetRetry.getVisibility() == View.VISIBLE) {
                llPlayNetRetry.setVisibility(View.GONE);
            }
        } else {
            showPlayResult(PLAY_RESULT_NOT_START);
        }
    }

    /**
     * The panel change is posted to the UI thread, and the loader is hidden in both cases.
     */
    protected void processPlayStart(final boolean isStart) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPlayNotStart(isStart);
            }
        });
        showProgressBar(false);
    }

    /**
     * 显示播放下一个
     */
    protected void showPlayNext() {
        // Runs once per ending, guarded by mIsShowedNext. If further subsections remain, the next
        // one plays after 500 ms and the flag is reset. Otherwise playback is shown as paused,
        // with the end panel and, when the live or download has exams, the exam button and its
        // tip.
        Ln.e("showPlayNext");
        if (!mIsShowedNext) {
            mIsShowedNext = true;
            if (mIsHaveMultiSubsection && !mIsLatestSubsection) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinish()) {
                            mIsShowedNext = false;
                            playNextSubsection();
                        }
                    }
                }, 500);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pauseVodUI(true);

                        layoutVideoPlayNext.setVisibility(View.VISIBLE);
                        if (mIsHaveMultiSubsection && !mIsLatestSubsection) {
                            txtVideoPlayNext.setVisibility(View.VISIBLE);
                        } else {
                            txtVideoPlayNext.setVisibility(View.GONE);
                            boolean hasExam = false;
                            if (mLiveVo != null) {
                                if (mLiveVo.getExamCount() > 0) {
                                    hasExam = true;
                                }
                            } else if (mDownloadData != null) {
                                if (mDownloadData.getExamCount() > 0) {
                                    hasExam = true;
                                }
                            }

                            if (hasExam) {
                                examButton.setVisibility(View.VISIBLE);
                                tvExamTip.setVisibility(View.VISIBLE);
                            } else {
                                examButton.setVisibility(View.GONE);
                                tvExamTip.setVisibility(View.GONE);
                            }
                        }
                    }
                });

                showProgressBar(false);
            }
        }
    }

    /**
     * Dialog for a local file that cannot be played. Both buttons delete the download. The
     * negative button leaves the screen, while the positive button clears the cache path and
     * restarts the replay online.
     */
    protected void processFileError() {
        Ln.e("processFileError");
        if (isFinish()) {
            return;
        }

        CommonDialog.create().setMessage(getString(R.string.video_play_error))
                .setOnBtnClickListener(new OnBtnClickListener() {
                    @Override
                    public void onNegativeClick() {
                        LiveDownloadManager.getInstance().deleteLiveDownload(mDownloadData);
                        EventBus.getDefault().post(new LiveDeleteEvent());
                        onBackPressed();
                    }

                    @Override
                    public void onPositiveClick() {
                        LiveDownloadManager.getInstance().deleteLiveDownload(mDownloadData);
                        mLiveCachePath = null;
                        releasePlayBack();
                        initPlayBack();
                        EventBus.getDefault().post(new LiveDeleteEvent());
                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * 显示/隐藏下载View
     */
    private void showDownloadView(boolean isShow, boolean isReload, boolean isScrollPos) {
        // Slides the download panel in or out. The adapter is built on first use or when a reload
        // is asked for. The list itself is built on an IO thread by initDownloadList and handed to
        // the adapter on the main thread, scrolling to the current replay when isScrollPos is set.
        // In other cases, the existing list is only handed to the adapter again.
        if (isShow) {
            if (layoutDownload.getVisibility() != View.VISIBLE) {
                layoutDownload.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_in);
                layoutDownload.startAnimation(animation);
            }

            if (mLiveMoudle != null) {
                txtModule.setText(mLiveMoudle.getModuleName());
            } else if (mDownloadData != null) {
                txtModule.setText(mDownloadData.getModuleName());
            } else {
                lineModule.setVisibility(View.GONE);
                txtModule.setVisibility(View.GONE);
            }

            if (isReload || mDownloadAdapter == null) {
                recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                mDownloadAdapter = new LiveDownloadListAdapter(this, mLiveDownloads);
                recyclerView.setAdapter(mDownloadAdapter);
                mDownloadAdapter.setOnLiveClickListener(new OnLiveDownloadClickListener() {
                    @Override
                    public void onItemClick(int position, View v, LiveDownload liveDownload) {
                        checkDownload(position, v, liveDownload);
                    }
                });

                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        initDownloadList(isScrollPos);
                        e.onNext("");
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String sth) throws Exception {
                        if (!isFinish() && mDownloadAdapter != null) {
                            mDownloadAdapter.setList(mLiveDownloads);
                            Ln.e("showDownloadView scroll = " + isScrollPos + " mLiveDownloadIndex = " + mLiveDownloadIndex);
                            // Index 0 needs no scroll. An index equal to the list size means the
                            // current replay was not found in the list.
                            if (isScrollPos && mLiveDownloadIndex != 0) {
                                recyclerView.moveToPosition(mLiveDownloadIndex);
                            }

                            updateDownloadCount();
                        }
                    }
                });
            } else {
                mDownloadAdapter.setList(mLiveDownloads);
            }

            updateDownloadSize();
        } else {
            layoutDownload.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_out);
            layoutDownload.startAnimation(animation);
        }
    }

    /**
     * 检查下载状态
     */
    protected void checkDownload(int position, View v, LiveDownload liveDownload) {
        // Entries whose preparation failed (init status 3) are ignored. The checks then run in
        // order: audition users get the VIP dialog, then storage is checked for availability and
        // for space for the file size, and finally the user confirms the network before the
        // download starts.
        if (liveDownload == null || liveDownload.getInitStatus() == 3) {
            return;
        }

        Ln.e("checkDownload liveDownload = " + liveDownload.toString());
        if (mIsAudiGoods) {
            showVipDialog();
        } else if (!FileUtils.sdcardAvailable()) {
            showNotifyToast(R.string.sdcard_error);
            errorReport("\u5b58\u50a8\u5361\u5f02\u5e38\uff1a");
        } else if (!FileUtils.checkDownloadSpace(liveDownload.getFileSize())) {
            showNoSpaceDialog();
        } else {
            checkNetwork(true, new OnNetworkOkListener() {
                @Override
                public void onPositiveClick() {
                    startDownload(position, v, liveDownload);
                }

                @Override
                public void onNegativeClick() {

                }
            });
        }
    }

    /**
     * Starts one download and shows its flying badge. The FunTalk path adds a task, and on success
     * registers the observer for this video, starts the downloader, and marks the entry as
     * waiting. Error 2 there means no space. The other path acts on the manager's result code.
     */
    protected void startDownload(int position, final View v, final LiveDownload liveDownload) {
        if (liveDownload == null || v == null || liveDownload.getInitStatus() == 3) {
            return;
        }

        if (liveDownload.isFunTalk()) {
            LiveDownloadHtManager instance = LiveDownloadHtManager.getInstance();
            if (instance.isDownloading(liveDownload.getGenseeId())) {
                showNotifyToast("正在下载");
                return;
            }

            showProgressDialog();
            instance.addDownloadTask(liveDownload.getPlaybackToken(), liveDownload.getGenseeId(),
                    getLiveName(), new PreDownLoad.OnappendDownloadListener() {

                        @Override
                        public void success() {
                            Ln.e("checkDownload success");
                            closeProgressDialog();
                            setDownloadListener(true, liveDownload.getGenseeId());
                            PlaybackDownloader.getInstance().startDownload(liveDownload.getGenseeId());
                            liveDownload.setDownloadStatus(DownloadStatus.WAITING);
                            DBController.getInstance().newOrUpdateLive(liveDownload);
                            startDownloadAnim(v);

                            if (mDownloadAdapter != null) {
                                mDownloadAdapter.notifyItemChanged(position);
                            }
                        }

                        @Override
                        public void fail(int errorCode, String msg) {
                            Ln.e("checkDownload fail code = " + errorCode + " msg = " + msg);
                            closeProgressDialog();
                            if (errorCode == 2) {
                                showNoSpaceDialog();
                            } else {
                                showNotifyToast("添加下载任务失败");
                            }
                            errorReport("直播回放下载 startDownload errorCode " + errorCode + " videoid = " + liveDownload.getGenseeId());
                        }
                    });
        } else {
            int errorCode = LiveDownloadManager.getInstance().startDownload(liveDownload.getGenseeId());
            Ln.e("startDownload errorCode :" + errorCode);
            String msg = null;
            switch (errorCode) {
                // -201 means the entry's size and length are not known yet. preparDownload fetches
                // them and calls this method again.
                case -201:
                    preparDownload(position, v, liveDownload);
                    return;
                // Codes 0 and 2 both queue the entry as waiting, save it, and refresh its row.
                case 0:
                case 2:
                    liveDownload.setDownloadStatus(DownloadStatus.WAITING);
                    DBController.getInstance().newOrUpdateLive(liveDownload);
                    startDownloadAnim(v);
                    if (mDownloadAdapter != null) {
                        mDownloadAdapter.notifyItemChanged(position);
                    }
                    break;
                case 1:
                    msg = "已在下载队列中";
                    break;
                case 3:
                    msg = "SD卡异常";
                    break;
                case 4:
                    msg = "目标不存在";
                    break;
                case 5:
                    msg = "传入参数为空";
                    break;
                case 6:
                    msg = "下载地址为空";
                    break;
                case 9:
                    msg = "SD卡不可用";
                    break;
            }

            if (StringUtils.isNotBlank(msg)) {
                showNotifyToast(msg);
            }

            // Codes 0, 1 and 2 are normal outcomes. Every other code, including the message-less
            // ones, is reported; -201 has already returned.
            if (errorCode != 0
                    && errorCode != 1
                    && errorCode != 2) {
                errorReport("直播回放下载 startDownload errorCode " + errorCode + " videoid = " + mVideoId);
            }
        }
    }

    /**
     * Places the label at the tapped row's height inside the panel, then moves it over 400 ms left
     * by half the screen width minus 180 px, and down to 30 px above the download entry. For
     * example, a 1080 px screen gives a 360 px move. When the animation ends, the label is hidden
     * and the badge count is updated.
     */
    protected void startDownloadAnim(View v) {
        if (v == null) {
            return;
        }

        int[] locationImv = new int[2];
        v.getLocationOnScreen(locationImv);

        int[] locationLayout = new int[2];
        layoutDownloadView.getLocationOnScreen(locationLayout);
        txtAnim.setVisibility(View.VISIBLE);
        txtAnim.setTranslationX(0);
        txtAnim.setTranslationY(0);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txtAnim.getLayoutParams();
        layoutParams.setMargins(0, (int) (locationImv[1] - layoutDownload.getY()), 45, 0);
        txtAnim.setLayoutParams(layoutParams);

        float x = mScreenWidth / 2 - 180;
        float y = locationLayout[1] - locationImv[1] - 30;
        Ln.e("startDownloadAnim tranX = " + x + " tranY = " + y);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(txtAnim, "translationX", -x);
        animatorX.setDuration(400);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(txtAnim, "translationY", y);
        animatorY.setDuration(400);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(animatorX, animatorY);
        animSet.start();
        animSet.addListener(new DefaultAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isFinish()) {
                    txtAnim.setVisibility(View.GONE);
                    updateDownloadCount();
                }
            }
        });
    }

    /**
     * Asks VodSite for the video object, then for its details. The size and duration found decide
     * the init status: 2 when both are positive, 3 otherwise. On the UI thread, the row is
     * refreshed and startDownload is called again; status 3 makes that call return at once. Errors
     * also set status 3.
     */
    private void preparDownload(int position, final View v, final LiveDownload liveDownload) {
        if (liveDownload == null) {
            return;
        }

        InitParam param = initDownloadParams(liveDownload.getGenseeId(), liveDownload.getPlaybackToken());
        showProgressDialog();
        VodSite mVodSite = new VodSite(this);
        mVodSite.setVodListener(new VodSite.OnVodListener() {
            @Override
            public void onVodObject(String vodId) {
                Ln.e("preparDownload onVodObject vodId = " + vodId);
                mVodSite.getVodDetail(vodId);
            }

            @Override
            public void onVodDetail(VodObject vo) {
                if (vo == null) {
                    runOnUiThread(() -> closeProgressDialog());
                }
                if (vo != null && !isFinish()) {
                    liveDownload.setFileSize(vo.getStorage());
                    liveDownload.setTotalTime(vo.getDuration());

                    Ln.e("preparDownload onVodDetail getDuration = " + vo.getDuration());
                    Ln.e("preparDownload onVodDetail getStorage = " + vo.getStorage());
                    if (liveDownload.getFileSize() <= 0 || liveDownload.getTotalTime() <= 0) {
                        liveDownload.setInitStatus(3);
                    } else {
                        liveDownload.setInitStatus(2);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinish()) {
                                closeProgressDialog();
                                if (mDownloadAdapter != null) {
                                    mDownloadAdapter.notifyItemChanged(position);
                                }
                                startDownload(position, v, liveDownload);
                            }
                        }
                    });
                }
            }

            @Override
            public void onQaHistory(String vodId, List<QAMsg> qaList, int pageIndex, boolean hasNext) {
                Ln.e("preparDownload onQaHistory pageIndex = " + pageIndex + " more = " + hasNext);
            }

            @Override
            public void onChatHistory(String vodId, List<ChatMsg> chatList, int pageIndex, boolean hasNext) {
                Ln.e("onChatHistory pageIndex = " + pageIndex + " more = " + hasNext);
            }

            @Override
            public void onVodErr(int errorCode) {
                if (isFinish()) {
                    return;
                }

                Ln.e("preparDownload onVodErr errCode = " + errorCode);
                // Error -104 shows a network message. Every other error is reported with its code.
                if (errorCode == -104) {
                    showNotifyToastOnMain("网络异常，请稍后再试");
                } else {
                    errorReport("直播回放下载 preparDownload onVodErr " + errorCode + " videoid = " + mVideoId);
                }

                liveDownload.setInitStatus(3);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinish()) {
                            closeProgressDialog();
                            if (mDownloadAdapter != null) {
                                mDownloadAdapter.notifyItemChanged(position);
                            }
                        }
                    }
                });
            }
        });
        mVodSite.getVodObject(param);
    }

    /**
     * Join parameters for a download. The user id is offset by 1,000,000,000, e.g. uid 42 becomes
     * 1,000,000,042, and a null name falls back to the default nickname.
     */
    private InitParam initDownloadParams(String vodId, String vodPsw) {
        InitParam newParam = new InitParam();
        newParam.setDomain(DOMAIN);
        newParam.setLiveId(vodId);
        if (mUserName == null) {
            mUserName = "匿名用户";
        }
        newParam.setNickName(mUserName);
        newParam.setJoinPwd(vodPsw);
        newParam.setServiceType(ServiceType.WEBCAST);
        newParam.setUserId(mUserUid + 1000000000L);
        return newParam;
    }

    /**
     * 获取直播的下载信息
     */
    private List<LiveDownload> getLiveDownloadInfo(LiveVo liveVo) {
        // Turns one live entry into download rows. It uses at most the first 3 playback items.
        // Non-FunTalk lives with more than one item get one row per item, named with a "(n)"
        // suffix. Otherwise a single row is keyed by the first item's URL id, or by the live's own
        // id on the FunTalk path. Stored rows are reused, with their exam count synced and a
        // deleted status reset to not downloaded.
        if (liveVo == null || liveVo.getWebcast() == null) {
            return null;
        }

        List<WebcastPlaybackItemVo> subsectionItems = liveVo.getWebcast().getPlaybackItems();
        if (ListUtils.isEmpty(subsectionItems)) {
            return null;
        }

        LiveDownload liveDownload;
        WebcastPlaybackItemVo itemVo;
        List<LiveDownload> liveDownloads = new ArrayList<>();
        int totalPlaybackCount = subsectionItems.size();
        if (totalPlaybackCount > 3) {
            totalPlaybackCount = 3;
        }

        if (!liveVo.isFunTalk() && totalPlaybackCount > 1) {
            for (int i = 0; i < totalPlaybackCount; i++) {
                itemVo = subsectionItems.get(i);
                if (itemVo == null) {
                    continue;
                }

                String playbackUrlId = itemVo.getPlaybackUrlId();
                liveDownload = DBController.getInstance().queryLiveDownload(playbackUrlId);
                if (liveDownload == null) {
                    String liveName = liveVo.getLiveName() + "(" + (i + 1) + ")";
                    liveDownload = new LiveDownload(mLiveMoudle, liveVo, itemVo, liveName, liveVo.getLiveId(), liveVo.getFileSize());
                } else {
                    if (liveVo.getExamCount() != liveDownload.getExamCount()) {
                        liveDownload.setExamCount(liveVo.getExamCount());
                    }

                    if (liveDownload.getDownloadStatus() == DownloadStatus.DELETE) {
                        liveDownload.setDownloadStatus(DownloadStatus.NOT_DOWNLOAD);
                    }
                }

                // When the row is the replay now playing and the player reported a different
                // positive length, the stored total time is corrected and saved.
                if (StringUtils.isNotBlank(mVideoId) && mVideoId.equals(liveDownload.getGenseeId()) && mPlayBackDuration > 0
                        && mPlayBackDuration != liveDownload.getTotalTime()) {
                    liveDownload.setTotalTime(mPlayBackDuration);
                    DBController.getInstance().newOrUpdateLive(liveDownload);
                }

                liveDownloads.add(liveDownload);
            }
        } else {
            itemVo = liveVo.getFirstSubsection();
            if (itemVo == null) {
                return null;
            }

            String itemId = itemVo.getPlaybackUrlId();
            if (liveVo.isFunTalk()) {
                itemId = liveVo.getGenseeId();
            }

            liveDownload = DBController.getInstance().queryLiveDownload(itemId);
            if (liveDownload == null) {
                liveDownload = new LiveDownload(mLiveMoudle, liveVo, itemVo, liveVo.getLiveName(), liveVo.getLiveId(), liveVo.getFileSize());
            } else {
                if (liveVo.getExamCount() != liveDownload.getExamCount()) {
                    liveDownload.setExamCount(liveVo.getExamCount());
                }

                if (liveDownload.getDownloadStatus() == DownloadStatus.DELETE) {
                    liveDownload.setDownloadStatus(DownloadStatus.NOT_DOWNLOAD);
                }
            }

            if (StringUtils.isNotBlank(mVideoId) && mVideoId.equals(liveDownload.getGenseeId()) && mPlayBackDuration > 0
                    && mPlayBackDuration != liveDownload.getTotalTime()) {
                liveDownload.setTotalTime(mPlayBackDuration);
                DBController.getInstance().newOrUpdateLive(liveDownload);
                Ln.e("getLiveDownloadInfo 更新错误时间");
            }

            liveDownloads.add(liveDownload);
        }

        return liveDownloads;
    }

    /**
     * Corrects the in-memory total time of the opened download when the player reports a different
     * positive length; nothing is written to the database here.
     */
    protected void updateErrorTime() {
        if (mDownloadData != null && mPlayBackDuration > 0 && mPlayBackDuration != mDownloadData.getTotalTime()) {
            mDownloadData.setTotalTime(mPlayBackDuration);
        }
    }

    /**
     * Toast showing whether switching the line succeeded.
     */
    protected void showSwitchTips(boolean success) {
        int msg = R.string.video_switch_success;
        if (!success) {
            msg = R.string.video_switch_fail;
        }

        showNotifyToast(msg);
    }

    /**
     * 初始化数据
     */
    private synchronized void initDownloadList(boolean isScrollPos) {
        // Runs on an IO thread and is synchronized so overlapping panel openings do not build the
        // list at the same time. It uses the live list if present, else the opened download, else
        // the single live entry. It then counts rows until the playback id matches. For example,
        // ids [11, 12, 13] with 12 playing give index 1.
        mLiveDownloads = new ArrayList<>();
        if (ListUtils.isEmpty(mLiveVos)) {
            if (mDownloadData != null) {
                updateErrorTime();
                mLiveDownloads.add(mDownloadData);
            } else if (mLiveVo != null) {
                List<LiveDownload> downloads = getLiveDownloadInfo(mLiveVo);
                if (ListUtils.isNotEmpty(downloads)) {
                    mLiveDownloads.addAll(downloads);
                }
            }
        } else {
            List<LiveDownload> downloads;
            for (LiveVo liveVo : mLiveVos) {
                downloads = getLiveDownloadInfo(liveVo);
                if (ListUtils.isNotEmpty(downloads)) {
                    mLiveDownloads.addAll(downloads);
                }
            }
        }

        Ln.e("initDownloadList scroll = " + isScrollPos);
        if (isScrollPos && mPlayBackEntity != null && ListUtils.isNotEmpty(mLiveDownloads)) {
            mLiveDownloadIndex = 0;
            Ln.e("initDownloadList");
            for (LiveDownload download : mLiveDownloads) {
                Ln.e("initDownloadList getPlaybackId = " + download.getPlaybackId() + " " + mPlayBackEntity.getPlaybackId());
                if (download.getPlaybackId() == mPlayBackEntity.getPlaybackId()) {
                    break;
                } else {
                    mLiveDownloadIndex++;
                }
            }
        }
    }

    /**
     * 更新下载状态
     */
    protected void updateDownloadList(DownloadStatus downloadStatus, String playUrlId) {
        // Can run on download callback threads. Every row whose id matches gets the new status,
        // and the adapter refresh is posted to the UI thread. A finished download also updates the
        // badge count.
        if (isFinish() || StringUtils.isBlank(playUrlId) || ListUtils.isEmpty(mLiveDownloads)) {
            return;
        }

        boolean update = false;

        for (LiveDownload download : mLiveDownloads) {
            if (playUrlId.equals(download.getGenseeId())) {
                download.setDownloadStatus(downloadStatus);
                update = true;
            }
        }

        Ln.e("updateDownloadList downloadStatus = " + downloadStatus);
        if (update && mDownloadAdapter != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinish()) {
                        mDownloadAdapter.setList(mLiveDownloads);

                        if (downloadStatus == DownloadStatus.DONE) {
                            updateDownloadCount();
                        }
                    }
                }
            });
        }
    }

    /**
     * Counts rows that are loading, started, waiting, paused or in error. Zero hides the badge,
     * and counts above 99 show "99+" at a smaller text size.
     */
    protected void updateDownloadCount() {
        int totalCount = 0;
        if (!ListUtils.isEmpty(mLiveDownloads)) {
            DownloadStatus downloadStatus;
            for (LiveDownload download : mLiveDownloads) {
                downloadStatus = download.getDownloadStatus();
                if (downloadStatus == DownloadStatus.LOADING || downloadStatus == DownloadStatus.START
                        || downloadStatus == DownloadStatus.WAITING || downloadStatus == DownloadStatus.PAUSE
                        || downloadStatus == DownloadStatus.ERROR) {
                    totalCount++;
                }
            }
        }

        Ln.e("updateDownloadCount count = " + totalCount);
        if (totalCount == 0) {
            txtDownloadCount.setVisibility(View.GONE);
        } else {
            txtDownloadCount.setVisibility(View.VISIBLE);
            txtDownloadCount.setText(String.valueOf(totalCount));
            if (totalCount > 99) {
                txtDownloadCount.setText("99+");
                txtDownloadCount.setTextSize(9);
            } else {
                txtDownloadCount.setTextSize(10);
            }
        }
    }

    /**
     * 更新已缓存及剩余空间大小
     */
    protected void updateDownloadSize() {
        // On an IO thread, it sums the file sizes of finished downloads per module group for the
        // current category. It adds the finished part of each running download, fileSize * percent
        // / 100 (e.g. 200 MB at 35% adds 70 MB), and reads the free storage. Both labels are then
        // updated on the main thread.
        if (isFinish()) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                mDownloadedTotalsize = 0;
                DBController dbController = DBController.getInstance();
                List<LiveDownload> downloadedGroups = dbController.queryLiveDownloadedsGroup(mSharedSession.getCategoryId());
                if (ListUtils.isNotEmpty(downloadedGroups)) {
                    List<LiveDownload> liveDownloadeds;
                    for (LiveDownload group : downloadedGroups) {
                        liveDownloadeds = dbController.queryLiveDownloadedsByModuleId(group.getModuleId());
                        if (!ListUtils.isEmpty(liveDownloadeds)) {
                            group.setChildList(liveDownloadeds);
                            group.setDownloadedCount(liveDownloadeds.size());
                            long size = 0;
                            for (LiveDownload liveDownload : liveDownloadeds) {
                                size += liveDownload.getFileSize();
                            }

                            group.setDownloadedTotalSize(size);
                        }

                        mDownloadedTotalsize = mDownloadedTotalsize + group.getDownloadedTotalSize();
                    }
                }

                List<LiveDownload> liveDownloadings = dbController.queryLiveDownloadings(mSharedSession.getCategoryId());
                if (ListUtils.isNotEmpty(liveDownloadings)) {
                    long size = 0;
                    for (LiveDownload liveDownload : liveDownloadings) {
                        size = size + (liveDownload.getFileSize() * liveDownload.getPrecent() / 100);
                    }

                    mDownloadedTotalsize = mDownloadedTotalsize + size;
                }

                mAvaiableTotalsize = FileUtils.getSdcardAvaiableSize();
                e.onNext("");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String sth) throws Exception {
                if (!isFinish()) {
                    txtCachedSize.setText("已缓存" + FileUtils.formatFileSize(mDownloadedTotalsize));
                    txtSurplusSize.setText(", 剩余" + FileUtils.formatFileSize(mAvaiableTotalsize));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from the download screen rebuilds the panel with a reload so its statuses
        // match.
        if (requestCode == REQUEST_CODE_DOWNLOAD_ADMIN) {
            showDownloadView(true, true, false);
        }
    }

    /**
     * Listener callbacks from LiveDownloadManager map each event to a status for the matching
     * rows. Finish and progress events also recompute the cached size.
     */
    @Override
    public void onDLFinish(String vodId, String filePath) {
        Ln.e("onDLFinish");
        updateDownloadList(DownloadStatus.DONE, vodId);
        updateDownloadSize();
    }

    @Override
    public void onDLPrepare(String vodId) {
        updateDownloadList(DownloadStatus.WAITING, vodId);
    }

    @Override
    public void onDLPosition(String vodId, int position) {
        updateDownloadList(DownloadStatus.LOADING, vodId);
        updateDownloadSize();
    }

    @Override
    public void onDLStart(String vodId) {
        updateDownloadList(DownloadStatus.START, vodId);
    }

    @Override
    public void onDLStop(String vodId) {
        updateDownloadList(DownloadStatus.PAUSE, vodId);
    }

    @Override
    public void onDLError(String vodId, int errorCode) {
        updateDownloadList(DownloadStatus.ERROR, vodId);
    }

    /**
     * Observer callback from the other downloader. States 0 to 5 map to not downloaded, loading,
     * paused, waiting, error and done; unknown states count as waiting.
     */
    @Override
    public void onDownLoadInfoChange(DownloadInfoMode mode) {
        DownloadStatus downloadStatus;
        if (mode != null && !isFinish()) {
            Ln.e("onDownLoadInfoChange finishSize = " + mode.finishSize);
            Ln.e("onDownLoadInfoChange totalSize = " + mode.totalSize);
            Ln.e("onDownLoadInfoChange state = " + mode.state);
            switch (mode.state) {
                case 0:
                    downloadStatus = DownloadStatus.NOT_DOWNLOAD;
                    break;
                case 1:
                    downloadStatus = DownloadStatus.LOADING;
                    break;
                case 2:
                    downloadStatus = DownloadStatus.PAUSE;
                    break;
                case 3:
                    downloadStatus = DownloadStatus.WAITING;
                    break;
                case 4:
                    downloadStatus = DownloadStatus.ERROR;
                    break;
                case 5:
                    downloadStatus = DownloadStatus.DONE;
                    break;
                default:
                    downloadStatus = DownloadStatus.WAITING;
                    break;
            }

            updateDownloadList(downloadStatus, mode.infoId);
        }
    }

    /**
     * 设置下载监听
     */
    private void setDownloadListener(boolean isRegister, String playUrlId) {
        // Registering always adds this screen to LiveDownloadManager, and adds a per-video
        // observer to LiveDownloadHtManager only when an id is given. Unregistering removes both.
        Ln.e("setDownloadListener videoId = " + playUrlId);
        if (isRegister) {
            LiveDownloadManager.getInstance().addOnDownloadListener(this);
            if (StringUtils.isNotBlank(playUrlId)) {
                LiveDownloadHtManager.getInstance().addDownloadObserver(playUrlId, this);
            }
        } else {
            LiveDownloadManager.getInstance().removeOnDownloadListener(this);
            LiveDownloadHtManager.getInstance().removeDownloadObserver(this);
        }
    }

    /**
     * Hook with an empty body here.
     */
    @Override
    public void onLiveContentChanged(LiveVo liveVo, int videoPosition, boolean isAdd) {

    }

    /**
     * Returns false here; a subclass can override it.
     */
    protected boolean isDesktopMode() {
        return false;
    }

    protected void getNetworkList(boolean showList) {

    }

    @OnClick({R.id.imv_play, R.id.imv_full, R.id.imv_back, R.id.imv_more, R.id.txt_play_speed, R.id.imv_download, R.id.imv_close_download, R.id.imv_ppt, R.id.imv_full_ppt,
            R.id.imv_video_close, R.id.imv_buy, R.id.imv_advert_close, R.id.imv_advert_text_close, R.id.imv_advert, R.id.txt_video_play_current, R.id.txt_video_play_next, R.id.txt_video_cache_switch,
            R.id.txt_play_net_retry, R.id.imv_lock, R.id.layout_switch_line_definition, R.id.layout_download_view, R.id.exam_button, R.id.exam_button_onPlay})
    public void onViewClicked(View view) {
        // The line menu is refused with a toast before the live starts and after it ends. The
        // download button first fetches the module when it is not yet known for a non-public
        // online course. The exam buttons show the VIP dialog during an audition, and otherwise
        // open the test for the live entry or for the downloaded entry.
        int i = view.getId();
        if (i == R.id.imv_more) {
            if (mIsLiveNotStart) {
                showNotifyToast(R.string.video_not_start);
            } else if (mIsLiveEnd) {
                showNotifyToast(R.string.video_end_tips);
            } else {
                if (mIsFunTalk) {
                    getNetworkList(true);
                } else {
                    showSwitchLayout(true);
                }
            }
        } else if (i == R.id.imv_play) {
            pausePlayBack();
        } else if (i == R.id.imv_full) {
            switchFullScreen();
        } else if (i == R.id.imv_back) {
            onBackPressed();
        } else if (i == R.id.txt_play_speed) {
            changePlaySpeed();
        } else if (i == R.id.imv_download) {
            if (!mIsDownloadLive && !mIsPublicCourse && mLiveMoudle == null) {
                requestLiveMoudleInfo(true);
            } else {
                showDownloadView(true, false, true);
            }
        } else if (i == R.id.imv_close_download) {
            showDownloadView(false, false, false);
        } else if (i == R.id.imv_ppt || i == R.id.imv_full_ppt) {
            switchPPT();
        } else if (i == R.id.imv_video_close) {
            closeVideoBox();
        } else if (i == R.id.imv_buy) {
            liveAdvertBuy();
        } else if (i == R.id.imv_advert_close) {
            closeImageAdvert();
        } else if (i == R.id.imv_advert_text_close) {
            closeTextAdvert();
        } else if (i == R.id.imv_advert) {
            startAdvert();
        } else if (i == R.id.txt_video_play_current) {
            replayCurrent();
        } else if (i == R.id.txt_video_play_next) {
            playNextSubsection();
        } else if (i == R.id.txt_play_net_retry) {
            retryPlay();
        } else if (i == R.id.txt_video_cache_switch) {
            playSwitch();
        } else if (i == R.id.imv_lock) {
            lockScreen();
        } else if (i == R.id.layout_switch_line_definition) {
            hideSwitchLayout(true);
        } else if (i == R.id.layout_download_view) {
            CommonStart.toLiveDownloadActivity(getActivity());
        } else if (i == R.id.exam_button || i == R.id.exam_button_onPlay) {
            if (mIsAudiGoods) {
                showVipDialog();
            } else {
                if (mLiveVo != null) {
                    CommonLive.toLiveTestActivity(this, mLiveVo);
                } else if (mDownloadData != null) {
                    CommonLive.toLiveTestActivity(this, mDownloadData);
                }
            }
        }
    }
}
