package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Loads one exam question (with its material) by its exam question id.
 */
public class GetByExamQuestionIdRequest extends BaseRequest {
    private int examQuestionId;

    public GetByExamQuestionIdRequest(int examQuestionId) {
        super();
        this.examQuestionId = examQuestionId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_BY_EXAM_QUESTION_ID;
    }
}
