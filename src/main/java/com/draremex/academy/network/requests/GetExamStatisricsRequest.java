/*
 * Holds a category and subject id for a GET to the exam-statistics endpoint. Both are stored as
 * given, and the object does nothing beyond naming the method and URL.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * The question-bank tab's statistics for one subject.
 */
public class GetExamStatisricsRequest extends BaseRequest {
    private int categoryId;
    private int subjectId;

    public GetExamStatisricsRequest(int categoryId, int subjectId) {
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
        return URL.GET_EXAM_STATISTICS;
    }
}
