/*
 * Throwable subclass that ErrorReport builds for ERROR_TYPE_FLUTTER, holding the prefixed message.
 */
package com.draremex.academy.error;

public class FlutterException extends Throwable {

    public FlutterException(String errorMsg) {
        super(errorMsg);
    }
}
