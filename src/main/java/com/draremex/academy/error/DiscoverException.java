/*
 * Throwable subclass that ErrorReport builds for ERROR_TYPE_DISCOVER, holding the prefixed
 * message.
 */
package com.draremex.academy.error;

public class DiscoverException extends Throwable {
    public DiscoverException(String errorMsg) {
        super(errorMsg);
    }
}
