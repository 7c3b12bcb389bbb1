package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Pays one child order (deposit or balance) through a channel, with the share it pays.
 */
public class PayChildOrderRequest extends BaseRequest {

    private long childOrderId;
    private String payWay;
    private float percent;

    public PayChildOrderRequest(long childOrderId, String payWay, float percent) {
        super();
        this.childOrderId = childOrderId;
        this.payWay = payWay;
        this.percent = percent;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getUrl() {
        return URL.POST_PAY_CHILD_ORDER;
    }
}
