package com.draremex.academy.event;

/**
 * Posted when a trial lesson was given; the lesson tab reloads.
 */
public class GiveExpLessonEvent {
}
