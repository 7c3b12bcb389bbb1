package com.draremex.academy.network.requests;

import com.draremex.academy.common.SharedSession;
import com.draremex.academy.network.NonHttpParam;

/**
 * A CRM tracking event without a body (login, register, agreement activated), sent to the bury
 * url given.
 */
public class BuryEventRequest extends BaseRequest {

    @NonHttpParam
    private String url;

    private int categoryId;

    public BuryEventRequest(String url) {
        super();
        this.url = url;
        this.categoryId = SharedSession.getInstance().getCategoryId();
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
