// Stand-in for the Gensee live/VOD SDK's com.gensee.common.GenseeConfig (the SDK cannot be had).
package com.gensee.common;

public class GenseeConfig {
    /** Whether replays also deliver their chat messages. */
    public static boolean isNeedChatMsg;
}
