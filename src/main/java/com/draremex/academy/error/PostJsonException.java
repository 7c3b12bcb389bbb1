/*
 * Throwable subclass that ErrorReport builds for ERROR_TYPE_POST_JSON, holding the prefixed
 * message.
 */
package com.draremex.academy.error;

public class PostJsonException extends Throwable {
    public PostJsonException(String errorMsg) {
        super(errorMsg);
    }
}
