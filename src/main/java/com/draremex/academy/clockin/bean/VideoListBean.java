package com.draremex.academy.clockin.bean;

import com.draremex.academy.databean.VideoVo;

import java.io.Serializable;
import java.util.List;

/**
 * The videos of one camp day and the fix-clock chances the user has left.
 */
public class VideoListBean implements Serializable {

    private List<VideoVo> videoVoList;
    private int remainFixNum;

    public List<VideoVo> getVideoVoList() {
        return videoVoList;
    }

    public int getRemainFixNum() {
        return remainFixNum;
    }
}
