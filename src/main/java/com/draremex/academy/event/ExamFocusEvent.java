package com.draremex.academy.event;

/**
 * Posted when the user opens an exam outline from a report; hides the focus hint.
 */
public class ExamFocusEvent {
}
