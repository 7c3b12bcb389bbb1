/*
 * Describes a POST call to URL.LOGOUT that carries the user id given to the constructor in a
 * package-private field.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

public class LogoutRequest extends BaseRequest {

    int uid;

    public LogoutRequest(int uid) {
        this.uid = uid;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }


    @Override
    public String getUrl() {
        return URL.LOGOUT;
    }
}
