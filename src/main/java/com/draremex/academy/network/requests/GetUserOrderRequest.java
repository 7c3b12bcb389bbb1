/*
 * Takes no parameters, so each instance only names GET and the user-order endpoint and holds no
 * state.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * All orders of the user.
 */
public class GetUserOrderRequest extends BaseRequest {

    public GetUserOrderRequest() {
        super();
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_USER_ORDER;
    }
}
