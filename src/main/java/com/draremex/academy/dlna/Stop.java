package com.draremex.academy.dlna;

import com.draremex.academy.utils.Ln;

import java.util.Map;

import unnamed.ActionInvocation;
import unnamed.InvalidValueException;
import unnamed.Service;
import unnamed.daw;

/**
 * Runs the service's "Stop" action for one instance; subclasses get onSuccess with a fixed message
 * when the call succeeds.
 */
public abstract class Stop extends UpnpActionCallback {
    public Stop(daw instanceId, Service service) {
        super(new ActionInvocation<>(service.a("Stop")));
        try {
            // A rejected InstanceID is only logged, and the action is still built without that
            // input.
            setInput("InstanceID", instanceId);
        } catch (InvalidValueException e) {
            Ln.e(e);
        }
    }

    @Override
    public void received(ActionInvocation actionInvocation, Map<String, Object> outputs) {
        onSuccess("Stop play successful");
    }

    public abstract void onSuccess(String message);
}
