// Stand-in for Cling's action invocation (Cling is not on Maven Central): an action with its input
// values, and after the call its output values or a failure message.
package org.fourthline.cling.model.action;

import org.fourthline.cling.model.meta.Action;
import org.fourthline.cling.model.meta.ActionArgument;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.InvalidValueException;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActionInvocation<S extends Service> {

    private final Action action;
    private final Map<String, ActionArgumentValue> input = new LinkedHashMap<>();
    private final Map<String, ActionArgumentValue> output = new LinkedHashMap<>();
    private String failure;

    public ActionInvocation(Action action) {
        if (action == null) {
            throw new IllegalArgumentException("the service has no such action");
        }
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public void setInput(String name, Object value) throws InvalidValueException {
        if (!action.hasInput(name)) {
            throw new InvalidValueException(action.getName() + " takes no input " + name);
        }
        setInput(new ActionArgumentValue(new ActionArgument(name), value));
    }

    public void setInput(ActionArgumentValue value) {
        input.put(value.getArgument().getName(), value);
    }

    public void setInput(ActionArgumentValue[] values) {
        for (ActionArgumentValue value : values) setInput(value);
    }

    /** The input's value as text, or null when it was not given. */
    public String getInput(String name) {
        // This gives the value's text, where Cling's getInput gives the ActionArgumentValue
        // itself.
        ActionArgumentValue value = input.get(name);
        return value == null ? null : value.toString();
    }

    public void setOutput(String name, Object value) {
        output.put(name, new ActionArgumentValue(new ActionArgument(name), value));
    }

    public ActionArgumentValue[] getOutput() {
        return output.values().toArray(new ActionArgumentValue[0]);
    }

    /**
     * This is a plain message, where Cling's getFailure gives an ActionException carrying an error
     * code.
     */
    public String getFailure() {
        return failure;
    }

    public void setFailure(String failure) {
        this.failure = failure;
    }
}
