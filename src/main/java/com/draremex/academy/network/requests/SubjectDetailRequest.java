/*
 * Describes a GET request to URL.GET_SUBJECT_DETAIL. Its three long ids have the same shape as
 * LiveSubjectDetailRequest; only the endpoint differs, so the same ids can be sent to either.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * The play list of one module.
 */
public class SubjectDetailRequest extends BaseRequest {

    private long moduleId;
    private long goodsCatalogId;
    private long goodsId;

    public SubjectDetailRequest(long moduleId, long goodsCatalogId, long goodsId) {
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
        return URL.GET_SUBJECT_DETAIL;
    }
}
