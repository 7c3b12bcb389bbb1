package com.draremex.academy.event;

/**
 * Posted after recorded-lesson downloads were added or deleted, so the cache manager reloads.
 */
public class RecordChangedEvent {
}
