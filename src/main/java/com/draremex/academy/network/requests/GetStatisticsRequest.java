package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * The user's statistics of the questions whose ids are joined by commas.
 */
public class GetStatisticsRequest extends BaseRequest {
    private String examIds;

    public GetStatisticsRequest(String examIds) {
        super();
        this.examIds = examIds;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_STATISTICS;
    }
}
