package com.draremex.academy.event;

/**
 * Posted after a live download was deleted; download lists reload.
 */
public class LiveDeleteEvent {
}
