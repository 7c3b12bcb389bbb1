/*
 * Carries no parameters, so every instance only names GET and the categories endpoint, and any two
 * instances behave the same.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * All categories with their directions.
 */
public class GetCategoryRequest extends BaseRequest {

    public GetCategoryRequest() {
        super();
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_CATEGORIES;
    }
}
