/*
 * Describes a GET request for the Q&A list of one exam question, carrying the question id and page
 * number as strings, and always sent to URL.QA_LIST.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * 问答列表请求
 */
public class QAListRequest extends BaseRequest {

    private String examQuestionId;
    private String pageNum;

    public QAListRequest(String examQuestionId, String pageNum) {
        this.examQuestionId = examQuestionId;
        this.pageNum = pageNum;
    }


    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.QA_LIST;
    }
}
