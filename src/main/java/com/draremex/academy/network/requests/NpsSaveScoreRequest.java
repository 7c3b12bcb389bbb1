/*
 * Posts a survey answer as JSON to URL.NPS_MODULE_FIRST_QUE_SAVE. The constructor only keeps the
 * answer string. On each call, getJson wraps that string in a new NpsSaveBean, which adds the
 * session's category id and user id plus fixed survey type and terminal values, and then
 * serializes the bean with Gson. Because the session is read inside getJson, the ids reflect the
 * session at the moment the body is built, not at construction.
 */
package com.draremex.academy.network.requests;

import com.google.gson.Gson;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.network.NonHttpParam;
import com.draremex.academy.network.URL;

import java.util.ArrayList;
import java.util.List;

public class NpsSaveScoreRequest extends BaseRequest {

    @NonHttpParam
    private String questionAnswer;

    public NpsSaveScoreRequest(String survey) {
        this.questionAnswer = survey;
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
        NpsSaveBean bean = new NpsSaveBean(this.questionAnswer);
        return new Gson().toJson(bean);
    }

    public static class NpsSaveBean {

        private List<QuestionAnswerRequestListBean> questionAnswerRequestList;
        private int categoryId;
        private int customerId;
        private int surveyType;
        private int terminal;

        /**
         * Builds a list with exactly one entry, so the JSON carries questionAnswerRequestList as
         * an array holding one object; for example, an answer of "9" gives
         * [{"questionAnswer":"9"}].
         */
        public NpsSaveBean(String questionAnswer) {
            questionAnswerRequestList = new ArrayList<>();
            QuestionAnswerRequestListBean bean = new QuestionAnswerRequestListBean();
            bean.setQuestionAnswer(questionAnswer);
            questionAnswerRequestList.add(bean);
            categoryId = SharedSession.getInstance().getCategoryId();
            customerId = SharedSession.getInstance().getUid();
            // surveyType always starts at 0 and terminal at 1; only the setters below can change
            // them after construction.
            surveyType = 0;
            terminal = 1;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public int getCustomerId() {
            return customerId;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        public int getSurveyType() {
            return surveyType;
        }

        public void setSurveyType(int surveyType) {
            this.surveyType = surveyType;
        }

        public int getTerminal() {
            return terminal;
        }

        public void setTerminal(int terminal) {
            this.terminal = terminal;
        }


        public List<QuestionAnswerRequestListBean> getQuestionAnswerRequestList() {
            return questionAnswerRequestList;
        }

        public void setQuestionAnswerRequestList(List<QuestionAnswerRequestListBean> questionAnswerRequestList) {
            this.questionAnswerRequestList = questionAnswerRequestList;
        }

        /**
         * One element of the answer list, whose only field is the answer string.
         */
        public static class QuestionAnswerRequestListBean {

            private String questionAnswer;

            public String getQuestionAnswer() {
                return questionAnswer;
            }

            public void setQuestionAnswer(String questionAnswer) {
                this.questionAnswer = questionAnswer;
            }
        }
    }
}
