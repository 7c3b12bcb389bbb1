/*
 * Holds one batch id, a long, and names POST and the customer-coupon endpoint. Among these
 * requests, only this one and CreateOrderRequest use POST.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Gives the user a coupon of one batch.
 */
public class GoodsCouponsForCustomerRequest extends BaseRequest {

    private long batchId;

    public GoodsCouponsForCustomerRequest(long batchId) {
        super();
        this.batchId = batchId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getUrl() {
        return URL.GOODS_COUPONS_FOR_CUSTOMER_REQUEST;
    }
}
