/*
 * Request object for one practice record of the new exam. getRequestType answers GET, getUrl
 * answers URL.GET_NEWEXAM_RECORD, and the constructor stores the recordId.
 */
package com.draremex.academy.databean;

import com.draremex.academy.network.URL;
import com.draremex.academy.network.requests.BaseRequest;

/**
 * One practice record of the new exam (DataProvider.getNewExamRecord).
 */
public class GetNewExamRecordRequest extends BaseRequest {

    private long recordId;

    public GetNewExamRecordRequest(long recordId) {
        super();
        this.recordId = recordId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_NEWEXAM_RECORD;
    }
}
