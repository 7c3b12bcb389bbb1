package com.draremex.academy.event;

/**
 * Posted when a downloaded video stops playing; the downloaded list reloads its watch records.
 */
public class DownloadWatchRecordEvent {
}
