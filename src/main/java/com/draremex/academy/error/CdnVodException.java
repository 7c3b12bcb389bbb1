/*
 * Throwable subclass that ErrorReport builds for ERROR_CDN_VOD_FLUTTER, holding the prefixed
 * message.
 */
package com.draremex.academy.error;

public class CdnVodException extends Throwable {
    public CdnVodException(String errorMsg) {
        super(errorMsg);
    }
}
