/*
 * Holds a child order number for a GET to the instalment-fee endpoint. It is kept as a String, not
 * a long as in GetChildOrderDetail, and is neither checked nor altered.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Alipay instalment (花呗分期) fees of a child order.
 */
public class GetAliPayFqInfo extends BaseRequest {

    private String childOrderNo;

    public GetAliPayFqInfo(String childOrderNo) {
        super();
        this.childOrderNo = childOrderNo;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_ALI_PAY_FQ;
    }
}
