/*
 * Holds one order id, a long, for a GET to the order-detail endpoint. GetChildOrderDetail takes
 * the same id type but names the loan-order endpoint.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Detail of one order of the user.
 */
public class GetOrderDetailRequest extends BaseRequest {

    private long orderId;

    public GetOrderDetailRequest(long orderId) {
        super();
        this.orderId = orderId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_ORDER_DETAILL;
    }
}
