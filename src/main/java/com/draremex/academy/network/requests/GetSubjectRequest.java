/*
 * Holds the category ids, a direction id and a subject type for a GET to the subjects endpoint.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * The subjects of the categories; type 0 = default, 1 = live, 2 = exam.
 */
public class GetSubjectRequest extends BaseRequest {

    /**
     * Several categories travel in this single string; this class neither splits nor checks it.
     */
    private String categoryIds;
    private int directionId;
    private int type;

    public GetSubjectRequest(String categoryIds, int directionId, int type) {
        super();
        this.categoryIds = categoryIds;
        this.directionId = directionId;
        this.type = type;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_SUBJECTS;
    }
}
