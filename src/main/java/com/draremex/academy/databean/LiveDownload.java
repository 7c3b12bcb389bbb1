package com.draremex.academy.databean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.download.CommonDownload;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * Download of a live replay, stored by LiveDBHelper. The inherited columns hold the shared data
 * (status, file size, names, module); a module group in the admin list carries its downloaded
 * children, their count and size.
 */
@DatabaseTable(tableName = "LiveDownload")
public class LiveDownload extends BaseDownload implements Serializable {
    @DatabaseField(id = true)
    private String playbackUrlId; // the id the download and its player use
    @DatabaseField
    private String genseeId;
    @DatabaseField
    private long playbackId;
    @DatabaseField
    private String playbackToken;
    @DatabaseField
    private String playPath; // folder or file the downloaded replay plays from
    @DatabaseField
    private int liveId;
    @DatabaseField
    private boolean funTalk; // FunTalk (HT) replay: positions in seconds
    @DatabaseField
    private int initStatus; // 0 not asked, 1 asking, 2 size known, 3 failed
    @DatabaseField
    private int precent; // downloaded percent
    private List<LiveDownload> childList;
    private int downloadedCount;
    private long downloadedTotalSize;

    public LiveDownload() {
    }

    /**
     * A live replay the user can download. A FunTalk live has one replay under the live's own id; a
     * gensee live has one per playback item.
     */
    public LiveDownload(LiveMoudle module, LiveVo liveVo, WebcastPlaybackItemVo itemVo, String liveName, int liveId, long fileSize) {
        this.liveId = liveId;
        this.name = liveName;
        this.fileSize = fileSize;
        this.downloadType = DownloadType.LIVE;
        this.downloadStatus = DownloadStatus.NOT_DOWNLOAD;
        this.downloadTime = System.currentTimeMillis();
        if (liveVo != null) {
            this.funTalk = liveVo.isFunTalk();
            this.examCount = liveVo.getExamCount();
            this.subjectId = liveVo.getSubjectId();
            this.subjectName = liveVo.getSubjectName();
            this.categoryId = liveVo.getCategoryId();
            this.genseeId = liveVo.getGenseeId();
            this.playbackToken = liveVo.getToken();
        }
        if (itemVo != null) {
            this.playbackId = itemVo.getPlaybackId();
            if (!funTalk) {
                this.genseeId = itemVo.getPlaybackUrlId();
                this.playbackToken = itemVo.getPlaybackToken();
            }
        }
        this.playbackUrlId = this.genseeId;
        // Where the SDK's downloader puts the replay (gensee: its folder/<uid>/<id> with record.xml;
        // FunTalk: its root/<id>), found here without creating it.
        File dir = new File(CommonDownload.getDownloadLiveFolderPath(funTalk),
                (funTalk ? "" : SharedSession.getInstance().getUidStr() + "/") + genseeId);
        this.path = dir.getAbsolutePath();
        this.playPath = funTalk ? path : path + "/record.xml";
        if (module != null) {
            this.categoryId = module.getCategoryId();
            this.subjectId = module.getSubjectId();
            this.subjectName = module.getSubjectName();
            this.moduleId = module.getModuleId();
            this.moduleName = module.getModuleName();
            this.goodsId = module.getGoodsId();
            this.goodsName = module.getGoodsName();
            this.year = module.getSuitableDate();
        }
    }

    /**
     * Watch position in milliseconds (FunTalk stores seconds).
     */
    public long getAvailableProgress() {
        return funTalk ? progress * 1000 : progress;
    }

    /**
     * Duration in milliseconds (FunTalk stores seconds).
     */
    public long getAvailableTotalTime() {
        return funTalk ? totalTime * 1000L : totalTime;
    }

    @Override
    public String toString() {
        return "LiveDownload{playbackUrlId='" + playbackUrlId + "', liveId=" + liveId + ", name='" + name
                + "', status=" + downloadStatus + ", precent=" + precent + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LiveDownload that = (LiveDownload) o;

        // The same replay download: compared by its stored key.
        return playbackUrlId != null ? playbackUrlId.equals(that.playbackUrlId) : that.playbackUrlId == null;
    }

    @Override
    public int hashCode() {
        return playbackUrlId != null ? playbackUrlId.hashCode() : 0;
    }

    public String getPlaybackUrlId() {
        return playbackUrlId;
    }

    public String getGenseeId() {
        return genseeId;
    }

    public long getPlaybackId() {
        return playbackId;
    }

    public String getPlaybackToken() {
        return playbackToken;
    }

    public String getPlayPath() {
        return playPath;
    }

    public int getLiveId() {
        return liveId;
    }

    public boolean isFunTalk() {
        return funTalk;
    }

    public int getInitStatus() {
        return initStatus;
    }

    public void setInitStatus(int initStatus) {
        this.initStatus = initStatus;
    }

    public int getPrecent() {
        return precent;
    }

    public void setPrecent(int precent) {
        this.precent = precent;
    }

    public List<LiveDownload> getChildList() {
        return childList;
    }

    public void setChildList(List<LiveDownload> childList) {
        this.childList = childList;
    }

    public int getDownloadedCount() {
        return downloadedCount;
    }

    public void setDownloadedCount(int downloadedCount) {
        this.downloadedCount = downloadedCount;
    }

    public long getDownloadedTotalSize() {
        return downloadedTotalSize;
    }

    public void setDownloadedTotalSize(long downloadedTotalSize) {
        this.downloadedTotalSize = downloadedTotalSize;
    }
}
