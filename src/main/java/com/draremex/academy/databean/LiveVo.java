/*
 * A live lesson as the server describes it, with the rules for when it shows as upcoming, open,
 * running or over. Each time check asks now() afresh, which adds SharedSession's offset to the
 * device clock, so results follow the server clock and change as time passes. The calendar helpers
 * compare lives by the day, month and year of their start time in the device's time zone, and
 * webcast holds the replay items, of which the first is the one used.
 */
package com.draremex.academy.databean;

import com.draremex.academy.common.SharedSession;
import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

/**
 * A live lesson. The time checks use the server clock (local clock plus the offset of the last
 * reply).
 */
public class LiveVo extends BaseInfo implements Serializable {
    private int liveId;
    private String liveName;
    private String typeName;
    private int categoryId;
    private int subjectId;
    private String subjectName;
    private String genseeId; // room or replay id of the live vendor
    private String token;
    private String ridPrefix;
    private int interActive; // ACTIVE_CHAT or ACTIVE_QA
    private long liveStartTime;
    private long liveEndTime;
    private long todayTimestamp; // server time of the reply
    private int examCount;
    private long fileSize;
    private int progress; // watched percent
    private boolean lastWatch;
    private long lastWatchPisition;
    private boolean playFinish;
    private boolean attendLive;
    private boolean funTalk;
    private boolean isPublic;
    private boolean havePlayback; // a replay exists
    private boolean supportPlayBack; // the replay can be played in the app
    private boolean importantLesson;
    private boolean downLoad;
    private boolean haveLecture;
    private String lectureUrl;
    private long lectureSize;
    private boolean lectureDownLoad;
    private String teacherImg;
    private Webcast webcast;

    public static final int ACTIVE_CHAT = 1;
    public static final int ACTIVE_QA = 2;

    /**
     * 30 × 60 × 1000 = 1,800,000 milliseconds.
     */
    private static final long HALF_HOUR = 30 * 60 * 1000L;

    /**
     * With a device clock of 1,000,000 and an offset of 5,000 this returns 1,005,000; a negative
     * offset moves it back.
     */
    private static long now() {
        return System.currentTimeMillis() + SharedSession.getInstance().getTimeOffset();
    }

    /**
     * Strictly after the end: at exactly liveEndTime the live is not yet finished.
     */
    public boolean isFinishLive() {
        return now() > liveEndTime;
    }

    /**
     * Start and end are both inclusive: with start 1000 and end 2000, now 1000 and now 2000 give
     * true, now 2001 gives false.
     */
    public boolean isStarted() {
        return now() >= liveStartTime && !isFinishLive();
    }

    /**
     * The room opens half an hour before the start and stays open for the replay.
     */
    public boolean isIn30Minutes() {
        // No upper bound, so it stays true after the end: with start 3,600,000 it turns true at
        // 1,800,000 and never back.
        return now() >= liveStartTime - HALF_HOUR;
    }

    /**
     * Not finished yet: the FunTalk screen shows the live (or waits for it) instead of a replay.
     */
    public boolean isHtPlaying() {
        // Also true before the start, since it only tests the end.
        return !isFinishLive();
    }

    public boolean isNotSupportPlayBack() {
        return !supportPlayBack;
    }

    /**
     * Null when there is no webcast or its list is null or empty; LiveRecord.setWebcastInfo takes
     * the same first item.
     */
    public WebcastPlaybackItemVo getFirstSubsection() {
        if (webcast == null || webcast.getPlaybackItems() == null || webcast.getPlaybackItems().isEmpty()) {
            return null;
        }
        return webcast.getPlaybackItems().get(0);
    }

    /**
     * Starts before the given day (its first millisecond).
     */
    public boolean isEarlyTodayDay(long dayStart) {
        // Strict comparison in raw milliseconds: a live starting exactly at dayStart is not early.
        return liveStartTime < dayStart;
    }

    public boolean isTodayDay() {
        // The start is compared with the server clock's current day, not the device's.
        return !isNotSameDay(liveStartTime, now());
    }

    /**
     * A null other counts as a different day.
     */
    public boolean isNotSameDay(LiveVo other) {
        return other == null || isNotSameDay(liveStartTime, other.liveStartTime);
    }

    /**
     * Year is checked with month, so the same month of two different years counts as not the same.
     */
    public boolean isNotSameMonth(LiveVo other) {
        return other == null || field(liveStartTime, Calendar.YEAR) != field(other.liveStartTime, Calendar.YEAR)
                || field(liveStartTime, Calendar.MONTH) != field(other.liveStartTime, Calendar.MONTH);
    }

    public boolean isNotSameYear(LiveVo other) {
        return other == null || field(liveStartTime, Calendar.YEAR) != field(other.liveStartTime, Calendar.YEAR);
    }

    /**
     * Day of year repeats every year, so the year must match too.
     */
    private static boolean isNotSameDay(long a, long b) {
        return field(a, Calendar.YEAR) != field(b, Calendar.YEAR) || field(a, Calendar.DAY_OF_YEAR) != field(b, Calendar.DAY_OF_YEAR);
    }

    /**
     * A new Calendar per call, in the device's default time zone, so two times near midnight can
     * fall on different days in different zones.
     */
    private static int field(long time, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(field);
    }

    public int getLiveId() {
        return liveId;
    }

    public String getLiveName() {
        return liveName;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getGenseeId() {
        return genseeId;
    }

    public String getToken() {
        return token;
    }

    public String getRidPrefix() {
        return ridPrefix;
    }

    public int getInterActive() {
        return interActive;
    }

    public long getLiveStartTime() {
        return liveStartTime;
    }

    public long getLiveEndTime() {
        return liveEndTime;
    }

    public long getTodayTimestamp() {
        return todayTimestamp;
    }

    public int getExamCount() {
        return examCount;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isLastWatch() {
        return lastWatch;
    }

    public void setLastWatch(boolean lastWatch) {
        this.lastWatch = lastWatch;
    }

    public long getLastWatchPisition() {
        return lastWatchPisition;
    }

    public void setLastWatchPisition(long lastWatchPisition) {
        this.lastWatchPisition = lastWatchPisition;
    }

    public boolean isPlayFinish() {
        return playFinish;
    }

    public void setPlayFinish(boolean playFinish) {
        this.playFinish = playFinish;
    }

    public boolean isAttendLive() {
        return attendLive;
    }

    public boolean isFunTalk() {
        return funTalk;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public boolean isHavePlayback() {
        return havePlayback;
    }

    public boolean isSupportPlayBack() {
        return supportPlayBack;
    }

    public boolean isImportantLesson() {
        return importantLesson;
    }

    public boolean isDownLoad() {
        return downLoad;
    }

    public boolean isHaveLecture() {
        return haveLecture;
    }

    public String getLectureUrl() {
        return lectureUrl;
    }

    public long getLectureSize() {
        return lectureSize;
    }

    public void setLectureSize(long lectureSize) {
        this.lectureSize = lectureSize;
    }

    public boolean isLectureDownLoad() {
        return lectureDownLoad;
    }

    public void setLectureDownLoad(boolean lectureDownLoad) {
        this.lectureDownLoad = lectureDownLoad;
    }

    public void setTeacherImg(String teacherImg) {
        this.teacherImg = teacherImg;
    }

    public Webcast getWebcast() {
        return webcast;
    }

    /**
     * Replay of a finished live, split into playback items.
     */
    public static class Webcast implements Serializable {
        /**
         * Order matters: only the first item is read by getFirstSubsection.
         */
        private List<WebcastPlaybackItemVo> playbackItems;

        public List<WebcastPlaybackItemVo> getPlaybackItems() {
            return playbackItems;
        }
    }
}
