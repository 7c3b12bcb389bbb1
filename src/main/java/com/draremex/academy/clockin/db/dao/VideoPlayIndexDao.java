/*
 * Saves, deletes and looks up VideoPlayIndexBean rows in the clockin_video_index table, selected
 * by the combination of userId, taskId and dayId. One shared instance is created lazily from the
 * first Context passed to getInstance. save inserts or updates by the bean's id, while deleteById
 * and queryById select by the three-part key through raw SQL and the query builder. Failures are
 * rethrown unchecked via sneakyThrow.
 */
package com.draremex.academy.clockin.db.dao;

import android.content.Context;

import com.draremex.academy.clockin.db.ClockInDBOrmLiteHelper;
import com.draremex.academy.clockin.db.bean.VideoPlayIndexBean;
import com.j256.ormlite.dao.Dao;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata
public final class VideoPlayIndexDao {
    public static final Companion Companion = new Companion(null);
    private static VideoPlayIndexDao instances;
    private final Dao<VideoPlayIndexBean, Integer> dao;

    @Metadata
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final VideoPlayIndexDao getInstance(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (VideoPlayIndexDao.instances == null) {
                synchronized (VideoPlayIndexDao.class) {
                    if (VideoPlayIndexDao.instances == null) {
                        VideoPlayIndexDao.instances = new VideoPlayIndexDao(context);
                    }
                }
            }
            return VideoPlayIndexDao.instances;
        }
    }

    public VideoPlayIndexDao(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.dao = ClockInDBOrmLiteHelper.Companion.getVideoPlayIndexDao(context);
    }

    /**
     * Returns true only when a new row was inserted, false when a row with the same id was
     * updated; matching is by id, not by the userId, taskId and dayId combination.
     */
    public final boolean save(VideoPlayIndexBean bean) {
        try {
            Intrinsics.checkNotNullParameter(bean, "bean");
            Dao.CreateOrUpdateStatus createOrUpdateStatus = this.dao.createOrUpdate(bean);
            Intrinsics.checkNotNullExpressionValue(createOrUpdateStatus, "dao.createOrUpdate(bean)");
            return createOrUpdateStatus.isCreated();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Deletes every row matching userId, taskId and dayId rather than going by primary key, and
     * returns the count removed, zero when nothing matches.
     */
    public final int deleteById(int userId, int taskId, int dayId) {
        try {
            return this.dao.executeRaw("delete from clockin_video_index where userId=? and taskId=? and dayId=?", String.valueOf(userId), String.valueOf(taskId), String.valueOf(dayId));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the first row for the three ids, or null when none exists.
     */
    public final VideoPlayIndexBean queryById(int userId, int taskId, int dayId) {
        try {
            List<VideoPlayIndexBean> list = this.dao.queryBuilder().where().eq("userId", String.valueOf(userId)).and().eq("taskId", String.valueOf(taskId)).and().eq("dayId", String.valueOf(dayId)).query();
            Intrinsics.checkNotNullExpressionValue(list, "dao.queryBuilder().where…\n                .query()");
            return !list.isEmpty() ? list.get(0) : null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
