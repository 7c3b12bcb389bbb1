/*
 * Throwable subclass that ErrorReport builds for ERROR_TYPE_SIG, holding the prefixed message.
 */
package com.draremex.academy.error;

public class SigException extends Throwable {

    public SigException(String errorMsg) {
        super(errorMsg);
    }
}
