/*
 * POST request to URL.CHECK_IN whose one field is the category id.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Daily check-in in one category.
 */
public class CheckInRequest extends BaseRequest {

    private int categoryId;

    /**
     * The caller picks the category, since nothing here reads the session.
     */
    public CheckInRequest(int categoryId) {
        super();
        this.categoryId = categoryId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getUrl() {
        return URL.CHECK_IN;
    }
}
