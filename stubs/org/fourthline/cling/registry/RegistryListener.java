// Stand-in for Cling's registry listener (Cling is not on Maven Central), reduced to device
// added/removed.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

public interface RegistryListener {
    void deviceAdded(Registry registry, Device device);

    void deviceRemoved(Registry registry, Device device);
}
