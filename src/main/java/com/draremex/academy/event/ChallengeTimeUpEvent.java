package com.draremex.academy.event;

/**
 * Posted when a challenge question's countdown runs out; the fragment showing that question submits it.
 */
public class ChallengeTimeUpEvent {

    private int examQuestionId;

    public ChallengeTimeUpEvent(int examQuestionId) {
        this.examQuestionId = examQuestionId;
    }

    public int getExamQuestionId() {
        return examQuestionId;
    }
}
