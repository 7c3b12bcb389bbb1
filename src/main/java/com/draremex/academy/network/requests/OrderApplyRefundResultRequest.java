/*
 * Describes a GET request to URL.GET_ORDER_APPLY_V2_RESULT. It holds an order number string and a
 * long goods id, both set only in the constructor and kept unchanged afterwards.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Result of the refund of one goods of an order.
 */
public class OrderApplyRefundResultRequest extends BaseRequest {

    private String orderNo;
    private long goodsId;

    public OrderApplyRefundResultRequest(String orderNo, long goodsId) {
        super();
        this.orderNo = orderNo;
        this.goodsId = goodsId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_ORDER_APPLY_V2_RESULT;
    }
}
