/*
 * Throwable subclass that ErrorReport builds for ERROR_TYPE_SERVER, holding the prefixed message.
 */
package com.draremex.academy.error;

public class ServerException extends Throwable {

    public ServerException(String errorMsg) {
        super(errorMsg);
    }

}
