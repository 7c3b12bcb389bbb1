package com.draremex.academy.event;

/**
 * Posted after an agreement was signed; screens may show the NPS dialog.
 */
public class NpsActivateEvent {
}
