/*
 * A GET request for one camp, named by the id given to the constructor. ClockTaskSignUpPresenter
 * uses it to refresh the camp on screen.
 */
package com.draremex.academy.clockin.request;

import com.draremex.academy.clockin.common.URL;
import com.draremex.academy.network.requests.BaseRequest;

/**
 * One clock-in camp.
 */
public class GetPunchCardTaskDetail extends BaseRequest {

    private int taskId;

    public GetPunchCardTaskDetail(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.PUNCH_CARD_TASK_DETAIL;
    }
}
