/*
 * Carries one question id for a GET to the delete-question endpoint, so a delete goes out as a GET
 * rather than a POST.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Deletes one of the user's unanswered questions.
 */
public class DeleteQaRequest extends BaseRequest {

    private int questionId;

    /**
     * There is no explicit super() here, but Java still calls BaseRequest's no-argument
     * constructor first.
     */
    public DeleteQaRequest(int questionId) {
        this.questionId = questionId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_DELETE_QA;
    }
}
