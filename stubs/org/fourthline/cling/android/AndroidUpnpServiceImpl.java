// Stand-in for Cling's Android UPnP service (Cling is not on Maven Central). It does no network
// discovery: a search finds one simulated TV on this machine (StandInTv).
package org.fourthline.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.fourthline.cling.UpnpServiceConfiguration;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public class AndroidUpnpServiceImpl extends Service {

    private UpnpServiceConfiguration mConfiguration;
    private Registry mRegistry;
    private ControlPoint mControlPoint;

    protected UpnpServiceConfiguration createConfiguration() {
        return new AndroidUpnpServiceConfiguration();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mConfiguration = createConfiguration();
        mRegistry = new Registry();
        // Cling builds its whole UPnP service with a network router at this point, but this stub
        // creates no router, so the control point can reach only the TV made here.
        mControlPoint = new ControlPoint(mRegistry, new StandInTv("客厅的电视"));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new UpnpBinder();
    }

    @Override
    public void onDestroy() {
        mControlPoint.shutdown();
        mRegistry.clear();
        super.onDestroy();
    }

    protected class UpnpBinder extends android.os.Binder implements AndroidUpnpService {
        @Override
        public UpnpServiceConfiguration getConfiguration() {
            return mConfiguration;
        }

        @Override
        public Registry getRegistry() {
            return mRegistry;
        }

        @Override
        public ControlPoint getControlPoint() {
            return mControlPoint;
        }
    }
}
