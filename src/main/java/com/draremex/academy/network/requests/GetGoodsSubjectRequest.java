/*
 * Holds a subject id and a list of goods ids for a GET to the goods-subject endpoint.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * The subjects the user's goods hold.
 */
public class GetGoodsSubjectRequest extends BaseRequest {

    private int subjectId;
    /**
     * Several ids travel in one string, as in CreateOrderRequest, so the caller builds the joined
     * list; this class never splits or checks it.
     */
    private String goodsIds;

    public GetGoodsSubjectRequest(int subjectId, String goodsIds) {
        super();
        this.subjectId = subjectId;
        this.goodsIds = goodsIds;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_GOODS_SUBJECT;
    }
}
