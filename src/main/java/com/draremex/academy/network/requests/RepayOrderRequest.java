/*
 * Describes a POST request to URL.POST_REPAY_ORDER. It holds an int pay type and a long order id,
 * set only in the constructor; no other state is involved.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Pays an existing order with the given pay type.
 */
public class RepayOrderRequest extends BaseRequest {

    private int payType;
    private long orderId;

    public RepayOrderRequest(int payType, long orderId) {
        super();
        this.payType = payType;
        this.orderId = orderId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getUrl() {
        return URL.POST_REPAY_ORDER;
    }
}
