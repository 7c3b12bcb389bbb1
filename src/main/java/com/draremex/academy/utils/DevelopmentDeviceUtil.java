package com.draremex.academy.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

/**
 * A development device is a debuggable build on which the given phone has logged in; it shows the
 * developer tools.
 */
public class DevelopmentDeviceUtil {

    private static final String SP_NAME = "draremex_development_device";
    private static final String KEY_MOBILE = "mobile";

    /**
     * Called after each login: a debuggable build remembers the mobile.
     */
    public static void initDevelopmentDevice(Context context, String mobile) {
        if (context == null || !isDebuggable(context)) {
            return;
        }
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(KEY_MOBILE, mobile).apply();
    }

    public static boolean isDevDevice(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone) || !isDebuggable(context)) {
            return false;
        }
        return phone.equals(context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_MOBILE, null));
    }

    private static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
