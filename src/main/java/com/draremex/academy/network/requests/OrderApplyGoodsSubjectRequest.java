/*
 * Describes a GET request to URL.GET_SUBJECT_BY_ID. Its only state is the goods id passed to the
 * constructor, which is stored as a long and never changed.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Subjects of one goods, for retake / refund applications.
 */
public class OrderApplyGoodsSubjectRequest extends BaseRequest {

    private long goodsId;

    public OrderApplyGoodsSubjectRequest(long goodsId) {
        super();
        this.goodsId = goodsId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_SUBJECT_BY_ID;
    }
}
