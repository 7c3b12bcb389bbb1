package com.draremex.academy.event;

/**
 * Asks the exam record list to reload; only type 1 reloads.
 */
public class RefreshExamRecordEvent {

    public int type;

    public RefreshExamRecordEvent(int type) {
        this.type = type;
    }
}
