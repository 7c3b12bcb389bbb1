package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * 发现页首页数据: the adverts of the given positions ("1,11") and the lives of a category.
 */
public class DiscoverRequest extends BaseRequest {

    private int categoryId;
    private String position;
    /**
     * 3 at the only call: how many lives the home data holds at most.
     */
    private int limit;
    private int directionId;

    public DiscoverRequest(int categoryId, String position, int limit, int directionId) {
        super();
        this.categoryId = categoryId;
        this.position = position;
        this.limit = limit;
        this.directionId = directionId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.DISCOVERY_REQUEST;
    }
}
