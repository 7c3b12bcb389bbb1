// Stand-in for Tencent Bugly's CrashReport (crash reporting service), which can't be had here: caught
// exceptions are written to the log with the user id instead of being uploaded.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static final String TAG = "CrashReport";
    private static String sUserId;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }

    public static String getBuglyVersion(Context context) {
        return "stand-in";
    }

    public static void setUserId(String userId) {
        sUserId = userId;
    }

    public static void postCatchedException(Throwable thr) {
        Log.e(TAG, "caught exception (user " + sUserId + ")", thr);
    }
}
