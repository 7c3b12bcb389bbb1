package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Exchanges a WeChat auth code for the WeChat user's profile.
 */
public class WxUserInfoRequest extends BaseRequest {

    private String code;

    public WxUserInfoRequest(String code) {
        this.code = code;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.WX_USERINFO;
    }
}
