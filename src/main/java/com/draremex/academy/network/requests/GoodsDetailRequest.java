/*
 * Holds one goods id, a long, for a GET to the goods-detail endpoint. GetGoodModuleRequest takes
 * the same id type for its own URL.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Sale details of one goods.
 */
public class GoodsDetailRequest extends BaseRequest {

    private long goodsId;

    public GoodsDetailRequest(long goodsId) {
        super();
        this.goodsId = goodsId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GOODS_DETAIL_REQUEST;
    }
}
