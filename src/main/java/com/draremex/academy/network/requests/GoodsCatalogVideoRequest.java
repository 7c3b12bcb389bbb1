/*
 * Holds one catalog video id, an int, for a GET to the catalog-video endpoint. It is stored as
 * given, with no check on zero or negative values.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * The videos of one catalog.
 */
public class GoodsCatalogVideoRequest extends BaseRequest {

    private int catalogVideoId;

    public GoodsCatalogVideoRequest(int catalogVideoId) {
        super();
        this.catalogVideoId = catalogVideoId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GOODS_CATALOG_VIDEO_REQUEST;
    }
}
