/*
 * Describes one asked question: its ids for the question, category and subject, its display names
 * and its creation date as text. It also records where the question came from, through a source
 * type with its name and two source ids. The body is a list of TextImgVo pieces, and two flags
 * mark whether the current user asked it and whether it follows up another question. There are
 * getters only, so values are read as given.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

/**
 * A question the user asked.
 */
public class QuestionVo implements Serializable {
    private int questionId;
    private int categoryId;
    private int subjectId;
    private String subjectName;
    private String outlineName;
    /**
     * Kept as a String rather than a number, so it is returned exactly as received.
     */
    private String createDate;
    /**
     * The numeric code is paired with questionSourceTypeName, which holds its display text.
     */
    private int questionSourceType;
    private String questionSourceTypeName;
    /**
     * Two separate source ids are kept; the getters return each one as stored, and neither is
     * mapped to the other.
     */
    private int questionSourceId;
    private int realQuestionSourceId;
    /**
     * The body has the same shape as the answer content in QAAnswerVo, an ordered list of text and
     * image pieces.
     */
    private List<TextImgVo> questionContentArray;
    /**
     * This is a per-user flag; the asker's uid is kept separately in questionCreateBy.
     */
    private boolean myQuestion;
    private int questionCreateBy; // uid of the asker
    private boolean furtherQuestion; // a follow-up to another question

    public int getQuestionId() {
        return questionId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getOutlineName() {
        return outlineName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getQuestionSourceType() {
        return questionSourceType;
    }

    public String getQuestionSourceTypeName() {
        return questionSourceTypeName;
    }

    public int getQuestionSourceId() {
        return questionSourceId;
    }

    public int getRealQuestionSourceId() {
        return realQuestionSourceId;
    }

    public List<TextImgVo> getQuestionContentArray() {
        return questionContentArray;
    }

    public boolean isMyQuestion() {
        return myQuestion;
    }

    public int getQuestionCreateBy() {
        return questionCreateBy;
    }

    public boolean isFurtherQuestion() {
        return furtherQuestion;
    }
}
