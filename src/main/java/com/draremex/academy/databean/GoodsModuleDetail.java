/*
 * Detail of one goods module: its id, name, catalog id, two lecture URL strings, its VideoVo list,
 * and its lives grouped as LiveByTrackVo entries. Every field is read-only here, but the lists are
 * returned as stored, so a caller that changes a list changes this object.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

/**
 * A goods module with its videos, lives and lecture files.
 */
public class GoodsModuleDetail implements Serializable {
    private int moduleId;
    private String moduleName;
    private int goodsCatalogId;
    private String lectureUrl;
    private String lectureUrlMerge;
    private List<VideoVo> videos;
    private List<LiveByTrackVo> lives;

    public int getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getGoodsCatalogId() {
        return goodsCatalogId;
    }

    public String getLectureUrl() {
        return lectureUrl;
    }

    public String getLectureUrlMerge() {
        return lectureUrlMerge;
    }

    public List<VideoVo> getVideos() {
        return videos;
    }

    public List<LiveByTrackVo> getLives() {
        return lives;
    }
}
