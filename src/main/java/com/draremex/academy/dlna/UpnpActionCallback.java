/*
 * Base Cling action callback whose setInput overloads write straight into the wrapped action
 * invocation. On success, it turns the invocation's output array into a map keyed by argument name
 * and hands that map to received, so subclasses read outputs by name rather than by position.
 */
package com.draremex.academy.dlna;

import java.util.HashMap;
import java.util.Map;

import org.fourthline.cling.model.action.ActionArgumentValue;
import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.types.InvalidValueException;

public abstract class UpnpActionCallback extends ActionCallback {
    public UpnpActionCallback(ActionInvocation actionInvocation) {
        super(actionInvocation);
    }

    public void setInput(String name, Object value) throws InvalidValueException {
        getActionInvocation().setInput(name, value);
    }

    public void setInput(ActionArgumentValue argumentValue) {
        getActionInvocation().setInput(argumentValue);
    }

    public void setInput(ActionArgumentValue[] argumentValues) {
        getActionInvocation().setInput(argumentValues);
    }

    @Override
    public void success(ActionInvocation actionInvocation) {
        ActionArgumentValue[] argumentValues = actionInvocation.getOutput();
        Map<String, Object> outputs = new HashMap<>();
        // HashMap.put overwrites, so if two output arguments share a name only the later one's
        // value is kept.
        for (ActionArgumentValue argumentValue : argumentValues) {
            outputs.put(argumentValue.getArgument().getName(), argumentValue.getValue());
        }
        received(actionInvocation, outputs);
    }

    public abstract void received(ActionInvocation actionInvocation, Map<String, Object> outputs);
}
