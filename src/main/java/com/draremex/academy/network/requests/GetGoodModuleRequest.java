/*
 * Holds one goods id, a long, for a GET to the modules-by-goods endpoint, stored as given with no
 * check.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * The modules of one goods.
 */
public class GetGoodModuleRequest extends BaseRequest {

    private long goodsId;

    public GetGoodModuleRequest(long goodsId) {
        super();
        this.goodsId = goodsId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_MODULES_BY_GOODID;
    }
}
