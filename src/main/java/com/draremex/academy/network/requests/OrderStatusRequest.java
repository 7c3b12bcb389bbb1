package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * The user's pending-order tips (unpaid orders, refund steps) for the Home bar and the
 * Personal page.
 */
public class OrderStatusRequest extends BaseRequest {

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_USER_ORDER_STATUS;
    }
}
