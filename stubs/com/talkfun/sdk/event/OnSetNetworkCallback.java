// Stand-in for the Talkfun live SDK's com.talkfun.sdk.event.OnSetNetworkCallback (the SDK cannot be had).
package com.talkfun.sdk.event;

public interface OnSetNetworkCallback {
    void onSwitchSuccess();

    void onSwitchError(String msg);
}
