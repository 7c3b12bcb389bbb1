/*
 * Stores one audio or video download as an ORMLite row in the VideoDownload table, keyed by url.
 * The three-argument constructor turns a VideoVo and a VodModule into a waiting download. It picks
 * the source URL, target file path and size by DownloadType, then copies course, subject, module
 * and parent details into the fields inherited from BaseDownload. compareTo orders downloads by
 * parent id, while equals and hashCode compare vid, id, sequence and url together. The child list
 * and otherStatus carry no @DatabaseField, so they exist only in memory.
 */
package com.draremex.academy.databean;

import android.text.TextUtils;

import com.draremex.academy.common.SharedSession;
import com.draremex.academy.utils.CdnActiveUtils;
import com.draremex.academy.utils.DownLoadPathUtil;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.VodUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 视频下载实体
 */
@DatabaseTable(tableName = "VideoDownload")
public class VideoDownload extends BaseDownload implements Serializable, Comparable<VideoDownload> {
    public static final int STATUS_DOWNLOADING = 1;

    /**
     * Adds the hash of the video name, after StringUtils.formatNull, to the video id, and int
     * overflow wraps. For name "ab" (hash 97*31+98 = 3105) and id 10 the result is 3115. The sum
     * by itself is not unique; the table key is url, not this id.
     */
    public static int getDownloadId(VideoVo bean) {
        return StringUtils.formatNull(bean.getVideoName()).hashCode() + bean.getVideoId();
    }

    @Override
    public int compareTo(VideoDownload another) {
        // Sorts by descending parentId: a download with parent 9 comes before one with parent 4,
        // and equal parent ids compare as 0.
        return (another.getParentId() > getParentId()) ? 1 : (another.getParentId() < getParentId()) ? -1 : 0;
    }

    @DatabaseField
    private long vid;

    @DatabaseField
    private int id;// id + name 的hashCode

    /**
     * Primary key of the table, so two downloads with the same url share one row key.
     */
    @DatabaseField(id = true)
    private String url;

    @DatabaseField
    private String realUrl;// 原始真实地址

    @SuppressWarnings("WeakerAccess")
    @DatabaseField
    private int sequence;

    @DatabaseField
    private float speed;

    public long getVid() {
        return vid;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRealUrl() {
        return realUrl;
    }

    public void setRealUrl(String realUrl) {
        this.realUrl = realUrl;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Bytes downloaded so far, kept in progress while the download runs (see BaseDownload).
     */
    public long getDownloadProgress() {
        return progress;
    }

    public void setDownloadProgress(long downloadProgress) {
        this.progress = downloadProgress;
    }

    private int otherStatus;

    public int getOtherStatus() {
        return otherStatus;
    }

    public void setOtherStatus(int status) {
        this.otherStatus = status;
    }

    /**
     * Also not persisted; it stays null until setChildList is called.
     */
    private List<VideoDownload> mChildList = null;

    public List<VideoDownload> getChildList() {
        return mChildList;
    }

    public void setChildList(List<VideoDownload> mChildList) {
        this.mChildList = mChildList;
    }

    public VideoDownload() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoDownload that = (VideoDownload) o;

        // Uses the same four values as hashCode so equal downloads hash alike; url is dereferenced
        // here, so the receiver needs a non-null url.
        return getVid() == that.getVid()
                && getId() == that.getId()
                && getSequence() == that.getSequence()
                && getUrl().equals(that.getUrl());

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit vid into an int by XORing its high and low halves, then mixes in id,
        // url and sequence with the multiplier 31.
        int result = (int) (getVid() ^ (getVid() >>> 32));
        result = 31 * result + getId();
        result = 31 * result + getUrl().hashCode();
        result = 31 * result + getSequence();
        return result;
    }

    public VideoDownload(DownloadType type, VideoVo bean, VodModule module) {
        // With a missing bean or module, none of the assignments below run and the object keeps
        // its default values.
        if (bean == null || module == null) return;
        if (type == DownloadType.AUDIO) {
            String u = bean.getAudioUrl();
            realUrl = bean.getAudioUrl();// 原始音频地址
            // Audio is saved as DrareMex<videoId>.mp3 in the audio folder of the parent id. url
            // holds the source-domain form, while realUrl keeps the original address.
            path = DownLoadPathUtil.getDownloadAudioPath(String.valueOf(module.getParentId())).getAbsolutePath() + File.separator + "DrareMex" + bean.getVideoId() + ".mp3";
            fileSize = bean.getAudioSize();
            url = CdnActiveUtils.getInstance().getSourceDomain(u);
        } else {
            if (type == DownloadType.NORMAL) {
                // The server's downloadUrl is used when non-empty; otherwise
                // VodUtils.processVideoURL builds one from videoUrl and videoId.
                String vu = TextUtils.isEmpty(bean.getDownloadUrl()) ? VodUtils.processVideoURL(bean.getVideoUrl(), bean.getVideoId()) : bean.getDownloadUrl();
                realUrl = bean.getVideoUrl();// 原始视频地址
                path = DownLoadPathUtil.getDownloadVideoPath(String.valueOf(module.getParentId())).getAbsolutePath() + File.separator + "DrareMex" + bean.getVideoId() + ".mp4";
                fileSize = bean.getVideoSize();
                // 下载加密地址
                url = CdnActiveUtils.getInstance().getEncryptedDomain(vu);
            } else {
                // Any type other than AUDIO and NORMAL uses the same URL choice but stores it
                // unchanged, with no CdnActiveUtils domain mapping.
                url = TextUtils.isEmpty(bean.getDownloadUrl()) ? VodUtils.processVideoURL(bean.getVideoUrl(), bean.getVideoId()) : bean.getDownloadUrl();
                realUrl = bean.getVideoUrl();// 原始视频地址
                path = DownLoadPathUtil.getDownloadVideoPath(String.valueOf(module.getParentId())).getAbsolutePath() + File.separator + "DrareMex" + bean.getVideoId() + ".mp4";
                fileSize = bean.getVideoSize();
            }
        }
        vid = bean.getVideoId();
        id = getDownloadId(bean);

        // Every new download starts WAITING with zero bytes received, while progressTime carries
        // over the playback position from the bean.
        downloadStatus = DownloadStatus.WAITING;
        downloadType = type;

        year = module.getSuitableDate();// 考试年份
        sequence = bean.getSequence();
        examCount = bean.getExamCount();// 考点数量绑定
        progress = 0;// 已下载大小
        progressTime = bean.getProgress();// 当前视频进度
        // The bean's duration is scaled by 1000, so 125 becomes 125000.
        totalTime = bean.getDuration() * 1000;// 播放总时长
        downloadTime = System.currentTimeMillis();
        name = bean.getVideoName(); // 视频名称绑定
        // categoryId comes from the shared session, not from the bean, and categoryName is left
        // null.
        categoryId = SharedSession.getInstance().getCategoryId();
        categoryName = null;
        subjectId = module.getSubjectId();
        subjectName = module.getSubjectName(); // 科目名称绑定
        moduleId = module.getModuleId();
        moduleName = module.getModuleName(); // 模块名称绑定
        parentId = module.getParentId(); //知识韬ID
        parentName = module.getParentName(); //知识韬name
        goodsId = module.getGoodsId();
        goodsName = module.getGoodsName();
    }


    @Override
    public String toString() {
        // Appends BaseDownload's own text after the fields of this class.
        return "VideoDownload{" +
                "vid=" + vid +
                ", id=" + id +
                ", speed=" + speed +
                ", url='" + url + '\'' + ", realUrl='" + realUrl + '\'' +
                ", sequence=" + sequence +
                "} " + super.toString();
    }
}
