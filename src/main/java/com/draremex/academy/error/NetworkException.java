/*
 * Throwable subclass that ErrorReport builds for ERROR_TYPE_NETWORK, holding the prefixed message.
 */
package com.draremex.academy.error;

public class NetworkException extends Throwable {

    public NetworkException(String errorMsg) {
        super(errorMsg);
    }
}
