/*
 * Describes the share report as a request object: the constructor keeps the camp's taskId, and the
 * overrides choose a GET to URL.PUNCHCARD_SHRE.
 */
package com.draremex.academy.clockin.request;

import com.draremex.academy.clockin.common.URL;
import com.draremex.academy.network.requests.BaseRequest;

/**
 * Reports that the user shared a camp's card.
 */
public class ShareRequest extends BaseRequest {

    private int taskId;

    public ShareRequest(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.PUNCHCARD_SHRE;
    }
}
