/*
 * Binding starts in the constructor. Until onServiceConnected delivers the service, listeners wait
 * in mListeners and a requested search waits in mSearchPending; both are applied when it connects.
 * execute fails callbacks directly while unbound. closeUpnpService detaches the listeners, unbinds
 * at most once and drops the service, after which execute fails again.
 */
package com.draremex.academy.dlna;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.draremex.academy.utils.Ln;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.RegistryListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Binds UpnpDeviceService for as long as the player is open: searches for renderers, keeps the
 * device listeners on its registry and runs actions through its control point.
 */
public class UpnpServiceBiz {

    private AndroidUpnpService mUpnpService;
    private boolean mBound;
    private boolean mSearchPending;
    /**
     * Listeners are kept here as well as on the registry, so they can be attached on connection
     * and detached on close.
     */
    private final List<RegistryListener> mListeners = new ArrayList<>();

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A binder that is not the cling service is ignored, and the object stays as if
            // unbound.
            if (!(service instanceof AndroidUpnpService)) {
                return;
            }
            mUpnpService = (AndroidUpnpService) service;
            for (RegistryListener listener : mListeners) {
                mUpnpService.getRegistry().addListener(listener);
            }
            if (mSearchPending) {
                search();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mUpnpService = null;
        }
    };

    public UpnpServiceBiz(Context context) {
        // Records whether binding started, so that close unbinds only in that case.
        mBound = context.bindService(new Intent(context, UpnpDeviceService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    /** Searches now, or as soon as the service is bound. */
    public void search() {
        // The pending flag is set only while unbound, and a search that actually runs clears it.
        mSearchPending = mUpnpService == null;
        if (mUpnpService != null) {
            mUpnpService.getControlPoint().search();
        }
    }

    public Collection<Device> getDevices() {
        // When unbound, a new empty list is returned instead of null.
        return mUpnpService == null ? new ArrayList<Device>() : mUpnpService.getRegistry().getDevices();
    }

    public void addDeviceListener(RegistryListener listener) {
        mListeners.add(listener);
        if (mUpnpService != null) {
            mUpnpService.getRegistry().addListener(listener);
        }
    }

    public void removeDeviceListener(RegistryListener listener) {
        mListeners.remove(listener);
        if (mUpnpService != null) {
            mUpnpService.getRegistry().removeListener(listener);
        }
    }

    /** Runs the action; without the service it fails at once. */
    public void execute(ActionCallback callback) {
        if (mUpnpService == null) {
            // Reported on the caller's thread with a null response, so callers handle one failure
            // path.
            callback.failure(callback.getActionInvocation(), null, "UPnP service not bound");
            return;
        }
        mUpnpService.getControlPoint().execute(callback);
    }

    public void closeUpnpService(Context context) {
        Ln.e("closeUpnpService");
        if (mUpnpService != null) {
            for (RegistryListener listener : mListeners) {
                mUpnpService.getRegistry().removeListener(listener);
            }
        }
        mListeners.clear();
        // The guard keeps a second close from unbinding again, which Android rejects with an
        // IllegalArgumentException.
        if (mBound) {
            context.unbindService(mConnection);
            mBound = false;
        }
        // Cleared here because onServiceDisconnected is not called when the client itself unbinds.
        mUpnpService = null;
    }
}
