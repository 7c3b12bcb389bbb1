/*
 * Carries the full detail of one exam question as a read-only bundle: the question with its
 * options and answer, the statistics and explanation of the analysis part, the user's own score
 * and comment, the outlines it belongs to, qa with qaCount, and whether it is a favorite. Every
 * field is reached only through getters, so nothing in the class changes them and callers treat
 * the object as a snapshot. The nested beans group each part, so a screen can read, for example,
 * getExamQuestion().getOptions() without touching the analysis.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

public class NewExamDetailVo implements Serializable {
    private ExamAnalysisBean examAnalysis;
    private CustomerAnswerBean customerAnswer;
    private ExamQuestionBean examQuestion;
    private List<OutlinesBean> outlines;
    private QuestionAnswerVo qa;
    private int qaCount;
    private boolean favorite;

    public ExamAnalysisBean getExamAnalysis() {
        return examAnalysis;
    }

    public CustomerAnswerBean getCustomerAnswer() {
        return customerAnswer;
    }

    public ExamQuestionBean getExamQuestion() {
        return examQuestion;
    }

    public List<OutlinesBean> getOutlines() {
        return outlines;
    }

    public QuestionAnswerVo getQa() {
        return qa;
    }

    public int getQaCount() {
        return qaCount;
    }

    public boolean isFavorite() {
        return favorite;
    }

    /**
     * Question body: title and material title as lists of text/image pieces, the correct answer as
     * text, and the options. The isIsPastPaper getter keeps the field's is prefix, so its
     * JavaBeans property name is isPastPaper.
     */
    public static class ExamQuestionBean implements Serializable {
        private List<TextImgVo> examQuestionTitleArray;
        private List<TextImgVo> examMaterialTitleArray;
        private boolean isPastPaper;
        private String pastPaperNo;
        private String examAnswer;
        private List<OptionsBean> options;

        public List<TextImgVo> getExamQuestionTitleArray() {
            return examQuestionTitleArray;
        }

        public List<TextImgVo> getExamMaterialTitleArray() {
            return examMaterialTitleArray;
        }

        public boolean isIsPastPaper() {
            return isPastPaper;
        }

        public String getPastPaperNo() {
            return pastPaperNo;
        }

        public String getExamAnswer() {
            return examAnswer;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }
    }

    /**
     * A choice of the question, read like the old API's options.
     */
    public static class OptionsBean extends ExamQuestionOptionVo {
    }

    /**
     * An outline the question belongs to, read like the old API's outlines.
     */
    public static class OutlinesBean extends ExamOutlineVo {
    }

    /**
     * The user's result for this question, with the score held as a double so a fractional score
     * keeps its decimals.
     */
    public static class CustomerAnswerBean implements Serializable {
        private double customerScore;
        private String comment;

        public double getCustomerScore() {
            return customerScore;
        }

        public String getComment() {
            return comment;
        }
    }

    /**
     * Statistics and explanation of the question; doneCorrectRate and easyErrorAnswer are text, so
     * any arithmetic on them needs parsing first.
     */
    public static class ExamAnalysisBean implements Serializable {
        private List<TextImgVo> analysisArray;
        private int customerDoneCount;
        private int customerErrorCount;
        private float difficultyLevel;
        private String doneCorrectRate;
        private int doneCustomerCount;
        private String easyErrorAnswer;
        private List<VideoVo> videoVoList;

        public List<TextImgVo> getAnalysisArray() {
            return analysisArray;
        }

        public int getCustomerDoneCount() {
            return customerDoneCount;
        }

        public int getCustomerErrorCount() {
            return customerErrorCount;
        }

        public float getDifficultyLevel() {
            return difficultyLevel;
        }

        public String getDoneCorrectRate() {
            return doneCorrectRate;
        }

        public int getDoneCustomerCount() {
            return doneCustomerCount;
        }

        public String getEasyErrorAnswer() {
            return easyErrorAnswer;
        }

        public List<VideoVo> getVideoVoList() {
            return videoVoList;
        }
    }
}
