package com.draremex.academy.live.listener;

import com.draremex.academy.databean.LiveVo;

/**
 * activity和Fragment通信
 */
public interface LiveActivityWithFragmentCommunicationListener {
    /**
     * 选择了不同的直播时回调
     */
    void onLiveContentChanged(LiveVo liveVo, int commentNum, boolean isCourseVisible);
}
