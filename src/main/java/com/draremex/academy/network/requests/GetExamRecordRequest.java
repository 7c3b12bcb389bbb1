/*
 * Holds one record id, a long, for a GET to the exam-record endpoint. GetPaperRecordRequest has
 * the same shape but names a different URL.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * One exam record with its analysis.
 */
public class GetExamRecordRequest extends BaseRequest {

    private long recordId;

    public GetExamRecordRequest(long recordId) {
        super();
        this.recordId = recordId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_EXAM_RECORD;
    }
}
