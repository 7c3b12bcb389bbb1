/*
 * Holds one record id, a long, for a GET to the new-exam paper-record endpoint. This endpoint is
 * separate from the one GetPaperRecordRequest names.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * One paper record of the new exam.
 */
public class GetNewPaperRecordRequest extends BaseRequest {

    private long recordId;

    public GetNewPaperRecordRequest(long recordId) {
        super();
        this.recordId = recordId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_NEWEXAM_PAPER_RECORD;
    }
}
