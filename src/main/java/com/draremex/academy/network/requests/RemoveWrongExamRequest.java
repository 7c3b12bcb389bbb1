/*
 * Describes a POST request to URL.POST_REMOVE_WRONG_EXAM. It carries an exam question id and a
 * material id, both ints, which are set once in the constructor and not changed afterwards.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Removes one question from the wrong-question book.
 */
public class RemoveWrongExamRequest extends BaseRequest {
    private int examQuestionId;
    private int materialId;

    public RemoveWrongExamRequest(int examQuestionId, int materialId) {
        super();
        this.examQuestionId = examQuestionId;
        this.materialId = materialId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getUrl() {
        return URL.POST_REMOVE_WRONG_EXAM;
    }
}
