// Stand-in for Cling's service description (Cling is not on Maven Central). invoke() takes the
// place of the SOAP call to the device: the simulated device answers the invocation in place.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.action.ActionInvocation;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Service {

    private final String serviceType;
    private final Map<String, Action> actions = new LinkedHashMap<>();

    protected Service(String serviceType) {
        this.serviceType = serviceType;
    }

    protected void addAction(String name, String... inputNames) {
        actions.put(name, new Action(name, this, inputNames));
    }

    public String getServiceType() {
        return serviceType;
    }

    /** Null when the service has no action of that name. */
    public Action getAction(String name) {
        return actions.get(name);
    }

    /** Runs the call: fills the invocation's output, or sets its failure. */
    public abstract void invoke(ActionInvocation invocation);
}
