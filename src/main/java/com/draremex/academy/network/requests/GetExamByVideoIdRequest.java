/*
 * Holds one video id for a GET to the by-video exam endpoint. The id is an int, stored as given
 * without a range check.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * The exam points of one video.
 */
public class GetExamByVideoIdRequest extends BaseRequest {

    private int videoId;

    public GetExamByVideoIdRequest(int videoId) {
        super();
        this.videoId = videoId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_BY_VIDEO;
    }
}
