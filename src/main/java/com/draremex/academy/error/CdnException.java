/*
 * Throwable subclass that ErrorReport builds for ERROR_TYPE_CDN, holding the prefixed message.
 */
package com.draremex.academy.error;

public class CdnException extends Throwable {
    public CdnException(String errorMsg) {
        super(errorMsg);
    }
}
