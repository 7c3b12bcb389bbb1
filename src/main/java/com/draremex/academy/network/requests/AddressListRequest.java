/*
 * GET request to URL.ADDRESS_LIST. It declares no fields of its own and takes no arguments.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * All delivery addresses of the user.
 */
public class AddressListRequest extends BaseRequest {

    public AddressListRequest() {
        super();
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.ADDRESS_LIST;
    }
}
