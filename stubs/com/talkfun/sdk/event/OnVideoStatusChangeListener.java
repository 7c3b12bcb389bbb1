// Stand-in for the Talkfun live SDK's com.talkfun.sdk.event.OnVideoStatusChangeListener (the SDK cannot be had).
package com.talkfun.sdk.event;

public interface OnVideoStatusChangeListener {
    /** 1 paused, 2 playing, 3 completed, 4 error, 5 idle. */
    void onVideoStatusChange(int status, String msg);
}
