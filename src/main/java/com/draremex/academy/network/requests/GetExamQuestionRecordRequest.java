package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * The exam items the user answered lately in a category, at most limit of them.
 */
public class GetExamQuestionRecordRequest extends BaseRequest {

    private int categoryId;
    private int limit;

    public GetExamQuestionRecordRequest(int categoryId, int limit) {
        this.categoryId = categoryId;
        this.limit = limit;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_EXAM_QUESTION_RECORD;
    }
}
