package com.draremex.academy.event;

/**
 * Posted (sticky) when a web survey was committed.
 */
public class SurvetCommitSuccessEvent {
}
