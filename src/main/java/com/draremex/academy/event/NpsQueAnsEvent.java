package com.draremex.academy.event;

/**
 * Posted when the user leaves the Q&A list; screens may show the NPS dialog.
 */
public class NpsQueAnsEvent {
}
