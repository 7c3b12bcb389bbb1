package com.draremex.academy.exam;

/**
 * A part of the exam screens that switches between day and night colours.
 */
public interface NightMode {
    void enableNightMode(boolean enable);
}
