/*
 * Describes a GET request to URL.GET_REFUND_ROAD_GOODS. It holds an order number string and a long
 * goods id, set once in the constructor; this matches the shape of the refund-result request.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Refund routes and goods of an order.
 */
public class RefundRoadAndGoodsRequest extends BaseRequest {

    private String orderNo;
    private long goodsId;

    public RefundRoadAndGoodsRequest(String orderNo, long goodsId) {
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
        return URL.GET_REFUND_ROAD_GOODS;
    }
}
