// Stand-in for Cling's control point (Cling is not on Maven Central). search() finds the one
// simulated TV; execute() sends an action to a device's service on a worker thread, as a network
// call would, and reports to the callback on that thread.
package org.fourthline.cling.controlpoint;

import android.os.Handler;
import android.os.Looper;

import org.fourthline.cling.android.StandInTv;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.registry.Registry;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ControlPoint {

    private static final long ANSWER_DELAY_MS = 500;

    private final Registry mRegistry;
    private final StandInTv mTv;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public ControlPoint(Registry registry, StandInTv tv) {
        mRegistry = registry;
        mTv = tv;
    }

    /** The TV answers the search after a short while. */
    public void search() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRegistry.addDevice(mTv.getDevice());
            }
        }, ANSWER_DELAY_MS);
    }

    public void execute(final ActionCallback callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ActionInvocation invocation = callback.getActionInvocation();
                invocation.getAction().getService().invoke(invocation);
                if (invocation.getFailure() == null) {
                    callback.success(invocation);
                } else {
                    callback.failure(invocation, new UpnpResponse(UpnpResponse.ACTION_FAILED, invocation.getFailure()), invocation.getFailure());
                }
            }
        });
    }

    public void shutdown() {
        mHandler.removeCallbacksAndMessages(null);
        mExecutor.shutdownNow();
    }
}
