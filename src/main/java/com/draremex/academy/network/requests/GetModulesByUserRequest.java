package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * The live modules of all goods the user holds.
 */
public class GetModulesByUserRequest extends BaseRequest {

    public GetModulesByUserRequest() {
        super();
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_MODULES_BY_USER;
    }
}
