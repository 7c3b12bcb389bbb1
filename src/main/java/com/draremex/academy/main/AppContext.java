/*
 * Application subclass that sets up the app's SDKs and shared services in a fixed order at process
 * start, then keeps track of live activities. attachBaseContext runs first: it installs multidex
 * and the hot-patch loader, then applies the finalizer-watchdog workaround. onCreate records
 * launch timestamps only in the main process and publishes the application context through a
 * static field and BaseContanst. It then reads developer switches that can clear the static
 * release flag, and calls the init helpers that read that flag. A lifecycle callback keeps a
 * newest-first list of created activities, which finishAllActivity drains.
 */
package com.draremex.academy.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$com;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.draremex.academy.base.BaseContanst;
import com.draremex.academy.base.PageRouter;
import com.draremex.academy.clockin.utils.Util;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.download.LiveDownloadManager;
import com.draremex.academy.duration.StatisticsHelper;
import com.draremex.academy.utils.DevelopmentDeviceUtil;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.PayUtils;
import com.draremex.academy.utils.SpUtil;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.SystemUtils;
import com.draremex.academy.vod.WifiObservable;
import com.sobot.chat.SobotApi;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.wstt.gt.controller.GTRController;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.commonsdk.UMConfigure;

import io.flutter.app.FlutterApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import com.github.moduth.blockcanary.BlockCanary;
import unnamed.ChannelUtil;
import com.taobao.idlefish.flutterboost.interfaces.IPlatform;
import com.taobao.idlefish.flutterboost.FlutterBoostPlugin;
import com.lzy.imagepicker.ImagePicker;
import com.squareup.leakcanary.LeakCanary;
import unnamed.HttpManager;
import com.draremex.academy.R;

public class AppContext extends FlutterApplication {

    private static final String TAG = AppContext.class.getSimpleName();

    /**
     * Bugly app IDs; initBugly picks one according to the release flag.
     */
    public static final String BUGLY_KEY_DEBUG = "YOUR_BUGLY_DEBUG_APP_ID";
    public static final String BUGLY_KEY_RELEASE = "YOUR_BUGLY_RELEASE_APP_ID";

    /**
     * Key and secret passed to FeedbackAPI.init in initFeedbackAPI.
     */
    public static final String APP_FEEDBACK_KEY = "YOUR_FEEDBACK_APP_KEY";
    public static final String APP_FEEDBACK_SECRET = "YOUR_FEEDBACK_APP_SECRET";

    /**
     * Customer-service SDK keys; initSobot picks one according to the release flag.
     */
    public static final String SOBOT_KEY_DEBUG = "YOUR_SOBOT_DEBUG_APP_KEY";
    public static final String SOBOT_KEY_RELEASE = "YOUR_SOBOT_RELEASE_APP_KEY";

    /**
     * initClockNotify reschedules the alarm only when the current time is within 600,000 ms of
     * today's configured reminder time, on either side.
     */
    private static final int OFFSETTIME = 10 * 60 * 1000;//提醒时间误差范围10分钟

    /**
     * Null until onCreate assigns it, so getContext also returns null for anything that runs
     * earlier, including attachBaseContext.
     */
    private static Context context;

    /**
     * Newest first: created activities are inserted at index 0, and destroyed ones are removed by
     * reference. It is built near the end of onCreate.
     */
    private List<Activity> activityStack;

    /**
     * Holds System.currentTimeMillis() despite the name. It is set only in the main process, so it
     * stays 0 in other processes and after resetStartTimeSeconds.
     */
    private static long startTimeSeconds;

    /**
     * Same millisecond launch time as startTimeSeconds, but reset separately through
     * resetStartTimeSecondsHome.
     */
    private static long startTimeSecondsForHome;

    /**
     * Starts true, and only initDevTools can clear it. Every helper that reads it must therefore
     * run after initDevTools.
     */
    private static boolean mIsRelease = true;

    public static boolean isRelease() {
        return mIsRelease;
    }

    // 是否是App的主进程
    protected boolean isMainProcess;

    /**
     * Order matters here. The timestamps are taken before super.onCreate. context must be set
     * before initOkHttp, which reads context.getCacheDir(). initDevTools must precede both the
     * copy of the flag into BaseContanst and the flag-dependent helpers: initBugly, initGrowingIO
     * and initSobot.
     */
    @Override
    public void onCreate() {
        // Compares the package name with the name of the process whose pid matches this one.
        // Processes declared with their own name get false, and so do processes whose lookup finds
        // no match (empty string). Those processes skip the timestamps and Bugly.
        isMainProcess = getApplicationContext().getPackageName().equals(getCurrentProcessName());
        if (isMainProcess) {
            startTimeSeconds = System.currentTimeMillis();
            startTimeSecondsForHome = System.currentTimeMillis();
        }

        super.onCreate();

        context = getApplicationContext();
        BaseContanst.getInstance().setContext(context);

        initContext();
        initDevTools();

        BaseContanst.getInstance().setIsRelease(mIsRelease);
        initOkHttp();
        initJPush();
        // initChannel runs before initBugly, so Bugly.setAppChannel is called ahead of Bugly.init.
        initChannel();
        initBugly();
        initPay();
        initGrowingIO();
        initImagePicker();
        initSobot();
        initDurationStatistics();
        initClockNotify();
        initFeedbackAPI();
        LiveDownloadManager.initVod();
        // The discover tab's route is registered here: no route root is generated for ARouter to find.
        ARouter.init(this);
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$com());

        WifiObservable.getInstance().start(); //网络工具监听开启

        initTinkerListener();

        // Empty here, as is initContext; a subclass can override these public hooks.
        initServerConfig();

        // Activities are recorded only from this point on; earlier creations are not in the list.
        activityStack = new LinkedList<>();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                activityStack.add(0, activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Reapplies the finalizer workaround every time any activity stops.
                fixOppFinalizeTimeOut();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityStack.remove(activity);
            }
        });
        initFlutter();
    }

    public void initServerConfig(){}

    /**
     * Gives FlutterBoost the application and a router. Page opens requested from Flutter go to
     * PageRouter.openPageByUrl with a null params map. The platform reports no main activity and
     * non-debug mode.
     */
    private void initFlutter() {
        FlutterBoostPlugin.init(new IPlatform() {
            @Override
            public Application getApplication() {
                return AppContext.this;
            }

            @Override
            public Activity getMainActivity() {
                return null;
            }

            @Override
            public boolean isDebug() {
                return false;
            }

            @Override
            public boolean startActivity(Context context, String path, int type) {
                return PageRouter.openPageByUrl(context, path, null, type);
            }

            public Map getSettings() {
                return null;
            }
        });
    }

    private void initTinkerListener() {
        String phone = SharedSession.getInstance().getPhone();
        if (!DevelopmentDeviceUtil.isDevDevice(getApplicationContext(),phone)){
            return;
        }
    }

    /**
     * Builds today's reminder instant at the saved hour and minute plus 5 seconds. Example:
     * reminder 08:00, now 08:07:00, so clockTime is 08:00:05 and the difference is 415,000 ms ≤
     * 600,000; if reminders are on, the alarm is cancelled and set again. At 08:15:00 the
     * difference is 895,000 ms, so the alarm is left alone. The notification channel is
     * initialised in every case.
     */
    private void initClockNotify() {
        int clockNotifyHourOfDay = SharedConfig.getInstance().getClockNotifyHourOfDay();
        int clockNotifyMinute = SharedConfig.getInstance().getClockNotifyMinute();

        Calendar time = Calendar.getInstance();
        long currentTime = time.getTimeInMillis();
        time.set(Calendar.HOUR_OF_DAY,clockNotifyHourOfDay);//设置小时
        time.set(Calendar.MINUTE,clockNotifyMinute);//设置分
        time.set(Calendar.SECOND, 5);
        time.set(Calendar.MILLISECOND, 0);
        long clockTime = time.getTimeInMillis();

        if (Math.abs(currentTime - clockTime) <= OFFSETTIME && SharedConfig.getInstance().isClockNotifyOpen()) {
            Util.cancelAlarmClock(this);
            Util.setAlarmClock(clockNotifyHourOfDay, clockNotifyMinute, this);
        }
        Util.initClockNotifyChannel(this);
    }

    /**
     * Each tool is switched on by a boolean stored in SpUtil. In LeakCanary's analyzer process the
     * method returns before reading the BlockCanary and debug switches, so that process keeps
     * mIsRelease true. onCreate still continues after that return.
     */
    private void initDevTools() {

        if (SpUtil.getInstance().getBoolean(SpUtil.getInstance().KEY_USE_GT)) {
            GTRController.init(this);
        }
        if (SpUtil.getInstance().getBoolean(SpUtil.getInstance().KEY_USE_LEAKCANARY)) {
            if (LeakCanary.isInAnalyzerProcess(this)) {
                return;
            }
            LeakCanary.install(this);
        }

        if (SpUtil.getInstance().getBoolean(SpUtil.getInstance().KEY_USE_BLOCKCANARY)) {
            BlockCanary.install(this, new AppBlockCanaryContext()).start();
        }
        if (SpUtil.getInstance().getBoolean(SpUtil.getInstance().KEY_USE_DEBUG)) {
            mIsRelease = false;
        }
    }

    /**
     * Runs only for one device brand (compared case-insensitively) and for any channel except one.
     * It uses reflection on the runtime's Daemons classes to stop the finalizer watchdog: first by
     * nulling its thread, then by calling stop if that throws. It then raises MAX_FINALIZE_NANOS
     * to Long.MAX_VALUE. Reflection exceptions are caught and passed to Ln.e.
     */
    public static void fixOppFinalizeTimeOut() {
        String brand = SystemUtils.getDeviceBrand();
        if (TextUtils.isEmpty(brand)) {
            return;
        }

        try {
            // These returns leave the whole method, so on other brands, on the excluded channel,
            // or with an empty brand, the MAX_FINALIZE_NANOS block below is skipped too.
            if (!"oppo".equalsIgnoreCase(brand)) {
                return;
            }

            String channelName = ChannelUtil.getChannel(getContext());
            if (!TextUtils.isEmpty(channelName) && ("yingyongbao".equals(channelName))) {
                return;
            }

            // INSTANCE is the static watchdog object. Both the thread field and the fallback stop
            // method are declared on its superclass, so those lookups go through getSuperclass().
            Class<?> cls = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field field = cls.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            Object instance = field.get(null);
            try {
                Field threadField = cls.getSuperclass().getDeclaredField("thread");
                threadField.setAccessible(true);
                threadField.set(instance, null);
            } catch (Exception e) {
                Ln.e(e);
                try {
                    Method method = cls.getSuperclass().getDeclaredMethod("stop");
                    method.setAccessible(true);
                    method.invoke(instance);
                } catch (Exception ex) {
                    Ln.e(ex);
                }
            }

        } catch (Exception e) {
            Ln.e(e);
        }

        try {
            // Reached when the block above finished or threw without returning early.
            Class<?> clz = Class.forName("java.lang.Daemons");
            Field maxField = clz.getDeclaredField("MAX_FINALIZE_NANOS");
            maxField.setAccessible(true);
            maxField.set(null, Long.MAX_VALUE);
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    private void initImagePicker() {
        String appPackageName = getResources().getString(R.string.app_package_name);
        ImagePicker.getInstance().init(appPackageName);
    }

    private void initDurationStatistics() {
        StatisticsHelper.Companion.getInstance()
                .setUidParam(SharedSession.getInstance().getUid())
                .installOrUpdateConfig();
    }

    public void initContext(){}

    public void initFeedbackAPI() {
        // 初始化反馈SDK
        FeedbackAPI.init(this, APP_FEEDBACK_KEY, APP_FEEDBACK_SECRET);
    }

    /**
     * Finishes activities newest first, then clears the list directly. The later
     * onActivityDestroyed callbacks then find nothing to remove. The size is read once because
     * finish does not remove entries during the loop.
     */
    public void finishAllActivity() {
        if (!ListUtils.isEmpty(activityStack)) {
            int size = activityStack.size();
            for (int i = 0; i < size; i++) {
                if (null != activityStack.get(i)) {
                    activityStack.get(i).finish();
                }
            }
            activityStack.clear();
        }
    }

    /**
     * Falls back to "guanwang" when StringUtils.isBlank reports the channel blank. The same value
     * goes to both UMConfigure and Bugly; initGrowingIO reads its channel separately through
     * AnalyticsConfig.
     */
    public void initChannel() {
        String channel = ChannelUtil.getChannel(getApplicationContext());
        Ln.e(" Channel :" + channel);
        if (StringUtils.isBlank(channel)) {
            channel = "guanwang";
        }
        UMConfigure.init(getContext(), "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        Bugly.setAppChannel(getContext(), channel);
    }

    /**
     * autoCheckUpgrade is cleared before Bugly.init. Release builds use the release key with debug
     * off; otherwise the debug key is used with debug on.
     */
    public void initBugly() {
        // 进程判断，只在主进程初始化
        if (isMainProcess) {
            Beta.autoCheckUpgrade = false;
            if (mIsRelease) {
                // 线上bugly配置
                Bugly.init(this, BUGLY_KEY_RELEASE, false);
                CrashReport.initCrashReport(this, BUGLY_KEY_RELEASE, false);
            } else {
                // test环境bugly配置
                Bugly.init(this, BUGLY_KEY_DEBUG, true);
                CrashReport.initCrashReport(this, BUGLY_KEY_DEBUG, true);
            }

            Ln.e("initBugly BuglyVersion = " + CrashReport.getBuglyVersion(this));
        }
    }

    private void initGrowingIO() {
        String channelName = AnalyticsConfig.getChannel(context);
        Ln.e("onCreate channelName = " + channelName);
        // Debug and test modes are the inverse of the release flag, so this must run after
        // initDevTools.
        GrowingIO.startWithConfiguration(this,
                new Configuration().trackAllFragments()
                        .setChannel(channelName)
                        .setDebugMode(!isRelease())
                        .setTestMode(!isRelease())
                        .setMutiprocess(true)
                        .supportMultiProcessCircle(true)
                        .enablePushTrack());
    }

    private void initPay() {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(getContext(), null);
        wxapi.registerApp(PayUtils.WXAPP_ID);
    }

    /**
     * Read timeout 20 s, write and connect timeouts 10 s, and a 20,971,520-byte disk cache in
     * okhttp_cache under the app cache directory. Retries are off. The cache time is 3 days =
     * 259,200,000 ms. Uses the static context, so it must follow its assignment in onCreate.
     */
    private void initOkHttp() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(20000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);

        File cacheFile = new File(context.getCacheDir(), "okhttp_cache");
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 20);//20M
        builder.cache(cache);

        HttpManager.getInstance()
                .init(this)
                .setOkHttpClient(builder.build())
                .setRetryCount(0)
                .setCacheTime(1000L * 60 * 60 * 24 * 3);
    }

    private void initJPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(getContext());
    }

    /**
     * Chooses the customer-service key according to the release flag; the third argument is always
     * empty.
     */
    private void initSobot() {
        if (mIsRelease) {
            // 线上
            SobotApi.initSobotSDK(this, SOBOT_KEY_RELEASE, "");
        } else {
            // test
            SobotApi.initSobotSDK(this, SOBOT_KEY_DEBUG, "");
        }
    }

    /**
     * 获取上下文.
     */
    public static Context getContext() {
        return context;
    }

    public static long getStartTimeSeconds() {
        return startTimeSeconds;
    }

    public static long getStartTimeSecondsHome() {
        return startTimeSecondsForHome;
    }

    public static void resetStartTimeSeconds() {
        startTimeSeconds = 0;
    }

    public static void resetStartTimeSecondsHome() {
        startTimeSecondsForHome = 0;
    }

    /**
     * Runs before onCreate. MultiDex.install comes first so classes in secondary dex files are
     * available to the calls after it.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
        Beta.installTinker();

        fixOppFinalizeTimeOut();
    }

    /**
     * 返回当前的进程名
     */
    private String getCurrentProcessName() {
        // Scans the running app processes for the entry whose pid equals this process's pid. If no
        // entry matches, the empty string is returned.
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) getApplicationContext().
                getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }
}
