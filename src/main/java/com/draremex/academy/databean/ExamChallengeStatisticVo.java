/*
 * Groups the data of a challenge statistics screen: two ranking lists of ExamChallengeRankVo, one
 * for the day and one for all, with two best-record numbers.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

public class ExamChallengeStatisticVo implements Serializable {
    private int allBestRecord;
    /**
     * Either list stays null until it is filled, so callers must check before iterating.
     */
    private List<ExamChallengeRankVo> challengeRankVosByAll;
    private List<ExamChallengeRankVo> challengeRankVosByDay;
    private int myBestRecord;

    public int getAllBestRecord() {
        return allBestRecord;
    }

    public List<ExamChallengeRankVo> getChallengeRankVosByAll() {
        return challengeRankVosByAll;
    }

    public List<ExamChallengeRankVo> getChallengeRankVosByDay() {
        return challengeRankVosByDay;
    }

    public int getMyBestRecord() {
        return myBestRecord;
    }
}
