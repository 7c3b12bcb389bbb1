package com.draremex.academy.event;

/**
 * Posted after the exam text size setting changes.
 */
public class ChangeTextSizeEvent {
}
