// Stand-in for Tencent IM (imsdk), whose servers can't be had here: the listeners of the logged-in user.
package com.tencent.imsdk;

public class TIMUserConfig {
    private TIMConnListener connectionListener;
    private TIMUserStatusListener userStatusListener;

    public TIMUserConfig setConnectionListener(TIMConnListener listener) {
        connectionListener = listener;
        return this;
    }

    public TIMConnListener getConnectionListener() {
        return connectionListener;
    }

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
        return this;
    }

    public TIMUserStatusListener getUserStatusListener() {
        return userStatusListener;
    }
}
