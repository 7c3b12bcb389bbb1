/*
 * Holds a child order id and an application code for a POST to a payment-check endpoint, with
 * version fixed at 3.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * 咖啡斯支付前检查
 */

public class CoffeeaseCheckRequest extends BaseRequest {
    /**
     * 使用默认值v3
     */
    private int version = 3;

    /**
     * 子订单id
     */
    private long childOrderId;

    /**
     * 咖啡斯申请单号
     */
    private String applyCode;

    /**
     * There is no explicit super() call, but Java still runs BaseRequest's constructor, so the
     * session values are filled in.
     */
    public CoffeeaseCheckRequest(long childOrderId, String applyCode) {
        this.childOrderId = childOrderId;
        this.applyCode = applyCode;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getUrl() {
        return URL.COFFEEASE_PAY;
    }
}
