/*
 * A GET request to URL.PUNCHCARD_MY_RANK for the user's place in a camp's ranking. It is built
 * from the camp id plus a dataType and a timeType, which this class stores without checking.
 */
package com.draremex.academy.clockin.request;

import com.draremex.academy.clockin.common.URL;
import com.draremex.academy.network.requests.BaseRequest;

/**
 * The user's place in a camp's ranking.
 */
public class MyRankRequest extends BaseRequest {

    private int taskId;
    private int dataType;
    private int timeType;

    public MyRankRequest(int taskId, int dataType, int timeType) {
        this.taskId = taskId;
        this.dataType = dataType;
        this.timeType = timeType;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.PUNCHCARD_MY_RANK;
    }
}
