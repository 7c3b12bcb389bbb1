/*
 * Measures how long a player session runs and reports it as segments to an OnWatchTimeListener.
 * startTimer records a wall-clock start, shifted by the session time offset, and lazily creates a
 * one-thread scheduler whose one-second tick counts unpaused seconds and sends periodic reports.
 * stopTimer and restartTimer send a final report, then reset the segment through closeTimer. In
 * playback mode the end position comes from progress events or updateCurrentProgress; in live mode
 * it is the start point plus counted seconds. onDestroy must be called to shut the scheduler down
 * and unregister from EventBus.
 */
package com.draremex.academy.duration

import com.draremex.academy.common.SharedSession
import com.draremex.academy.duration.common.CurrentProgressChangedEvent
import com.draremex.academy.duration.db.bean.DurationRecordBean
import com.draremex.academy.error.ErrorReport
import com.draremex.academy.utils.Ln
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class WatchTimer @JvmOverloads constructor(point: Int = 0)  {
    /**
     * Blocks a second startTimer while a segment is open; only closeTimer clears it.
     */
    @Volatile
    private var mIsTiming = false
    private var executorService: ScheduledExecutorService? = null
    private var mTimeListener: OnWatchTimeListener? = null
    var startPoint: Int = 0
    private var endPoint: Int = 0
    var totalTime: Int = 0
    private var startTime: Long = 0
    private var endTime: Long = 0
    private var mIsCreate = true
    /**
     * Read once in init, so this timer keeps the offset it had at construction; start and end
     * times both include it.
     */
    private var mTimeOffset: Long = 0
    @Volatile
    private var mIsPause = false
    var durationRecordBean: DurationRecordBean? = null
    /**
     * Chooses the end-position source for reports and adds the position-span rule to
     * isValidRecord.
     */
    var isPlayBack: Boolean = false

    init {
        EventBus.getDefault().register(this)
        val instance = SharedSession.getInstance()
        mTimeOffset = instance.timeOffset
    }

    /**
     * 当前时间加上时间偏移作为结束时间，距开始不足一秒时加一秒
     */
    private fun currentEndTime(): Long {
        var time = System.currentTimeMillis() + mTimeOffset
        // Example: startTime 5000 and now 5300 give 6300, so the span is reported as 1300 ms.
        if (0 < time && 0 < startTime && time - startTime < 1000) {
            time = time + 1000
        }
        return time
    }

    fun setTimeListener(listener: OnWatchTimeListener) {
        this.mTimeListener = listener
    }

    /**
     * Needs a set startTime; because currentEndTime pads short spans by a second, the duration
     * test passes as soon as startTime is positive.
     */
    fun isValidRecord(): Boolean {
        log()
        var isValid = false
        if (isPlayBack) {
            // Playback also needs the position to have moved more than 2: startPoint 100 with
            // endPoint 103 passes, 102 does not.
            if (0 < startTime && 0 < currentEndTime() && 2 < endPoint - startPoint && currentEndTime() - startTime >= 1000) {
                isValid = true
            }
        } else {
            if (0 < startTime && 0 < currentEndTime() && currentEndTime() - startTime >= 1000) {
                isValid = true
            }
        }
        return isValid
    }

    fun startTimer(startPoint: Int = 0, isCreate: Boolean = true) {
        try {
            // A repeated start is logged and ignored without changing startPoint or mIsCreate.
            if (mIsTiming) {
                Ln.e("watch timer startTimer mIsTiming is " + mIsTiming)
                return
            }
            this.mIsTiming = true
            this.mIsPause = false
            Ln.e("watch timer startTimer")
            this.mIsCreate = isCreate
            this.startPoint = startPoint
            // Keeps an existing start; closeTimer zeroes it, so each new segment gets a fresh
            // start time.
            if (startTime <= 0) {
                startTime = System.currentTimeMillis() + mTimeOffset
            }
            // The scheduler is made only once; closeTimer does not shut it down, so after a stop
            // the same task keeps ticking while paused, and a later startTimer resumes it by
            // clearing mIsPause. Only cancelTimer discards it.
            if (executorService == null) {
                executorService = Executors.newScheduledThreadPool(1)
                executorService?.scheduleAtFixedRate({
                    // Paused ticks are skipped, so totalTime counts only unpaused seconds. The pause
                    // is read under the lock stopTimer holds, so no tick counts after it resets.
                    synchronized(this@WatchTimer) { if (!mIsPause) {
                        totalTime += 1
                        // Reports on ticks 1, 10, 20 and so on, or on any tick while mIsCreate is
                        // set. The first report sent clears mIsCreate, so only that report carries
                        // isCreate true until a stop or restart sets it again.
                        if (totalTime % LISTENER_TIMES == 0 || totalTime == 1 || mIsCreate) {
                            if (isValidRecord()) {
                                Ln.e("watch timer startTimer totalTime is " + totalTime)
                                synchronized(WatchTimer::javaClass) {
                                    if (mTimeListener != null) {
                                        // Live example: startPoint 30 after 20 counted ticks
                                        // reports an end point of 50.
                                        mTimeListener?.onTimerOutput(this.startPoint, if (isPlayBack) endPoint else (this.startPoint + totalTime)
                                                , startTime, currentEndTime(), -1.0f, false, mIsCreate)
                                    }
                                    mIsCreate = false
                                }
                            }
                        }
                    } }
                }, 1000, 1000, TimeUnit.MILLISECONDS)
            }
        } catch (e: Exception) {
            ErrorReport.getInstance().errorReport(-1, "watchTimerKt.startTimer()方法:" + e.message)
        }

    }

    /**
     * Fixes isCreate to true, so the first tick report is flagged as a new record.
     */
    fun startTimer(startPoint: Int = 0) {
        startTimer(startPoint, true)
    }

    /**
     * Pausing only stops counting; startTime is not moved, so the reported wall span includes
     * paused time while totalTime does not.
     */
    fun pauseTimer() {
        try {
            synchronized(WatchTimer::javaClass) {
                mIsPause = true
            }
        } catch (e: Exception) {
            ErrorReport.getInstance().errorReport(-1, "watchTimerKt.restartTimer()方法:" + e.message)
        }

    }

    fun resumeTimer() {
        try {
            synchronized(WatchTimer::javaClass) {
                mIsPause = false
            }
        } catch (e: Exception) {
            ErrorReport.getInstance().errorReport(-1, "watchTimerKt.restartTimer()方法:" + e.message)
        }

    }

    /**
     * 结束，保存计时并且清除上次计时
     */
    fun stopTimer() {
        try {
            synchronized(this) {
                Ln.e("watch timer stopTimer")

                Ln.e("watch timer isValidRecord is " + isValidRecord())
                Ln.e("watch timer startPoint is " + startPoint)
                Ln.e("watch timer stopTimer endPoint is " + if (isPlayBack) endPoint else (startPoint + totalTime))
                Ln.e("watch timer startTime is " + startTime)
                Ln.e("watch timer endTime is " + currentEndTime())
                // The final report is sent before closeTimer zeroes the values it reads, and it
                // passes true where tick reports pass false.
                if (isValidRecord()) {
                    if (mTimeListener != null) {
                        mTimeListener?.onTimerOutput(startPoint, if (isPlayBack) endPoint else (startPoint + totalTime), startTime, currentEndTime(), -1f, true, mIsCreate)
                    }
                }
                // Stops the still-scheduled tick from counting until the next startTimer.
                mIsPause = true
                closeTimer()
                this.mIsCreate = true
            }
        } catch (e: Exception) {
            ErrorReport.getInstance().errorReport(-1, "watchTimerKt.stopTimer()方法:" + e.message)
        }

    }

    /**
     * 重新计时，保存记录继续计时
     *
     * @param startPoint 为 -1 时从上次的结束点继续
     */
    fun restartTimer(startPoint: Int = -1, speed: Float) {
        try {
            synchronized(this) {
                // Captured before closeTimer zeroes endPoint, so -1 resumes from the last known
                // position.
                val oldEndPoint = endPoint
                Ln.e("watch timer restartTimer")

                Ln.e("watch timer isValidRecord is " + isValidRecord())
                Ln.e("watch timer startPoint is " + this.startPoint)
                Ln.e("watch timer restartTimer endPoint is " + endPoint)
                Ln.e("watch timer startTime is " + startTime)
                Ln.e("watch timer endTime is " + currentEndTime())
                if (isValidRecord()) {
                    if (mTimeListener != null) {
                        // Passes the caller's speed, where tick and stop reports pass -1.
                        mTimeListener?.onTimerOutput(this.startPoint, if (isPlayBack) endPoint else (this.startPoint + totalTime), startTime, currentEndTime(), speed, true, mIsCreate)
                    }
                }

                // mIsPause is not touched here; the startTimer call below clears it.
                closeTimer()
                this.mIsCreate = true
                if (startPoint == -1)
                    startTimer(oldEndPoint)
                else {
                    Ln.e("watch timer startPoint is " + startPoint)
                    startTimer(startPoint)
                }
            }
        } catch (e: Exception) {
            ErrorReport.getInstance().errorReport(-1, "watchTimerKt.restartTimer()方法:" + e.message)
        }
    }

    /**
     * This is the only place the scheduler is shut down; a later startTimer builds a new one.
     */
    fun cancelTimer() {
        Ln.e("watch timer cancelTimer ..... ")
        if (executorService != null && !executorService!!.isTerminated) {
            Ln.e("watch timer cancelTimer shutdown ")

            executorService?.shutdownNow()
            executorService = null
        }
    }

    /**
     * 关闭计时
     */
    fun closeTimer() {
        // The scheduler and pause flag are left as they are, so the tick task survives a close.
        totalTime = 0
        endTime = 0
        startTime = 0
        startPoint = 0
        endPoint = 0
        mIsTiming = false
    }

    fun log() {
        Ln.e("isValidRecord startTime = " + startTime)
        Ln.e("isValidRecord endTime = " + currentEndTime())
        Ln.e("isValidRecord startPoint = " + startPoint)
        Ln.e("isValidRecord endPoint = " + endPoint)
        Ln.e("isValidRecord totalTime = " + totalTime)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCurrentProgressChanged(currentProgressChangedEvent: CurrentProgressChangedEvent) {
        // Any posted progress event overwrites endPoint, whether or not a segment is running.
        endPoint = currentProgressChangedEvent.currentProgress
    }

    /**
     * Writes the same field as the event handler, so whichever update comes last sets the reported
     * end point.
     */
    fun updateCurrentProgress(endPoint: Int) {
        try {
            synchronized(WatchTimer::javaClass) {
                this.endPoint = endPoint
                Ln.e("watch timer updateCurrentProgress endPoint is  = " + this.endPoint)
            }
        } catch (e: Exception) {
            ErrorReport.getInstance().errorReport(-1, "watchTimerKt.restartTimer()方法:" + e.message)
        }

    }


    fun onDestroy() {
        // Stopping first sends the final segment before the scheduler is shut down.
        this.stopTimer()
        this.cancelTimer()
        // This undoes the EventBus registration done in init.
        EventBus.getDefault().unregister(this)

        StatisticsHelper.getInstance().setIsTimingRecordId(0)
    }

    companion object {
        private const val LISTENER_TIMES = 10
    }
}
