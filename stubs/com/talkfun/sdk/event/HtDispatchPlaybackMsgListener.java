// Stand-in for the Talkfun live SDK's com.talkfun.sdk.event.HtDispatchPlaybackMsgListener (the SDK cannot be had).
package com.talkfun.sdk.event;

public interface HtDispatchPlaybackMsgListener {
    void getPlaybackMsgSuccess(int type);

    void getPlaybackMsgFail(String msg);
}
