// Stand-in for the Talkfun live SDK's com.talkfun.sdk.event.LiveInListener (the SDK cannot be had).
package com.talkfun.sdk.event;

public interface LiveInListener {
    void onInitFail(String msg);

    void onLaunch();

    void onLiveStart();

    void onLiveStop();

    void memberKick();

    void memberForceout();
}
