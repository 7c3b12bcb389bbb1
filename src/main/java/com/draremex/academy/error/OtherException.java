/*
 * Fallback Throwable that ErrorReport builds for any type code without its own case.
 */
package com.draremex.academy.error;

public class OtherException extends Throwable {

    public OtherException(String errorMsg) {
        super(errorMsg);
    }

}
