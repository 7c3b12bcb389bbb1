/*
 * Reads the running app's version name, version code and package name from PackageManager,
 * returning an empty string when the lookup fails. It also checks the package name against two
 * fixed IDs to tell which app is running.
 */
package com.draremex.academy.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import unnamed.ExceptionLogger;

/**
 * 包信息工具类
 */
public class PackageUtils {

    public static final String HXKT_APP_PACKAGE_NAME = "com.draremex.app.android.DraremexAcademy.h4";
    public static final String LX_APP_PACKAGE_NAME = "com.draremex.app.lx";

    /**
     * 获取版本信息
     *
     * @param context context
     * @return version
     */
    public static String getVersionName(Context context) {
        String versionCode = "";
        try {
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ExceptionLogger.log(e);
        }
        return versionCode;
    }

    public static String getVersionCode(Context context) {
        String versionCode = "";
        try {
            // The integer version code is returned as text, e.g. 42 becomes "42".
            versionCode = String.valueOf(context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            ExceptionLogger.log(e);
        }
        return versionCode;
    }

    public static String getPackageName(Context context) {
        String packageName = "";
        try {
            // Reads the package's own info through the application context and returns its
            // applicationInfo package name.
            packageName = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(context.getApplicationContext().getPackageName(), 0).applicationInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            ExceptionLogger.log(e);
        }
        return packageName;
    }

    public static boolean isHxkt(Context context) {
        // Exact match only; the empty string from a failed lookup gives false.
        return HXKT_APP_PACKAGE_NAME.equals(getPackageName(context));
    }

    public static boolean isHxlx(Context context) {
        return LX_APP_PACKAGE_NAME.equals(getPackageName(context));
    }

}
