/*
 * Posts an OrderApplyRequestData as a JSON body to URL.POST_ORDER_APPLY. It has the same field and
 * serialization as OrderApplyRefundRequest and differs only in the endpoint, so a setter call
 * before sending changes what getJson emits.
 */
package com.draremex.academy.network.requests;

import com.google.gson.Gson;
import com.draremex.academy.databean.OrderApplyRequestData;
import com.draremex.academy.network.URL;

public class OrderApplyRequest extends BaseRequest {
    private OrderApplyRequestData addRefundApplyRequest;

    @Override
    public RequestType getRequestType() {
        return RequestType.POST_JSON;
    }

    @Override
    public String getUrl() {
        return URL.POST_ORDER_APPLY;
    }

    public OrderApplyRequest(OrderApplyRequestData addRefundApplyRequest) {
        this.addRefundApplyRequest = addRefundApplyRequest;
    }

    public OrderApplyRequestData getAddRefundApplyRequest() {
        return addRefundApplyRequest;
    }

    public void setAddRefundApplyRequest(OrderApplyRequestData addRefundApplyRequest) {
        this.addRefundApplyRequest = addRefundApplyRequest;
    }

    @Override
    public String getJson() {
        // If the field is null, Gson returns the text "null".
        return new Gson().toJson(addRefundApplyRequest);
    }
}
