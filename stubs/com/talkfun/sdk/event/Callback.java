// Stand-in for the Talkfun live SDK's com.talkfun.sdk.event.Callback (the SDK cannot be had).
package com.talkfun.sdk.event;

public interface Callback {
    void success(Object result);

    void failed(String msg);
}
