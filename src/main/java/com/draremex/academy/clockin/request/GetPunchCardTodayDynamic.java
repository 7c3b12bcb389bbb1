/*
 * A GET request to URL.PUNCH_CARD_GET_DYNAMIC for what a camp's members studied on one day. It
 * names the camp by taskId and the day by dayId.
 */
package com.draremex.academy.clockin.request;

import com.draremex.academy.clockin.common.URL;
import com.draremex.academy.network.requests.BaseRequest;

/**
 * What the members of a camp studied on one day.
 */
public class GetPunchCardTodayDynamic extends BaseRequest {

    private int taskId;
    private int dayId;

    public GetPunchCardTodayDynamic(int taskId, int dayId) {
        this.taskId = taskId;
        this.dayId = dayId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.PUNCH_CARD_GET_DYNAMIC;
    }
}
