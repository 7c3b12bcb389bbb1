package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * The user's coupons that can be used to buy one goods.
 */
public class GetCouponsByGoodsRequest extends BaseRequest {

    private int goodsId;

    public GetCouponsByGoodsRequest(int goodsId) {
        super();
        this.goodsId = goodsId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_COUPON_LIST_BY_GOODS;
    }
}
