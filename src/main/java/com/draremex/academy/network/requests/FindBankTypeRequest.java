package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * All banks a refund can be paid to.
 */
public class FindBankTypeRequest extends BaseRequest {

    public FindBankTypeRequest() {
        super();
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_BANK_TYPE;
    }
}
