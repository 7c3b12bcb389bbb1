/*
 * Holds one live id for a GET to the live-exam statistics endpoint. The id is an int here, whereas
 * GetLiveVoRequest keys a live by a long.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Answer statistics of the in-live quiz of one live.
 */
public class GetLiveExamStatisricsRequest extends BaseRequest {

    private int liveId;

    public GetLiveExamStatisricsRequest(int liveId) {
        super();
        this.liveId = liveId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_LIVE_EXAM_STATICS;
    }
}
