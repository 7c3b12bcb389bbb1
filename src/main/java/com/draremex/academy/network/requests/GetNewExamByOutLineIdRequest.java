/*
 * Holds the category, subject and outline ids as strings for a GET to the new-exam by-outline
 * endpoint. GetNewExamByPaperIdRequest has the same layout, with a paper id in place of the
 * outline id.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * The answer card of one outline's chapter practice.
 */
public class GetNewExamByOutLineIdRequest extends BaseRequest {
    private String categoryId;
    private String subjectId;
    private String outlineId;

    public GetNewExamByOutLineIdRequest(String categoryId, String subjectId, String outlineId) {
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
        return URL.GET_NEWEXAM_BY_OUTLINE_ID;
    }
}
