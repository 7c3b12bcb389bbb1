package com.draremex.academy.event;

/**
 * Posted after recorded downloads were deleted; download lists reload.
 */
public class VodDeleteEvent {
}
