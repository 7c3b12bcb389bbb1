// Stand-in for Umeng's MobclickAgent (analytics service), which can't be had here: records nothing.
package com.umeng.analytics;

import android.content.Context;

/**
 * All nine static methods ignore their arguments; EScenarioType has one value.
 */
public class MobclickAgent {
    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setCheckDevice(boolean check) {
    }

    public static void openActivityDurationTrack(boolean open) {
    }

    public static void enableEncrypt(boolean enable) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }
}
