/*
 * Describes a POST request to URL.POST_ORDER_PROTOCOL_VIEW. It carries three int ids: customer,
 * goods and order goods. Here goodsId is an int, unlike the long goodsId of the other order
 * requests, so callers holding a long must narrow it.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Records that the user has looked at an agreement or an application result.
 */
public class OrderProtocolViewRequest extends BaseRequest {

    private int customerId;
    private int goodsId;
    private int orderGoodsId;

    public OrderProtocolViewRequest(int customerId, int goodsId, int orderGoodsId) {
        super();
        this.customerId = customerId;
        this.goodsId = goodsId;
        this.orderGoodsId = orderGoodsId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getUrl() {
        return URL.POST_ORDER_PROTOCOL_VIEW;
    }
}
