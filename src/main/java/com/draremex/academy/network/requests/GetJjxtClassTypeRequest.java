/*
 * Asks by GET at URL.GET_JJXT_CLASS for the class types under one category, passed in as a string
 * id.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

public class GetJjxtClassTypeRequest extends BaseRequest {
    private String categoryId;

    public GetJjxtClassTypeRequest(String categoryId) {
        super();
        this.categoryId = categoryId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_JJXT_CLASS;
    }
}
