/*
 * Holds startup settings in one shared instance and then pushes them into the app's global
 * singletons and static URL fields. Setters store a value and return the shared instance for
 * chaining; setHostApi and setHostApp return nothing and can't be chained. build() applies
 * everything in a fixed order: context and release flag, host, API and app hosts, URL.initUrls(),
 * the session's user info, and last the HTTP client. setContext must come before build(), because
 * the HTTP setup reads the cache directory from the context and casts it to Application.
 */
package com.draremex.academy;

import android.app.Application;
import android.content.Context;

import com.draremex.academy.base.BaseContanst;
import com.draremex.academy.base.BaseInitHelper;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.UserInfo;
import com.draremex.academy.network.URL;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import unnamed.HttpManager;

public class OrderReturnInitHelper {

    private Context mContext = null;

    private int mUserId;
    private String mSk;
    private String mMobile;
    private int mHost;

    private boolean mIsRelease = false;

    /**
     * Default used until setCallBackClassName replaces it.
     */
    private String mCallBackClassName = "com.draremex.academy.main.HomeActivity";

    private String hostApi = "";
    private String hostApp = "";


    public void setHostApi(String hostApi) {
        this.hostApi = hostApi;
    }

    public void setHostApp(String hostApp) {
        this.hostApp = hostApp;
    }

    public OrderReturnInitHelper setSk(String sk) {
        this.mSk = sk;
        // Returns the static singleton rather than this, so a chain started from getInstance()
        // stays on that one object.
        return mInstance;
    }

    public OrderReturnInitHelper setUserId(int userId) {
        this.mUserId = userId;
        return mInstance;
    }

    public OrderReturnInitHelper setHost(int host) {
        this.mHost = host;
        return mInstance;
    }

    public OrderReturnInitHelper setMobile(String mobile) {
        this.mMobile = mobile;
        return mInstance;
    }

    public OrderReturnInitHelper setContext(Context context) {
        mContext = context;
        return mInstance;
    }

    public OrderReturnInitHelper setIsRelease(boolean isRelease) {
        mIsRelease = isRelease;
        return mInstance;
    }

    public OrderReturnInitHelper setNetFailKickClassName(String className) {
        // Passed straight to BaseInitHelper and not kept here, so build() doesn't need to run for
        // it to take effect.
        BaseInitHelper.getInstance().setNetFailKickClassName(className);
        return mInstance;
    }

    public OrderReturnInitHelper setCallBackClassName(String callBackClassName) {
        mCallBackClassName = callBackClassName;
        return mInstance;
    }

    public String getCallBackClassName() {
        return mCallBackClassName;
    }

    private static OrderReturnInitHelper mInstance = null;

    public static OrderReturnInitHelper getInstance() {
        // The second null check inside the lock keeps two threads that both saw null from creating
        // two instances.
        if (mInstance == null) {
            synchronized (OrderReturnInitHelper.class) {
                if (mInstance == null) {
                    mInstance = new OrderReturnInitHelper();
                }
            }
        }
        return mInstance;
    }

    public void build() {
        BaseContanst.getInstance().setContext(mContext);
        BaseContanst.getInstance().setIsRelease(mIsRelease);
        SharedConfig.getInstance().setHost(mHost);

        // Both hosts are assigned before URL.initUrls() runs in the next step.
        URL.HOST_API = hostApi;
        URL.HOST_APP = hostApp;

        URL.initUrls();
        // Copies the current user id, sk and mobile. A setter called after this reaches the
        // session only when setUserinfo or build runs again.
        setUserinfo();

        initOkHttp();
    }

    public void setUserinfo() {
        // A fresh UserInfo replaces whatever the session held, so fields not set here are not
        // carried over.
        UserInfo info = new UserInfo();
        info.setUid(mUserId);
        info.setSk(mSk);
        info.setMobile(mMobile);
        SharedSession.getInstance().setUserInfo(info);
    }

    private void initOkHttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Read may take up to 20 s; write and connect are capped at 10 s each.
        builder.readTimeout(20000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
        File root = new File(mContext.getCacheDir(), "okhttp_cache");
        // 20 * 1024 * 1024 gives a 20,971,520-byte response cache in <cacheDir>/okhttp_cache.
        builder.cache(new Cache(root, 20 * 1024 * 1024));
        // 259200000 ms = 3 days
        HttpManager.getInstance().init((Application) mContext).setOkHttpClient(builder.build()).setRetryCount(0).setCacheTime(259200000L);
    }
}
