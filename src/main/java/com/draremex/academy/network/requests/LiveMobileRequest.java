package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * One mobile (Tencent) live room by its id, which is part of the path.
 */
public class LiveMobileRequest extends BaseRequest {

    private transient long id;

    public LiveMobileRequest(long id) {
        this.id = id;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        // For example, live 42 gives the prefix followed by "42.do".
        return URL.LIVE_MOBILE_REQUEST + id + ".do";
    }
}
