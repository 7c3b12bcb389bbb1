package com.draremex.academy.event;

/**
 * Asks the material fragment to pop up its answer input.
 */
public class PopInputEvent {
}
