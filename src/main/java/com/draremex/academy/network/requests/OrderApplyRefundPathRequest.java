/*
 * Posts refund-path data as a JSON body to URL.POST_ORDER_REFUND_PATH. The constructor bundles its
 * six arguments into an OrderRefundPathRequest. getJson serializes whatever object the field holds
 * at that moment, so a setter call before sending replaces the whole body.
 */
package com.draremex.academy.network.requests;

import com.google.gson.Gson;
import com.draremex.academy.databean.OrderRefundPathRequest;
import com.draremex.academy.network.URL;

public class OrderApplyRefundPathRequest extends BaseRequest {
    private OrderRefundPathRequest refundPathRequestData;

    public OrderRefundPathRequest getRefundPathRequestData() {
        return refundPathRequestData;
    }

    public void setRefundPathRequestData(OrderRefundPathRequest refundPathRequestData) {
        this.refundPathRequestData = refundPathRequestData;
    }

    public OrderApplyRefundPathRequest(long orderId, long customerId, int orderType, int lessonFroms, String address, String lessonNos) {
        refundPathRequestData = new OrderRefundPathRequest(orderId, customerId, orderType, lessonFroms, address, lessonNos);
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST_JSON;
    }

    @Override
    public String getUrl() {
        return URL.POST_ORDER_REFUND_PATH;
    }

    @Override
    public String getJson() {
        // If the field has been set to null, Gson returns the text "null" as the body.
        return new Gson().toJson(refundPathRequestData);
    }
}
