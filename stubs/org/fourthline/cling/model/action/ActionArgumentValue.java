// Stand-in for Cling's argument value (Cling is not on Maven Central).
package org.fourthline.cling.model.action;

import org.fourthline.cling.model.meta.ActionArgument;

public class ActionArgumentValue {

    private final ActionArgument argument;
    private final Object value;

    /**
     * No datatype check is made here, unlike Cling, which throws InvalidValueException.
     */
    public ActionArgumentValue(ActionArgument argument, Object value) {
        this.argument = argument;
        this.value = value;
    }

    public ActionArgument getArgument() {
        return argument;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value == null ? "" : value.toString();
    }
}
