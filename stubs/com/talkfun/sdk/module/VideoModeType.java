// Stand-in for the Talkfun live SDK's com.talkfun.sdk.module.VideoModeType (the SDK cannot be had).
package com.talkfun.sdk.module;

public class VideoModeType {
    public static final int CAMERA_MODE = 0;
    public static final int DESKTOP_MODE = 1;
}
