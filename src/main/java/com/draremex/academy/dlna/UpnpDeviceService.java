/*
 * Runs the Cling Android UPnP service with the Android default configuration, except for the
 * registry maintenance interval.
 */
package com.draremex.academy.dlna;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;

import org.fourthline.cling.UpnpServiceConfiguration;
import org.fourthline.cling.android.AndroidUpnpServiceConfiguration;

public class UpnpDeviceService extends AndroidUpnpServiceImpl {
    @Override
    protected UpnpServiceConfiguration createConfiguration() {
        return new AndroidUpnpServiceConfiguration() {
            @Override
            public int getRegistryMaintenanceIntervalMillis() {
                // Milliseconds, so registry maintenance runs every 7 seconds.
                return 7000;
            }
        };
    }
}
