package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Whether the user has already got the new-user gift.
 */
public class NewUserGiftRequest extends BaseRequest {

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.NEW_USER_GIFT_REQUEST;
    }
}
