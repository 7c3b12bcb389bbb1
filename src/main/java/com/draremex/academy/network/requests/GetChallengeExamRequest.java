/*
 * Asks by GET for one page of challenge questions in a category and subject. The ids are longs
 * here, while GetChallengeStaticRequest uses ints for the same pair. The page is passed as given,
 * with no lower bound.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * One page of challenge questions.
 */
public class GetChallengeExamRequest extends BaseRequest {

    private long categoryId;
    private long subjectId;
    private int page;

    public GetChallengeExamRequest(long categoryId, long subjectId, int page) {
        super();
        this.categoryId = categoryId;
        this.subjectId = subjectId;
        this.page = page;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_CHALLENGE_EXAM;
    }
}
