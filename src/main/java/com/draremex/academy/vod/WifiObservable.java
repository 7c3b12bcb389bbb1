/*
 * A process-wide singleton that turns connectivity-change broadcasts into WifiObserver callbacks.
 * start registers a NetWorkReceiver on the application context, and each matching broadcast calls
 * notifyObserver. notifyObserver checks the current network and calls onWifiConnected,
 * on4gConnected or onDisConnected on every observer. When connected in the main process, it also
 * queues an upload for the record StatisticsHelper marks as being timed. release clears the
 * observers and unregisters the receiver.
 */
package com.draremex.academy.vod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draremex.academy.duration.AppExecutorsKt;
import com.draremex.academy.duration.StatisticsHelper;
import com.draremex.academy.duration.upload.SyncWatchRecord;
import com.draremex.academy.main.AppContext;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.NetWorkUtils;
import com.draremex.academy.utils.ProcessUtils;

import java.util.ArrayList;

public class WifiObservable {

    /**
     * Holder idiom: the JVM creates the instance once, on the first getInstance call.
     */
    private static class Singleton {
        private final static WifiObservable sInstance = new WifiObservable();
    }

    /**
     * Observers are called in registration order, and register keeps out duplicates.
     */
    private ArrayList<WifiObserver> mObservers = new ArrayList<>();
    private NetWorkReceiver mReceiver;

    private WifiObservable() {

    }

    public static WifiObservable getInstance() {
        return Singleton.sInstance;
    }

    /**
     * An exception from registering is swallowed, leaving mReceiver set but unregistered.
     */
    public void start() {
        mReceiver = new NetWorkReceiver();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        try {
            AppContext.getContext().registerReceiver(mReceiver, intentFilter);
        } catch (Exception e) {

        }
    }

    /**
     * Must follow a successful start, because unregistering a receiver that was never registered
     * throws IllegalArgumentException.
     */
    public void release() {
        mObservers.clear();
        AppContext.getContext().unregisterReceiver(mReceiver);
    }

    public void register(WifiObserver wo) {
        // Null and already-present observers, compared by equals, are ignored.
        if (wo != null && !mObservers.contains(wo)) {
            mObservers.add(wo);
        }
    }

    public void unregister(WifiObserver wo) {
        if (wo != null) {
            mObservers.remove(wo);
        }
    }

    private void notifyObserver() {
        Context context = AppContext.getContext();
        if (NetWorkUtils.isNetworkConnected(context)) {
            if (NetWorkUtils.isInWifi(context)) {
                for (WifiObserver observer : mObservers) {
                    observer.onWifiConnected();
                }
            } else {
                for (WifiObserver observer : mObservers) {
                    observer.on4gConnected();
                }
            }

            // 只在主进程中上传观看记录
            if(context.getPackageName().equals(ProcessUtils.myProcessName(context))) {
                AppExecutorsKt.runSingleIoThread(() -> {
                    Ln.e("runSingleIoThread 从切换网络处调用了！！！");
                    SyncWatchRecord.Companion.uploadRecord(context, StatisticsHelper.Companion.getInstance().getIsTimingRecordId());
                });
            }
        } else {
            for (WifiObserver observer : mObservers) {
                observer.onDisConnected();
            }
        }
    }

    public interface WifiObserver {
        void onWifiConnected();

        void on4gConnected();

        void onDisConnected();
    }

    public static class DefaultWifiObserver implements WifiObserver {
        @Override
        public void onWifiConnected() {

        }

        @Override
        public void on4gConnected() {

        }

        @Override
        public void onDisConnected() {

        }
    }

    /**
     * An inner class so it can reach notifyObserver. Only CONNECTIVITY_ACTION, matched ignoring
     * case, triggers it, and VdsAgent is called first with the same arguments.
     */
    class NetWorkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (action != null) {
                if (action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    notifyObserver();
                }
            }
        }
    }
}
