/*
 * Holds the category, subject and outline ids, all strings, for a GET to the outline-tree
 * endpoint.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * The practice outline tree of one subject.
 */
public class GetOutLineTreeRequest extends BaseRequest {

    private String categoryId;
    private String subjectId;
    /**
     * Stored as given, so a null outline id is kept unchanged; this class makes no distinction
     * between values.
     */
    private String outlineId;

    public GetOutLineTreeRequest(String categoryId, String subjectId, String outlineId) {
        super();
        this.categoryId = categoryId;
        this.subjectId = subjectId;
        this.outlineId = outlineId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_OULINE_TREE;
    }
}
