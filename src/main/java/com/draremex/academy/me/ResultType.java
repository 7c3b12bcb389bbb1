package com.draremex.academy.me;

/**
 * Outcome shown by LogOffResultActivity.
 */
public enum ResultType {
    SUCCESS, FAILE
}
