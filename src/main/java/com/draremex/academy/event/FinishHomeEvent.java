package com.draremex.academy.event;

/**
 * Posted on logout or a new login; HomeActivity finishes.
 */
public class FinishHomeEvent {
}
