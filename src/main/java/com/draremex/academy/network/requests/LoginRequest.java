/*
 * Describes a POST request to URL.LOGIN. It holds the account and password given to the
 * constructor; these are its only state, and nothing in the class changes them afterwards.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Login with account (phone) and password.
 */
public class LoginRequest extends BaseRequest {

    private String account;
    private String password;

    public LoginRequest(String account, String password) {
        super();
        this.account = account;
        this.password = password;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getUrl() {
        return URL.LOGIN;
    }
}
