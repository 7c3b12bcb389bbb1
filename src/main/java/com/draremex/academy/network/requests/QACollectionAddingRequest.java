/*
 * Builds a GET call that either adds a question to the collection or cancels that, choosing the
 * endpoint from a flag.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

public class QACollectionAddingRequest extends BaseRequest {

    private String questionId;
    private boolean isAdding;

    public QACollectionAddingRequest(String questionId, boolean isAdding) {
        this.questionId = questionId;
        this.isAdding = isAdding;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        // A true flag selects URL.QA_ADD_COLLECTION and a false one URL.QA_CANCEL_COLLECTION; the
        // flag is fixed at construction.
        return isAdding ? URL.QA_ADD_COLLECTION : URL.QA_CANCEL_COLLECTION;
    }
}
