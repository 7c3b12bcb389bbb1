/*
 * Describes the camp sign-up call as a request object: the constructor keeps the camp's taskId,
 * and the two overrides choose a GET to URL.PUNCH_SIGN_UP.
 */
package com.draremex.academy.clockin.request;

import com.draremex.academy.clockin.common.URL;
import com.draremex.academy.network.requests.BaseRequest;

/**
 * Signs the user up for a clock-in camp.
 */
public class PunchCardSignUp extends BaseRequest {

    private int taskId;

    public PunchCardSignUp(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.PUNCH_SIGN_UP;
    }
}
