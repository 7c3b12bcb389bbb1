// Stand-in for the Talkfun live SDK's com.talkfun.sdk.event.OnGetNetworkChoicesCallback (the SDK cannot be had).
package com.talkfun.sdk.event;

import com.talkfun.sdk.module.NetWorkEntity;

public interface OnGetNetworkChoicesCallback {
    void onGetChoicesSuccess(NetWorkEntity netWorkEntity);

    void onGetChoicesError(String msg);
}
