package com.draremex.academy.event;

/**
 * Posted after the user changes the exam category or direction; screens that depend on it reload.
 */
public class ChangeCategoryOrDirectionEvent {
}
