/*
 * Holds one category id for a GET to the subject-unit list endpoint. The id is an int stored as
 * given, and no other state is kept.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Subject units of a category, for retake / refund applications.
 */
public class GetSubjectUnitListByCategoryIdRequest extends BaseRequest {

    private int categoryId;

    public GetSubjectUnitListByCategoryIdRequest(int categoryId) {
        super();
        this.categoryId = categoryId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_SUBJECT_UNIT_LIST;
    }
}
