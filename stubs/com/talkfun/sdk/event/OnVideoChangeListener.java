// Stand-in for the Talkfun live SDK's com.talkfun.sdk.event.OnVideoChangeListener (the SDK cannot be had).
package com.talkfun.sdk.event;

public interface OnVideoChangeListener {
    void onVideoStart(int mode);

    void onVideoStop(int mode);

    void onVideoModeChanging(int targetMode, int currentMode);

    void onVideoModeChanged();

    void onCameraShow();

    void onCameraHide();
}
