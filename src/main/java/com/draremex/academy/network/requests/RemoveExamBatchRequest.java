/*
 * Describes a POST request to URL.POST_REMOVE_EXAM_BATCH. It carries all the ids as one string,
 * examIds. The caller does the joining and picks the separator; this class stores the string as
 * given.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Removes questions from the wrong-question list; examIds joins their ids.
 */
public class RemoveExamBatchRequest extends BaseRequest {

    private String examIds;

    public RemoveExamBatchRequest(String examIds) {
        super();
        this.examIds = examIds;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getUrl() {
        return URL.POST_REMOVE_EXAM_BATCH;
    }
}
