/*
 * Narrows a GET for favorite exam questions by category, subject and outline; each is a long taken
 * from the caller without checks.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

public class FavoriteExamRequest extends BaseRequest {
    long categoryId;
    long subjectId;
    long outlineId;

    public FavoriteExamRequest(long categoryId, long subjectId, long outlineId) {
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
        return URL.GET_FAVORITE_EXAM;
    }
}
