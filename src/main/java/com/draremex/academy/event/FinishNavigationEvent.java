package com.draremex.academy.event;

/**
 * Posted after login or registration; NavigationActivity finishes.
 */
public class FinishNavigationEvent {
}
