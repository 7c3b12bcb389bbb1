/*
 * Posts the first NPS answer as a JSON body: the request type is POST_JSON, and getJson turns the
 * held FirstAnswer into text with Gson. FirstAnswer and its list of QuestionAnswerRequestListBean
 * items have setters and no getters, so callers fill them before building the request. Gson reads
 * their private fields directly, so the field names as written become the JSON keys.
 */
package com.draremex.academy.network.requests;

import com.google.gson.Gson;
import com.draremex.academy.network.URL;
import com.draremex.academy.network.annotation.TransientField;

import java.util.List;

/**
 * Saves the answer to the first NPS question; the FirstAnswer is sent as the JSON body.
 */
public class NpsDialogScoreRequest extends BaseRequest {

    @TransientField
    private FirstAnswer firstAnswer;

    public NpsDialogScoreRequest(FirstAnswer firstAnswer) {
        this.firstAnswer = firstAnswer;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST_JSON;
    }

    @Override
    public String getUrl() {
        return URL.NPS_MODULE_FIRST_QUE_SAVE;
    }

    @Override
    public String getJson() {
        // A fresh Gson is built on each call. A null firstAnswer gives the text null, ints left
        // unset are written as 0, and a null answer list is left out, because Gson skips null
        // fields by default.
        return new Gson().toJson(firstAnswer);
    }

    /**
     * Holds the survey ids and the answer list. Renaming any field here changes the JSON key the
     * server receives.
     */
    public static class FirstAnswer {

        private List<QuestionAnswerRequestListBean> questionAnswerRequestList;
        private int categoryId;
        private int customerId;
        private int surveyId;
        private int surveyQuestionId;
        private int surveyType;
        private int terminal;

        public void setQuestionAnswerRequestList(List<QuestionAnswerRequestListBean> questionAnswerRequestList) {
            this.questionAnswerRequestList = questionAnswerRequestList;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        public void setSurveyId(int surveyId) {
            this.surveyId = surveyId;
        }

        public void setSurveyQuestionId(int surveyQuestionId) {
            this.surveyQuestionId = surveyQuestionId;
        }

        public void setSurveyType(int surveyType) {
            this.surveyType = surveyType;
        }

        public void setTerminal(int terminal) {
            this.terminal = terminal;
        }
    }

    /**
     * Holds one chosen option. A null questionAnswer is omitted from the JSON, while an unset
     * questionOptionId is sent as 0.
     */
    public static class QuestionAnswerRequestListBean {

        private String questionAnswer;
        private int questionOptionId;

        public void setQuestionAnswer(String questionAnswer) {
            this.questionAnswer = questionAnswer;
        }

        public void setQuestionOptionId(int questionOptionId) {
            this.questionOptionId = questionOptionId;
        }
    }
}
