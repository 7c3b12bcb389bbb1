package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * The server's clock in millis, to tell when unpaid orders expire.
 */
public class GetServerTimeRequest extends BaseRequest {

    public GetServerTimeRequest() {
        super();
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_SERVER_TIME;
    }
}
