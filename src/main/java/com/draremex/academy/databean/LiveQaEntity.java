package com.draremex.academy.databean;

import java.util.ArrayList;
import java.util.List;

/**
 * One question with the answers given to it, as a row of the live Q&A list.
 */
public class LiveQaEntity {
    private LiveQaVo question;
    private List<LiveQaVo> answers = new ArrayList<>();

    public LiveQaEntity(LiveQaVo question) {
        this.question = question;
    }

    public LiveQaVo getQuestion() {
        return question;
    }

    public List<LiveQaVo> getAnswers() {
        return answers;
    }
}
