package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * The videos among the given ids (comma separated) that the user may watch in a category.
 */
public class GetVideoVoRequest extends BaseRequest {

    private String videoIds;
    private int categoryId;

    public GetVideoVoRequest(String videoIds, int categoryId) {
        this.videoIds = videoIds;
        this.categoryId = categoryId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GOODS_VIDEO_REQUEST;
    }
}
