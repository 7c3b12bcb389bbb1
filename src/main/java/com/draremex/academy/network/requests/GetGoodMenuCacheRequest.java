/*
 * Requests the goods menu by GET for a user and a comma-separated list of selected category ids,
 * with type fixed at 1.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

public class GetGoodMenuCacheRequest extends BaseRequest{
    private int type = 1;
    /**
     * Never assigned, so both stay null.
     */
    private Integer currentPage;
    private Integer pageSize;
    //用户id
    private int uid;
    //用户在app上选中的职位id，用逗号分隔
    private String categoryIds;

    public GetGoodMenuCacheRequest(int uid, String categoryIds) {
        super();
        this.uid = uid;
        this.categoryIds = categoryIds;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_GOODS_MENU;
    }
}
