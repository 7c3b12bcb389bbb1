/*
 * Keeps a video's exam points as DataBean items, each with its outline, start and end time, star
 * level, counts, a master flag, related questions and local play state. DataBean sorts by start
 * time through TimeUtils, so a list of points can be put in order along the video; the outer class
 * holds no state of its own.
 */
package com.draremex.academy.databean;

import com.draremex.academy.utils.TimeUtils;

import java.io.Serializable;
import java.util.List;

/**
 * The exam points of a video (findExamAndQuestionByVideoId) with their related questions.
 */
public class ExamPointQAListVo implements Serializable {

    public static class DataBean implements Serializable, Comparable<DataBean> {
        private int outlineId;
        private String outlineName;
        /** "HH:mm:ss" or "mm:ss" into the video. */
        private String startTime;
        /**
         * endTime is stored but plays no part in ordering, which depends on startTime alone.
         */
        private String endTime;
        private int starLevel;
        private int examCount;
        private int questionCount;
        private boolean master;
        private List<QuestionAnswerVo> qaVos;
        /** Local play state of the point (0 not on it, 1 playing, 2 paused), and the one last drawn. */
        private int pointStutas;
        private int prePointStutas;

        public int getOutlineId() {
            return outlineId;
        }

        public String getOutlineName() {
            return outlineName;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getStarLevel() {
            return starLevel;
        }

        public int getExamCount() {
            return examCount;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public boolean isMaster() {
            return master;
        }

        public List<QuestionAnswerVo> getQaVos() {
            return qaVos;
        }

        public int getPointStutas() {
            return pointStutas;
        }

        public void setPointStutas(int pointStutas) {
            this.pointStutas = pointStutas;
        }

        public int getPrePointStutas() {
            return prePointStutas;
        }

        public void setPrePointStutas(int prePointStutas) {
            this.prePointStutas = prePointStutas;
        }

        /** Points sort by their start time in the video. */
        @Override
        public int compareTo(DataBean other) {
            long mine = TimeUtils.getSecondByString(startTime);
            long theirs = TimeUtils.getSecondByString(other.startTime);
            // Compares with < and == instead of returning mine - theirs, because casting a long
            // difference to int could flip its sign. Equal start seconds give 0, so a stable sort
            // keeps such points in their incoming order, and a sorted set would keep only one of
            // them.
            return mine < theirs ? -1 : (mine == theirs ? 0 : 1);
        }
    }
}
