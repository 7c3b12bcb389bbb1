// Stand-in for Cling's device registry (Cling is not on Maven Central): the devices found so far
// and the listeners told when one is added or removed.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Registry {

    private final List<Device> mDevices = new CopyOnWriteArrayList<>();
    private final List<RegistryListener> mListeners = new CopyOnWriteArrayList<>();

    public Collection<Device> getDevices() {
        return new ArrayList<>(mDevices);
    }

    public void addListener(RegistryListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(RegistryListener listener) {
        mListeners.remove(listener);
    }

    public void addDevice(Device device) {
        if (!mDevices.contains(device)) {
            mDevices.add(device);
            for (RegistryListener l : mListeners) l.deviceAdded(this, device);
        }
    }

    public void removeDevice(Device device) {
        if (mDevices.remove(device)) {
            for (RegistryListener l : mListeners) l.deviceRemoved(this, device);
        }
    }

    public void clear() {
        for (Device device : getDevices()) removeDevice(device);
        mListeners.clear();
    }
}
