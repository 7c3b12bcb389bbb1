/*
 * Throwable subclass that ErrorReport builds for ERROR_TYPE_VOD, holding the prefixed message.
 */
package com.draremex.academy.error;

public class VodException extends Throwable {

    public VodException(String errorMsg) {
        super(errorMsg);
    }

}
