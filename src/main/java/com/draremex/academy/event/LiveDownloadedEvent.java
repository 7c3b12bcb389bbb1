package com.draremex.academy.event;

/**
 * Posted when a live download finished.
 */
public class LiveDownloadedEvent {
}
