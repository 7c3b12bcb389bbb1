/*
 * Ticks once per second on an Android Handler. start posts a runnable that calls the listener and
 * then reposts itself 1000 ms later, while stop and forceStop remove it from the queue. The
 * runnable holds the Timer only weakly, so the pending post does not keep it alive, and once the
 * Timer is collected the chain ends.
 */
package com.draremex.academy.common;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class Timer {

    private OnTimeListener onTimeListener;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the Timer, so that
     * thread must have a Looper and every tick runs on it.
     */
    private Handler handler = new Handler();
    private TimerRunnable runnable = new TimerRunnable(this);
    private boolean isRunning;

    public void start() {
        if (runnable != null) {
            // The first tick fires at once, then one every 1000 ms. Calling start again drops the
            // pending chain before posting, so only one chain runs.
            handler.removeCallbacks(runnable);
            handler.post(runnable);
            isRunning = true;
        }
    }

    public void stop() {
        if (isRunning && runnable != null) {
            handler.removeCallbacks(runnable);
            isRunning = false;
        }
    }

    public void forceStop() {
        // Removes every callback and message on this handler but leaves isRunning unchanged.
        handler.removeCallbacksAndMessages(null);
    }

    public void setOnTimeListener(OnTimeListener onTimeListener) {
        this.onTimeListener = onTimeListener;
    }

    public interface OnTimeListener {
        void onPerSecond();
    }

    static class TimerRunnable implements Runnable {

        private WeakReference<Timer> weakRef;

        TimerRunnable(Timer timer) {
            weakRef = new WeakReference<Timer>(timer);
        }

        @Override
        public void run() {
            Timer timer = weakRef.get();
            if (timer != null) {
                if (timer.onTimeListener != null) {
                    timer.onTimeListener.onPerSecond();
                }
                // Reposting after the listener returns means each interval is stretched by however
                // long the listener takes.
                timer.handler.postDelayed(this, 1000);
            }
        }
    }
}
