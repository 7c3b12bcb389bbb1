package com.draremex.academy.event;

/**
 * Posted when the mobile live room is found offline and closes.
 */
public class LiveDisableEvent {
}
