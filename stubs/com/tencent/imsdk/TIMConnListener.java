// Stand-in for Tencent IM (imsdk), whose servers can't be had here: told of connection changes.
package com.tencent.imsdk;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
