package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * One page of exam records; queryDate is the paging cursor (null for the first page).
 */
public class GetExamRecordListRequest extends BaseRequest {

    private int categoryId;
    private int subjectId;
    private int status;
    private String queryDate;

    public GetExamRecordListRequest(int categoryId, int subjectId, int status, String queryDate) {
        super();
        this.categoryId = categoryId;
        this.subjectId = subjectId;
        this.status = status;
        this.queryDate = queryDate;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_EXAM_RECORD_LIST;
    }
}
