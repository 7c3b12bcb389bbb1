/*
 * Holds one course video as the app receives it: ids, names, playback and audio URLs, file sizes,
 * watch state, teachers, lecture notes and a free-viewing window. It is a plain bean whose getters
 * and setters only store and return values. When VideoDownload builds a download, it reads
 * videoId, videoName, the URLs, sizes, sequence, progress, duration and examCount from this bean.
 * getTeacher and getTeacherUrl read teachers, and both look only at the first entry of the teacher
 * list. Being Serializable, instances can also be written inside WorkRoomOutlineBean's parcelled
 * list.
 */
package com.draremex.academy.databean;

import com.draremex.academy.utils.ListUtils;

import java.io.Serializable;
import java.util.List;

public class VideoVo extends BaseInfo implements Serializable {
    /**
     * Exposed through getGoogscategoryVideoId and setGoogscategoryVideoId, whose names differ from
     * the field's.
     */
    private long goodsCatalogVideoId;
    /**
     * Source for audio downloads: VideoDownload keeps it unchanged as realUrl and maps it to a
     * source domain for its url.
     */
    private String audioUrl;
    private String calssType;
    private int categoryId;
    private String chapter;
    /**
     * Copied into VideoDownload.totalTime after multiplying by 1000.
     */
    private int duration;
    private String examYear;
    /**
     * Held apart from the boolean isLastWatch; nothing in this class keeps the two in step.
     */
    private int isLastWatchRecord;
    private String keynoteTeacher;
    /**
     * Playback position, passed on as VideoDownload.progressTime; it is distinct from the byte
     * progress of a download, which starts at 0.
     */
    private int progress;
    /**
     * Copied into VideoDownload.sequence, which takes part in that class's equals and hashCode.
     */
    private int sequence;
    private int subjectId;
    /**
     * Combined with videoName by VideoDownload.getDownloadId to form the download id, and also
     * built into the saved file name.
     */
    private int videoId;
    private String videoName;
    /**
     * Kept as VideoDownload.realUrl for video downloads, and used to build a download URL when
     * downloadUrl is empty.
     */
    private String videoUrl;
    private WatchRecordVo watchRecordVo;
    /**
     * Becomes VideoDownload.fileSize for video downloads; audioSize plays that role for audio
     * downloads.
     */
    private long videoSize;
    private long audioSize;
    /**
     * Copied into VideoDownload.examCount.
     */
    private int examCount;
    /**
     * Preferred over videoUrl whenever it is not empty, for both NORMAL and other non-audio
     * downloads.
     */
    private String downloadUrl;
    private int outlineCount;
    private boolean newVideo;
    private long lastWatchPisition;//最近一次观看位置
    private boolean isLastWatch;//是否是最近一次观看
    private boolean isPlayFinish;
    /**
     * Only the first entry is read, by getTeacher and getTeacherUrl.
     */
    private List<TeacherVo> teacherList;// 讲师列表
    private boolean queryVideo;// 视频本地数据库查询结果
    private boolean queryAudio;// 音频本地数据库查询结果
    private String coverImg;// 音频封面路径
    private boolean downLoad;// 是否下载
    private String subjectName; // 科目名称
    private boolean haveLecture;// 是否有讲义
    private String lectureUrl;// 讲义下载地址
    private long lectureSize;// 讲义文件大小
    private boolean isLectureDownLoad;// 讲义是否下载完成
    private String subjectShortName;//科目简称
    private String ridPrefix;// 考霸笔记前缀ID
    private int watchTime;// 共看过多少次
    /**
     * Kept as raw strings together with endTime; this class neither parses nor compares them.
     */
    private String startTime;// 免费开始时间
    private String endTime;// 免费结束时间

    public String getRidPrefix() {
        return ridPrefix;
    }

    public void setRidPrefix(String ridPrefix) {
        this.ridPrefix = ridPrefix;
    }

    public String getSubjectShortName() {
        return subjectShortName;
    }

    public void setSubjectShortName(String subjectShortName) {
        this.subjectShortName = subjectShortName;
    }

    /**
     * 获取课程讲师 头像地址
     */
    public String getTeacherUrl() {
        String teacherUrl = null;
        // Returns null when ListUtils.isEmpty reports the list empty and also when the first entry
        // is null, so a list of [null, t] yields null rather than t's image URL.
        if (ListUtils.isEmpty(teacherList)){
            return teacherUrl;
        }
        TeacherVo teacherVo = teacherList.get(0);
        if (teacherVo != null)
            teacherUrl = teacherVo.getImgUrl();
        return teacherUrl;
    }

    /**
     * 获取课程讲师
     */
    public TeacherVo getTeacher() {
        // Same first-entry rule as getTeacherUrl, but it returns the TeacherVo itself, which may
        // be null.
        return ListUtils.isEmpty(teacherList) ? null : teacherList.get(0);
    }

    public long getGoogscategoryVideoId() {
        return goodsCatalogVideoId;
    }

    public void setGoogscategoryVideoId(long goodsCatalogVideoId) {
        this.goodsCatalogVideoId = goodsCatalogVideoId;
    }

    public String getCalssType() {
        return calssType;
    }

    public void setCalssType(String calssType) {
        this.calssType = calssType;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getExamYear() {
        return examYear;
    }

    public void setExamYear(String examYear) {
        this.examYear = examYear;
    }

    public int getIsLastWatchRecord() {
        return isLastWatchRecord;
    }

    public void setIsLastWatchRecord(int isLastWatchRecord) {
        this.isLastWatchRecord = isLastWatchRecord;
    }

    public String getKeynoteTeacher() {
        return keynoteTeacher;
    }

    public void setKeynoteTeacher(String keynoteTeacher) {
        this.keynoteTeacher = keynoteTeacher;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public WatchRecordVo getWatchRecordVo() {
        return watchRecordVo;
    }

    public void setWatchRecordVo(WatchRecordVo watchRecordVo) {
        this.watchRecordVo = watchRecordVo;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getExamCount() {
        return examCount;
    }

    public void setExamCount(int examCount) {
        this.examCount = examCount;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public long getAudioSize() {
        return audioSize;
    }

    public void setAudioSize(long audioSize) {
        this.audioSize = audioSize;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getOutlineCount() {
        return outlineCount;
    }

    public void setOutlineCount(int outlineCount) {
        this.outlineCount = outlineCount;
    }

    public boolean isNewVideo() {
        return newVideo;
    }

    public void setNewVideo(boolean newVideo) {
        this.newVideo = newVideo;
    }

    public long getLastWatchPisition() {
        return lastWatchPisition;
    }

    public void setLastWatchPisition(long lastWatchPisition) {
        this.lastWatchPisition = lastWatchPisition;
    }

    public boolean isLastWatch() {
        return isLastWatch;
    }

    public void setLastWatch(boolean isLastWatch) {
        this.isLastWatch = isLastWatch;
    }

    public boolean isPlayFinish() {
        return isPlayFinish;
    }

    public void setPlayFinish(boolean isPlayFinish) {
        this.isPlayFinish = isPlayFinish;
    }

    public List<TeacherVo> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<TeacherVo> teacherList) {
        this.teacherList = teacherList;
    }

    public boolean isQueryVideo() {
        return queryVideo;
    }

    public void setQueryVideo(boolean queryVideo) {
        this.queryVideo = queryVideo;
    }

    public boolean isQueryAudio() {
        return queryAudio;
    }

    public void setQueryAudio(boolean queryAudio) {
        this.queryAudio = queryAudio;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public boolean isDownLoad() {
        return downLoad;
    }

    public void setDownLoad(boolean downLoad) {
        this.downLoad = downLoad;
    }

    public boolean isHaveLecture() {
        return haveLecture;
    }

    public void setHaveLecture(boolean haveLecture) {
        this.haveLecture = haveLecture;
    }

    public String getLectureUrl() {
        return lectureUrl;
    }

    public void setLectureUrl(String lectureUrl) {
        this.lectureUrl = lectureUrl;
    }

    public long getLectureSize() {
        return lectureSize;
    }

    public void setLectureSize(long lectureSize) {
        this.lectureSize = lectureSize;
    }

    public boolean isLectureDownLoad() {
        return isLectureDownLoad;
    }

    public void setLectureDownLoad(boolean isLectureDownLoad) {
        this.isLectureDownLoad = isLectureDownLoad;
    }

    public int getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(int watchTime) {
        this.watchTime = watchTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        // Covers fields only up to downloadUrl; outlineCount, the watch flags, teachers, lecture
        // data and the free-time strings are left out of the text.
        return "VideoVo{" +
                "goodsCatalogVideoId=" + goodsCatalogVideoId +
                ", audioUrl='" + audioUrl + '\'' +
                ", calssType='" + calssType + '\'' +
                ", categoryId=" + categoryId +
                ", chapter='" + chapter + '\'' +
                ", duration=" + duration +
                ", examYear='" + examYear + '\'' +
                ", isLastWatchRecord=" + isLastWatchRecord +
                ", keynoteTeacher='" + keynoteTeacher + '\'' +
                ", progress=" + progress +
                ", sequence=" + sequence +
                ", subjectId=" + subjectId +
                ", videoId=" + videoId +
                ", videoName='" + videoName + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", watchRecordVo=" + watchRecordVo +
                ", videoSize=" + videoSize +
                ", audioSize=" + audioSize +
                ", downloadUrl='" + downloadUrl + '\'' +
                '}';
    }
}
