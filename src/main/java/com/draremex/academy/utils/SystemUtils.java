/*
 * Reads device facts and the app's own version, checks whether given packages are installed, and
 * hides or shows the soft keyboard for a view. The methods that take no context use the app
 * context held by BaseContanst, which can be null until it has been set. In that case the device
 * id, version code and version name fall back to "", 0 and "". Both version lookups go through
 * getPackageInfo, which turns a lookup failure into null, and both install checks go through
 * isAppInstalled. The keyboard methods need a non-null activity but do nothing for a null view.
 */
package com.draremex.academy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.draremex.academy.base.BaseContanst;

/**
 * Device, app version, installed apps and the soft keyboard.
 */
public class SystemUtils {

    /**
     * Package names that isWeixinAvilible and isBaiduAvilible pass to isAppInstalled.
     */
    private static final String WEIXIN_PACKAGE = "com.tencent.mm";
    private static final String BAIDU_UMONEY_PACKAGE = "com.baidu.umoney";

    /**
     * Every method without a context parameter goes through here, so each must cope with a null
     * result.
     */
    private static Context getContext() {
        return BaseContanst.getInstance().getContext();
    }

    /**
     * The Android id of the device, "" before the app context is set.
     */
    public static String getDeviceId() {
        Context context = getContext();
        if (context == null) {
            return "";
        }
        // Settings.Secure.getString may return null; it is mapped to "" so callers never get null.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Brand and model, e.g. "HUAWEI C102".
     */
    public static String getDeviceBrand() {
        return Build.BRAND + " " + Build.MODEL;
    }

    /**
     * Returns only the model, unlike getDeviceBrand, which puts the brand first.
     */
    public static String getDeviceInfo() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getVerCode() {
        PackageInfo info = getPackageInfo(getContext());
        // 0 stands for unknown when there is no context or the package lookup failed.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVerName() {
        return getVersionName(getContext());
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // Looks up the app's own package with no extra flags; a NameNotFoundException is
            // logged and reported as null rather than thrown.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Ln.e(e);
            return null;
        }
    }

    public static boolean isWeixinAvilible(Context context) {
        return isAppInstalled(context, WEIXIN_PACKAGE);
    }

    public static boolean isBaiduAvilible(Context context) {
        return isAppInstalled(context, BAIDU_UMONEY_PACKAGE);
    }

    private static boolean isAppInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            // Only the absence of an exception matters: getPackageInfo throws
            // NameNotFoundException for a package that is not installed, and that becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void hideInputMethod(Activity activity, View view) {
        // The activity is used without a check, so it must not be null; a null view just skips the
        // call.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showInputMethod(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // Focus is requested first because the input method attaches to the focused view;
            // SHOW_IMPLICIT asks for the keyboard without forcing it.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
