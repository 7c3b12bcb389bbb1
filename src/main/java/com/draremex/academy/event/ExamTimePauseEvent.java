package com.draremex.academy.event;

/**
 * Posted when a daily question is answered, to stop its timer.
 */
public class ExamTimePauseEvent {
}
