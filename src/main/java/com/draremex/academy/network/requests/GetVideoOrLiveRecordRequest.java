package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * The user's latest watched videos and lives in a category, at most limit of them.
 */
public class GetVideoOrLiveRecordRequest extends BaseRequest {

    private int categoryId;
    private int limit;

    public GetVideoOrLiveRecordRequest(int categoryId, int limit) {
        this.categoryId = categoryId;
        this.limit = limit;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_VIDEO_OR_LIVE_RECORD;
    }
}
