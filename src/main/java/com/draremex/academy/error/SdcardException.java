/*
 * Throwable subclass that ErrorReport builds for ERROR_TYPE_SD, holding the prefixed message.
 */
package com.draremex.academy.error;

public class SdcardException extends Throwable {

    public SdcardException(String errorMsg) {
        super(errorMsg);
    }
}
