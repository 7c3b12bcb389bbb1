/*
 * Holds one lazily created instance with the start, end, today and selected calendar days plus a
 * task id list, shared by every caller of getInstance. Today is derived from server time when the
 * instance is built, and rebuilt on demand after it has been cleared.
 */
package com.draremex.academy.clockin.calendar;

import com.draremex.academy.clockin.bean.ClockInCalendarBean;

import java.util.List;

/**
 * Process-wide holder of calendar dates shared between views. It is separate from
 * com.draremex.academy.common.SharedSession, hence the full name at 590.
 */
public class SharedSession {

    private ClockInCalendarBean mStartCalendar;

    private ClockInCalendarBean mEndCalendar;

    private ClockInCalendarBean mTodayCalendar;

    private ClockInCalendarBean mSelectCalendar;

    private List<Integer> taskIdList;

    public List<Integer> getTaskIdList() {
        return taskIdList;
    }

    public void setTaskIdList(List<Integer> taskIdList) {
        this.taskIdList = taskIdList;
    }

    private static SharedSession mInstance;

    private SharedSession() {
        // Converts server time to a day through ClockInCalendarBean.getFlagCalendar, so today
        // follows the server rather than the device clock.
        mTodayCalendar = ClockInCalendarBean.getFlagCalendar(com.draremex.academy.common.SharedSession.getInstance().getServerTime());
    }

    public static SharedSession getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // building an instance.
        if(mInstance == null) {
            synchronized (SharedSession.class) {
                if(mInstance == null) {
                    mInstance = new SharedSession();
                }
            }
        }
        return mInstance;
    }

    /**
     * Clears the four dates but keeps the instance and taskIdList; the next getTodayCalendar call
     * rebuilds today from server time.
     */
    public static void release() {
        if(mInstance != null) {
            mInstance.setStartCalendar(null);
            mInstance.setEndCalendar(null);
            mInstance.setSelectCalendar(null);
            mInstance.setTodayCalendar(null);
        }
    }

    public ClockInCalendarBean getStartCalendar() {
        return mStartCalendar;
    }

    public void setStartCalendar(ClockInCalendarBean startCalendar) {
        mStartCalendar = startCalendar;
    }

    public ClockInCalendarBean getEndCalendar() {
        return mEndCalendar;
    }

    public void setEndCalendar(ClockInCalendarBean endCalendar) {
        mEndCalendar = endCalendar;
    }

    public ClockInCalendarBean getTodayCalendar() {
        // Null after release or setTodayCalendar(null); in that case today is recomputed from the
        // current server time.
        if(mTodayCalendar == null) {
            mTodayCalendar = ClockInCalendarBean.getFlagCalendar(com.draremex.academy.common.SharedSession.getInstance().getServerTime());
        }
        return mTodayCalendar;
    }

    public void setTodayCalendar(ClockInCalendarBean todayCalendar) {
        mTodayCalendar = todayCalendar;
    }

    public ClockInCalendarBean getSelectCalendar() {
        return mSelectCalendar;
    }

    public void setSelectCalendar(ClockInCalendarBean selectCalendar) {
        mSelectCalendar = selectCalendar;
    }
}
