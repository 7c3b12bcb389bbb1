package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * Share of the room that chose one option of a live question.
 */
public class LiveExamStatics implements Serializable {
    private String answer; // option name
    private String percent;

    public String getAnswer() {
        return answer;
    }

    public String getPercent() {
        return percent;
    }
}
