/*
 * Describes a POST request to URL.LOG_OFF. It holds the verify code and password given to the
 * constructor; these are its only state, and nothing in the class changes them afterwards.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Closes the account.
 */
public class LogOffRequest extends BaseRequest {

    private String verifyCode;
    private String password;

    public LogOffRequest(String verifyCode, String password) {
        super();
        this.verifyCode = verifyCode;
        this.password = password;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getUrl() {
        return URL.LOG_OFF;
    }
}
