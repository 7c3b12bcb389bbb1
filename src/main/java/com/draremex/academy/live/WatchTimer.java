/*
 * Counts seconds of watching on a background java.util.Timer and reports the running total to a
 * listener every ten seconds. startTimer replaces any previous timer and task, pauseTimer stops
 * ticking but keeps the count, and resumeTimer restarts only after a pause. closeTimer stops
 * everything and resets the count and both timestamps to zero. Join and leave times are filled
 * lazily from the device clock plus the session time offset while they are still zero, and the
 * count is guarded by the object lock because the timer thread increments it while callers read
 * it.
 */
package com.draremex.academy.live;

import com.draremex.academy.common.SharedSession;
import com.draremex.academy.listener.OnWatchTimeListener;
import com.draremex.academy.utils.Ln;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计算观看时长
 */
@Deprecated
public class WatchTimer {
    private int mTotalTime = 0;
    private long mLeaveTime = 0;
    private long mJoinTime = 0;
    private OnWatchTimeListener mTimeListener;
    private TimerTask mTimerTask;
    private Timer mTimer;
    private boolean mIsPause = false;

    public WatchTimer(long joinTime, int totalTime) {
        mJoinTime = joinTime;
        mTotalTime = totalTime;
    }

    public void setTimeListener(OnWatchTimeListener listener) {
        this.mTimeListener = listener;
    }

    public long getLeaveTime() {
        // Zero means unset. The first read stamps the current corrected time, and later reads
        // return that same value until setLeaveTime or closeTimer changes it.
        if (mLeaveTime == 0) {
            mLeaveTime = SharedSession.getInstance().getTimeOffset() + System.currentTimeMillis();
        }
        return mLeaveTime;
    }

    public void setLeaveTime(long leaveTime) {
        this.mLeaveTime = leaveTime;
    }

    public long getJoinTime() {
        return mJoinTime;
    }

    public void setJoinTime(long joinTime) {
        this.mJoinTime = joinTime;
    }

    public synchronized int getTotalTime() {
        return mTotalTime;
    }

    public synchronized void startTimer() {
        cancelTimer();
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                int total;
                synchronized (WatchTimer.this) {
                    // A task that was cancelled or replaced by a later startTimer may still be
                    // mid-run; comparing it with the current task makes such a stale run exit
                    // without counting.
                    if (mTimerTask != this) {
                        return;
                    }
                    mTotalTime++;
                    total = mTotalTime;
                }
                // Called outside the lock. With one-second ticks, this fires at totals 10, 20, 30
                // and so on.
                if (mTimeListener != null && total % 10 == 0) {
                    mTimeListener.onWatchTime(total);
                }
            }
        };

        mTimer = new Timer();
        mIsPause = false;

        // The first tick comes after two seconds, then one follows each second.
        mTimer.schedule(mTimerTask, 2000, 1000);
        if (mJoinTime <= 0) {
            mJoinTime = SharedSession.getInstance().getTimeOffset() + System.currentTimeMillis();
        }
    }

    public void pauseTimer() {
        // Repeated pauses are ignored. A cancelled Timer cannot be reused, so resume builds a new
        // one through startTimer.
        if (!mIsPause) {
            mIsPause = true;
            if (mTimer != null) {
                mTimer.cancel();
            }
            Ln.e("pauseTimer mTotalTime = " + mTotalTime);
        }
    }

    public void resumeTimer() {
        if (mIsPause) {
            startTimer();
            Ln.e("resumeTimer mTotalTime = " + mTotalTime);
        }
    }

    public synchronized void cancelTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public synchronized void closeTimer() {
        cancelTimer();

        mTotalTime = 0;
        mLeaveTime = 0;
        mJoinTime = 0;
    }

}
