/*
 * Sends a category id, kept as a string, in a POST to the is-paid endpoint.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

public class CustomerPaidRequest extends BaseRequest {

    /**
     * Stored as given; the constructor does no parsing or checking.
     */
    private String categoryId;

    public CustomerPaidRequest(String categoryId) {
        super();
        this.categoryId = categoryId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getUrl() {
        return URL.IS_PAID;
    }

}
