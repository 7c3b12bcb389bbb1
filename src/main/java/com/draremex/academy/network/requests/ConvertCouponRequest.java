/*
 * Wraps one coupon code for a GET to the coupon-conversion endpoint. The code is stored exactly as
 * passed in, with no trimming and no null check.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Redeems a coupon code; answers the coupons received.
 */
public class ConvertCouponRequest extends BaseRequest {

    private String code;

    public ConvertCouponRequest(String code) {
        super();
        this.code = code;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_CONVERT_COUPON;
    }
}
