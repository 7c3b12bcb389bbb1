/*
 * Asks by GET for a live session's download info, identified by the liveId given at construction.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

public class GetDownloadRequest extends BaseRequest {

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_LIVE_DOWNLOAD_INFO;
    }

    private int liveId;

    public GetDownloadRequest(int liveId) {
        super();
        this.liveId = liveId;
    }
}
