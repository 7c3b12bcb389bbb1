/*
 * Holds one answer: its id, its body as TextImgVo pieces, the author's name and avatar, the
 * creation time and the rating. Only the rating has a setter, so it is the one field code can
 * change after the object is built.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

/**
 * The teacher's answer to a question.
 */
public class QAAnswerVo implements Serializable {
    private int answerId;
    /**
     * The ordered text and image pieces of the answer body; each piece reports through isImage
     * whether its content is an image url.
     */
    private List<TextImgVo> answerContentArray;
    private String answerCreateByName;
    private String answerCreateByAvatar;
    /**
     * Stored as a long number, unlike QuestionVo, which keeps createDate as text.
     */
    private long answerCreateDate;
    private int answerScore;    // the asker's rating, 0 = not rated yet

    public int getAnswerId() {
        return answerId;
    }

    public List<TextImgVo> getAnswerContentArray() {
        return answerContentArray;
    }

    public String getAnswerCreateByName() {
        return answerCreateByName;
    }

    public String getAnswerCreateByAvatar() {
        return answerCreateByAvatar;
    }

    public long getAnswerCreateDate() {
        return answerCreateDate;
    }

    public int getAnswerScore() {
        return answerScore;
    }

    public void setAnswerScore(int answerScore) {
        this.answerScore = answerScore;
    }
}
