// Stand-in for the Talkfun live SDK's com.talkfun.sdk.event.ErrorEvent (the SDK cannot be had).
package com.talkfun.sdk.event;

public class ErrorEvent {

    public interface OnErrorListener {
        void error(int code, String msg);
    }
}
