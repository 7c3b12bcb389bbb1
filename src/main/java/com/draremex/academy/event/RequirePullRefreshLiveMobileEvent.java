package com.draremex.academy.event;

/**
 * Asks the discover page to reload its mobile lives; the answer is a PullRefreshLiveMobileEvent.
 */
public class RequirePullRefreshLiveMobileEvent {
}
