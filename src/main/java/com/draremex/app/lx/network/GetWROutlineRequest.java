/*
 * Describes the outline call as a GET to the LX_GET_WR_OUTLINE address, holding the category id as
 * a string, which DataProvider.getLxWROutline converts from its int argument before constructing
 * it.
 */
package com.draremex.app.lx.network;

import com.draremex.academy.network.requests.BaseRequest;

/**
 * 类 名 称: GetWROutlineRequest
 * 任务提纲
 */

public class GetWROutlineRequest extends BaseRequest {

    private String categoryIds;

    public GetWROutlineRequest(String categoryIds) {
        this.categoryIds = categoryIds;
    }

    @Override
    public com.draremex.academy.network.requests.BaseRequest.RequestType getRequestType() {
        return com.draremex.academy.network.requests.BaseRequest.RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.LX_GET_WR_OUTLINE;
    }
}
