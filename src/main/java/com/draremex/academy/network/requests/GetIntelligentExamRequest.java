/*
 * Holds a category and subject id for a GET to the intelligent-exam endpoint. The instance keeps
 * no state beyond these two ints.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Questions picked for the smart test of one subject.
 */
public class GetIntelligentExamRequest extends BaseRequest {
    private int categoryId;
    private int subjectId;

    public GetIntelligentExamRequest(int categoryId, int subjectId) {
        super();
        this.categoryId = categoryId;
        this.subjectId = subjectId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_EXAM_INTELLIGENT;
    }
}
