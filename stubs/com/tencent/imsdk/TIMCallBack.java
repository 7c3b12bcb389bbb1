// Stand-in for Tencent IM (imsdk), whose servers can't be had here: a call's outcome.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
