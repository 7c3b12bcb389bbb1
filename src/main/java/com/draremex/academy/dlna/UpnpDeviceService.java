package com.draremex.academy.dlna;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;

import unnamed.UpnpServiceConfiguration;
import unnamed.ctw;

public class UpnpDeviceService extends AndroidUpnpServiceImpl {
    @Override
    protected UpnpServiceConfiguration createConfiguration() {
        // Keeps the rest of the configuration as is and runs registry maintenance every 7000 ms (7
        // seconds).
        return new ctw() {
            @Override
            public int getRegistryMaintenanceIntervalMillis() {
                return 7000;
            }
        };
    }
}
