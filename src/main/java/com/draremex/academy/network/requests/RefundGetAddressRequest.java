/*
 * Describes a GET request to URL.REFUND_ADDRESS_INFO. Its only state is the int type given to the
 * constructor. No range check is made here, so any int is stored as given.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Where to post refund materials (type 1) or invoices (type 2).
 */
public class RefundGetAddressRequest extends BaseRequest {

    private int type;

    public RefundGetAddressRequest(int type) {
        super();
        this.type = type;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.REFUND_ADDRESS_INFO;
    }
}
