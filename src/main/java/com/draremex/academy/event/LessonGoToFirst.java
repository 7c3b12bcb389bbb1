package com.draremex.academy.event;

/**
 * Posted to scroll the lesson list back to its first item.
 */
public class LessonGoToFirst {
}
