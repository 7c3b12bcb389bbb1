/*
 * Stores and reads per-video watch durations for clock-in tasks through an ORMLite DAO obtained
 * from ClockInDBOrmLiteHelper. One shared instance is reached through Companion.getInstance, which
 * also writes the current user id into a static field. The delete, update and query methods filter
 * rows by clockInTaskId, mediaId and that id, so getInstance must be called with the right id
 * before them. queryByMediaIds builds on queryByMediaId to total watch time over a list of videos.
 * Checked SQL exceptions are either declared or rethrown unchanged through sneakyThrow.
 */
package com.draremex.academy.clockin.dao;

import android.content.Context;

import com.draremex.academy.clockin.bean.ClockInDurationRecordBean;
import com.draremex.academy.clockin.db.ClockInDBOrmLiteHelper;
import com.draremex.academy.databean.VideoVo;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata
public final class ClockInDurationRecordDao {
    public static final Companion Companion = new Companion(null);
    private static ClockInDurationRecordDao instances;
    /**
     * Current user id shared by every caller; overwritten on each getInstance call and read by the
     * raw delete and update SQL and by queryByMediaId.
     */
    private static long uid;
    private final Dao<ClockInDurationRecordBean, Integer> dao;

    @Metadata
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final long getUid() {
            return ClockInDurationRecordDao.uid;
        }

        public final void setUid(long value) {
            ClockInDurationRecordDao.uid = value;
        }

        /**
         * Lazily builds the one shared DAO with double-checked locking; the context is used only
         * on the first call, but the id replaces uid every time.
         */
        public final ClockInDurationRecordDao getInstance(Context context, long id) {
            Intrinsics.checkNotNullParameter(context, "context");
            setUid(id);
            if (ClockInDurationRecordDao.instances == null) {
                synchronized (ClockInDurationRecordDao.class) {
                    if (ClockInDurationRecordDao.instances == null) {
                        ClockInDurationRecordDao.instances = new ClockInDurationRecordDao(context);
                    }
                }
            }
            return ClockInDurationRecordDao.instances;
        }
    }

    public ClockInDurationRecordDao(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.dao = ClockInDBOrmLiteHelper.Companion.getDurationRecordBeanDao(context);
    }

    /**
     * Loads every row just to test for emptiness, with no uid filter.
     */
    public final boolean isEmptyTable() throws SQLException {
        return this.dao.queryBuilder().query().isEmpty();
    }

    /**
     * Inserts or updates by the bean's id; returns true only when a new row was inserted, false
     * when an existing one was updated.
     */
    public final boolean saveRecord(ClockInDurationRecordBean recordBean) {
        try {
            Intrinsics.checkNotNullParameter(recordBean, "recordBean");
            Dao.CreateOrUpdateStatus createOrUpdateStatus = this.dao.createOrUpdate(recordBean);
            Intrinsics.checkNotNullExpressionValue(createOrUpdateStatus, "dao.createOrUpdate(recordBean)");
            return createOrUpdateStatus.isCreated();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Bulk insert with no uid filter applied; returns the number of rows created.
     */
    public final int saveRecordList(List<ClockInDurationRecordBean> recordBeanList) throws SQLException {
        Intrinsics.checkNotNullParameter(recordBeanList, "recordBeanList");
        return this.dao.create(recordBeanList);
    }

    /**
     * Returns the number of deleted rows; rows of other users with the same task and media ids are
     * kept because uid is part of the condition.
     */
    public final int deleteRecordByMediaId(int clockInTaskId, long mediaId) {
        try {
            return this.dao.executeRaw("delete from ClockInDurationRecordBean where clockInTaskId=? and mediaId=? and uid=?", String.valueOf(clockInTaskId), String.valueOf(mediaId), String.valueOf(uid));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Overwrites lookTime on the matching rows and returns how many changed; nothing is inserted,
     * so zero means no row matched.
     */
    public final int updateRecordByMediaId(int clockInTaskId, long mediaId, long lookTime) throws SQLException {
        return this.dao.executeRaw("update ClockInDurationRecordBean set lookTime=? where clockInTaskId=? and mediaId=? and uid=?", String.valueOf(lookTime), String.valueOf(clockInTaskId), String.valueOf(mediaId), String.valueOf(uid));
    }

    public final ClockInDurationRecordBean queryByMediaId(int clockInTaskId, long mediaId) {
        try {
            List<ClockInDurationRecordBean> list = this.dao.queryBuilder().where().eq("clockInTaskId", String.valueOf(clockInTaskId)).and().eq("mediaId", String.valueOf(mediaId)).and().eq("uid", String.valueOf(uid)).query();
            Intrinsics.checkNotNullExpressionValue(list, "dao.queryBuilder().where…, uid.toString()).query()");
            // When several rows match, only the first one returned is used; null means no record.
            return !list.isEmpty() ? list.get(0) : null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Issues one query per video and sums the watch times, skipping missing records, null lookTime
     * and values at or below zero; for example times 30, no record and -5 give 30. An empty list
     * gives 0.
     */
    public final Integer queryByMediaIds(int clockInTaskId, List<? extends VideoVo> VideoVos) {
        Intrinsics.checkNotNullParameter(VideoVos, "VideoVos");
        int totalLookTime = 0;
        for (Object video : VideoVos) {
            ClockInDurationRecordBean record = queryByMediaId(clockInTaskId, ((VideoVo) video).getVideoId());
            Integer lookTime;
            int rawTime = (record == null || (lookTime = record.getLookTime()) == null) ? 0 : lookTime.intValue();
            if (rawTime > 0) {
                totalLookTime += rawTime;
            }
        }
        return Integer.valueOf(totalLookTime);
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
