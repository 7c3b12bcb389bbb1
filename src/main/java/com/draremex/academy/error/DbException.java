/*
 * Throwable subclass that ErrorReport builds for ERROR_TYPE_DB, holding the prefixed message.
 */
package com.draremex.academy.error;

public class DbException extends Throwable {

    public DbException(String errorMsg) {
        super(errorMsg);
    }
}
