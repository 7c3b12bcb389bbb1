/*
 * Holds the category, subject and outline ids as ints for a GET to the wrong-exam endpoint.
 * GetWrongListRequest sends the same category and subject pair without an outline.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * The answer card of the wrong questions under one outline.
 */
public class GetWrongExamRequest extends BaseRequest {

    private int categoryId;
    private int subjectId;
    private int outlineId;

    public GetWrongExamRequest(int categoryId, int subjectId, int outlineId) {
        super();
        this.categoryId = categoryId;
        this.subjectId = subjectId;
        this.outlineId = outlineId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_WRONG_EXAM;
    }
}
