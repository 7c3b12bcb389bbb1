/*
 * Posts an OrderApplyRequestData as a JSON body to URL.POST_V2_APPLY. getJson serializes the
 * field's current value with a new Gson on each call, so the setter can swap the body before
 * sending.
 */
package com.draremex.academy.network.requests;

import com.google.gson.Gson;
import com.draremex.academy.databean.OrderApplyRequestData;
import com.draremex.academy.network.URL;

public class OrderApplyRefundRequest extends BaseRequest {
    private OrderApplyRequestData addRefundApplyRequest;

    @Override
    public RequestType getRequestType() {
        return RequestType.POST_JSON;
    }

    @Override
    public String getUrl() {
        return URL.POST_V2_APPLY;
    }

    public OrderApplyRefundRequest(OrderApplyRequestData data) {
        this.addRefundApplyRequest = data;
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
