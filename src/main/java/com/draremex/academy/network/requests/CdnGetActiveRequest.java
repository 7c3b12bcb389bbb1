/*
 * GET request to URL.CDN_V1_GET_ACTIVE_CDN. It declares no fields of its own.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * The active CDN domains.
 */
public class CdnGetActiveRequest extends BaseRequest {

    public CdnGetActiveRequest() {
        super();
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.CDN_V1_GET_ACTIVE_CDN;
    }
}
