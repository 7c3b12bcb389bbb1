/*
 * Describes a GET call to URL.LIVE_TAB_LIST with the same filters as LiveTabCalRequest: watch
 * status, category, an optional subject id string and a time range. filterPastNoBack is always 1,
 * and subjectIds stays null when the four-argument constructor is used.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

public class LiveTabListRequest extends BaseRequest {

    // 直播间状态
    private int watchStatus;
    // 分类ID
    private int categoryId;

    private String subjectIds;


    /**
     * The range is stored as given; neither constructor checks that startTime comes before
     * endTime.
     */
    private long startTime;
    private long endTime;

    private int filterPastNoBack;

    public LiveTabListRequest(int watchStatus, int categoryId, String subjectIds, long startTime, long endTime) {
        this.watchStatus = watchStatus;
        this.categoryId = categoryId;
        this.subjectIds = subjectIds;
        this.filterPastNoBack = 1;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public LiveTabListRequest(int watchStatus, int categoryId, long startTime, long endTime) {
        this.watchStatus = watchStatus;
        this.categoryId = categoryId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.filterPastNoBack = 1;
    }


    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }


    @Override
    public String getUrl() {
        return URL.LIVE_TAB_LIST;
    }
}
