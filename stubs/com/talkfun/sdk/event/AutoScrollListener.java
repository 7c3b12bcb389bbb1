// Stand-in for the Talkfun live SDK's com.talkfun.sdk.event.AutoScrollListener (the SDK cannot be had).
package com.talkfun.sdk.event;

public interface AutoScrollListener {
    void scrollToItem(int position);
}
