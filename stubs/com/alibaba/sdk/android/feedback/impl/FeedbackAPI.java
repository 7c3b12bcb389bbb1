// Stand-in for Alibaba's FeedbackAPI (user feedback service), which can't be had here: keeps the
// extra info it is given; there is no feedback screen to open.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.util.Log;

import org.json.JSONObject;

public class FeedbackAPI {
    private static JSONObject sAppExtInfo;

    public static void init(Application application, String appKey, String appSecret) {
    }

    public static void setAppExtInfo(JSONObject extInfo) {
        sAppExtInfo = extInfo;
    }

    public static JSONObject getAppExtInfo() {
        return sAppExtInfo;
    }

    public static void openFeedbackActivity() {
        Log.i("FeedbackAPI", "feedback service is not available");
    }
}
