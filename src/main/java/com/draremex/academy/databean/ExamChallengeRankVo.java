/*
 * Describes one entry of an exam challenge ranking: the player's avatar, nickname, rank, cost and
 * count of questions done, plus the mySelf flag.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

public class ExamChallengeRankVo implements Serializable {
    private String avatar;
    private int cost;
    private int doneExamCount;
    private String nickName;
    private int rank;
    private boolean mySelf;

    public String getAvatar() {
        return avatar;
    }

    public int getCost() {
        return cost;
    }

    public int getDoneExamCount() {
        return doneExamCount;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRank() {
        return rank;
    }

    public boolean isMySelf() {
        return mySelf;
    }
}
