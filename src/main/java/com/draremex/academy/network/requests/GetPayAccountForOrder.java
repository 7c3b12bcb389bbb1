/*
 * Describes a GET call to URL.GET_PAY_ACCOUNT_FOR_ORDER that names an order by both its numeric id
 * and its order number, together with the customer id; the three package-private fields are set
 * only in the constructor.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

public class GetPayAccountForOrder extends BaseRequest {

    int customerId;
    long orderId;
    String orderNo;

    public GetPayAccountForOrder(int customerId, long orderId, String orderNo) {
        this.customerId = customerId;
        this.orderId = orderId;
        this.orderNo = orderNo;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_PAY_ACCOUNT_FOR_ORDER;
    }

}
