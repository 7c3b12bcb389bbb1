// Stand-in for Cling's Android configuration (Cling is not on Maven Central).
package org.fourthline.cling.android;

import org.fourthline.cling.UpnpServiceConfiguration;

public class AndroidUpnpServiceConfiguration implements UpnpServiceConfiguration {
    @Override
    public int getRegistryMaintenanceIntervalMillis() {
        return 3000;
    }
}
