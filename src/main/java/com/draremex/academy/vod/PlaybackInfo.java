/*
 * Serializable holder for a playback's sources, ids, position, duration and speed, plus three
 * status flags that decide canRetime.
 */
package com.draremex.academy.vod;

import com.draremex.academy.databean.VideoVo;
import com.draremex.academy.exam.net.bean.OutlineVideoTimePointVo;

import java.io.Serializable;

public class PlaybackInfo implements Serializable {
    String videoUri;
    String audioUri;
    OutlineVideoTimePointVo outLinePointVo;
    boolean isVideoModel;
    boolean isVideoModel2;
    String title;
    String teacherImg;//老师头像
    int subjectId; //课程大类科目ID
    int parentId;//课程父科目Id
    int moduleId;//模块Id
    int goodsId;
    long position;//播放位置
    long duration;//视频总时长
    int videoId;
    String dlnaUrl;
    int downloadId;
    float speed;//播放倍速
    VideoVo currentVideoVo = new VideoVo();

    // 视频状态
    boolean isPause; // 是否暂停
    boolean isBuffering;// 是否在缓冲
    boolean isFinish; // 视频工作是否结束


    /**
     * Resets all three status flags, after which canRetime returns true.
     */
    public void clearStatus() {
        isFinish = false;
        isPause = false;
        isBuffering = false;
    }

    /**
     * True only when playback is not finished, not paused and not buffering.
     */
    public boolean canRetime() {
        return !isFinish && !isPause && !isBuffering;
    }

    public void setVideoModel2(boolean isVideoModel2){
        this.isVideoModel2 = isVideoModel2;
    }
}
