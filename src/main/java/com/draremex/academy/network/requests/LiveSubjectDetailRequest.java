/*
 * Describes a GET request to URL.GET_LIVE_SUBJECT_DETAIL. It holds a module id, a goods catalog id
 * and a goods id, all set once in the constructor and never changed in this class.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * The lives of one module, grouped by track.
 */
public class LiveSubjectDetailRequest extends BaseRequest {

    private long moduleId;
    private long goodsCatalogId;
    private long goodsId;

    public LiveSubjectDetailRequest(long moduleId, long goodsCatalogId, long goodsId) {
        super();
        this.moduleId = moduleId;
        this.goodsCatalogId = goodsCatalogId;
        this.goodsId = goodsId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_LIVE_SUBJECT_DETAIL;
    }
}
