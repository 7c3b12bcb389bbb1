/*
 * Opens the Sobot chat with the uid and mobile of the SharedSession user, or closes it.
 */
package com.draremex.academy.utils;

import android.content.Context;

import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.UserInfo;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

/**
 * Opens and closes the Sobot customer-service chat for the logged-in user.
 */
public class SobotUtils {

    public static void startSobot(Context context) {
        Information information = new Information();
        UserInfo userInfo = SharedSession.getInstance().getUserInfo();
        // With no user stored, the chat opens with an Information that has no uid or phone set.
        if (userInfo != null) {
            information.setUid(String.valueOf(userInfo.getUid()));
            information.setTel(userInfo.getMobile());
        }
        SobotApi.startSobotChat(context, information);
    }

    public static void exitSobotChat(Context context) {
        SobotApi.exitSobotChat(context);
    }
}
