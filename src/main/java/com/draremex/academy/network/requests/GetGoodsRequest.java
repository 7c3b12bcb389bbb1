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
        // The key is the URL followed by the session uid, and the categoryId when one is given,
        // so each category gets its own entry per user.
        String key = getUrl() + SharedSession.getInstance().getUid();
        return categoryId == null ? key : key + "/" + categoryId;
    }
    private String categoryId;

    public GetGoodsRequest(String categoryId) {
        super();
        this.categoryId = categoryId;
    }
}
