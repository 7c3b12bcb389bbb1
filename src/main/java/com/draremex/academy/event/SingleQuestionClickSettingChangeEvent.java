package com.draremex.academy.event;

/**
 * Posted when the show-answer-at-once setting changes.
 */
public class SingleQuestionClickSettingChangeEvent {
}
