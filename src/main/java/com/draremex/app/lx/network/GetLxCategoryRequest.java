/*
 * Describes the category-list call as a GET to the LX_GET_CATEGORY address, with no parameters of
 * its own; DataProvider.getLxCategoryList sends it.
 */
package com.draremex.app.lx.network;

import com.draremex.academy.network.requests.BaseRequest;

/**
 * 类 名 称: GetLxCategoryRequest
 *
 */

public class GetLxCategoryRequest extends BaseRequest {

    @Override
    public com.draremex.academy.network.requests.BaseRequest.RequestType getRequestType() {
        return com.draremex.academy.network.requests.BaseRequest.RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.LX_GET_CATEGORY;
    }
}
