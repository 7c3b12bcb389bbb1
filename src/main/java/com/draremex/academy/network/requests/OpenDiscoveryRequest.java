package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Whether the server opens the discover features (orders, coupons) to this app.
 */
public class OpenDiscoveryRequest extends BaseRequest {

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.DISCOVERY_OPEN;
    }
}
