package com.draremex.academy.exam.net.requests;

import com.draremex.academy.network.requests.BaseRequest;

/**
 * One outline's page.
 */
public class OutlinePageRequest extends BaseRequest {
    private long outlineId;

    public OutlinePageRequest(long outlineId) {
        this.outlineId = outlineId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return ExamURL.GET_OUTLINE_PAGE;
    }
}
