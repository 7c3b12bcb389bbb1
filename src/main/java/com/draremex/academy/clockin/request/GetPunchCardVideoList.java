package com.draremex.academy.clockin.request;

import com.draremex.academy.clockin.common.URL;
import com.draremex.academy.network.requests.BaseRequest;

/**
 * The videos to watch on one day of a camp, with the fix-clock chances left.
 */
public class GetPunchCardVideoList extends BaseRequest {

    private int taskId;
    private int dayId;

    public GetPunchCardVideoList(int taskId, int dayId) {
        this.taskId = taskId;
        this.dayId = dayId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.PUNCH_CARD_GET_VIDEO_lIST;
    }
}
