/*
 * Fetches the coupon list by GET, optionally narrowed by category and status.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

public class GetCouponListRequest extends BaseRequest {

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_COUPON_LIST;
    }

    Integer categoryId;
    Integer status;

    public GetCouponListRequest() {
    }

    // 值为0时不传该参数
    public GetCouponListRequest(int categoryId, int status) {
        super();

        // For example, (4, 0) stores categoryId 4 and leaves status null; the no-arg constructor
        // leaves both null.
        if (categoryId != 0) {
            this.categoryId = categoryId;
        }
        if (status != 0) {
            this.status = status;
        }
    }
}
