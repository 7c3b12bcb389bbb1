package com.draremex.academy.event;

/**
 * Posted after exam night mode is switched.
 */
public class NightModeEvent {
}
