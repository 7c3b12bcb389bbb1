/*
 * Holds a daily question: its date, the ExamVo question with its statistics, the subject, the
 * user's answer, and whether it was correct and finished.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

public class ExamDayVo implements Serializable {
    private String answer;
    private String date;
    private ExamQuestionStatisticVo examQuestionStatisticVo;
    private ExamVo examVo;
    private int subjectId;
    private String subjectShortName;
    private boolean correct;
    private boolean finished;

    public String getAnswer() {
        return answer;
    }

    /**
     * answer and correct have setters, so a caller can record the user's reply on this object;
     * finished has only a getter, and no method here changes it.
     */
    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getDate() {
        return date;
    }

    public ExamQuestionStatisticVo getExamQuestionStatisticVo() {
        return examQuestionStatisticVo;
    }

    public ExamVo getExamVo() {
        return examVo;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectShortName() {
        return subjectShortName;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public boolean isFinished() {
        return finished;
    }
}
