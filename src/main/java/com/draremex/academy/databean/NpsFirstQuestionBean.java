/*
 * Holds the survey link and its first question for the pop dialog, with options that carry their
 * score as text and sort by its number. compareTo runs each optionName through score, so sorting a
 * list, for example with Collections.sort, puts scores in rising order and any option that can't
 * be read at the end.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

/**
 * First question of an NPS survey, shown in the pop dialog.
 */
public class NpsFirstQuestionBean implements Serializable {
    private String url; // page with the whole survey
    private QuestionBean question;

    public String getUrl() {
        return url;
    }

    public QuestionBean getQuestion() {
        return question;
    }

    /**
     * The question with its options.
     */
    public static class QuestionBean implements Serializable {
        private int id;
        private int surveyId;
        private String surveyTitle;
        private String surveyTips;
        private String questionTitle;
        private List<SurveyQuestionOptionResponseListBean> surveyQuestionOptionResponseList;

        public int getId() {
            return id;
        }

        public int getSurveyId() {
            return surveyId;
        }

        public String getSurveyTitle() {
            return surveyTitle;
        }

        public String getSurveyTips() {
            return surveyTips;
        }

        public String getQuestionTitle() {
            return questionTitle;
        }

        public List<SurveyQuestionOptionResponseListBean> getSurveyQuestionOptionResponseList() {
            return surveyQuestionOptionResponseList;
        }
    }

    /**
     * One option (score) of the question; options sort by score.
     */
    public static class SurveyQuestionOptionResponseListBean implements Serializable, Comparable<SurveyQuestionOptionResponseListBean> {
        private int id;
        private String optionName; // the score, e.g. "8"

        @Override
        public int compareTo(SurveyQuestionOptionResponseListBean other) {
            // Integer.compare avoids the overflow a subtraction would hit against
            // Integer.MAX_VALUE; for example "8" against " 10 " compares 8 with 10 and gives -1.
            return Integer.compare(score(this), score(other));
        }

        /**
         * A null bean, a null name or text that is not a whole number all map to
         * Integer.MAX_VALUE, so they sort last and compare equal to each other; "8.5" and "abc"
         * both count as unreadable.
         */
        private static int score(SurveyQuestionOptionResponseListBean bean) {
            try {
                return bean == null || bean.optionName == null ? Integer.MAX_VALUE : Integer.parseInt(bean.optionName.trim());
            } catch (NumberFormatException e) {
                return Integer.MAX_VALUE;
            }
        }

        public int getId() {
            return id;
        }

        public String getOptionName() {
            return optionName;
        }
    }
}
