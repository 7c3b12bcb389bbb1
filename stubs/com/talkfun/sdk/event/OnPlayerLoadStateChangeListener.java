// Stand-in for the Talkfun live SDK's com.talkfun.sdk.event.OnPlayerLoadStateChangeListener (the SDK cannot be had).
package com.talkfun.sdk.event;

public interface OnPlayerLoadStateChangeListener {
    /** 701 buffering starts, 702 buffering ends. */
    void onPlayerLoadStateChange(int loadState);
}
