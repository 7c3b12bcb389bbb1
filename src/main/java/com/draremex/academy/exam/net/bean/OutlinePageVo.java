package com.draremex.academy.exam.net.bean;

import java.io.Serializable;
import java.util.List;

public class OutlinePageVo implements Serializable {
    private int abilityValue;
    private int categoryId;
    private int examCount;
    private String outlineDetail;
    private String outlineName;
    private List<QuestionStatistics> questionStatistics;
    private int subjectId;
    private List<OutlineVideoVo> videos;

    public int getAbilityValue() {
        return abilityValue;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getExamCount() {
        return examCount;
    }

    public String getOutlineDetail() {
        return outlineDetail;
    }

    public String getOutlineName() {
        return outlineName;
    }

    public List<QuestionStatistics> getQuestionStatistics() {
        return questionStatistics;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public List<OutlineVideoVo> getVideos() {
        return videos;
    }

    public static class QuestionStatistics implements Serializable {
        private float score;
        private String paperYear;

        public float getScore() {
            return score;
        }

        public String getPaperYear() {
            return paperYear;
        }
    }
}
