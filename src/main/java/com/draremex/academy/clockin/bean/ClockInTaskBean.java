/*
 * Carries one clock-in plan: subject and module names, enrollment counts and deadline, study begin
 * and end timestamps, cover and share URLs, status, label, and the minimum watch time and
 * learn-cycle days. It implements Parcelable so it can travel in Android Intents and Bundles, and
 * Serializable for Java serialization. writeToParcel and the Parcel constructor must move the same
 * fields in the same order with the same types. CREATOR is the entry point Android uses to rebuild
 * an instance from a Parcel.
 */
package com.draremex.academy.clockin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 打卡计划信息
 */

public class ClockInTaskBean implements Parcelable, Serializable {

    private String subjectName;
    private int applyType;
    private long applyEndTime;
    private int applyTotalNum;

    /**
     * A separate counter from applyTotalNum; both are written to the parcel next to each other.
     */
    private int fakeApplyTotalNum;

    private String coverUrl;
    /**
     * Exposed through getDesc and setDesc, so the accessor name differs from the field name that
     * reflection sees.
     */
    private String description;
    private int id;
    private int label;
    private String moduleName;
    /**
     * Accessors are isMyTask and setMyTask, not the isIsMyTask form.
     */
    private boolean isMyTask;
    private String name;
    private int punchCardType;
    private String shareUrl;
    private int status;
    /**
     * This and studyEndTime are longs written with writeLong, the same as applyEndTime.
     */
    private long studyBeginTime;
    private long studyEndTime;
    private String year;
    /**
     * An int; it is written and read with writeInt and readInt at the end of the parcel.
     */
    private int lowestWatchTime; //最小打卡时间

    private int learnCycle; //学习周期, 学习天数

    public int getFakeApplyTotalNum() {
        return fakeApplyTotalNum;
    }

    public void setFakeApplyTotalNum(int fakeApplyTotalNum) {
        this.fakeApplyTotalNum = fakeApplyTotalNum;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public long getApplyEndTime() {
        return applyEndTime;
    }

    public void setApplyEndTime(long applyEndTime) {
        this.applyEndTime = applyEndTime;
    }

    public int getApplyTotalNum() {
        return applyTotalNum;
    }

    public void setApplyTotalNum(int applyTotalNum) {
        this.applyTotalNum = applyTotalNum;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDesc() {
        return description;
    }

    public void setDesc(String desc) {
        this.description = desc;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public boolean isMyTask() {
        return isMyTask;
    }

    public void setMyTask(boolean myTask) {
        isMyTask = myTask;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPunchCardType() {
        return punchCardType;
    }

    public void setPunchCardType(int punchCardType) {
        this.punchCardType = punchCardType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStudyBeginTime() {
        return studyBeginTime;
    }

    public void setStudyBeginTime(long studyBeginTime) {
        this.studyBeginTime = studyBeginTime;
    }

    public long getStudyEndTime() {
        return studyEndTime;
    }

    public void setStudyEndTime(long studyEndTime) {
        this.studyEndTime = studyEndTime;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public int getLowestWatchTime() {
        return lowestWatchTime;
    }

    public void setLowestWatchTime(int lowestWatchTime) {
        this.lowestWatchTime = lowestWatchTime;
    }

    public int getLearnCycle() {
        return learnCycle;
    }

    public void setLearnCycle(int learnCycle) {
        this.learnCycle = learnCycle;
    }

    public ClockInTaskBean() {
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is fixed: long, int, int, String, int, and so on. A new field has to go in
     * at the same position here and in the Parcel constructor, or every later field is read
     * misaligned. The flags argument is unused.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.applyEndTime);
        dest.writeInt(this.applyTotalNum);
        dest.writeInt(this.fakeApplyTotalNum);
        dest.writeString(this.subjectName);
        dest.writeInt(this.applyType);
        dest.writeString(this.coverUrl);
        dest.writeString(this.description);
        dest.writeInt(this.id);
        dest.writeInt(this.label);
        dest.writeString(this.moduleName);
        // Parcel has no boolean writer in this code path, so the flag is stored as byte 1 or 0.
        dest.writeByte(this.isMyTask ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeInt(this.punchCardType);
        dest.writeString(this.shareUrl);
        dest.writeInt(this.status);
        dest.writeLong(this.studyBeginTime);
        dest.writeLong(this.studyEndTime);
        dest.writeString(this.year);
        dest.writeInt(this.lowestWatchTime);
        dest.writeInt(this.learnCycle);
    }

    /**
     * Reads each field in exactly the order writeToParcel wrote it. Swapping two reads of the same
     * type would silently exchange their values.
     */
    protected ClockInTaskBean(Parcel in) {
        this.applyEndTime = in.readLong();
        this.applyTotalNum = in.readInt();
        this.fakeApplyTotalNum = in.readInt();
        this.subjectName = in.readString();
        this.applyType = in.readInt();
        this.coverUrl = in.readString();
        this.description = in.readString();
        this.id = in.readInt();
        this.label = in.readInt();
        this.moduleName = in.readString();
        // Any nonzero byte becomes true, which matches the 1 written for true.
        this.isMyTask = in.readByte() != 0;
        this.name = in.readString();
        this.punchCardType = in.readInt();
        this.shareUrl = in.readString();
        this.status = in.readInt();
        this.studyBeginTime = in.readLong();
        this.studyEndTime = in.readLong();
        this.year = in.readString();
        this.lowestWatchTime = in.readInt();
        this.learnCycle = in.readInt();
    }

    /**
     * Android looks up this public static field named CREATOR when unparcelling. newArray only
     * allocates an array of null slots.
     */
    public static final Parcelable.Creator<ClockInTaskBean> CREATOR = new Parcelable.Creator<ClockInTaskBean>() {
        @Override
        public ClockInTaskBean createFromParcel(Parcel source) {
            return new ClockInTaskBean(source);
        }

        @Override
        public ClockInTaskBean[] newArray(int size) {
            return new ClockInTaskBean[size];
        }
    };
}
