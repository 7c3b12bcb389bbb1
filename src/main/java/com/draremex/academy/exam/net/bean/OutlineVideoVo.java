package com.draremex.academy.exam.net.bean;

import com.draremex.academy.databean.VideoVo;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one outline video entry as delivered in an outline page: the outline id, the video itself,
 * its time points and an access flag kept as an int. The class is Serializable, and hasAuthority()
 * turns the raw flag into a boolean.
 */
public class OutlineVideoVo implements Serializable{

    private Long outlineId;
    private List<OutlineVideoTimePointVo> outlineVideoTimePointVos;
    private VideoVo videoVo;
    /**
     * Access flag: only the value 1 grants access, so the default 0 and any other number mean no
     * access.
     */
    private int hasAuthority;

    public int getHasAuthority() {
        return hasAuthority;
    }

    public OutlineVideoVo(){

    }

    /**
     * Leaves hasAuthority at 0, so hasAuthority() returns false until setHasAuthority(1) is
     * called.
     */
    public OutlineVideoVo(Long outlineId, List<OutlineVideoTimePointVo> outlineVideoTimePointVos, VideoVo videoVo) {
        this.outlineId = outlineId;
        this.outlineVideoTimePointVos = outlineVideoTimePointVos;
        this.videoVo = videoVo;
    }

    public Long getOutlineId() {
        return outlineId;
    }

    public void setOutlineId(Long outlineId) {
        this.outlineId = outlineId;
    }

    public List<OutlineVideoTimePointVo> getOutlineVideoTimePointVos() {
        return outlineVideoTimePointVos;
    }

    public void setOutlineVideoTimePointVos(List<OutlineVideoTimePointVo> outlineVideoTimePointVos) {
        this.outlineVideoTimePointVos = outlineVideoTimePointVos;
    }

    public VideoVo getVideoVo() {
        return videoVo;
    }

    public void setVideoVo(VideoVo videoVo) {
        this.videoVo = videoVo;
    }

    public boolean hasAuthority() {
        return hasAuthority == 1;
    }

    public void setHasAuthority(int hasAuthority) {
        this.hasAuthority = hasAuthority;
    }
}
