/*
 * Holds the data for publishing a question in the Q&A area as a GET-type request to
 * URL.QA_ADD_QUESTION. The constructor copies its eight arguments into fields one to one, and
 * there are no setters, so the values are fixed once the object is built.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * 问答发布问题
 */
public class QAQuestionAddingRequest extends BaseRequest {

    /**
     * The ids are plain ints, but helpId is a String and is stored as given, including null.
     */
    private int operationType;
    private int questionId;
    private int questionSourceId;
    private int questionSourceType;
    private String helpId;
    private String content;
    private String imgContent;
    private int outlineId;

    /**
     * 问答提交问题。
     *
     * @param operationType      操作类型。
     * @param questionId         问题主键id。
     * @param questionSourceId   问题来源主键id。
     * @param questionSourceType 问题来源类型。
     * @param helpId             帮助id。
     * @param content            问题内容。
     * @param imgContent         问题图片内容。
     * @param outlineId          大纲id。
     */
    public QAQuestionAddingRequest(int operationType, int questionId, int questionSourceId,
                                   int questionSourceType, String helpId,
                                   String content, String imgContent, int outlineId) {

        this.operationType = operationType;
        this.questionId = questionId;
        this.questionSourceId = questionSourceId;
        this.questionSourceType = questionSourceType;
        this.helpId = helpId;
        this.content = content;
        this.imgContent = imgContent;
        this.outlineId = outlineId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        // The endpoint does not depend on operationType, so every operation type goes to this same
        // URL.
        return URL.QA_ADD_QUESTION;
    }
}
