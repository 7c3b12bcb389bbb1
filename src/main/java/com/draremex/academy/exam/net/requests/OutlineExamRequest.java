package com.draremex.academy.exam.net.requests;

import com.draremex.academy.network.requests.BaseRequest;

/**
 * The questions of one outline for its training.
 */
public class OutlineExamRequest extends BaseRequest {
    private long outlineId;

    public OutlineExamRequest(long outlineId) {
        this.outlineId = outlineId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return ExamURL.GET_OUTLINE_EXAMS;
    }
}
