/*
 * Holds one order id, a long, for a GET to the loan-order detail endpoint. This differs from the
 * endpoint GetOrderDetailRequest uses for the same id type.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * An order with its child orders (deposit / instalment payment).
 */
public class GetChildOrderDetail extends BaseRequest {

    private long orderId;

    public GetChildOrderDetail(long orderId) {
        super();
        this.orderId = orderId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_LOAN_ORDER_DETAILL;
    }
}
