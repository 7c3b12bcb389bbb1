/*
 * Defines one ORMLite-persisted record that ties a user, an app, a channel and a media item to a
 * set of numeric measurements, plus the integer code tables that give its int columns meaning.
 * Each new instance starts with -1 in most numeric columns, 1 in sr and syncStatus, and uid,
 * version, device and kernel copied from process-wide statics. Those statics are written through
 * the nested Companion, so callers must set them before building records if they want the values
 * stamped in. The id and syncStatus fields carry @Expose(deserialize = false), so Gson, when
 * configured to honor @Expose, writes them but never reads them back.
 */
package com.draremex.academy.duration.db.bean;

import com.google.gson.annotations.Expose;
import com.draremex.academy.common.SharedSession;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The table name is fixed explicitly, so renaming the class does not move rows to a new table.
 */
@DatabaseTable(tableName = "DurationRecordBean")
public final class DurationRecordBean {

    /**
     * s直播模式
     */
    private static final int LIVE_MODEL = 0;
    /**
     * UPLOAD_FAILED, UPLOAD_WATING and UPLOAD_SUCCESS are the values 0, 1 and 2 meant for
     * syncStatus; a freshly built bean starts at 1.
     */
    private static final int UPLOAD_FAILED = 0;
    /**
     * 直播回放模式
     */
    private static int LIVE_PLAYBACK_MODEL = 1;
    /**
     * 录播回放模式
     */
    private static int RECORDING_MODEL = 2;
    /**
     * 未上传
     */
    private static int UPLOAD_WATING = 1;
    /**
     * 已上传
     */
    private static int UPLOAD_SUCCESS = 2;
    /**
     * 直播
     */

    private static final int MEDIA_TYPE_LIVE = 0;
    /**
     * 直播回放
     */

    private static int MEDIA_TYPE_LIVE_PLAYBACK = 1;
    /**
     * 视频
     */
    private static int MEDIA_TYPE_VIDEO = 2;
    /**
     * 音频
     */
    private static int MEDIA_TYPE_AUDIO = 3;
    /**
     * The single Companion instance is the only way other code reads these private constants and
     * sets the CURRENT_* defaults.
     */
    public static final Companion Companion = new Companion();
    /**
     * The generatedId column is assigned by ORMLite on insert, so a bean that has not been saved
     * still holds 0 here.
     */
    @Expose(deserialize = false)
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * The column defaults below apply at the database level; the constructor already overwrites
     * most of them with its own values, such as the resolved uid.
     */
    @DatabaseField(defaultValue = "-1")
    private long uid;
    @DatabaseField(defaultValue = "android")
    private String platform;
    @DatabaseField(defaultValue = "-1")
    private int appId;
    @DatabaseField
    private int channel;
    @DatabaseField
    private long categoryId;
    @DatabaseField
    private long subjectId;
    @DatabaseField(defaultValue = "-1")
    private int mediaType;
    @DatabaseField
    private long mediaId;
    @DatabaseField
    private long mediaItemId;
    /**
     * The constructor never sets rid, so it stays null in memory until setRid is called.
     */
    @DatabaseField(defaultValue = "unknown")
    private String rid;
    @DatabaseField
    private int sp;
    @DatabaseField
    private int ep;
    @DatabaseField
    private long st;
    @DatabaseField
    private long et;
    @DatabaseField
    private float sr;
    @DatabaseField(defaultValue = "-1")
    private int tt;
    @DatabaseField(defaultValue = "unknown")
    private String version;
    /**
     * Holds one of the UPLOAD_* codes and is never read back from JSON, so a server payload cannot
     * change local sync state.
     */
    @Expose(deserialize = false)
    @DatabaseField(defaultValue = "1")
    private int syncStatus;
    @DatabaseField(defaultValue = "unknown")
    private String device;
    @DatabaseField(defaultValue = "unknown")
    private String kernel;

    /**
     * A value of 0 means "not set" and makes the constructor fall back to the session uid.
     */
    private static long CURRENT_UID = 0;
    private static String PLATFORM_ANDROID = "android";
    /**
     * Codes for the appId column; a new bean holds -1 until one is assigned.
     */
    private static int APPID_COURSE = 100;
    private static int APPID_HXKT = 201;
    private static int APPID_JJXT = 202;
    private static int APPID_JJZ = 203;
    private static int APPID_FQFK = 204;
    private static int APPID_BCYaoS = 205;
    private static int APPID_BCYiS = 206;
    private static int APPID_KDKJ = 207;
    private static int APPID_HXLX = 208;
    /**
     * Codes for the channel column, grouped by hundreds per app, e.g. 201–206 and 301–304.
     */
    private static int CHANNEL_WEB = 100;
    private static int CHANNEL_HXKT_FROM_COURSE_TAB = 201;
    private static int CHANNEL_HXKT_FROM_LIVE_TAB = 202;
    private static int CHANNEL_HXKT_FROM_CACHE = 203;
    private static int CHANNEL_HXKT_FROM_COURSE_QUICK_ENTRY = 204;
    private static int CHANNEL_HXKT_FROM_FREE_LISTENE = 205;
    private static int CHANNEL_HXKT_FROM_PUSH = 206;
    private static int CHANNEL_JJXT_1 = 301;
    private static int CHANNEL_JJXT_2 = 302;
    private static int CHANNEL_JJXT_3 = 303;
    private static int CHANNEL_JJXT_4 = 304;
    private static int CHANNEL_HXLX_DISCVOER = 601;
    private static int CHANNEL_HXLX_WORK_ROOM_DETAIL = 602;
    /**
     * CURRENT_VERSION, CURRENT_DEVICE and CURRENT_KERNEL are copied into each bean at construction
     * time, so changing them later leaves earlier beans untouched.
     */
    private static String CURRENT_VERSION = "unknown";
    private static String CURRENT_DEVICE = "unknown";
    private static String CURRENT_KERNEL = "unknown";

    /**
     * Only the generated id and rid are left to field defaults; every other persisted field gets
     * an explicit starting value here.
     */
    public DurationRecordBean() {
        // With CURRENT_UID 0 the uid comes from SharedSession; after setCURRENT_UID(42), every
        // later bean gets 42 without touching the session.
        uid = CURRENT_UID != 0 ? CURRENT_UID : SharedSession.getInstance().getUid();
        platform = "android";
        appId = -1;
        channel = -1;
        categoryId = -1;
        subjectId = -1;
        mediaType = -1;
        mediaId = -1;
        mediaItemId = -1;
        sp = -1;
        ep = -1;
        st = -1;
        et = -1;
        // sr is the only measurement that starts at 1 rather than -1.
        sr = 1F;
        tt = -1;
        // 1 matches UPLOAD_WATING, so every new record starts out waiting for upload.
        syncStatus = 1;
        // Copies the current static values; these strings are shared references, not per-bean
        // copies.
        version = CURRENT_VERSION;
        device = CURRENT_DEVICE;
        kernel = CURRENT_KERNEL;
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final long getUid() {
        return uid;
    }

    public final void setUid(long uid) {
        this.uid = uid;
    }

    public final String getPlatform() {
        return platform;
    }

    public final void setPlatform(String platform) {
        this.platform = platform;
    }

    public final int getAppId() {
        return appId;
    }

    public final void setAppId(int appId) {
        this.appId = appId;
    }

    public final int getChannel() {
        return channel;
    }

    public final void setChannel(int channel) {
        this.channel = channel;
    }

    public final long getCategoryId() {
        return categoryId;
    }

    public final void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public final long getSubjectId() {
        return subjectId;
    }

    public final void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public final int getMediaType() {
        return mediaType;
    }

    public final void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public final long getMediaId() {
        return mediaId;
    }

    public final void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public final long getMediaItemId() {
        return mediaItemId;
    }

    public final void setMediaItemId(long mediaItemId) {
        this.mediaItemId = mediaItemId;
    }

    public final String getRid() {
        return rid;
    }

    public final void setRid(String rid) {
        this.rid = rid;
    }

    public final int getSp() {
        return sp;
    }

    public final void setSp(int sp) {
        this.sp = sp;
    }

    public final int getEp() {
        return ep;
    }

    public final void setEp(int ep) {
        this.ep = ep;
    }

    public final long getSt() {
        return st;
    }

    public final void setSt(long st) {
        this.st = st;
    }

    public final long getEt() {
        return et;
    }

    public final void setEt(long et) {
        this.et = et;
    }

    public final float getSr() {
        return sr;
    }

    public final void setSr(float sr) {
        this.sr = sr;
    }

    public final int getTt() {
        return tt;
    }

    public final void setTt(int tt) {
        this.tt = tt;
    }

    public final String getVersion() {
        return version;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final int getSyncStatus() {
        return syncStatus;
    }

    public final void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public final String getDevice() {
        return device;
    }

    public final void setDevice(String device) {
        this.device = device;
    }

    public final String getKernel() {
        return kernel;
    }

    public final void setKernel(String kernel) {
        this.kernel = kernel;
    }

    @Override
    public String toString() {
        // The output leaves out id, syncStatus, device and kernel.
        return "DurationRecordBean(uid=" + uid +
                ", platform='" + platform +
                "', appId=" + appId +
                ", channel=" + channel +
                ", categoryId=" + categoryId +
                ", subjectId=" + subjectId +
                ", mediaType=" + mediaType +
                ", mediaId=" + mediaId +
                ", mediaItemId=" + mediaItemId +
                ", rid=" + rid +
                ", sp=" + sp +
                ", ep=" + ep +
                ", st=" + st +
                ", et=" + et +
                ", sr=" + sr +
                ", tt=" + tt +
                ", version=" + version +
                ')';
    }


    /**
     * Exposes read-only getters for the code tables and getter/setter pairs for the four CURRENT_*
     * defaults that the constructor reads.
     */
    public static final class Companion {
        public final String getPLATFORM_ANDROID() {
            return DurationRecordBean.PLATFORM_ANDROID;
        }

        public final int getAPPID_COURSE() {
            return DurationRecordBean.APPID_COURSE;
        }

        public final int getAPPID_HXKT() {
            return DurationRecordBean.APPID_HXKT;
        }

        public final int getAPPID_JJXT() {
            return DurationRecordBean.APPID_JJXT;
        }

        public final int getAPPID_JJZ() {
            return DurationRecordBean.APPID_JJZ;
        }

        public final int getAPPID_FQFK() {
            return DurationRecordBean.APPID_FQFK;
        }

        public final int getAPPID_BCYaoS() {
            return DurationRecordBean.APPID_BCYaoS;
        }

        public final int getAPPID_BCYiS() {
            return DurationRecordBean.APPID_BCYiS;
        }

        public final int getAPPID_KDKJ() {
            return DurationRecordBean.APPID_KDKJ;
        }

        public final int getAPPID_HXLX() {
            return DurationRecordBean.APPID_HXLX;
        }

        public final int getLIVE_MODEL() {
            return DurationRecordBean.LIVE_MODEL;
        }

        public final int getLIVE_PLAYBACK_MODEL() {
            return DurationRecordBean.LIVE_PLAYBACK_MODEL;
        }

        public final int getRECORDING_MODEL() {
            return DurationRecordBean.RECORDING_MODEL;
        }

        public final int getCHANNEL_WEB() {
            return DurationRecordBean.CHANNEL_WEB;
        }

        public final int getCHANNEL_HXKT_FROM_COURSE_TAB() {
            return DurationRecordBean.CHANNEL_HXKT_FROM_COURSE_TAB;
        }

        public final int getCHANNEL_HXKT_FROM_LIVE_TAB() {
            return DurationRecordBean.CHANNEL_HXKT_FROM_LIVE_TAB;
        }

        public final int getCHANNEL_HXKT_FROM_CACHE() {
            return DurationRecordBean.CHANNEL_HXKT_FROM_CACHE;
        }

        public final int getCHANNEL_HXKT_FROM_COURSE_QUICK_ENTRY() {
            return DurationRecordBean.CHANNEL_HXKT_FROM_COURSE_QUICK_ENTRY;
        }

        public final int getCHANNEL_HXKT_FROM_FREE_LISTENE() {
            return DurationRecordBean.CHANNEL_HXKT_FROM_FREE_LISTENE;
        }

        public final int getCHANNEL_HXKT_FROM_PUSH() {
            return DurationRecordBean.CHANNEL_HXKT_FROM_PUSH;
        }

        public final int getCHANNEL_JJXT_1() {
            return DurationRecordBean.CHANNEL_JJXT_1;
        }

        public final int getCHANNEL_JJXT_2() {
            return DurationRecordBean.CHANNEL_JJXT_2;
        }

        public final int getCHANNEL_JJXT_3() {
            return DurationRecordBean.CHANNEL_JJXT_3;
        }

        public final int getCHANNEL_JJXT_4() {
            return DurationRecordBean.CHANNEL_JJXT_4;
        }


        public final int getCHANNEL_HXLX_DISCVOER() {
            return DurationRecordBean.CHANNEL_HXLX_DISCVOER;
        }

        public final int getCHANNEL_HXLX_WORK_ROOM_DETAIL() {
            return DurationRecordBean.CHANNEL_HXLX_WORK_ROOM_DETAIL;
        }

        public final int getUPLOAD_FAILED() {
            return DurationRecordBean.UPLOAD_FAILED;
        }

        public final int getUPLOAD_WATING() {
            return DurationRecordBean.UPLOAD_WATING;
        }

        public final int getUPLOAD_SUCCESS() {
            return DurationRecordBean.UPLOAD_SUCCESS;
        }

        public final int getMEDIA_TYPE_LIVE() {
            return DurationRecordBean.MEDIA_TYPE_LIVE;
        }

        public final int getMEDIA_TYPE_LIVE_PLAYBACK() {
            return DurationRecordBean.MEDIA_TYPE_LIVE_PLAYBACK;
        }

        public final int getMEDIA_TYPE_VIDEO() {
            return DurationRecordBean.MEDIA_TYPE_VIDEO;
        }

        public final int getMEDIA_TYPE_AUDIO() {
            return DurationRecordBean.MEDIA_TYPE_AUDIO;
        }

        public final long getCURRENT_UID() {
            return DurationRecordBean.CURRENT_UID;
        }

        /**
         * Affects only beans constructed afterwards; setting 0 again restores the SharedSession
         * fallback.
         */
        public final void setCURRENT_UID(long uid) {
            DurationRecordBean.CURRENT_UID = uid;
        }

        public final String getCURRENT_VERSION() {
            return DurationRecordBean.CURRENT_VERSION;
        }

        /**
         * Setting null here makes later beans hold a null version, because the constructor copies
         * whatever is stored.
         */
        public final void setCURRENT_VERSION(String version) {
            DurationRecordBean.CURRENT_VERSION = version;
        }

        public final String getCURRENT_DEVICE() {
            return DurationRecordBean.CURRENT_DEVICE;
        }

        public final void setCURRENT_DEVICE(String device) {
            DurationRecordBean.CURRENT_DEVICE = device;
        }

        public final String getCURRENT_KERNEL() {
            return DurationRecordBean.CURRENT_KERNEL;
        }

        public final void setCURRENT_KERNEL(String kernel) {
            DurationRecordBean.CURRENT_KERNEL = kernel;
        }

        /**
         * The private constructor keeps the static Companion field the only instance.
         */
        private Companion() {
        }
    }
}
