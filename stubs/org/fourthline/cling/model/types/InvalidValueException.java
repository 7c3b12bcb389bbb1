// Stand-in for Cling's invalid argument value error (Cling is not on Maven Central).
package org.fourthline.cling.model.types;

public class InvalidValueException extends Exception {
    public InvalidValueException(String message) {
        super(message);
    }
}
