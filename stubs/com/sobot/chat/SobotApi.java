// Stand-in for Sobot's SobotApi (customer-service chat service), which can't be had here: there is no
// chat to open and never an unread message.
package com.sobot.chat;

import android.content.Context;
import android.util.Log;

import com.sobot.chat.api.model.Information;

public class SobotApi {
    public static void initSobotSDK(Context context, String appkey, String partnerId) {
    }

    public static int getUnreadMsg(Context context, String partnerId) {
        return 0;
    }

    public static void startSobotChat(Context context, Information information) {
        Log.i("SobotApi", "customer-service chat is not available");
    }

    public static void exitSobotChat(Context context) {
    }
}
