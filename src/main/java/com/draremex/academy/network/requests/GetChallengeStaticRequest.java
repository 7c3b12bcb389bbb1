/*
 * Holds a category and subject id for a GET to the challenge-statistics endpoint. Both are ints,
 * so callers holding the long ids of GetChallengeExamRequest must narrow them.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Challenge statistics of one subject.
 */
public class GetChallengeStaticRequest extends BaseRequest {

    private int categoryId;
    private int subjectId;

    public GetChallengeStaticRequest(int categoryId, int subjectId) {
        super();
        this.categoryId = categoryId;
        this.subjectId = subjectId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_CHALLENGE_STATIC;
    }
}
