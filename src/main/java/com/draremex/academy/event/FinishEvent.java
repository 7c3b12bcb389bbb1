package com.draremex.academy.event;

/**
 * Posted when a new question was sent; the question selection screen closes on it.
 */
public class FinishEvent {
}
