/*
 * A GET request to URL.PUNCH_CARD_GET_CALENDAR for a camp's days and their clock status. It is
 * built from the camp id given to the constructor.
 */
package com.draremex.academy.clockin.request;

import com.draremex.academy.clockin.common.URL;
import com.draremex.academy.network.requests.BaseRequest;

/**
 * The days of a clock-in camp with their clock status.
 */
public class GetPunchCardCalendar extends BaseRequest {

    private int taskId;

    public GetPunchCardCalendar(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.PUNCH_CARD_GET_CALENDAR;
    }
}
