package com.draremex.academy.network.requests;

import com.draremex.academy.common.SharedSession;
import com.draremex.academy.network.URL;

public class GetGoodsRequest extends BaseRequest {
    public GetGoodsRequest() {
        super();
    }
    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_GOODS;
    }

    @Override
    public String getCacheId() {
        // The key is the URL followed by the session uid. categoryId does not affect it, so both
        // constructors share one entry per user.
        return getUrl() + SharedSession.getInstance().getUid();
    }
    private String categoryId;

    public GetGoodsRequest(String categoryId) {
        super();
        this.categoryId = categoryId;
    }
}
