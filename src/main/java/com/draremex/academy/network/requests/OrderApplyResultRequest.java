/*
 * Describes a GET request to URL.GET_ORDER_APPLY_RESULT. It holds the customer id as an int and
 * the goods id as a long, both set only in the constructor and never changed.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * State of the retake / refund application of one goods.
 */
public class OrderApplyResultRequest extends BaseRequest {

    private int customerId;
    private long goodsId;

    public OrderApplyResultRequest(int customerId, long goodsId) {
        super();
        this.customerId = customerId;
        this.goodsId = goodsId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_ORDER_APPLY_RESULT;
    }
}
