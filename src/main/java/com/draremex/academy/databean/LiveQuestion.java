/*
 * A question the teacher pushes into a live room, as parsed from the push message:
 * LiveQuestionEntity wraps it under data, and each option is an ExamQuestionOptionsEntity holding
 * its name. The class only carries values; nothing here checks an answer or runs the timer.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

/**
 * Question the teacher pushes into a live room.
 */
public class LiveQuestion implements Serializable {
    private int examQuestionId;
    private int examQuestionTypeId;
    private String examQuestionAnswer; // names of the right options, e.g. "AC"
    private List<ExamQuestionOptionsEntity> examQuestionOptions;
    private int liveId;
    private int subjectId;
    private long questionStartTime;
    /**
     * Kept as a string, so code that counts down must parse it to a number first.
     */
    private String timeout; // seconds
    private int statisticClientWait;
    private int statisticServiceTime;

    public int getExamQuestionId() {
        return examQuestionId;
    }

    public int getExamQuestionTypeId() {
        return examQuestionTypeId;
    }

    public String getExamQuestionAnswer() {
        return examQuestionAnswer;
    }

    public List<ExamQuestionOptionsEntity> getExamQuestionOptions() {
        return examQuestionOptions;
    }

    public int getLiveId() {
        return liveId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public long getQuestionStartTime() {
        return questionStartTime;
    }

    public String getTimeout() {
        return timeout;
    }

    public int getStatisticClientWait() {
        return statisticClientWait;
    }

    public int getStatisticServiceTime() {
        return statisticServiceTime;
    }

    /**
     * One option of a live question.
     */
    public static class ExamQuestionOptionsEntity implements Serializable {
        /**
         * Names of this kind are what examQuestionAnswer strings together; with answer AC, the
         * options named A and C are the right ones.
         */
        private String optionName;

        public String getOptionName() {
            return optionName;
        }
    }

    /**
     * Push message that carries a live question.
     */
    public static class LiveQuestionEntity implements Serializable {
        private LiveQuestion data;

        public LiveQuestion getData() {
            return data;
        }
    }
}
