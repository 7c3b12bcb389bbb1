/*
 * Submits a correction report for an exam question as a POST to URL.EXREPORT_EXAM_ERROR, carrying
 * the error type, its description, the question id and the user id, all set once in the
 * constructor.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * 试题纠错提交
 */
public class ReportExamErrorRequest extends BaseRequest {

    /**
     * 试题纠错类型
     */
    private String errorType;
    /**
     * 纠错内容
     */
    private String errorDesc;
    /**
     * 问题id
     */
    private int questionId;
    /**
     * 用户id
     */
    private int uid;

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getUrl() {
        return URL.EXREPORT_EXAM_ERROR;
    }

    /**
     * @param errorType   试题纠错类型
     * @param errorDesc   纠错内容
     * @param questionId  问题id
     * @param uid         用户id
     */
    public ReportExamErrorRequest(String errorType, String errorDesc, int questionId,
                                  int uid) {

        // The fields are set only here and there are no setters, so a report cannot be changed
        // after it is built.
        this.errorType = errorType;
        this.errorDesc = errorDesc;
        this.questionId = questionId;
        this.uid = uid;

    }

}
