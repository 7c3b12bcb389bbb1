package com.draremex.academy.event;

/**
 * Posted when a question's answer is favourited from the Q&A list.
 */
public class CollectViewClickEvent {
}
