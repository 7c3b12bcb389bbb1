/*
 * Holds the category, subject and outline ids plus a difficulty for a GET to the exam-progress
 * endpoint. The ids are ints here, while GetExamRequest takes the same four values as strings.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * The user's progress on one outline's questions.
 */
public class GetExamProcessRequest extends BaseRequest {
    private int categoryId;
    private int subjectId;
    private int outlineId;
    /**
     * Kept as free text; this class enforces no set of allowed values.
     */
    private String difficulty;

    public GetExamProcessRequest(int categoryId, int subjectId, int outlineId, String difficulty) {
        super();
        this.categoryId = categoryId;
        this.subjectId = subjectId;
        this.outlineId = outlineId;
        this.difficulty = difficulty;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_EXAM_PROCESS_BY_OUTLINE_ID;
    }
}
