package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * The subjects of a category the user may ask questions about.
 */
public class GetCustomerSubjcetsRequest extends BaseRequest {

    private int categoryId;

    public GetCustomerSubjcetsRequest(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_CUSTOMER_SUBJCETS;
    }
}
