// Stand-in for Tencent Bugly (crash reporting and upgrade service), which can't be had here: keeps the
// channel and user id it is given and reports nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    private static String sAppChannel;
    private static String sUserId;

    public static void init(Context context, String appId, boolean isDebug) {
    }

    public static void setAppChannel(Context context, String channel) {
        sAppChannel = channel;
    }

    public static String getAppChannel() {
        return sAppChannel;
    }

    public static void setUserId(Context context, String userId) {
        sUserId = userId;
    }

    public static String getUserId() {
        return sUserId;
    }
}
