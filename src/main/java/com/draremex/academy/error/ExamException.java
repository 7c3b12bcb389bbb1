/*
 * Throwable subclass that ErrorReport builds for ERROR_TYPE_EXAM only, holding the prefixed
 * message.
 */
package com.draremex.academy.error;

public class ExamException extends Throwable {

    public ExamException(String errorMsg) {
        super(errorMsg);
    }
}
