/*
 * Likes or unlikes one Q&A question: the same questionId goes to one of two endpoints, chosen by
 * the isAdding flag.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.NonHttpParam;
import com.draremex.academy.network.URL;

/**
 * 问答点赞
 */
public class QAThumbUpAddingRequest extends BaseRequest {

    private String questionId;

    @NonHttpParam
    private boolean isAdding;

    /**
     * @param questionId 问题id
     * @param isAdding   true:点赞。false:取消点赞。
     */
    public QAThumbUpAddingRequest(String questionId, boolean isAdding) {
        this.questionId = questionId;
        this.isAdding = isAdding;
    }


    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        // true selects URL.QA_ADD_THUMB_UP and false selects URL.QA_CANCEL_THUMB_UP; the flag is
        // fixed at construction.
        return isAdding ? URL.QA_ADD_THUMB_UP : URL.QA_CANCEL_THUMB_UP;
    }
}
