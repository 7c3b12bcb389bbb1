package com.draremex.academy.event;

/**
 * Posted when the NPS status changed; the Personal page shows or hides its NPS entry.
 */
public class NpsUpdateEvent {
}
