package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * The bank card given for the refund of one goods of an order.
 */
public class RefundGetBankInfoRequest extends BaseRequest {

    private String orderNo;
    private long goodsId;

    public RefundGetBankInfoRequest(String orderNo, long goodsId) {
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
        return URL.REFUND_GET_BANK_INFO;
    }
}
