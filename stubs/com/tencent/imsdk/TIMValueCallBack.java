// Stand-in for Tencent IM (imsdk), whose servers can't be had here: a call's outcome with its value.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
