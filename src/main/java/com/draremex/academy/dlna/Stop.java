/*
 * Wraps the UPnP "Stop" action of a given service as a callback. The constructor looks up the
 * action and sets its InstanceID input. On success, the output map is ignored and subclasses get a
 * fixed message through onSuccess.
 */
package com.draremex.academy.dlna;

import com.draremex.academy.utils.Ln;

import java.util.Map;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.types.InvalidValueException;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;

public abstract class Stop extends UpnpActionCallback {
    public Stop(UnsignedIntegerFourBytes instanceId, Service service) {
        super(new ActionInvocation<>(service.getAction("Stop")));
        try {
            // If the InstanceID value is rejected, the exception is only logged and the callback
            // is still constructed.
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
