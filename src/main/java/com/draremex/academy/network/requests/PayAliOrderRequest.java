/*
 * Describes a POST request to URL.GET_ALI_PAY_INFO even though the name reads as a fetch. It holds
 * the pay type, order number and id, the installment flags and count, the amount and a type, all
 * set only in the constructor.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Alipay pay parameters of an order, optionally in installments (isFq, fqNum periods).
 */
public class PayAliOrderRequest extends BaseRequest {

    private int payType;
    private String orderNo;
    private boolean isFq;
    private boolean sellerPayFee;
    /**
     * The installment count is kept as a string, not a number, and is stored whether or not isFq
     * is true.
     */
    private String fqNum;
    private String orderId;
    /**
     * Stored as a float, so an amount such as 0.1 is held only approximately.
     */
    private float amount;
    private int type;

    public PayAliOrderRequest(int payType, String orderNo, boolean isFq, boolean sellerPayFee, String fqNum, String orderId, float amount, int type) {
        super();
        this.payType = payType;
        this.orderNo = orderNo;
        this.isFq = isFq;
        this.sellerPayFee = sellerPayFee;
        this.fqNum = fqNum;
        this.orderId = orderId;
        this.amount = amount;
        this.type = type;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getUrl() {
        return URL.GET_ALI_PAY_INFO;
    }
}
