package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

/**
 * Videos a flutter work-room page hands to the native player (hx://videoPlayView?query=).
 */
public class FlutterWorkRoomData implements Serializable {
    private List<VideoVo> data;

    public List<VideoVo> getData() {
        return data;
    }
}
