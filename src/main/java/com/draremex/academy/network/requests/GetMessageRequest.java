/*
 * Describes a GET call to URL.GET_MESSAGE_INFO with a user id, a page size and a current page
 * number, all fixed by the constructor with no range checks.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

public class GetMessageRequest extends BaseRequest {

    private int uid;
    private int pageSize;
    private int currentPage;

    public GetMessageRequest(int uid, int pageSize, int currentPage) {
        this.uid = uid;
        this.pageSize = pageSize;
        this.currentPage = currentPage;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }


    @Override
    public String getUrl() {
        return URL.GET_MESSAGE_INFO;
    }
}
