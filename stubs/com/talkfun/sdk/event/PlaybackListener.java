// Stand-in for the Talkfun live SDK's com.talkfun.sdk.event.PlaybackListener (the SDK cannot be had).
package com.talkfun.sdk.event;

public interface PlaybackListener {
    void initSuccess();

    void onInitFail(String msg);
}
