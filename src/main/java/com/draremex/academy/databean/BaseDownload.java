/*
 * Holds the stored columns shared by video and live download records. ORMLite reads and writes
 * them as public fields, and three unannotated fields hold list state. isPublicOrOld is the one
 * value derived from the others. Status and type are saved by enum name, so renaming a
 * DownloadStatus or DownloadType constant would stop it matching rows saved under the old name.
 */
package com.draremex.academy.databean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * Columns shared by video and live downloads (ORMLite reads the fields of this superclass too).
 * selected, downloading and downloadingCount are list state and are not stored.
 */
public class BaseDownload implements Serializable {
    @DatabaseField
    public String path;
    @DatabaseField
    public long fileSize;
    /**
     * ENUM_STRING stores the constant's name, so the order of the constants may change but their
     * names may not.
     */
    @DatabaseField(dataType = DataType.ENUM_STRING)
    public DownloadStatus downloadStatus;
    @DatabaseField(dataType = DataType.ENUM_STRING)
    public DownloadType downloadType;
    @DatabaseField
    public int year;
    @DatabaseField
    public int examCount;
    @DatabaseField
    public long progress; // downloaded size, or for a finished download the watch position
    @DatabaseField
    public int progressTime;
    @DatabaseField
    public int totalTime;
    @DatabaseField
    public long downloadTime;
    @DatabaseField
    public String name;
    @DatabaseField
    public int categoryId;
    @DatabaseField
    public String categoryName;
    @DatabaseField
    public int subjectId;
    @DatabaseField
    public String subjectName;
    @DatabaseField
    public int moduleId;
    @DatabaseField
    public String moduleName;
    @DatabaseField
    public int parentId;
    @DatabaseField
    public String parentName;
    /**
     * goodsId and moduleId stay 0 when a row has no value for them, and isPublicOrOld counts 0 as
     * public or old.
     */
    @DatabaseField
    public int goodsId;
    @DatabaseField
    public String goodsName;
    /**
     * These three fields carry no DatabaseField annotation, so ORMLite neither stores nor loads
     * them; a record read from the database starts with false, false and 0.
     */
    private boolean selected;
    private boolean downloading;
    private int downloadingCount;

    /**
     * A public lesson or a download from an old version carries no goods or module, so it has no
     * subject label.
     */
    public boolean isPublicOrOld() {
        // Either id at zero or below is enough: goodsId 12 with moduleId 0 returns true, and
        // goodsId 12 with moduleId 5 returns false.
        return goodsId <= 0 || moduleId <= 0;
    }

    public String getPath() {
        return path;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(DownloadStatus downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public DownloadType getDownloadType() {
        return downloadType;
    }

    public int getYear() {
        return year;
    }

    public int getExamCount() {
        return examCount;
    }

    public void setExamCount(int examCount) {
        this.examCount = examCount;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public String getName() {
        return name;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public void setDownloadingCount(int downloadingCount) {
        this.downloadingCount = downloadingCount;
    }
}
