package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Loads the exam question that a Q&A question was asked about, by the Q&A question id.
 */
public class GetQAExamQuestionRequest extends BaseRequest {
    private int questionId;

    public GetQAExamQuestionRequest(int questionId) {
        super();
        this.questionId = questionId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_GET_QA_EXAM_QUESTION;
    }
}
