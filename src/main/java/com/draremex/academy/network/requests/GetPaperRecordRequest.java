/*
 * Holds one record id, a long, for a GET to the paper-record endpoint; the id is stored as given.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * One paper record.
 */
public class GetPaperRecordRequest extends BaseRequest {

    private long recordId;

    public GetPaperRecordRequest(long recordId) {
        super();
        this.recordId = recordId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_PAPER_RECORD;
    }
}
