/*
 * Holds the category, subject and paper ids, all strings, for a GET to the new-exam by-paper
 * endpoint. GetPaperByPaperIdRequest also takes a paper id, but as an int.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * The answer card of one paper.
 */
public class GetNewExamByPaperIdRequest extends BaseRequest {
    private String categoryId;
    private String subjectId;
    private String paperId;

    public GetNewExamByPaperIdRequest(String categoryId, String subjectId, String paperId) {
        super();
        this.categoryId = categoryId;
        this.subjectId = subjectId;
        this.paperId = paperId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_NEWEXAM_BY_PAPER_ID;
    }
}
