package com.draremex.academy.event;

/**
 * Asks the question-bank tab to show the NPS dialog.
 */
public class NpsExamEvent {
}
