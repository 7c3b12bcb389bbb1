/*
 * Holds a target id and the count to add for a POST to the live like-update endpoint.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * 直播点赞
 */

public class AddLikeRequest extends BaseRequest {
    private long id;
    /**
     * Stored exactly as given, with no range check.
     */
    private long addCount;
    public AddLikeRequest(long id, long addCount) {
        super();
        this.id = id;
        this.addCount = addCount;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getUrl() {
        return URL.LIVE_UPDATE_LIKE;
    }
}
