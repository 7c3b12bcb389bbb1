// Stand-in for Cling's UPnP service configuration (Cling is not on Maven Central): only the
// registry maintenance interval is read.
package org.fourthline.cling;

public interface UpnpServiceConfiguration {
    int getRegistryMaintenanceIntervalMillis();
}
