/*
 * Keeps local reminder entries for clock-in tasks, one ClockNotifyBean per task, in an ORMLite
 * table reached through a lazily created shared instance. addClockBean copies a ClockInTaskBean's
 * id, study window and name, plus the session user id, into a new row unless a row with that task
 * id already exists. Queries select by userId and compare startTime and endTime with the current
 * clock. deleteNotExistTask combines findAllOfTaskIds and findBeanByTaskId to drop rows whose task
 * is no longer in a given list. Some methods declare SQLException; others rethrow it unchecked
 * through sneakyThrow.
 */
package com.draremex.academy.clockin.db.dao;

import android.content.Context;

import com.draremex.academy.clockin.bean.ClockInTaskBean;
import com.draremex.academy.clockin.db.ClockInDBOrmLiteHelper;
import com.draremex.academy.clockin.db.bean.ClockNotifyBean;
import com.draremex.academy.common.SharedSession;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata
public final class ClockNotifyDao {
    public static final Companion Companion = new Companion(null);
    private static ClockNotifyDao instances;
    private final Dao<ClockNotifyBean, Integer> dao;

    @Metadata
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Double-checked lazy creation; the context is used only by the first call.
         */
        public final ClockNotifyDao getInstance(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (ClockNotifyDao.instances == null) {
                synchronized (ClockNotifyDao.class) {
                    if (ClockNotifyDao.instances == null) {
                        ClockNotifyDao.instances = new ClockNotifyDao(context);
                    }
                }
            }
            return ClockNotifyDao.instances;
        }
    }

    public ClockNotifyDao(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.dao = ClockInDBOrmLiteHelper.Companion.getClockNotifyDao(context);
    }

    /**
     * True when the session user has no row whose window contains the current time, that is
     * startTime <= now <= endTime; the clock is read separately for each bound.
     */
    public final boolean isEmpty() {
        try {
            Where where = this.dao.queryBuilder().where().eq("userId", SharedSession.getInstance().getUid());
            return where.and().le("startTime", Long.valueOf(System.currentTimeMillis())).and().ge("endTime", Long.valueOf(System.currentTimeMillis())).query().isEmpty();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Relies on isBeanValid, which matches taskId for any user, so a task already stored under any
     * user is not added again.
     */
    public final void addClockBean(ClockInTaskBean clockInTaskBean) {
        try {
            Intrinsics.checkNotNullParameter(clockInTaskBean, "clockInTaskBean");
            if (!isBeanValid(clockInTaskBean.getId())) {
                ClockNotifyBean clockNotifyBean = new ClockNotifyBean();
                clockNotifyBean.setTaskId(clockInTaskBean.getId());
                clockNotifyBean.setStartTime(clockInTaskBean.getStudyBeginTime());
                clockNotifyBean.setEndTime(clockInTaskBean.getStudyEndTime());
                clockNotifyBean.setTaskName(clockInTaskBean.getName());
                clockNotifyBean.setUserId(SharedSession.getInstance().getUid());
                this.dao.create(clockNotifyBean);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Inserts the beans as given, with no duplicate check; returns the number created.
     */
    public final int addClockBeans(List<ClockNotifyBean> clockNotifyBeans) throws SQLException {
        Intrinsics.checkNotNullParameter(clockNotifyBeans, "clockNotifyBeans");
        return this.dao.create(clockNotifyBeans);
    }

    /**
     * Returns task names of the user's rows whose endTime is still ahead, including ones not yet
     * started, unlike isEmpty, which also requires startTime to have passed.
     */
    public final List<String> findAllValidOfName(int userId) throws SQLException {
        Where where = this.dao.queryBuilder().where().gt("endTime", Long.valueOf(System.currentTimeMillis())).and().eq("userId", Integer.valueOf(userId));
        List<ClockNotifyBean> listBeans = where.query();
        Intrinsics.checkNotNullExpressionValue(listBeans, "dao.queryBuilder().where…\"userId\", userId).query()");
        Collection names = new ArrayList(CollectionsKt.collectionSizeOrDefault(listBeans, 10));
        for (Object bean : listBeans) {
            names.add(((ClockNotifyBean) bean).getTaskName());
        }
        return (List) names;
    }

    /**
     * Removes the task's rows for every user, since no userId condition is applied.
     */
    public final void deleteByTaskId(int taskId) throws SQLException {
        DeleteBuilder<ClockNotifyBean, Integer> deleteBuilder = this.dao.deleteBuilder();
        deleteBuilder.where().eq("taskId", Integer.valueOf(taskId));
        this.dao.delete(deleteBuilder.prepare());
    }

    public final void deleteAll(int userId) throws SQLException {
        DeleteBuilder<ClockNotifyBean, Integer> deleteBuilder = this.dao.deleteBuilder();
        deleteBuilder.where().eq("userId", Integer.valueOf(userId));
        this.dao.delete(deleteBuilder.prepare());
    }

    /**
     * True when any row with this taskId exists, whatever its userId.
     */
    public final boolean isBeanValid(int taskId) throws SQLException {
        List<ClockNotifyBean> list = this.dao.queryBuilder().where().eq("taskId", Integer.valueOf(taskId)).query();
        Intrinsics.checkNotNullExpressionValue(list, "dao.queryBuilder().where…\"taskId\", taskId).query()");
        return !list.isEmpty();
    }

    public final List<ClockNotifyBean> findAll(int userId) throws SQLException {
        List<ClockNotifyBean> list = this.dao.queryBuilder().where().eq("userId", Integer.valueOf(userId)).query();
        Intrinsics.checkNotNullExpressionValue(list, "dao.queryBuilder().where…\"userId\", userId).query()");
        return list;
    }

    /**
     * Takes the first matching row; when none matches, the not-null check throws instead of
     * returning null.
     */
    public final ClockNotifyBean findBeanByTaskId(int userId, int taskId) throws SQLException {
        ClockNotifyBean queryForFirst = this.dao.queryBuilder().where().eq("userId", Integer.valueOf(userId)).and().eq("taskId", Integer.valueOf(taskId)).queryForFirst();
        Intrinsics.checkNotNullExpressionValue(queryForFirst, "dao.queryBuilder().where…, taskId).queryForFirst()");
        return queryForFirst;
    }

    public final List<Integer> findAllOfTaskIds(int userId) throws SQLException {
        Where where = this.dao.queryBuilder().where().eq("userId", Integer.valueOf(userId));
        List<ClockNotifyBean> listBeans = where.query();
        Intrinsics.checkNotNullExpressionValue(listBeans, "dao.queryBuilder().where…\"userId\", userId).query()");
        Collection taskIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(listBeans, 10));
        for (Object bean : listBeans) {
            taskIds.add(Integer.valueOf(((ClockNotifyBean) bean).getTaskId()));
        }
        return (List) taskIds;
    }

    /**
     * Removes the session user's rows whose taskId is absent from the given list; for example
     * stored ids 1, 2, 3 with tasks [2] deletes 1 and 3. An empty list deletes all of that user's
     * rows.
     */
    public final void deleteNotExistTask(List<? extends ClockInTaskBean> clockInTaskBeans) {
        try {
            Intrinsics.checkNotNullParameter(clockInTaskBeans, "clockInTaskBeans");
            List all = findAllOfTaskIds(SharedSession.getInstance().getUid());
            Collection taskIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(clockInTaskBeans, 10));
            for (Object taskBean : clockInTaskBeans) {
                taskIds.add(Integer.valueOf(((ClockInTaskBean) taskBean).getId()));
            }
            List tmpTaskIds = (List) taskIds;
            for (Object tmpId : all) {
                int id = ((Number) tmpId).intValue();
                if (!tmpTaskIds.contains(Integer.valueOf(id))) {
                    int uid = SharedSession.getInstance().getUid();
                    // Looks the row up again to get its primary key, because findAllOfTaskIds
                    // returns only task ids.
                    this.dao.deleteById(Integer.valueOf(findBeanByTaskId(uid, id).getId()));
                }
            }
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
