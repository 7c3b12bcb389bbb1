// Stand-in for Cling's device description (Cling is not on Maven Central): a name and services.
package org.fourthline.cling.model.meta;

import java.util.Arrays;
import java.util.List;

public class Device {

    private final String friendlyName;
    private final List<Service> services;

    public Device(String friendlyName, Service... services) {
        this.friendlyName = friendlyName;
        this.services = Arrays.asList(services);
    }

    public String getDisplayString() {
        return friendlyName;
    }

    /** The service whose type is or ends with the given type ("AVTransport"), or null. */
    public Service findService(String type) {
        for (Service service : services) {
            if (service.getServiceType().equals(type) || service.getServiceType().contains(":" + type + ":")) {
                return service;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return friendlyName;
    }
}
