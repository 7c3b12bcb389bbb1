/*
 * Describes the fetch of one ranking page as a request object. The constructor stores the camp,
 * the ranking kind, the time span and the paging values, and the overrides choose a GET to
 * URL.PUNCHCARD_RANK_LIST.
 */
package com.draremex.academy.clockin.request;

import com.draremex.academy.clockin.common.URL;
import com.draremex.academy.network.requests.BaseRequest;

/**
 * One page of a camp's ranking. dataType 1 days, 2 study time; timeType day, week or total.
 */
public class RankListRequest extends BaseRequest {

    private int taskId;
    private int dataType;
    private int timeType;
    /**
     * Page number and size are stored as given; the constructor checks neither for zero or
     * negative values.
     */
    private int pageNum;
    private int pageSize;

    public RankListRequest(int taskId, int dataType, int timeType, int pageNum, int pageSize) {
        this.taskId = taskId;
        this.dataType = dataType;
        this.timeType = timeType;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.PUNCHCARD_RANK_LIST;
    }
}
