/*
 * Holds a user's answer to one question item of a record: the answer text, an image list, a score,
 * whether it is correct, a comment, the question type, and whether the item belongs to a material
 * along with its materialId. ExamRecordVo keeps a list of these. Most fields have setters, but
 * comment and score have only getters.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

public class ExamRecordAnswerVo implements Serializable {
    private String answer;
    private List<String> answerImgs;
    private String comment;
    private int itemId;
    /**
     * This is a float, while ExamRecordSaveDetailVo keeps score as an int, so copying 2.5 across
     * with a cast stores 2.
     */
    private float score;
    private boolean isCorrect;
    private boolean material;
    private int examQuestionTypeId;
    /**
     * This is a long, while ExamRecordSaveDetailVo stores materialId as an int, so moving the
     * value there needs an explicit narrowing cast.
     */
    private long materialId;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public List<String> getAnswerImgs() {
        return answerImgs;
    }

    public void setAnswerImgs(List<String> answerImgs) {
        this.answerImgs = answerImgs;
    }

    public String getComment() {
        return comment;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public float getScore() {
        return score;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(boolean isCorrect) {
        this.isCorrect = isCorrect;
    }

    public boolean isMaterial() {
        return material;
    }

    public void setMaterial(boolean material) {
        this.material = material;
    }

    public int getExamQuestionTypeId() {
        return examQuestionTypeId;
    }

    public void setExamQuestionTypeId(int examQuestionTypeId) {
        this.examQuestionTypeId = examQuestionTypeId;
    }

    public long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }
}
