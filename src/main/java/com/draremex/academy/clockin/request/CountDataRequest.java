package com.draremex.academy.clockin.request;

import com.draremex.academy.clockin.common.URL;
import com.draremex.academy.network.requests.BaseRequest;

/**
 * The counts shown on a share card (days, minutes, share of members passed).
 */
public class CountDataRequest extends BaseRequest {

    private int taskId;
    private int layoutType;

    public CountDataRequest(int taskId, int layoutType) {
        this.taskId = taskId;
        this.layoutType = layoutType;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.PUNCHCARD_COUNT_DATA;
    }
}
