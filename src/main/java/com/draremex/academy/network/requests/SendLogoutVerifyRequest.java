/*
 * Describes a POST request to URL.SEND_VERIFY that carries no fields of its own. The explicit
 * constructor only calls the superclass.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Sends the verify code for closing the account.
 */
public class SendLogoutVerifyRequest extends BaseRequest {

    public SendLogoutVerifyRequest() {
        super();
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getUrl() {
        return URL.SEND_VERIFY;
    }
}
