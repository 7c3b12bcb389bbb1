package com.draremex.academy.event;

/**
 * Posted when the last played item of a subject changed.
 */
public class SubjectLastPlayEvent {
}
