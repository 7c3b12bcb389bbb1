// Stand-in for Tencent IM (imsdk), whose servers can't be had here: told when the login is lost.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
