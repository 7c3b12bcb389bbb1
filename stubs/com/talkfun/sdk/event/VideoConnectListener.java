// Stand-in for the Talkfun live SDK's com.talkfun.sdk.event.VideoConnectListener (the SDK cannot be had).
package com.talkfun.sdk.event;

public interface VideoConnectListener {
    void connectVideoError(String msg);
}
