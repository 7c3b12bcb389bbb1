/*
 * Bundles what the player and the download code need for one video. It holds the video id and
 * name, the subject, module and parent it sits under, and the goods it belongs to with that goods'
 * name. It also carries the playlist of VideoVo entries, the download type and info, and the
 * freeCourse and fromScan flags. Every field except fromScan has both a getter and a setter.
 * Values are stored and returned as they are, with no checks.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

/**
 * What the video player and the video downloads are opened with: the module, its playlist and the video.
 */
public class VodModule implements Serializable {
    private int videoId;
    private String videoName;
    private int subjectId;
    private String subjectName;
    private int moduleId;
    private String moduleName;
    private int parentId;
    private String parentName;
    private int goodsId;
    private String goodsName;
    /**
     * suitableDate is a plain int, 0 when unset, whereas year below is a boxed Integer.
     */
    private int suitableDate;
    /**
     * Because year can be null, unboxing getYear() into an int throws NullPointerException when it
     * was never set.
     */
    private Integer year;
    private DownloadType downloadType;
    private VideoDownload downloadInfo;
    /**
     * setPlaylist keeps the caller's list rather than a copy, so later edits to that list show
     * through getPlaylist.
     */
    private List<VideoVo> playlist;
    private boolean freeCourse;
    /**
     * There is a getter but no setter, so through this class alone the flag keeps Java's default
     * of false.
     */
    private boolean fromScan;

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getSuitableDate() {
        return suitableDate;
    }

    public void setSuitableDate(int suitableDate) {
        this.suitableDate = suitableDate;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public DownloadType getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(DownloadType downloadType) {
        this.downloadType = downloadType;
    }

    public VideoDownload getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadInfo(VideoDownload downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public List<VideoVo> getPlaylist() {
        return playlist;
    }

    public void setPlaylist(List<VideoVo> playlist) {
        this.playlist = playlist;
    }

    public boolean isFreeCourse() {
        return freeCourse;
    }

    public void setFreeCourse(boolean freeCourse) {
        this.freeCourse = freeCourse;
    }

    public boolean isFromScan() {
        return fromScan;
    }
}
