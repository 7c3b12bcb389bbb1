/*
 * Holds the summary of one exam paper: its id, title, difficulty, how many have done it, its
 * average score and its subject.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

public class ExamPaperDescription implements Serializable {
    private int paperId;
    private String mTitle;
    private float mDifficulty;
    private int mDoneNum;
    private float mAverageScore;
    private int subjectId;

    /**
     * All six values are given here and no setter exists, so an instance cannot change through its
     * methods; the getters keep the fields' m prefix, as in getmTitle.
     */
    public ExamPaperDescription(int paperId, String mTitle, float mDifficulty, int mDoneNum, float mAverageScore, int subjectId) {
        this.paperId = paperId;
        this.mTitle = mTitle;
        this.mDifficulty = mDifficulty;
        this.mDoneNum = mDoneNum;
        this.mAverageScore = mAverageScore;
        this.subjectId = subjectId;
    }

    public int getPaperId() {
        return paperId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public float getmDifficulty() {
        return mDifficulty;
    }

    public int getmDoneNum() {
        return mDoneNum;
    }

    public float getmAverageScore() {
        return mAverageScore;
    }

    public int getSubjectId() {
        return subjectId;
    }
}
