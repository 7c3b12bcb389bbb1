/*
 * BroadcastReceiver that reports each broadcast to GrowingIO's VdsAgent and then forwards the
 * Intent to the SystemMessageReceiver given at construction. If that callback is null, the
 * broadcast is only reported.
 */
package com.draremex.academy.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class HtSystemBroadcastReceiver extends BroadcastReceiver {

    private SystemMessageReceiver mSystemMessageReceiver;

    public HtSystemBroadcastReceiver(SystemMessageReceiver systemMessageReceiver) {
        this.mSystemMessageReceiver = systemMessageReceiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        if (mSystemMessageReceiver != null)
            mSystemMessageReceiver.receiverSystemMessage(intent);
    }


    /**
     * Implemented by the owner to handle each forwarded intent. It is called from onReceive, which
     * Android runs on the main thread by default.
     */
    public interface SystemMessageReceiver {
        void receiverSystemMessage(Intent intent);
    }
}
