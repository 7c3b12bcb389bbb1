package com.draremex.academy.event;

/**
 * Posted when a question's answer is liked from the Q&A list.
 */
public class LikeViewEvent {
}
