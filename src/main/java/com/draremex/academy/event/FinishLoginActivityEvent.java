package com.draremex.academy.event;

/**
 * Posted after the profile of a new account is saved; LoginActivity finishes.
 */
public class FinishLoginActivityEvent {
}
