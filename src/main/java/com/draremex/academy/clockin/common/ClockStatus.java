/*
 * Maps one day of a clock-in calendar to one of nine display states, and before that corrects the
 * day's study and clock flags from locally stored video watch time. lookTimeStatus writes
 * canStudy, canClock and canFixClock back into the bean in place, and getClockStatus then reads
 * those flags, so the first call must come before the second for a day's state to reflect local
 * viewing. isContinuationClockin separately checks whether today closes a streak of exactly the
 * requested length. getTypeById and getNameById turn stored ids back into constants.
 */
package com.draremex.academy.clockin.common;

import android.content.Context;

import com.draremex.academy.clockin.bean.ClockInCalendarBean;
import com.draremex.academy.clockin.bean.ClockInDurationRecordBean;
import com.draremex.academy.clockin.calendar.SharedSession;
import com.draremex.academy.clockin.dao.ClockInDurationRecordDao;
import com.draremex.academy.databean.VideoVo;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public enum ClockStatus {
    NOT_STATUS(-1, "无状态"),
    NOW_YCLOCK(1, "现在-已打卡(继续学习)"),
    NOW_NCLOCK_YSTUDY_YCANCLOCK(2, "现在-未打卡-学过-可以打卡(完成打卡+继续学习)"),
    NOW_NCLOCK_YSTUDY_NCANCLOCK(3, "现在-未打卡-学过-不可以打卡(继续学习)"),
    NOW_NCLOCK_NSTUDY(4, "现在-未打卡-未学过(开始学习)"),

    BEFORE_YCLOCK(5, "过去-已打卡(继续学习)"),
    BEFORE_NCLOCK_YSTUDY_YFIXCLOCK(6, "过去-未打卡-学过-可以补卡(完成补卡+继续学习)"),
    BEFORE_NCLOCK_YSTUDY_NFIXCLOCK(7, "过去-未打卡-学过-不可以补卡(继续学习)"),
    BEFORE_NCLOCK_NSTUDY(8, "过去-未打卡-未学过(开始学习)");

    /**
     * Numeric code kept with each constant; getTypeById and getNameById look constants up by it.
     */
    private int id;

    private String name;

    ClockStatus(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Renders as, for example, "[1]_" followed by the description of NOW_YCLOCK.
        return String.format("[%s]_%s", id, name);
    }

    /**
     * Only the sign of calendarBean.compareTo(statusCalendarBean) picks the branch: positive gives
     * NOT_STATUS, zero picks a NOW_* state using canClock, and negative picks a BEFORE_* state
     * using canFixClock instead. Within each branch, status 1 wins first, then canStudy 1 decides
     * whether the clock flag is consulted at all.
     */
    public static ClockStatus getClockStatus(ClockInCalendarBean statusCalendarBean,
                                             ClockInCalendarBean calendarBean) {

        // A missing bean on either side yields NOT_STATUS rather than throwing.
        if (calendarBean == null || statusCalendarBean == null) return NOT_STATUS;

        int compareTo = calendarBean.compareTo(statusCalendarBean);

        if (compareTo > 0) {
            return NOT_STATUS;
        } else if (compareTo == 0) {
            if (calendarBean.getStatus() == 1) {
                return NOW_YCLOCK;
            } else {
                if (calendarBean.getCanStudy() == 1) {
                    if (calendarBean.getCanClock() == 1) {
                        return NOW_NCLOCK_YSTUDY_YCANCLOCK;
                    } else {
                        return NOW_NCLOCK_YSTUDY_NCANCLOCK;
                    }
                } else {
                    return NOW_NCLOCK_NSTUDY;
                }
            }
        } else {
            if (calendarBean.getStatus() == 1) {
                return BEFORE_YCLOCK;
            } else {
                if (calendarBean.getCanStudy() == 1) {
                    if (calendarBean.getCanFixClock() == 1) {
                        return BEFORE_NCLOCK_YSTUDY_YFIXCLOCK;
                    } else {
                        return BEFORE_NCLOCK_YSTUDY_NFIXCLOCK;
                    }
                } else {
                    return BEFORE_NCLOCK_NSTUDY;
                }
            }
        }
    }

    /**
     * Splits the days up to today into runs of consecutive days with status 1 and isFixClock 0, so
     * a fixed-up day breaks a run like a missed one. It returns true only if exactly one run has
     * exactly clockDayCount days, that run is the last one, and its last day equals today. Example
     * with clockDayCount 3: flags 1,0,1,1,1 ending today give runs of 1 and 3, so true;
     * 1,1,1,0,1,1,1 give two runs of 3, so false.
     */
    public static boolean isContinuationClockin(int clockDayCount, List<ClockInCalendarBean> calendarList) {
        if (ListUtils.isEmpty(calendarList)) return false;
        // A list shorter than the required streak cannot contain one.
        if (calendarList.size() < clockDayCount) return false;
        ClockInCalendarBean todayCalendar = SharedSession.getInstance().getTodayCalendar();
        LinkedHashMap<Integer, List<ClockInCalendarBean>> clockRecordMap = new LinkedHashMap<>();
        int index = 0;
        List<ClockInCalendarBean> itemList = new ArrayList<>();
        clockRecordMap.put(index, itemList);
        for (ClockInCalendarBean item : calendarList) {
            // The scan stops at the first item that compares greater than today.
            if (item.compareTo(todayCalendar) > 0) {
                break;
            } else {
                if (item.getStatus() == 1 && item.getIsFixClock() == 0) {
                    itemList.add(item);
                } else {
                    // Starting a new list only when the current one is non-empty keeps keys
                    // contiguous from 0, which the indexed loop below relies on.
                    if (itemList.size() > 0) {
                        itemList = new ArrayList<>();
                        clockRecordMap.put(++index, itemList);
                    }
                }
            }
        }

        // Only the last list can be empty here; removing it makes size minus one point at the last
        // real run.
        List<ClockInCalendarBean> lastItem = clockRecordMap.get(index);
        if (lastItem.size() == 0) {
            clockRecordMap.remove(index);
        }

        if (clockRecordMap.size() == 0) return false;
        int isContinuationCount = 0;
        for (int i = 0; i < clockRecordMap.size(); i++) {
            List<ClockInCalendarBean> clockInRecordList = clockRecordMap.get(i);
            if (clockInRecordList.size() == clockDayCount)
                isContinuationCount++;
        }

        if (isContinuationCount > 1 || isContinuationCount == 0) {
            return false;
        } else if (isContinuationCount == 1) {
            List<ClockInCalendarBean> clockInRecordList = clockRecordMap.get(clockRecordMap.size() - 1);
            if (clockInRecordList.size() == clockDayCount) {
                if (todayCalendar.compareTo(clockInRecordList.get(clockInRecordList.size() - 1)) == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sums each video's recorded watch time and counts videos whose time reaches
     * durationThreshold. isCanClock is true only when every video reaches it; a video with no
     * record is skipped and so prevents this. Example with threshold 60 and times 90 and 30: total
     * 120 sets canStudy to 1, but only one of two qualifies, so isCanClock stays false.
     */
    public static void lookTimeStatus(Context context, int clockinId, int durationThreshold,
                                      int fixClockCount, ClockInCalendarBean calendarBean,
                                      ClockInCalendarBean statusCalendarBean,
                                      List<VideoVo> videoVoList) {
        Ln.e(String.format("ClockStatus lookTimeStatus start,【%s】%s", calendarBean.toString(), calendarBean.toStringStatus()));

        com.draremex.academy.common.SharedSession session = com.draremex.academy.common.SharedSession.getInstance();
        ClockInDurationRecordDao durationRecordDao = ClockInDurationRecordDao.Companion.getInstance(context, session.getUid());
        long lookTime = 0;
        boolean isCanClock = false;
        if (durationRecordDao != null && ListUtils.isNotEmpty(videoVoList)) {
            int canClockCount = 0;
            for (VideoVo video : videoVoList) {
                ClockInDurationRecordBean recordBean = durationRecordDao.queryByMediaId(clockinId, video.getVideoId());
                if (recordBean == null) continue;
                int videoLookTime = 0;
                Ln.e("ClockStatus videoId=" + video.getVideoId() + ",LookTime=" + recordBean.getLookTime());
                if (recordBean.getLookTime() != null) {
                    videoLookTime = recordBean.getLookTime();
                }
                lookTime += videoLookTime;
                if (videoLookTime >= durationThreshold) {
                    canClockCount++;
                }
            }
            if (canClockCount == videoVoList.size()) {
                isCanClock = true;
            }
        }

        //修正数据
        if (calendarBean.getCanStudy() != 1) {
            calendarBean.setCanStudy(lookTime > 0 ? 1 : 0);
        }
        int compareTo = calendarBean.compareTo(statusCalendarBean);
        if (compareTo == 0) {
            if (calendarBean.getCanClock() != 1) {
                calendarBean.setCanClock(isCanClock ? 1 : 0);
            }
            // Today cannot be fixed up, only clocked.
            calendarBean.setCanFixClock(0);
        } else if (compareTo < 0) {
            calendarBean.setCanClock(0);
            if (calendarBean.getCanFixClock() != 1) {
                if (isCanClock && fixClockCount > 0) {
                    calendarBean.setCanFixClock(1);
                } else {
                    calendarBean.setCanFixClock(0);
                }
            }
        }

        Ln.e(String.format("ClockStatus lookTimeStatus end  ,【%s】%s", calendarBean.toString(), calendarBean.toStringStatus()));
    }

    /**
     * Unknown ids fall back to NOT_STATUS, whose own id is -1.
     */
    public static ClockStatus getTypeById(int id) {
        for (ClockStatus value : values()) {
            if (value.getId() == id) {
                return value;
            }
        }
        return NOT_STATUS;
    }

    public static String getNameById(int id) {
        for (ClockStatus value : values()) {
            if (value.getId() == id) {
                return value.getName();
            }
        }
        // Unlike getTypeById, an unknown id gives null here, so callers must check for it.
        return null;
    }

}
