package com.draremex.academy.exam.net.bean;

import java.io.Serializable;

public class OutlineVideoTimePointVo implements Serializable {
    private int endTime;
    private int startTime;
    private long outlineVideoId;

    public int getEndTime() {
        return endTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public long getOutlineVideoId() {
        return outlineVideoId;
    }
}
