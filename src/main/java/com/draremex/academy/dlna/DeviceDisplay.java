/*
 * Wraps a cling Device so that two wrappers of one device are equal and hash alike, letting list
 * code find or remove a device through a new wrapper.
 */
package com.draremex.academy.dlna;

import org.fourthline.cling.model.meta.Device;

/**
 * A found renderer as the device list shows it: its name.
 */
public class DeviceDisplay {

    private final Device device;

    public DeviceDisplay(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeviceDisplay && device.equals(((DeviceDisplay) o).device);
    }

    @Override
    public int hashCode() {
        return device.hashCode();
    }

    @Override
    public String toString() {
        return device.getDisplayString();
    }
}
