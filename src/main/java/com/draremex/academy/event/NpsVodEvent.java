package com.draremex.academy.event;

/**
 * Posted when the user leaves a recorded class; screens may show the NPS dialog.
 */
public class NpsVodEvent {
}
