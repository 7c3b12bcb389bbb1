/*
 * One question's entry on an answer card: its ids, type and material, the user's answer and answer
 * status, time spent, and the answer content as text/image pieces. Apart from the two category
 * ids, which have setters, every field is read-only, so a caller can copy a category's ids onto
 * its questions but change nothing else.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

public class NewExamQuestionVo implements Serializable {
    private List<TextImgVo> answerArray;
    private int answerQuestionStatus;
    private String customerAnswer;
    private int doneTime;
    private int examQuestionId;
    private int examQuestionTypeId;
    /**
     * materialId is a long, while NewExamVo.ExamQuestionsBean takes materialId as an int, so
     * passing this value there needs a cast.
     */
    private long materialId;
    private int paperCategoryId;
    private int paperCategoryTypeId;
    private long questionRecordDetailId;

    public List<TextImgVo> getAnswerArray() {
        return answerArray;
    }

    public int getAnswerQuestionStatus() {
        return answerQuestionStatus;
    }

    public String getCustomerAnswer() {
        return customerAnswer;
    }

    public int getDoneTime() {
        return doneTime;
    }

    public int getExamQuestionId() {
        return examQuestionId;
    }

    public int getExamQuestionTypeId() {
        return examQuestionTypeId;
    }

    public long getMaterialId() {
        return materialId;
    }

    public int getPaperCategoryId() {
        return paperCategoryId;
    }

    public void setPaperCategoryId(int paperCategoryId) {
        this.paperCategoryId = paperCategoryId;
    }

    public int getPaperCategoryTypeId() {
        return paperCategoryTypeId;
    }

    public void setPaperCategoryTypeId(int paperCategoryTypeId) {
        this.paperCategoryTypeId = paperCategoryTypeId;
    }

    public long getQuestionRecordDetailId() {
        return questionRecordDetailId;
    }
}
