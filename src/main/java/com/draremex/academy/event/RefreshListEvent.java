package com.draremex.academy.event;

/**
 * Posted after an exam is saved so the lists reload their progress.
 */
public class RefreshListEvent {
}
