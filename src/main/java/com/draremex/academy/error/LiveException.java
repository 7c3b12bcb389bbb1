/*
 * Throwable subclass that ErrorReport builds for ERROR_TYPE_LIVE, holding the prefixed message.
 */
package com.draremex.academy.error;

public class LiveException extends Throwable{
    public LiveException(String errorMsg) {
        super(errorMsg);
    }
}
