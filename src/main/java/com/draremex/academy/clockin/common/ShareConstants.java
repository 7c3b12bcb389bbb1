package com.draremex.academy.clockin.common;

import com.draremex.academy.common.CommonAppKey;

/**
 * WeChat sharing of clock-in cards: the app id, and the transaction and camp of the last share,
 * which WXEntryActivity reads when WeChat answers.
 */
public class ShareConstants {

    public static String APP_ID = CommonAppKey.getWx_app_id();

    public static String transaction;

    public static int mshareTaskId = -1;
}
