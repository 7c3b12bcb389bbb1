/*
 * Describes a GET call to URL.QA_CENTER_UNREAD_COUNT for the given category id, which is stored as
 * a string.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

public class QACenterUnreadRequest extends BaseRequest {

    private String categoryId;

    public QACenterUnreadRequest(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.QA_CENTER_UNREAD_COUNT;
    }
}
