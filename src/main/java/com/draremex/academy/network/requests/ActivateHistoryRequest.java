/*
 * GET request to URL.GET_ACTIVATE_HISTORY for one page of a user's activation history. The uid,
 * page number and page size are its fields, all given by the caller.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

public class ActivateHistoryRequest extends BaseRequest {

    private int uid;
    private int currentPage;
    private int pageSize;

    public ActivateHistoryRequest(int uid, int currentPage, int pageSize) {
        this.uid = uid;
        this.currentPage = currentPage;
        this.pageSize = pageSize;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_ACTIVATE_HISTORY;
    }
}
