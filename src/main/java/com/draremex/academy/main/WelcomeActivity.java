/*
 * Runs the launch splash screen: once storage permission is granted, it shows either a cached
 * advertisement or an animated logo, picks where the user goes next, and navigates there after at
 * least three seconds. checkLogin chooses the route. First runs of a version go to the navigation
 * guide, and users without a session or phone go to login. Otherwise it replays the stored
 * credentials and picks home, phone binding or category selection from the reply. checkStart turns
 * the choice into a delayed runnable on mHandler, timed from mCountTime, and onDestroy cancels
 * anything still pending. Separately it reports launch time, uploads stored watch-duration records
 * in the background and fetches the discovery flag.
 */
package com.draremex.academy.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppPermissionActivity;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.common.PushConfig;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.AdVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.UserInfo;
import com.draremex.academy.duration.AppExecutorsKt;
import com.draremex.academy.duration.StatisticsHelper;
import com.draremex.academy.duration.upload.SyncWatchRecord;
import com.draremex.academy.me.BindPhoneActivity;
import com.draremex.academy.me.CommonMe;
import com.draremex.academy.me.LoginActivity;
import com.draremex.academy.me.NavigationActivity;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.RequestFailException;
import com.draremex.academy.network.requests.LoginRequest;
import com.draremex.academy.network.requests.OpenDiscoveryRequest;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.CommonUtils;
import com.draremex.academy.utils.DevelopmentDeviceUtil;
import com.draremex.academy.utils.FileUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.NetWorkUtils;
import com.draremex.academy.utils.PackageUtils;
import com.draremex.academy.utils.PermissionProcessor;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.statusbar.StatusBarCompat;
import com.draremex.academy.view.custom.CustomWebView;

import java.io.File;

import com.draremex.academy.R;

public class WelcomeActivity extends BaseAppPermissionActivity {
    /**
     * Route codes passed to checkStart; HOME is also sent to HomeActivity as the "FROM" extra.
     */
    private static final int START_TYPE_HOME = 1;
    private static final int START_TYPE_LOGIN = 2;
    private static final int START_TYPE_VERIFY = 3;

    /**
     * Filled in by WelcomeActivity_ViewBinding: ivAdvert shows the ad image, ivStart the animated
     * logo, and flStart is the container whose background is cleared or set to a blue colour
     * resource.
     */
    @BindView(2131493291) ImageView ivAdvert;
    @BindView(2131493411) ImageView ivStart;
    @BindView(2131493153) FrameLayout flStart;

    /**
     * Wall-clock time when permission was granted; checkStart measures the minimum splash duration
     * from here, so it must be set before checkLogin runs.
     */
    private long mCountTime;

    /**
     * Every delayed navigation and posted logo load goes through this one handler, so onDestroy
     * can cancel them all at once.
     */
    private Handler mHandler = new Handler();

    private AdvertManager mAdvertManager = AdvertManager.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The elapsed value is currentTimeMillis minus the stored start, divided by 1000f, so a
        // difference of 2500 reports 2.5; zero means nothing is stored, and resetting afterwards
        // keeps it to one report per stored start.
        long start = AppContext.getStartTimeSeconds();
        if (start != 0) {
            AnalyzeUtils.launchTimeEvent((System.currentTimeMillis() - start) / 1000f);
            AppContext.resetStartTimeSeconds();
        }

        setContentView(R.layout.activity_welcome);

        StatusBarCompat.translucentStatusBar(this);
        CommonUtils.hideNavigationBar(this);

        // The emptiness check runs on the calling thread; only when records exist is work moved to
        // the single IO thread, where bad records are cleared before the upload.
        boolean isEmptyTable = StatisticsHelper.Companion.getInstance().getDurationRecordDao(this).isEmptyTable();

        if (!isEmptyTable) {
            AppExecutorsKt.runSingleIoThread(() -> {
                Ln.e("runSingleIoThread 从welcomeActivity处调用了！！！");
                StatisticsHelper.Companion.getInstance().getDurationRecordDao(WelcomeActivity.this).clearBadRecord();
                SyncWatchRecord.Companion.uploadRecord(AppContext.getContext());
            });
    }
    }

    @Override
    protected void initData() {
        super.initData();
        // Navigation starts only from onPermissionsGranted; on denial a toast is shown and the
        // activity finishes, so no route is chosen.
        getPermissionProcessor().checkAndRequestStoragePermission(this, new PermissionProcessor.PermissionCallback() {
            @Override
            public void onPermissionsGranted() {
                doNextWhenHavePermission();
            }

            @Override
            public void onPermissionsAllGranted() {

            }

            @Override
            public void onPermissionsDenied() {
                showNotifyToast("您没有给予APP存储权限哦,APP即将退出", false);
                WelcomeActivity.this.finish();
            }
        });
        // Issued right after the permission request and independent of its outcome, so the
        // discovery flag is fetched even if permission is denied.
        openDiscovery();
    }

    private void doNextWhenHavePermission() {
        // Recorded before the ad and login steps so their time counts toward the three-second
        // minimum.
        mCountTime = System.currentTimeMillis();
        initAdvert();
        checkLogin();
    }

    private void initAdvert() {
        // The ad shown comes from what AdvertManager already holds serialized; the background is
        // cleared first and showWelcomeLogo sets it again if the logo is used instead.
        AdVo adVo = mAdvertManager.getSerializeWelcomeAdVo();
        flStart.setBackground(null);
        if (adVo != null) {
            GrowingIO.setViewContent(ivAdvert, "广告id-" + adVo.getAdId());
            showAdvert(adVo);
        } else {
            showWelcomeLogo();
        }
        mAdvertManager.requestWelcomeActivityAdVo(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showWelcomeLogo() {
        flStart.setBackgroundResource(R.color.text_blue_color);
        // Posted rather than loaded inline so the load runs after the current message; the
        // isFinish check skips it if the activity finished in between.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinish()) {
                    ImageLoader.loadAsGif(WelcomeActivity.this, R.drawable.welcome, ivStart);
                }
            }
        });
    }

    private void showAdvert(final AdVo adVo) {
        // The ad appears only if the user is logged in with a network connection, the ad is not
        // marked as shown in the database, and its file exists locally while the activity is live;
        // any failed condition falls through to the logo.
        if (adVo != null && canAdvertShow()) {
            adVo.generateId();
            DBController dbController = DBController.getInstance();
            AdVo isAlertVo = dbController.queryAdVoById(adVo.getId());
            if (isAlertVo == null || !isAlertVo.isAlert()) {
                String lPath = mAdvertManager.getWelcomeActivityAdVoPath(adVo);
                File lFile = new File(lPath);
                if (!isFinish() && lFile.exists()) {
                    String fileType = FileUtils.getFileType(lPath);
                    // The comparison ignores case, so a file typed .GIF also loads as an
                    // animation.
                    if (".gif".equalsIgnoreCase(fileType)) {
                        ImageLoader.loadAsGif(this, lFile, ivAdvert);
                    } else {
                        ImageLoader.loadAsBitmap(this, lFile, ivAdvert);
                    }
                    // Saving with alert set means the lookup above finds it on later launches and
                    // this ad is not shown again.
                    adVo.setAlert(true);
                    dbController.saveAdVo(adVo);

                    ivAdvert.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // The splash finishes only when dispatchRoute returns true; the
                            // pending checkStart runnable then sees isFinish and does nothing.
                            if (mAdvertManager.dispatchRoute(WelcomeActivity.this, adVo)) {
                                finish();
                            }
                        }
                    });
                    return;
                }
            }
        }
        showWelcomeLogo();
    }

    private boolean canAdvertShow() {
        return mSharedSession.isLogin() && NetWorkUtils.isNetworkConnected(this);
    }

    private void checkLogin() {
        Ln.e("checkLogin");
        String phone;
        String versionCode = PackageUtils.getVersionCode(this);
        // A first run of this version code goes straight to the navigation guide with no
        // three-second wait.
        if (mSharedConfig.isFirst(versionCode)) {
            toActivityAfterFinishThis(NavigationActivity.class);
        } else if (mSharedSession.isLogin()) {
            // The saved login account takes precedence over the session phone; if both are empty
            // the user goes to login immediately, also without the delay.
            phone = SharedConfig.getInstance().getLoginAccount();
            if (TextUtils.isEmpty(phone)) {
                phone = mSharedSession.getPhone();
            }
            String password = mSharedConfig.getUserPass();
            Ln.e("checkLogin phone = " + phone);
            if (StringUtils.isEmpty(phone)) {
                toActivityAfterFinishThis(LoginActivity.class);
            } else {
                final String finalPhone = phone;
                LoginRequest loginRequest = new LoginRequest(phone, password);
                Ln.e("checkLogin loginRequest = " + loginRequest.toString());
                RequestExcutor.execute(this, loginRequest, new HxJsonCallBack<UserInfo>(WelcomeActivity.this) {
                    @Override
                    public void onSuccess(LzyResponse<UserInfo> response) {
                        if (response.data != null) {
                            // Runs before the isFinish check, so it happens even while the
                            // activity is closing.
                            DevelopmentDeviceUtil.initDevelopmentDevice(AppContext.getContext(), response.data.getMobile());
                        }
                        if (!isFinish()) {
                            Ln.e("checkLogin onSuccess");
                            UserInfo userInfo = response.data;
                            if (userInfo == null) {
                                checkStart(START_TYPE_LOGIN);
                            } else {
                                Ln.e("checkLogin getUid = " + userInfo.getUid());
                                String mobile = userInfo.getMobile();
                                // A mobile value passing checkCard sends the user to phone binding
                                // instead of home.
                                if (StringUtils.checkCard(mobile)) {
                                    checkStart(START_TYPE_VERIFY);
                                } else {
                                    if (ListUtils.isEmpty(userInfo.getCategory())) {
                                        // This path does not go through checkStart, so no minimum
                                        // splash delay applies.
                                        CommonStart.toSelectCategory(getActivity());
                                    } else {
                                        // Push tags use the session's category and direction from
                                        // before setUserInfo; the setters below then read each
                                        // value from the session and store it again.
                                        PushConfig.getInstance().setCategoryTag(mSharedSession.getCategoryId());
                                        PushConfig.getInstance().setDirectionTag(mSharedSession.getDirectionId());
                                        SharedSession.getInstance().setUserInfo(userInfo);
                                        mSharedSession.setCategoryId(mSharedSession.getCategoryId());
                                        mSharedSession.setCategoryName(mSharedSession.getCategoryName());
                                        mSharedSession.setDirectionId(mSharedSession.getDirectionId());
                                        mSharedSession.setDirectionName(mSharedSession.getDirectionName());
                                        CommonMe.setGrowingInfo(
                                                String.valueOf(userInfo.getUid()),
                                                finalPhone,
                                                userInfo.getRegisterPlace(),
                                                userInfo.getPeopleExtention() == null ? "" : String.valueOf(userInfo.getPeopleExtention()),
                                                userInfo.getPeoplePlatform() == null ? "" : String.valueOf(userInfo.getPeoplePlatform())
                                        );
                                        checkStart(START_TYPE_HOME);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        if (!isFinish()) {
                            Ln.e("checkLogin onError");
                            // A RequestFailException shows its message and sends the user to
                            // login; any other failure still goes home, so such errors do not
                            // force a new login.
                            if (throwable instanceof RequestFailException) {
                                RequestFailException requestFailException = (RequestFailException) throwable;
                                if (!isFinish()) {
                                    showNotifyToast(requestFailException.getMessage());
                                }
                                checkStart(START_TYPE_LOGIN);
                            } else {
                                checkStart(START_TYPE_HOME);
                            }
                        }
                    }

                });
            }
        } else {
            checkStart(START_TYPE_LOGIN);
        }
    }

    private void checkStart(final int startType) {
        Ln.e("checkStart startType = " + startType);
        long intervalTime = System.currentTimeMillis() - mCountTime;
        // Pads the splash to three seconds from mCountTime: 1200 ms elapsed gives a 1800 ms delay,
        // while 3500 ms gives 0.
        long dtime = intervalTime > 3000 ? 0 : 3000 - intervalTime;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable fires because an ad click or permission denial may
                // already have finished the activity.
                if (!isFinish()) {
                    switch (startType) {
                        case START_TYPE_LOGIN:
                            toActivityAfterFinishThis(LoginActivity.class);
                            break;
                        case START_TYPE_HOME:
                        // default shares the home case, so any unrecognised type goes home.
                        default:
                            openAppFromWeb();
                            Intent intent = new Intent(WelcomeActivity.this, HomeActivity.class);
                            intent.putExtra("FROM", START_TYPE_HOME);
                            startActivity(intent);
                            finish();
                            break;
                        case START_TYPE_VERIFY:
                            toActivityAfterFinishThis(BindPhoneActivity.class);
                            break;
                    }
                }
            }
        }, dtime);
    }

    /**
     * 判断是否是从web那边打开app的订单列表或课程选项卡，是则记录该地址
     */
    private void openAppFromWeb() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // Only an ACTION_VIEW intent whose non-empty URI exactly equals one of the two
        // CustomWebView schema strings is saved; anything else leaves the stored value untouched.
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && uri != null && !TextUtils.isEmpty(uri.toString())) {
            String data = uri.toString();
            if (data.equals(CustomWebView.JS_SCHEMA_ORDER_LIST) || data.equals(CustomWebView.JS_SCHEMA_TAB_COURSE)) {
                SharedConfig.getInstance().setOpenAppForWebUri(data);
            }
        }
    }

    private void openDiscovery() {
        RequestExcutor.execute(this, new OpenDiscoveryRequest(), new HxJsonCallBack<Boolean>(WelcomeActivity.this, false, true) {

            @Override
            public void onSuccess(LzyResponse<Boolean> response) {
                // A null flag leaves the saved setting unchanged, and failures are ignored.
                if (response.data != null) {
                    mSharedSession.setOpenDiscover(response.data);
                }
            }

            @Override
            public void onFail(Throwable throwable) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending runnable, so no navigation or logo load runs after
        // the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

}
