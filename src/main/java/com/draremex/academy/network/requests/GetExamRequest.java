/*
 * Holds the category, subject and outline ids plus a difficulty, all as strings, for a GET to the
 * by-outline question endpoint.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Chapter questions of one outline at the given difficulty.
 */
public class GetExamRequest extends BaseRequest {
    /**
     * These are Strings rather than ints as in GetExamProcessRequest, so callers must convert
     * numeric ids before building this request; a null is stored unchanged.
     */
    private String categoryId;
    private String subjectId;
    private String outlineId;
    private String difficulty;

    public GetExamRequest(String categoryId, String subjectId, String outlineId, String difficulty) {
        super();
        this.categoryId = categoryId;
        this.subjectId = subjectId;
        this.outlineId = outlineId;
        this.difficulty = difficulty;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_BY_OUTLINE_ID;
    }
}
