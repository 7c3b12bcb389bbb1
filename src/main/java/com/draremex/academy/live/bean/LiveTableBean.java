/*
 * Presents one row of the live replay or download table from either a LiveVo or a LiveDownload
 * record. Callers set one or both objects first. Each getter prefers the LiveVo and otherwise
 * falls back to the download record or a default. Without a LiveVo, the flag getters treat the row
 * as a finished, started live with playback, while isAttendLive treats it as not attended.
 */
package com.draremex.academy.live.bean;

import com.draremex.academy.databean.LiveDownload;
import com.draremex.academy.databean.LiveVo;
import com.draremex.academy.databean.WebcastPlaybackItemVo;
import com.draremex.academy.utils.ListUtils;

import java.util.List;

/**
 * 直播回放, 直播下载表的字段bean对象
 */
public class LiveTableBean {

    private LiveDownload mDownloadData;
    private LiveVo mLiveVo;

    public LiveDownload getmDownloadData() {
        return mDownloadData;
    }

    public void setmDownloadData(LiveDownload mDownloadData) {
        this.mDownloadData = mDownloadData;
    }

    public LiveVo getmLiveVo() {
        return mLiveVo;
    }

    public void setmLiveVo(LiveVo mLiveVo) {
        this.mLiveVo = mLiveVo;
    }

    public String getLiveName() {
        return mLiveVo != null ? mLiveVo.getLiveName() : (mDownloadData != null ? mDownloadData.name : "");
    }

    public long getLiveStartTime() {
        return mLiveVo != null ? mLiveVo.getLiveStartTime() : 0;
    }

    public long getLiveEndTime() {
        return mLiveVo != null ? mLiveVo.getLiveEndTime() : 0;
    }

    public boolean isFinishLive() {
        return mLiveVo == null || mLiveVo.isFinishLive();
    }

    public boolean isHavePlayback() {
        return mLiveVo == null || mLiveVo.isHavePlayback();
    }

    public boolean isSupportPlayBack() {
        return mLiveVo == null || mLiveVo.isSupportPlayBack();
    }

    public int getProgress() {
        // Download progress is a percentage of totalTime: progress 30 and totalTime 120 give 30 /
        // 120 * 100 = 25, and the int cast truncates any fraction toward zero.
        return mLiveVo != null? mLiveVo.getProgress() : (mDownloadData != null ? (int) (mDownloadData.progress * 1.f / mDownloadData.totalTime * 100) : 0);
    }

    public void setProgress(int progress) {
        if (mLiveVo != null) {
            mLiveVo.setProgress(progress);
        } else if (mDownloadData != null) {
            mDownloadData.setProgress(progress);
        }
    }

    public boolean isAttendLive() {
        return mLiveVo != null ? mLiveVo.isAttendLive() : false;
    }

    public boolean isStarted() {
        return mLiveVo == null || mLiveVo.isStarted();
    }

    public boolean isIn30Minutes() {
        return mLiveVo == null || mLiveVo.isIn30Minutes();
    }

    /**
     * 视屏分段列表, 最多前3段
     */
    public List<WebcastPlaybackItemVo> getSubsectionList() {
        // Returns null when there is no LiveVo, when playback is marked unsupported or when there
        // is no webcast; otherwise it returns the playback list itself, null or empty included.
        if (mLiveVo != null && !mLiveVo.isNotSupportPlayBack() && mLiveVo.getWebcast() != null) {
            List<WebcastPlaybackItemVo> playbackItems = mLiveVo.getWebcast().getPlaybackItems();
            // A list of five items yields a subList view of the first three, backed by the
            // webcast's own list, so changes to one show in the other.
            return !ListUtils.isEmpty(playbackItems) && playbackItems.size() > 3 ? playbackItems.subList(0, 3) : playbackItems;
        }
        return null;
    }

    /**
     * 是否能显示进入作业的ui
     */
    public boolean canGoInToHomework() {
        return mLiveVo != null ? (mLiveVo.getExamCount() > 0 ? true : false) : (mDownloadData != null ? (mDownloadData.getExamCount() > 0 ? true : false) : false);
    }
}
