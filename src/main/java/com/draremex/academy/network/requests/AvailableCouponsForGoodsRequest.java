/*
 * GET request to URL.AVAILABLE_COUPONS_FOR_GOODS_REQUEST whose only own field is the goods id
 * given to the constructor.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Coupon batches the user can still get for one goods.
 */
public class AvailableCouponsForGoodsRequest extends BaseRequest {

    /**
     * Set once in the constructor and never changed.
     */
    private int goodsId;

    public AvailableCouponsForGoodsRequest(int goodsId) {
        super();
        this.goodsId = goodsId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.AVAILABLE_COUPONS_FOR_GOODS_REQUEST;
    }
}
