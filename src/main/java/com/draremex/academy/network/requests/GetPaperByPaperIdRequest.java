/*
 * Holds one paper id, an int, for a GET to the paper-by-id endpoint. GetNewExamByPaperIdRequest
 * carries its paper id as a String instead.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * One paper with its statistics.
 */
public class GetPaperByPaperIdRequest extends BaseRequest {
    private int paperId;

    public GetPaperByPaperIdRequest(int paperId) {
        super();
        this.paperId = paperId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_PAPER_BY_ID;
    }
}
