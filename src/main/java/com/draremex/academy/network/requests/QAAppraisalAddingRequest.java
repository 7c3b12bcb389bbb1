/*
 * Describes a GET call to URL.QA_ADD_APPRAISAL with an answer id, comment content and a score, all
 * strings stored as given; it declares GET even though it adds data.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * 添加点评信息
 */
public class QAAppraisalAddingRequest extends BaseRequest {

    private String answerId;
    private String content;
    private String score;

    public QAAppraisalAddingRequest(String answerId, String content, String score) {
        this.answerId = answerId;
        this.content = content;
        this.score = score;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.QA_ADD_APPRAISAL;
    }
}
