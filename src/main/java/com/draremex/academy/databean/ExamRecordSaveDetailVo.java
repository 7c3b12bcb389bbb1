/*
 * Describes one answered item to be saved. It is write-only: it has setters and no getters. It
 * mirrors the answer fields of ExamRecordAnswerVo and adds doneTime. The types differ from that
 * class, because materialId is int rather than long and score is int rather than float. Values
 * copied from an ExamRecordAnswerVo therefore have to be cast, and a fractional score loses its
 * fraction.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

public class ExamRecordSaveDetailVo implements Serializable {
    private String answer;
    private List<String> answerImgs;
    private boolean isCorrect;
    private boolean isMaterial;
    private int itemId;
    private int examQuestionTypeId;
    private int materialId;
    private int doneTime;
    private int score;

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerImgs(List<String> answerImgs) {
        this.answerImgs = answerImgs;
    }

    public void setIsCorrect(boolean isCorrect) {
        this.isCorrect = isCorrect;
    }

    public void setIsMaterial(boolean isMaterial) {
        this.isMaterial = isMaterial;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setExamQuestionTypeId(int examQuestionTypeId) {
        this.examQuestionTypeId = examQuestionTypeId;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public void setDoneTime(int doneTime) {
        this.doneTime = doneTime;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
