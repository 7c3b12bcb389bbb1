/*
 * Runs the app's main screen: a bottom bar of five tabs, each backed by a fragment created on
 * first use, plus a pending-order banner, a live-tab reminder popup and a queue of startup
 * dialogs. Every tab switch in the shown code goes through setTabSelection, whether it comes from
 * taps, SelectTabEvent, restored state, push payloads or a stored web URI. setTabSelection resets
 * all tab icons, hides every added fragment, then adds and shows the chosen one with a one-shot
 * icon animation. initViews and initData do the one-time setup, and each onResume queues dialog
 * candidates into HomeDialogPriorityManager, whose callback picks the dialog to show. onDestroy
 * undoes the EventBus, WiFi, red-point and handler registrations.
 */
package com.draremex.academy.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.common.PushConfig;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.common.push.PushCenter;
import com.draremex.academy.common.push.PushJumpTargetClassCallBack;
import com.draremex.academy.common.push.PushType;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.AdVo;
import com.draremex.academy.databean.CategoryGoodsVo;
import com.draremex.academy.databean.CategoryVo;
import com.draremex.academy.databean.JjxtClassTypeBean;
import com.draremex.academy.databean.LiveMobileResponse;
import com.draremex.academy.databean.LiveTabData;
import com.draremex.academy.databean.LiveVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.OrderTips;
import com.draremex.academy.databean.PushModel;
import com.draremex.academy.databean.UserGoodsVo;
import com.draremex.academy.discover.DiscoverFragment;
import com.draremex.academy.discover.GoodsActivity;
import com.draremex.academy.event.FinishHomeEvent;
import com.draremex.academy.event.GiveExpLessonEvent;
import com.draremex.academy.event.LessonGoToFirst;
import com.draremex.academy.event.NetworkChangeEvent;
import com.draremex.academy.event.OrderNotifyEvent;
import com.draremex.academy.event.PaySuccessEvent;
import com.draremex.academy.event.PushEvent;
import com.draremex.academy.event.RefreshOrderEvent;
import com.draremex.academy.event.SelectTabEvent;
import com.draremex.academy.exam.CommonExam;
import com.draremex.academy.exam.ExamChapterActivity;
import com.draremex.academy.exam.ExamTabFragment;
import com.draremex.academy.lesson.LessonFragment;
import com.draremex.academy.live.LiveTabFragment;
import com.draremex.academy.main.bean.DialogItemBean;
import com.draremex.academy.main.bean.HomeDialogPriorityManager;
import com.draremex.academy.me.PersonalFragment;
import com.draremex.academy.me.SelectDirectionActivity;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.NetUtils;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.ClickPushRequest;
import com.draremex.academy.network.requests.LiveMobileRequest;
import com.draremex.academy.network.requests.LiveTabListRequest;
import com.draremex.academy.network.requests.OrderStatusRequest;
import com.draremex.academy.order.OrderDetailActivity;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.CdnActiveUtils;
import com.draremex.academy.utils.CommonUtils;
import com.draremex.academy.utils.CrmBuryUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.StatusBarUtilsOld;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.statusbar.StatusBarCompat;
import com.draremex.academy.view.LiveTabRemindPop;
import com.draremex.academy.view.custom.CustomWebView;
import com.draremex.academy.vod.WifiObservable;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ExceptionLogger;
import com.draremex.academy.R;
import unnamed.CacheMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @Description 主页
 */
public class HomeActivity extends BaseAppActivity {

    private static final String TAG = "HomeActivity";
    /**
     * Static, so one Handler is shared by every HomeActivity instance; the delayed tasks posted to
     * it check isFinish before touching views, and onDestroy clears everything queued on it.
     */
    private static Handler mHandler = new Handler();
    // 广告
    private Dialog dialog;
    /**
     * Red dot on the Me tab; mPointCallBack shows it when either count is positive, and selecting
     * TAB_TYPE_ME hides it.
     */
    @BindView(R.id.txt_red_dot)
    TextView txtRedDot;
    /**
     * Index of the selected tab, which is also the index into txtTabs and the icon arrays; it
     * starts at 0 (discovery), so the first selection of discovery counts as a reselect.
     */
    private int mTabType;
    /**
     * Back presses since the last touch; onBackPressed exits only when it is already above zero,
     * and dispatchTouchEvent sets it back to 0.
     */
    private int mBackCount = 0;
    /**
     * Typed as plain Fragment because it may come from ARouter or fall back to DiscoverFragment;
     * several branches test instanceof DiscoverFragment to pick behavior.
     */
    private Fragment mDiscoverFragment;  // 发现
    private LessonFragment mLessonFragment;// 课程
    private LiveTabFragment mLiveTabFragment;// 直播
    private ExamTabFragment mExamTabFragment;// 题库
    // 我
    private PersonalFragment mMeFragment;
    private FragmentManager mFragmentManager;
    /**
     * Fragments already added to the transaction container, so hideFragments can hide them all and
     * addFragment adds each one only once.
     */
    private List<Fragment> mFragmentList;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.ll_tab_me)
    LinearLayout llTabMe;
    /**
     * Cached once in initViews; hideSelectState, setHolidayTab and showAnimation all read it to
     * choose holiday icons and colors.
     */
    private boolean isHoliday;

    /**
     * The tab values double as array indexes: txtTabs and the three icon arrays are ordered
     * discovery, lesson, live, exam, me, so LIVE is 2 and EXAM is 3 even though EXAM is declared
     * first.
     */
    public static final int TAB_TYPE_DISCOVERY = 0; // 发现
    public static final int TAB_TYPE_LESSON = 1;// 课程
    public static final int TAB_TYPE_EXAM = 3; // 题库
    public static final int TAB_TYPE_LIVE = 2;// 直播
    public static final int TAB_TYPE_ME = 4;// 我
    /**
     * Intent extra key; when present on the launching intent its value is passed to
     * DiscoverFragment as an argument under the same key.
     */
    public static final String FROM = "FROM";
    public static final int FROM_WELCOME = 1;
    public static final int XIAOFANG_CATEGORY_ID = 100175;

    /**
     * 未选中状态显示
     */
    private int[] unSelectResource = new int[]{
            R.drawable.tab_discover_normal,
            R.drawable.tab_course_normal,
            R.drawable.tab_live_normal,
            R.drawable.tab_exam_normal,
            R.drawable.tab_me_normal};
    /**
     * 选中状态显示
     */
    private int[] selectResource = new int[]{
            R.drawable.tab_discover_animation,
            R.drawable.tab_course_animation,
            R.drawable.tab_live_animation,
            R.drawable.tab_exam_animation,
            R.drawable.tab_me_animation};

    /**
     * Holiday variants of the selected icons, in the same tab order; showAnimation uses this array
     * instead of selectResource while isHoliday is true.
     */
    private int[] selectHolidayResource = new int[]{
            R.drawable.tab_discover_animation_holiday,
            R.drawable.tab_course_animation_holiday,
            R.drawable.tab_live_animation_holiday,
            R.drawable.tab_exam_animation_holiday,
            R.drawable.tab_me_animation_holiday};
    /**
     * Filled in onCreate from unSelectResource; its length of 5 must match the tab count because
     * hideSelectState indexes it with each txtTabs position.
     */
    private Drawable[] unSelectDrawable = new Drawable[5];
    // 位置文本
    private TextView[] txtTabs;
    // 图片动画
    private AnimationDrawable currentDrawable;

    private RedPointManager redPointManager;

    /**
     * Created on each live reminder; requestOrderStatus uses its null state to request the
     * reminder only once, and checkPayTipsVisible reports it while showing.
     */
    private LiveTabRemindPop remindPop;// 直播TAB提醒

    /**
     * 在销毁前记录当前位置
     *
     * @param savedInstanceState
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Saves only the tab index under "position"; onRestoreInstanceState reads the same key
        // back.
        savedInstanceState.putInt("position", mTabType);
        Ln.e("onSaveInstanceState mTabType = " + mTabType);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // getInt falls back to 0 when the key is missing, which restores the discovery tab.
        int position = savedInstanceState.getInt("position");
        Ln.e("onRestoreInstanceState position = " + position);
        // Switches tabs before the superclass restore runs, using the saved index, which is always
        // one of the five tab values written by onSaveInstanceState.
        setTabSelection(position);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ln.e("onCreate");
        setContentView(R.layout.activity_main);
        setStatusBarLightMode();
        setWindowBackNull();
        // Decodes the unselected icons once, so hideSelectState can reuse the same Drawable
        // objects on every tab switch instead of loading them each time.
        for (int i = 0; i < unSelectResource.length; i++) {
            unSelectDrawable[i] = getResources().getDrawable(unSelectResource[i]);
        }
        // Order must match the icon arrays and tab constants; for example position 3 picks
        // txtTabExam and selectResource[3], the exam animation. hideSelectState and showAnimation
        // skip their work while this array is still null.
        txtTabs = new TextView[]{txtTabDiscover, txtTablesson, txtTabLive, txtTabExam, txtTabMe};
        // Registration here is paired with unregister in onDestroy; the @Subscribe methods below
        // receive events only while registered.
        EventBus.getDefault().register(this);
        // The WiFi observer is removed again in onDestroy; until then network changes trigger
        // retry uploads and NetworkChangeEvent posts.
        WifiObservable.getInstance().register(mObserver);

        CrmBuryUtils.getInstance().loginEvent(getActivity());
        //激活cdn
        CdnActiveUtils.getInstance().requestActiveCdn(getActivity());

    }

    /**
     * Forwards to the lesson fragment only once it has been created; before the lesson tab is
     * first opened the call does nothing.
     */
    public void showLastPlayView(boolean bo) {
        if (mLessonFragment != null) {
            mLessonFragment.showLastPlayView(bo);
        }
    }

    // 加载节日图标
    public boolean isHoliday() {
        // Returns true only when the cached server time lies strictly inside the fixed millisecond
        // window below; a zero server time or any exception gives false, so the normal icons are
        // used.
        try {
            long serverData = SharedSession.getInstance().getServerTime();
            if (serverData != 0 &&
                    serverData > 1548604800000L &&
                    serverData < 1550592000000L) {
                return true;
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        return false;
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        Ln.e("onNewIntent");
        super.onNewIntent(intent);
        // Handles any push payload first; the flag checks that follow run after it, so if both
        // apply the lesson tab selected here wins over a tab chosen by the push.
        processIntent(intent);
        // Either flag selects index 1, the lesson tab.
        if (intent.getBooleanExtra("IS_FROM_ACTIVATE", false)) {
            setTabSelection(1);
        }
        if (intent.getBooleanExtra("IS_FROM_GO_TO_DETAIL", false)) {
            setTabSelection(1);
        }
    }

    /**
     * Lets other screens close the home screen by posting FinishHomeEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishHomeEvent(FinishHomeEvent finishHomeEvent) {
        Ln.e("onFinishHomeEvent");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTab(SelectTabEvent selectTabEvent) {
        int tabType = selectTabEvent.tab;
        // Accepts only 0 through 4 because setTabSelection indexes five-entry arrays with the
        // value; anything else is ignored.
        if (tabType >= 0 && tabType <= 4) {
            setTabSelection(tabType);
        }

    }


    /**
     * Reads a PushModel from the "PUSH_DATA" extra, reports the click, then opens the target for
     * its type. Most branches tell the callback which screen class was shown, and the callback
     * passes that class with the model to PushCenter.resolvePushAction. Intents without a payload
     * are ignored.
     */
    private void processIntent(Intent intent) {
        Ln.e("processIntent");
        if (intent != null) {
            final PushModel pushModel = (PushModel) intent.getSerializableExtra("PUSH_DATA");
            if (pushModel != null) {
                // 点击上报
                ClickPushRequest clickPushRequest = new ClickPushRequest(intent.getStringExtra("cn.jpush.android.MSG_ID"), pushModel.getContentId());
                RequestExcutor.execute(getActivity(), clickPushRequest, new HxJsonCallBack<String>(getActivity(), false, true) {
                    @Override
                    public void onSuccess(LzyResponse<String> response) {

                    }

                    @Override
                    public void onFail(Throwable e) {

                    }
                });

                // 跳转
                final PushJumpTargetClassCallBack callBack = new PushJumpTargetClassCallBack() {
                    @Override
                    public void onActivityClassGot(Class homeClass) {
                        if (homeClass != null) {
                            PushCenter.getInstance().resolvePushAction(pushModel, homeClass);
                        }
                    }
                };
                // Live pushes are resolved asynchronously: the live record or detail is fetched
                // first, and the callback fires only when a target is known.
                PushType pushType = PushCenter.getPushTypeByStr(pushModel.getType());
                if (pushType == PushType.LIVE || pushType == PushType.LIVE_PLAY) {
                    checkRemindLiveVo(pushModel.getLiveId(), callBack);
                } else if (pushType == PushType.HIGH_LIVE) {
                    getHighLiveDetail(pushModel.getLiveId(), pushModel.getLiveType(), callBack);
                } else if (pushType == PushType.GOODS) {
                    CommonStart.toGoodsDetailActivity(this, pushModel.getGoodsId());
                    callBack.onActivityClassGot(GoodsActivity.class);
                } else if (pushType == PushType.H5) {
                    CommonStart.toWebNoTitleActivity(this, pushModel.getValue());
                    callBack.onActivityClassGot(WebActivity.class);
                } else if (pushType == PushType.ORDER) {
                    // The order id arrives as a string; if it does not parse as an int, the
                    // exception is logged and nothing is opened or reported.
                    try {
                        // 跳转课程订单详情
                        int id = Integer.parseInt(pushModel.getValue());
                        Ln.e("toOrderDetail orderId = " + id);
                        CommonStart.toOrderDetail(this, id);
                        callBack.onActivityClassGot(OrderDetailActivity.class);
                    } catch (Exception e) {
                        Ln.e(e);
                    }
                } else if (pushType == PushType.PAPER) {
                    // A test mode of 0 means practice mode, any other value exam mode; the static
                    // flag is set before the paper screen is started so that screen can read it.
                    boolean isPracticeMode = pushModel.getTestMode() == 0; // 0练习模式（可点解析），1考试模式
                    CommonExam.isPracticeMode = isPracticeMode;
                    CommonStart.toPaperExamActivity(this, pushModel.getCategoryId(),
                            pushModel.getSubjectId(), pushModel.paperId);
                    callBack.onActivityClassGot(ExamChapterActivity.class);
                } else if (pushType == PushType.TAB_HOME) {
                    // The home tab push acts only when its value is exactly "1"; other values
                    // neither switch tabs nor call the callback.
                    if (StringUtils.isNotBlank(pushModel.getValue())
                            && "1".equals(pushModel.getValue())) {
                        setTabSelection(TAB_TYPE_DISCOVERY); // 安卓的首页是发现
                        callBack.onActivityClassGot(HomeActivity.class);
                    }
                } else if (pushType == PushType.TAB_COURSE) {
                    setTabSelection(TAB_TYPE_LESSON);
                    callBack.onActivityClassGot(HomeActivity.class);
                } else if (pushType == PushType.TAB_LIVE) {
                    setTabSelection(TAB_TYPE_LIVE);
                    callBack.onActivityClassGot(HomeActivity.class);
                } else if (pushType == PushType.TAB_EXERCISE) {
                    setTabSelection(TAB_TYPE_EXAM);
                    callBack.onActivityClassGot(HomeActivity.class);
                } else if (pushType == PushType.TAB_MINE) {
                    setTabSelection(TAB_TYPE_ME);
                    callBack.onActivityClassGot(HomeActivity.class);
                } else {
                    Ln.e("无法解析的推送");
                }
            }
        }
    }

    /**
     * 获取高端直播详情
     *
     * @param callBack
     */
    private void getHighLiveDetail(int id, String liveType, final PushJumpTargetClassCallBack callBack) {
        // NO_CACHE forces a fresh request; on success the returned live data decides which live
        // screen opens, and the callback runs only when CommonStart.toLiveActivity returns a
        // class.
        RequestExcutor.execute(this, CacheMode.NO_CACHE, new LiveMobileRequest(id), new HxJsonCallBack<LiveMobileResponse>(this) {
            @Override
            public void onSuccess(LzyResponse<LiveMobileResponse> response) {
                LiveMobileResponse data = response.data;
                if (data != null) {
                    Class liveClass = CommonStart.toLiveActivity(HomeActivity.this, data);
                    if (liveClass != null) {
                        callBack.onActivityClassGot(liveClass);
                    }
                }

            }

            @Override
            public void onFail(Throwable e) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        Ln.e("initData");
        // Runs in order: third-party setup, category check, default tab, paid status (which then
        // requests the ad config), first-entry-today flag, order banner, stored web URI, and
        // finally the NPS config fetch.
        initThird();
        ifNeedChooseDirection();
        checkTab();
        requestVipStatus();
        initIsFirstEnterToday();
        requestOrderStatus();
        checkOpenAppUri();

        // 请求nps配置信息并保存到本地
        DataProvider.getNpsDialogConfigList(this);

    }
    



    @Override
    protected void onResume() {
        // Both checks below run on every resume and each queues an item into
        // HomeDialogPriorityManager once its request finishes or is skipped; the callback set
        // afterwards decides what to show.
        super.onResume();
        checkIsNewer(); // 黄金周弹窗，注意优先级，需要和下面的弹窗一样

        // 去金九银十
        checkNeedGotoJJXT();

        // 规定弹窗优先级, [去金九银十2]--->[黄金周]--->[广告]
        HomeDialogPriorityManager.getInstance().setCallback(new HomeDialogPriorityManager.Callback() {
            @Override
            public void onItemDispatch(DialogItemBean dialogItemBean) {
                // If the screen is finishing, the whole queue is released instead of showing
                // anything.
                if (isFinish()) {
                    HomeDialogPriorityManager.getInstance().releaseAll();
                    return;
                }

                Ln.e("DialogItemBean string = " + dialogItemBean.toString());
                // Dispatches by item type: 12 goes to the ad dialog, 11 to the newer-gift dialog,
                // 10 to the class-type dialog; other types are ignored. The removeOut values used
                // by the handlers are 1, 2 and 3 respectively.
                switch (dialogItemBean.getType()) {
                    case 12:
                        handleAdDialog(dialogItemBean);
                        break;
                    case 11:
                        handleNewerGiftDialog(dialogItemBean);
                        break;
                    case 10:
                        handleJjxtDialog(dialogItemBean);
                        break;
                }

            }

            // Shows the stored ad image as a dialog at most once per ad id. Items that are not
            // loaded or carry no AdVo release slot 1. A missing image file starts a download
            // instead of showing anything. An ad already marked as alerted in the database also
            // releases slot 1.
            private void handleAdDialog(DialogItemBean bean) {
                if (bean.isLoaded()) {
                    final AdVo data = (AdVo) bean.getData();
                    if (data == null) {
                        HomeDialogPriorityManager.getInstance().removeOut(1);
                    } else {
                        // The local path for the ad image comes from AdvertManager; existence of
                        // that file decides between download and display.
                        String imgPath = AdvertManager.getInstance().getHomeActivityAdVoPath(data);
                        final File imgFile = new File(imgPath);
                        if (!imgFile.exists()) {
                            AdvertManager.getInstance().downloadAdVoImage(HomeActivity.this, data.getImgUrl(), imgPath);
                        } else {
                            // The id is generated before the database lookup because queryAdVoById
                            // and saveAdVo key on it.
                            data.generateId();
                            AdVo vo2 = DBController.getInstance().queryAdVoById(data.getId());
                            if (vo2 != null && vo2.isAlert()) { // 已经弹过
                                HomeDialogPriorityManager.getInstance().removeOut(1);
                            } else {
                                // Decoding is asynchronous, so the activity may be finishing by
                                // the time the bitmap arrives; the dialog is only built when it is
                                // not.
                                ImageLoader.loadAsBitmap(HomeActivity.this, imgFile, (Bitmap resource) -> {

                                    if (!isFinish()) {
                                        dialog = AdvertManager.getInstance().buildAlertDialog(HomeActivity.this, resource, new View.OnClickListener() {
                                            @Override
                                            @Instrumented
                                            public void onClick(View v) {
                                                VdsAgent.onClick(this, v);
                                                // The dialog is dismissed and slot 1 released only
                                                // when dispatchRoute returns true; the click is
                                                // counted in both cases.
                                                if (AdvertManager.getInstance().dispatchRoute(HomeActivity.this, data)) {
                                                    if (dialog != null) {
                                                        dialog.dismiss();
                                                        HomeDialogPriorityManager.getInstance().removeOut(1);
                                                    }
                                                }
                                                AnalyzeUtils.event("发现首页－广告－点击量");//统计：广告
                                            }
                                        }, 1);
                                        // Marked alerted and saved right after the dialog is
                                        // built, so the next resume finds vo2.isAlert() true and
                                        // skips this ad.
                                        data.setAlert(true);
                                        DBController.getInstance().saveAdVo(data);
                                    }
                                });

                            }
                        }
                    }
                } else {
                    HomeDialogPriorityManager.getInstance().removeOut(1);
                }
            }

            // The item's data is a Boolean saying whether the gift applies. The gift dialog shows
            // only while the first-show flag is still set, and that flag is cleared before
            // showing, so it appears once; otherwise slot 2 is released.
            private void handleNewerGiftDialog(DialogItemBean bean) {
                if (bean.isLoaded()) {
                    Boolean showGift = (Boolean) bean.getData();
                    if (showGift) {
                        if (mSharedConfig.isFirstShowNewerGift()) {
                            mSharedConfig.setIsFirstShowNewerGiftb(false);

                            NewerGiftDialog.create().show(getSupportFragmentManager(), "NewerGiftDialog");
                        } else {
                            HomeDialogPriorityManager.getInstance().removeOut(2);
                        }

                        // Posted whenever the gift applies, whether or not the dialog was shown
                        // this time.
                        EventBus.getDefault().post(new GiveExpLessonEvent());
                    } else {
                        HomeDialogPriorityManager.getInstance().removeOut(2);
                    }
                } else {
                    HomeDialogPriorityManager.getInstance().removeOut(2);
                }
            }

            // Shows the class-type dialog with the first class-type name and a display name; if
            // the data is missing, says no class, or has no names, slot 3 is released.
            private void handleJjxtDialog(DialogItemBean bean) {
                if (bean.isLoaded()) {
                    final JjxtClassTypeBean data = (JjxtClassTypeBean) bean.getData();
                    if (data == null || !data.isHaveClzz()
                            || data.getClazzTypeNames() == null
                            || data.getClazzTypeNames().isEmpty()) {
                        HomeDialogPriorityManager.getInstance().removeOut(3);
                    } else {
                        // Display name fallback: no user info gives "乐课学员", an empty nickname
                        // gives "学员" plus the uid (uid 42 gives "学员42"), otherwise the nickname
                        // itself.
                        final String name = mSharedSession.getUserInfo() == null ?
                                "乐课学员" :
                                TextUtils.isEmpty(mSharedSession.getUserInfo().getNickName()) ?
                                        "学员" + mSharedSession.getUserInfo().getUid() :
                                        mSharedSession.getUserInfo().getNickName();
                        ToJJXTDiaolog.create(data.getClazzTypeNames().get(0),
                                name).show(getSupportFragmentManager());
                        // Clearing the flag makes checkNeedGotoJJXT skip the network request on
                        // later resumes.
                        mSharedConfig.setIsFirstShowToJjxt(false);
                    }
                } else {
                    HomeDialogPriorityManager.getInstance().removeOut(3);
                }
            }

        });
    }

    /**
     * Decides whether the newer-gift item needs the experiment config; only users with no goods
     * for their current category go on to getExpGoods.
     */
    private void checkIsNewer() {
        // 根据categoryId,获取商品列表
        DataProvider.getGoods(this, mSharedSession.getCategoryId(), new DataProvider.OnRespondListener<UserGoodsVo>() {
            @Override
            public void onSuccess(UserGoodsVo userGoodsVo) {
                // With no goods info at all, the experiment config is fetched directly.
                if (ListUtils.isEmpty(userGoodsVo.getGoodsInfo())) {
                    getExpGoods();
                } else {
                    // Maps category id to goods list; SparseArray.append falls back to put for
                    // keys out of order, so a repeated category id keeps its last list.
                    SparseArray<List<?>> categoryIdAndGoodsList = new SparseArray<>();
                    for (CategoryGoodsVo category : userGoodsVo.getGoodsInfo()) {
                        categoryIdAndGoodsList.append(category.getCategoryId(), category.getGoodsList());
                    }
                    // Looks up only the current category; for example goods for categories 5 and 9
                    // with current category 7 finds nothing and fetches the experiment config.
                    if (ListUtils.isEmpty(categoryIdAndGoodsList.get(mSharedSession.getCategoryId()))) {
                        getExpGoods();
                    } else {
                        // 不需要弹窗
                        HomeDialogPriorityManager.getInstance().addIn(new DialogItemBean<>(2,
                                11,
                                false,
                                false));
                    }
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                // A failed goods request queues the same id 2, type 11 item as the no-popup case,
                // so handleNewerGiftDialog releases slot 2.
                HomeDialogPriorityManager.getInstance().addIn(new DialogItemBean<Boolean>(2,
                        11,
                        false,
                        false));
            }
        });
    }

    private void checkNeedGotoJJXT() {

        // The request is made only while the first-show flag is set and the category differs from
        // the literal 100175, the same value as XIAOFANG_CATEGORY_ID; otherwise an empty item is
        // queued at once so slot 3 can still be released.
        boolean isFirstShow = mSharedConfig.isFirstShowToJjxt();
        boolean isNewVipCategory = mSharedSession.getCategoryId() == 100175;

        if (isFirstShow
                && !isNewVipCategory) {
            DataProvider.getJjxtClassType(this, mSharedSession.getCategoryId(), new DataProvider.OnRespondListener<JjxtClassTypeBean>() {
                @Override
                protected void onSuccess(JjxtClassTypeBean jjxtClassTypeBean) {
                    // Success queues id 3, type 10 with true and the response; handleJjxtDialog
                    // still releases slot 3 if the response has no class names.
                    HomeDialogPriorityManager.getInstance().addIn(new DialogItemBean<>(3,
                            10,
                            true, jjxtClassTypeBean));
                }

                @Override
                protected void onFail(String errorMsg) {
                    HomeDialogPriorityManager.getInstance().addIn(new DialogItemBean<JjxtClassTypeBean>(3,
                            10,
                            false, null));
                }
            });
        } else {
            HomeDialogPriorityManager.getInstance().addIn(new DialogItemBean<JjxtClassTypeBean>(3,
                    10,
                    false, null));
        }
    }

    /**
     * Fetches the experiment goods config for the current category; success queues id 2, type 11
     * with true and the returned Boolean, failure queues the same id and type with false.
     */
    private void getExpGoods() {
        DataProvider.getExperimentGoodsConfig(this, mSharedSession.getCategoryId(), new DataProvider.OnRespondListener<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) {
                HomeDialogPriorityManager.getInstance().addIn(new DialogItemBean<>(2,
                        11,
                        true,
                        aBoolean));
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                HomeDialogPriorityManager.getInstance().addIn(new DialogItemBean<Boolean>(2,
                        11,
                        false,
                        false));
            }
        });
    }

    /**
     * 记录上一次登录时间
     *
     */
    private void initIsFirstEnterToday() {
        // A stored value of -1 means no earlier entry was recorded, which always counts as the
        // first entry of the day.
        Long theTime = mSharedConfig.getLastEnterDate();
        Date localDate = new Date(theTime);

        boolean isEnterToday;
        // Compares the stored last-entry time with the server date by calendar day, so a second
        // launch on the same day yields false.
        if (theTime != -1 &&
                isSameDay(localDate, mSharedSession.getServerDate())) {
            isEnterToday = false;
        } else {
            isEnterToday = true;
        }
        // The session flag is set before the stored date is overwritten, so it reflects the
        // previous launch, not this one.
        mSharedSession.setIsFirstEnterToday(isEnterToday);
        // 更新日期
        mSharedConfig.setLastEnterDate(mSharedSession.getServerTime());
    }

    // 判断两个日期是否为同一天
    private static boolean isSameDay(Date first, Date second) {
        // Compares year, month and day fields of both dates in the device's default time zone and
        // ignores the time of day.
        return first.getYear() == second.getYear()
                && first.getMonth() == second.getMonth()
                && first.getDate() == second.getDate();
    }

    /**
     * 直播TAB提醒
     */
    private void requestLiveTabRemind() {
        // Asks for live sessions of the current category with both time bounds set to the cached
        // server time.
        LiveTabListRequest request = new LiveTabListRequest(0, mSharedSession.getCategoryId(),
                null, mSharedSession.getServerTime(), mSharedSession.getServerTime());
        RequestExcutor.execute(getActivity(), request, new HxJsonCallBack<List<LiveTabData>>(getActivity(), false, true) {
            @Override
            public void onSuccess(LzyResponse<List<LiveTabData>> response) {
                // If any returned live has started and not finished, the "live now" reminder shows
                // at once and the daily limit is not consulted.
                if (!isFinish()) {
                    List<LiveTabData> tabDatas = response.data;
                    if (!ListUtils.isEmpty(tabDatas)) {
                        for (LiveTabData liveTabData : tabDatas) {
                            if (liveTabData.getLive() != null
                                    && liveTabData.getLive().isStarted()
                                    && !liveTabData.getLive().isFinishLive()) {
                                showLiveTabRemind(true, 0);
                                return;
                            }
                        }
                        // Otherwise the count reminder shows only on the first call of the day;
                        // the list is non-empty here, so the count passed is at least 1.
                        if (!isTodayHasShowDefalutRemind())
                            showLiveTabRemind(false, tabDatas.size());
                    }
                }
            }

            @Override
            public void onFail(Throwable e) {

            }
        });
    }

    /**
     * 今日是都已经展示过，默认展示，正在直播的不受此限制
     *
     * @return
     */
    private boolean isTodayHasShowDefalutRemind() {
        // Has a side effect: whenever it returns false it stores the current server time, so the
        // first call on a day returns false and later calls that same day return true.
        boolean isToday;
        long lastTime = mSharedConfig.getLastShowDefalutLiveRemindTime();
        long currentTimeMillis = mSharedSession.getServerTime();
        // A stored time of zero or less means no reminder has been recorded yet.
        if (lastTime <= 0) {
            mSharedConfig.setLastShowDefaultLiveRemindTime(currentTimeMillis);
            isToday = false;
        } else {
            Date lastTimeDate = new Date(lastTime);
            if (isSameDay(mSharedSession.getServerDate(), lastTimeDate)) {
                isToday = true;
            } else {
                mSharedConfig.setLastShowDefaultLiveRemindTime(currentTimeMillis);
                isToday = false;
            }
        }
        return isToday;
    }

    /**
     * Builds the hint: "正在直播" when a live is running, otherwise "今日有N场直播" for N above zero; with
     * no hint nothing is shown.
     */
    private void showLiveTabRemind(boolean isLiving, int num) {
        // 如果页面被destroy直接return
        if (isFinish()) {
            return;
        }
        String hint = null;
        if (isLiving) {
            hint = "正在直播";
        } else {
            if (num > 0) {
                hint = "今日有" + num + "场直播";
            }
        }
        if (hint != null) {
            remindPop = new LiveTabRemindPop(getActivity());
            remindPop.setHint(hint);
            remindPop.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    setTabSelection(TAB_TYPE_LIVE);
                }
            });
            // Places the popup just above the tab bar: tab bar top minus popup height, plus the
            // status bar height when the status bar is not translucent, for example 1800 - 100 +
            // 60 = 1760.
            int yOffset = llTab.getTop() - remindPop.getPopHeight();
            if (!StatusBarCompat.isStatusBarTranslucent(this)) {
                yOffset = yOffset + StatusBarUtilsOld.getStatusBarHeight(getActivity());
            }
            // Showing can throw if the window is not ready; the exception is logged and the
            // dismiss task below is still scheduled.
            try {
                remindPop.showAtLocation(llTab, Gravity.TOP, 0, yOffset);
                VdsAgent.showAtLocation((PopupWindow) remindPop, llTab, Gravity.TOP, 0, yOffset);
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
            // After five seconds the popup is dismissed and the lesson fragment's last-play view
            // is shown, if the screen is still alive.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinish() && remindPop != null) {
                        remindPop.dismiss();
                        showLastPlayView(true);
                    }
                }
            }, 5 * 1000);
        }
    }

    /**
     * 初始化第三方服务
     */
    private void initThird() {
        // Bugly统计用户升级 设置用户标识
        Bugly.setUserId(this, mSharedSession.getPhone() + "/" + mSharedSession.getVersionVode()
                + "/" + mSharedSession.getCategoryName());
        // Bugly's user id above joins phone, version and category name with slashes; push tags are
        // initialised here and saved again in onDestroy.
        PushConfig.getInstance().initPushTags();

        //友盟统计
        MobclickAgent.setDebugMode(false);
        // Analytics setup: debug mode and device checks off, automatic activity duration tracking
        // off, encryption on, normal scenario type.
        MobclickAgent.setCheckDevice(false);
        MobclickAgent.openActivityDurationTrack(false);
        //安全加密
        MobclickAgent.enableEncrypt(true);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        // 自动更新
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The upgrade check runs two seconds after setup, and only if the screen is not
                // finishing by then.
                if (!isFinish()) {
                    Beta.checkUpgrade(false, false);
                }
            }
        }, 2000);

        // redPoint
        redPointManager = RedPointManager.getInstance();
        // The callback is removed in onDestroy; getRedPoint starts the first fetch that feeds it.
        redPointManager.addRedPointCallback(mPointCallBack);
        redPointManager.getRedPoint();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Computed before any tab selection because hideSelectState and showAnimation read it.
        isHoliday = isHoliday();
        mFragmentManager = getSupportFragmentManager();

        // Discover tab visibility is set from the session before the default tab is selected;
        // checkTab always selects discovery, even when its tab is hidden.
        checkDiscoverShow();
        // checkDiscoverShow 先检查发现是否需要显示
        checkTab();
        // The intent is processed one second later rather than at once, and only if the screen is
        // not finishing by then.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 解析Intent携带数据
                if (!isFinish()) {
                    processIntent(getIntent());
                }
            }
        }, 1000);
    }

    private void checkDiscoverShow() {
        boolean discoverOpen = mSharedSession.isOpenDiscover();
        if (discoverOpen) {
            txtTabDiscover.setVisibility(View.VISIBLE);
        } else {
            txtTabDiscover.setVisibility(View.GONE);
        }
    }

    private void checkTab() {
        setTabSelection(TAB_TYPE_DISCOVERY);
    }

    /**
     * Resets every tab to its unselected icon and state; in holiday mode it also colors the text,
     * red for position and the body color for the rest.
     */
    private void hideSelectState(int position) {
        if (txtTabs != null) {
            for (int i = 0; i < txtTabs.length; i++) {
                TextView textView = txtTabs[i];
                Drawable drawable = unSelectDrawable[i];
                // setCompoundDrawables needs explicit bounds, so each icon is sized to its minimum
                // width and height first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, drawable, null, null);
                textView.setSelected(false);
                if (isHoliday) {    // 非选择状态字体颜色，选中状态字体颜色
                    if (position == i) {
                        textView.setTextColor(getResources().getColor(R.color.text_red_color));
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.text_body_color));
                    }
                }
            }
        }
    }

    /**
     * Creates the list on first use so that setTabSelection can hide fragments before any has been
     * added.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mFragmentList == null) {
            mFragmentList = new ArrayList<>();
        }
        for (Fragment fragment : mFragmentList) {
            transaction.hide(fragment);
        }
    }

    /**
     * Adds the fragment to the container only on its first use; later calls just leave it for show
     * and hide.
     */
    void addFragment(FragmentTransaction transaction, Fragment fragment) {
        if (mFragmentList != null) {
            if (!mFragmentList.contains(fragment)) {
                mFragmentList.add(fragment);
                VdsAgent.onFragmentTransactionAdd(transaction, R.id.layout_content, fragment, transaction.add(R.id.layout_content,
                        fragment));
            }
        } else {
            mFragmentList = new ArrayList<>();
            mFragmentList.add(fragment);
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.layout_content, fragment, transaction.add(R.id.layout_content,
                    fragment));
        }
    }

    /**
     * Switches to a tab: clears every tab's state, hides all added fragments, creates the target
     * fragment on first use, marks its tab, starts its animation, then adds it if new and shows it
     * in one transaction.
     */
    private void setTabSelection(int position) {
        hideSelectState(position);
        Ln.e("setTabSelection index = " + position);
        // A reselect of the same tab is a refresh; only the lesson tab reacts to it, by posting
        // LessonGoToFirst.
        boolean isRefresh = false;
        if (position == mTabType) {
            isRefresh = true;
        }
        // The previous tab is kept so that a DiscoverFragment can reset its position when
        // discovery is tapped while already showing.
        int lastTabType = mTabType;
        mTabType = position;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideFragments(transaction);// 隐藏其他fragment
        Fragment show = null;
        switch (position) { // 显示当前fragment
            case TAB_TYPE_DISCOVERY: // 发现
                // The routed discover fragment is preferred; if ARouter returns null, the local
                // DiscoverFragment is used.
                if (mDiscoverFragment == null) {
                    mDiscoverFragment = (Fragment) ARouter.getInstance().build("/com/draremex/app/lx/lxnew/DiscoverNewFragment").navigation();
                }
                if (mDiscoverFragment == null) {
                    mDiscoverFragment = new DiscoverFragment();
                }
                show = mDiscoverFragment;
                if (show instanceof DiscoverFragment && lastTabType == TAB_TYPE_DISCOVERY) {
                    ((DiscoverFragment) show).resetPosition();
                }
                txtTabDiscover.setSelected(true);
                setHolidayTab(txtTabDiscover, R.drawable.tab_discover_holiday_selected);
                // The FROM value from the launching intent is copied into the fragment arguments,
                // only for DiscoverFragment and only when the extra is present.
                if (show instanceof DiscoverFragment && getIntent() != null && getIntent().getIntExtra(FROM, -1) != -1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(FROM, getIntent().getIntExtra(FROM, -1));
                    show.setArguments(bundle);
                }
                break;
            case TAB_TYPE_LESSON: // 课程
                if (mLessonFragment == null) {
                    mLessonFragment = new LessonFragment();
                }
                show = mLessonFragment;
                txtTablesson.setSelected(true);
                setHolidayTab(txtTablesson, R.drawable.tab_course_holiday_click);
                if (isRefresh) {
                    EventBus.getDefault().post(new LessonGoToFirst());
                }
                break;
            case TAB_TYPE_LIVE: // 直播
                if (mLiveTabFragment == null) {
                    mLiveTabFragment = new LiveTabFragment();
                }
                show = mLiveTabFragment;
                txtTabLive.setSelected(true);
                setHolidayTab(txtTabLive, R.drawable.tab_live_holiday_click);
                break;
            case TAB_TYPE_EXAM:  // 练习
                if (mExamTabFragment == null) {
                    mExamTabFragment = new ExamTabFragment();
                }
                show = mExamTabFragment;
                txtTabExam.setSelected(true);
                setHolidayTab(txtTabExam, R.drawable.tab_exam_holiday_click);
                break;
            case TAB_TYPE_ME:  // 我
                if (mMeFragment == null) {
                    mMeFragment = new PersonalFragment();
                }
                show = mMeFragment;
                // Opening the Me tab hides its red dot.
                txtRedDot.setVisibility(View.GONE);
                txtTabMe.setSelected(true);
                setHolidayTab(txtTabMe, R.drawable.tab_me_holiday_click);
                break;
        }
        // Runs after the switch, so the animated icon replaces the one set by setHolidayTab; in
        // holiday mode the red text color from setHolidayTab remains.
        showAnimation(position);
        addFragment(transaction, show);
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        FragmentTransaction showTransaction = transaction.show(show);
        VdsAgent.onFragmentShow(transaction, show, showTransaction);
        // commitAllowingStateLoss does not throw when the state has already been saved, which can
        // happen because this method is also reached from delayed tasks and network callbacks.
        showTransaction.commitAllowingStateLoss();
    }

    /**
     * Applies a holiday icon and red text to the given tab; does nothing outside the holiday
     * window.
     */
    private void setHolidayTab(TextView textView, int tabImgPath) {
        if (isHoliday) {
            Drawable drawable = getResources().getDrawable(tabImgPath);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, drawable, null, null);
            textView.setTextColor(getResources().getColor(R.color.text_red_color));
        }
    }

    /**
     * Stops any running animation, then loads the selected icon for this position as a new
     * AnimationDrawable and plays it once.
     */
    private void showAnimation(int position) {
        // 停止当前播放的动画
        if (currentDrawable != null && currentDrawable.isRunning()) {
            currentDrawable.stop();
        }
        if (txtTabs != null) {
            if (isHoliday) {
                // The resources at these indexes must be animation drawables, because the result
                // is cast to AnimationDrawable.
                currentDrawable = (AnimationDrawable) getResources().getDrawable(selectHolidayResource[position]);
            } else {
                currentDrawable = (AnimationDrawable) getResources().getDrawable(selectResource[position]);
            }
            currentDrawable.setBounds(0, 0, currentDrawable.getMinimumWidth(), currentDrawable.getMinimumHeight());
            txtTabs[position].setCompoundDrawables(null, currentDrawable, null, null);
            // One-shot, so the animation plays once and stays on its last frame.
            currentDrawable.setOneShot(true);
            currentDrawable.start();
        }
    }

    /**
     * 选择方向
     */
    private void ifNeedChooseDirection() {
        // Fetches the category list and caches it; if CommonUtils.needChooseDirect returns a
        // category, that category is passed to SelectDirectionActivity under CATEGORY_VO through
        // toActivityAfterFinishThis.
        DataProvider.getCategoryList(this, new DataProvider.OnRespondListener<List<CategoryVo>>() {
            @Override
            protected void onSuccess(List<CategoryVo> cs) {
                super.onSuccess(cs);
                mSharedConfig.setCategories(cs);
                if (!isFinish()) {
                    CategoryVo categoryVo = CommonUtils.needChooseDirect(cs);
                    if (categoryVo != null) {
                        Intent intent = new Intent(getActivity(), SelectDirectionActivity.class);
                        intent.putExtra("CATEGORY_VO", categoryVo);
                        toActivityAfterFinishThis(intent);
                    }
                }
            }
        });
    }

    /**
     * 检查当前提醒的是否存在
     *
     * @param liveId
     * @param callBack
     */
    private void checkRemindLiveVo(final int liveId, final PushJumpTargetClassCallBack callBack) {
        // Looks up the live record from a push: a started live opens its live screen and reports
        // that class; otherwise the live tab is selected and HomeActivity is reported.
        DataProvider.getRemindLiveVo(this, liveId, new DataProvider.OnRespondListener<LiveVo>() {
            @Override
            public void onSuccess(LiveVo liveVo) {
                if (!isFinish()) {
                    if (liveVo != null && liveVo.isStarted()) {
                        Class liveClass = CommonStart.toLiveActivityForClass(HomeActivity.this, liveVo);
                        if (callBack != null) {
                            callBack.onActivityClassGot(liveClass);
                        }
                    } else {
                        switchLiveTab();
                        callBack.onActivityClassGot(HomeActivity.class);
                    }
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                // On failure the live tab is still selected, but the push callback is not called.
                super.onFail(errorMsg);
                if (!isFinish()) {
                    switchLiveTab();
                }
            }
        });
    }

    /**
     * 切换直播tab
     */
    private void switchLiveTab() {
        setTabSelection(TAB_TYPE_LIVE); // 改成切换到直播TAB
    }

    @Override
    public void onBackPressed() {
        // The first press only shows a tip; a second press with no touch in between exits.
        if (mBackCount > 0) {
            super.onBackPressed();
            finish();
        } else {
            mBackCount = mBackCount + 1;
            showNotifyToast(R.string.retry_back_tips);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch resets the back counter, so back, tap, back shows the tip twice instead of
        // exiting.
        mBackCount = 0;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Ln.e("onDestroy");
        // Clears all pending posts on the shared static handler, including the upgrade check,
        // delayed intent processing and reminder dismissal.
        mHandler.removeCallbacksAndMessages(null);
        PushConfig.getInstance().savePushTags();
        EventBus.getDefault().unregister(this);
        if (redPointManager != null) {
            redPointManager.removeRedPointCallback(mPointCallBack);
        }
        WifiObservable.getInstance().unregister(mObserver);
        // Both 4G permissions are turned off when the home screen goes away, matching what a WiFi
        // connection does.
        SharedSession.getInstance().setAllow4GDownload(false);
        SharedSession.getInstance().setAllow4GPlay(false);

        if (remindPop != null && remindPop.isShowing()) {
            remindPop.dismiss();
        }
        // Releases the dialog queue so no pending item is dispatched to a destroyed screen.
        HomeDialogPriorityManager.getInstance().releaseAll();
    }

    /**
     * Caches the paid status and requests the ad config afterwards; the ad config request is made
     * on success (while not finishing) and on failure, so a failed status check does not stop ads.
     */
    private void requestVipStatus() {
        DataProvider.getIsPaid(HomeActivity.this, new DataProvider.OnRespondListener<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (!isFinish()) {
                    Ln.e("requestVipStatus onSuccess vip = " + aBoolean);
                    // A null result leaves the cached paid status untouched; otherwise it is
                    // stored and sent as "1" or "0".
                    if (aBoolean != null) {
                        // 缓存vip状态
                        mSharedSession.setPaid(aBoolean);
                        GrowingIO.getInstance().setPeopleVariable("is_paid", aBoolean ? "1" : "0");
                    }
                    AdvertManager.getInstance().requestHomeActivityAdVo(HomeActivity.this);// 请求广告配置
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                AdvertManager.getInstance().requestHomeActivityAdVo(HomeActivity.this);// 请求广告配置
            }
        });
    }

    // 订单提醒

    @BindView(R.id.layout_pay)
    View layoutPay; // 待支付
    /**
     * Close button on the pending-order banner; onViewClicked hides the banner when it is tapped.
     */
    @BindView(R.id.imv_close)
    ImageView imvClose;

    /**
     * @param notifyEvent
     * @return void
     * @Description 订单状态刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderNotifyEvent(OrderNotifyEvent notifyEvent) {
        // Any order notification re-queries the pending-order status.
        Ln.e("onUserEvent OrderNotifyEvent");
        requestOrderStatus();
    }

    /**
     * @param paySuccessEvent
     * @return void
     * @Description 支付成功，移除待支付
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccessEvent(PaySuccessEvent paySuccessEvent) {
        Ln.e("onUserEvent PaySuccessEvent");
        // Hides the pending-order banner once payment succeeds, if it is showing.
        if (!isFinish() && layoutPay.getVisibility() == View.VISIBLE) {
            layoutPay.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOrderListEvent(RefreshOrderEvent refreshOrderEvent) {
        if (!isFinish()) {
            requestOrderStatus();
        }
    }


    /**
     * Hides the banner first, so a stale one disappears while the fresh status loads. On success
     * it caches the tips and refreshes the Me fragment's count. A pending order (orderId > 0)
     * hides the last-play view and the reminder and shows the banner. With no pending order it
     * asks for the live reminder, but only if no reminder was created yet.
     */
    private void requestOrderStatus() {
        Ln.e("requestOrderStatus");
        layoutPay.setVisibility(View.GONE);
        RequestExcutor.execute(this, CacheMode.NO_CACHE,
                new OrderStatusRequest(), new HxJsonCallBack<OrderTips>(this, false, true) {
            @Override
            public void onSuccess(LzyResponse<OrderTips> response) {
                if (!isFinish() && response != null) {
                    Ln.e("requestOrderStatus onSuccess");
                    // 缓存待支付成功
                    OrderTips data = response.data;
                    mSharedSession.setOrderTips(data);
                    // 更新订单数量
                    if (mMeFragment != null) {
                        mMeFragment.setOrderCount();
                    }
                    // Order ids of zero or less mean no pending order.
                    if (data != null && data.getOrderId() > 0) {
                        // 如果有待支付隐藏last_play
                        showLastPlayView(false);
                        if (remindPop != null && remindPop.isShowing()) {
                            remindPop.dismiss();
                        }
                        // The banner is shown only when the local DiscoverFragment is in use, not
                        // the routed one.
                        if (mDiscoverFragment instanceof DiscoverFragment) {
                            layoutPay.setVisibility(View.VISIBLE);
                        }
                        // 填充名称
                        String name = "商品【" + data.getGoodsName();
                        // The name opens with a bracket and is not closed here; layout in the XML
                        // may add the rest.
                        txtName.setText(name);
                        // 调整name宽度
                        layoutGoodName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            // Runs once after the next layout pass, since it unregisters itself,
                            // so real widths are available.
                            @Override
                            public void onGlobalLayout() {
                                if (!isFinish()) {
                                    layoutGoodName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    Ln.e("layoutGoodName " + layoutGoodName.getWidth());
                                    Ln.e("txtName " + txtName.getWidth());
                                    // Keeps at least 24 px between the name and its container; for
                                    // example a 600 px container with a 590 px name gets a 576 px
                                    // name.
                                    if (layoutGoodName.getWidth() - txtName.getWidth() < 24) {
                                        txtName.setWidth(layoutGoodName.getWidth() - 24);
                                    }
                                }

                            }
                        });

                    } else {
                        if (remindPop == null) {
                            requestLiveTabRemind();
                        }
                    }

                }
            }

            @Override
            public void onFail(Throwable e) {
                Ln.e("requestOrderStatus onFail");
            }
        });
    }

    /**
     * Container for the goods name; its measured width caps txtName in the layout listener above.
     */
    @BindView(R.id.layout_good_name)
    RelativeLayout layoutGoodName;// 商品名称布局
    @BindView(R.id.txt_name)
    TextView txtName; // 商品名称


    // 主页Dialog是否显示
    public boolean checkPayTipsVisible() {
        // True when the screen is finishing, the banner view is missing, the banner is visible, or
        // the live reminder is showing.
        return isFinish() || layoutPay == null
                || layoutPay.getVisibility() == View.VISIBLE
                || (remindPop != null
                && remindPop.isShowing());
    }

    private RedPointManager.RedPointCallBack mPointCallBack = new RedPointManager.RedPointCallBack() {
        @Override
        public void redPoint(int redA, int redB) {
            if (!isFinish()) {
                // Shows the dot when either count is positive, for example (0, 3) shows it and (0,
                // 0) hides it.
                if (redA <= 0 && redB <= 0) {
                    txtRedDot.setVisibility(View.GONE);
                } else {
                    txtRedDot.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @BindView(R.id.txt_tab_discover)
    TextView txtTabDiscover;    // 发现
    @BindView(R.id.txt_tab_lesson)
    TextView txtTablesson;    // 我的课程
    @BindView(R.id.txt_tab_live)
    TextView txtTabLive;    // 直播
    @BindView(R.id.txt_tab_exam)
    TextView txtTabExam;    // 题库
    @BindView(R.id.txt_tab_me)
    TextView txtTabMe;    // 我


    /**
     * One handler for the five tabs and the banner: tabs call setTabSelection, the close icon
     * hides the banner, and the banner opens the cached pending order.
     */
    @OnClick({R.id.txt_tab_discover, R.id.txt_tab_lesson, R.id.txt_tab_live, R.id.txt_tab_exam, R.id.txt_tab_me,
            R.id.imv_close, R.id.layout_pay})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.txt_tab_discover) {
            setTabSelection(TAB_TYPE_DISCOVERY);
        } else if (id == R.id.txt_tab_lesson) {
            setTabSelection(TAB_TYPE_LESSON);
        } else if (id == R.id.txt_tab_live) {
            setTabSelection(TAB_TYPE_LIVE);
        } else if (id == R.id.txt_tab_exam) {
            setTabSelection(TAB_TYPE_EXAM);
        } else if (id == R.id.txt_tab_me) {
            setTabSelection(TAB_TYPE_ME);
        } else if (id == R.id.imv_close) {
            layoutPay.setVisibility(View.GONE);
        } else if (id == R.id.layout_pay) {
            // Uses the order tips cached by requestOrderStatus; without them the tap does nothing.
            if (mSharedSession.getOrderTips() != null) {
                CommonStart.toOrderDetail(this, mSharedSession.getOrderTips().getOrderId());
            }
        }
    }

    /**
     * Acts on a URI stored when a web page asked to open the app: the order list schema opens the
     * order list, the course schema selects tab 1, anything else is ignored.
     */
    private void checkOpenAppUri() {
        String appUrl = SharedConfig.getInstance().getOpenAppForWebUri();
        if (TextUtils.isEmpty(appUrl)) return;
        if (appUrl.equals(CustomWebView.JS_SCHEMA_ORDER_LIST)) {
            CommonStart.toOrderList(getActivity(), 0);
        } else if (appUrl.equals(CustomWebView.JS_SCHEMA_TAB_COURSE)) {
            setTabSelection(1);
        }
        // The stored value is overwritten after handling, so the same URI is not acted on again at
        // the next start.
        SharedConfig.getInstance().setOpenAppForWebUri("");
    }

    /**
     * On WiFi it retries failed uploads, turns off both 4G permissions and posts
     * NetworkChangeEvent(1); on mobile data it retries uploads and posts NetworkChangeEvent(2)
     * without changing the permissions.
     */
    private WifiObservable.WifiObserver mObserver = new WifiObservable.DefaultWifiObserver() {
        @Override
        public void onWifiConnected() {
            Ln.e("onReceive 无线网络连接成功");
            NetUtils.uploadFailRequest();
            SharedSession.getInstance().setAllow4GDownload(false);
            SharedSession.getInstance().setAllow4GPlay(false);
            EventBus.getDefault().post(new NetworkChangeEvent(1));
        }

        @Override
        public void on4gConnected() {
            Ln.e("onReceive 手机网络连接成功");
            NetUtils.uploadFailRequest();
            EventBus.getDefault().post(new NetworkChangeEvent(2));
        }
    };


    /**
     * 根据事件注册或注销推送
     *
     * @param pushEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEvent(PushEvent pushEvent) {
        // The event's flag chooses between registering and unregistering push for this activity.
        if (pushEvent.isRegister()) {
            PushCenter.getInstance().registerPush(this);
        } else {
            PushCenter.getInstance().unregisterPush(this);
        }
    }

    /**
     * Only logs after the superclass pause; no state is saved here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ");

    }
}
