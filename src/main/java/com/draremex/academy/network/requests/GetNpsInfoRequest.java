/*
 * Takes no parameters, so every instance names GET and the NPS-info endpoint and carries nothing
 * else.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * The NPS survey state of the user.
 */
public class GetNpsInfoRequest extends BaseRequest {

    public GetNpsInfoRequest() {
        super();
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.NPS_INFO;
    }
}
