package com.draremex.academy.event;

/**
 * Posted when the user leaves a live class; screens may show the NPS dialog.
 */
public class NpsLiveEvent {
}
