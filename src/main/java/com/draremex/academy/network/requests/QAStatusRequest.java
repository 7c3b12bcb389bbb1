/*
 * Builds a GET request for the Q&A status of one category, identified by an int categoryId, and
 * sends it to URL.QA_STATUS_REQUEST.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * 问答状态请求
 */
public class QAStatusRequest extends BaseRequest {

    int categoryId;

    public QAStatusRequest(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.QA_STATUS_REQUEST;
    }
}
