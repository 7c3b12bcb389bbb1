// Stand-in for Cling's DefaultRegistryListener (Cling is not on Maven Central): a registry
// listener whose device added/removed hooks do nothing until a subclass overrides them.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

public class DefaultRegistryListener implements RegistryListener {
    @Override
    public void deviceAdded(Registry registry, Device device) {
    }

    @Override
    public void deviceRemoved(Registry registry, Device device) {
    }
}
