/*
 * POST request to URL.CHECK_PWD whose one field holds the password exactly as the caller passes
 * it.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Checks the password before the account is closed.
 */
public class CheckPwdRequest extends BaseRequest {

    /**
     * Held as a plain string on the request object.
     */
    private String password;

    public CheckPwdRequest(String password) {
        super();
        this.password = password;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getUrl() {
        return URL.CHECK_PWD;
    }
}
