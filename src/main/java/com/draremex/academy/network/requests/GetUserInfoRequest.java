/*
 * Describes a GET call to URL.GET_USER_INFO for the user id given to the constructor; the method
 * type and endpoint never vary.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

public class GetUserInfoRequest extends BaseRequest {

    private int uid;

    public GetUserInfoRequest(int uid) {
        this.uid = uid;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }


    @Override
    public String getUrl() {
        return URL.GET_USER_INFO;
    }
}
