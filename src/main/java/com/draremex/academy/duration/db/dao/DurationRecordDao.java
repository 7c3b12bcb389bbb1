/*
 * Stores and maintains duration records through an ORMLite Dao, with each record carrying a sync
 * status of waiting, failed or success. Callers obtain the single instance through
 * Companion.getInstance, which also sets the static uid on every call, so uid-scoped methods act
 * on whichever uid was passed last. Records are saved as they arrive, then moved from waiting to
 * failed or success by raw update statements keyed by rid or by status and uid. They are later
 * removed by status, rid, fields equal to -1, or all at once. Some methods declare SQLException,
 * while others pass failures out unchecked through rethrow.
 */
package com.draremex.academy.duration.db.dao;

import android.content.Context;

import com.draremex.academy.duration.db.DurationRecordDBOrmLiteHelper;
import com.draremex.academy.duration.db.bean.DurationRecordBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class DurationRecordDao {

    /**
     * Lazily created single instance shared by every caller; once it exists, later contexts passed
     * to getInstance are ignored.
     */
    private static DurationRecordDao instances;
    private final Dao<DurationRecordBean, Integer> dao;

    public static final Companion Companion = new Companion();
    /**
     * Static and shared by all callers; it stays 0 until setUid or getInstance runs, and it scopes
     * the methods that bind uid.
     */
    private static long uid;

    private DurationRecordDao(Context context) {
        // Receives the application context from getInstance, so the Dao is not tied to a
        // short-lived component.
        this.dao = DurationRecordDBOrmLiteHelper.Companion.getDurationRecordBeanDao(context);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The unchecked cast is erased at runtime, so a checked SQLException escapes as-is;
        // callers write "throw rethrow(...)" so the compiler sees that their method ends there.
        throw (T) throwable;
    }

    public final boolean isEmptyTable() {
        try {
            // Loads every row into memory just to test for emptiness, so the cost grows with table
            // size.
            return this.dao.queryBuilder().query().isEmpty();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public final boolean saveRecord(DurationRecordBean recordBean) {
        try {
            // isCreated is true only when a new row was inserted; an update of an existing id
            // returns false.
            Dao.CreateOrUpdateStatus createOrUpdate = this.dao.createOrUpdate(recordBean);
            return createOrUpdate.isCreated();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public final int getNewestRecordId() throws SQLException {
        // Sorts by id descending and takes one row; on an empty table get(0) throws
        // IndexOutOfBoundsException.
        return this.dao.queryBuilder().orderBy("id", false).limit(1L).query().get(0).getId();
    }

    public final void saveValidRecord(DurationRecordBean recordBean) throws SQLException {
        // Fetches the newest row so that a record identical to it is not inserted twice in a row.
        List<DurationRecordBean> query = this.dao.queryBuilder().orderBy("id", false).limit(1L).query();
        if (!query.isEmpty()) {
            // The match rests on whatever DurationRecordBean.toString includes; equal strings skip
            // the insert entirely.
            if (!query.get(0).toString().equals(recordBean.toString())) {
                this.dao.create(recordBean);
                return;
            }
            return;
        }
        // Reached only when the table is empty, so there is no previous row to compare against.
        this.dao.createOrUpdate(recordBean);
    }

    public final int saveRecordList(List<DurationRecordBean> recordBeanList) throws SQLException {
        // Returns the number of rows ORMLite reports as created.
        return this.dao.create(recordBeanList);
    }

    public final int deleteRecord(DurationRecordBean recordBean) throws SQLException {
        return this.dao.delete(recordBean);
    }

    public final int delteRecordList(List<DurationRecordBean> recordBeanList) throws SQLException {
        return this.dao.delete(recordBeanList);
    }

    public final int deleteByRid(String rid) throws SQLException {
        // Only the current uid's rows with this rid are deleted; uid is bound as a string, e.g.
        // uid 42 becomes "42".
        return this.dao.executeRaw("delete from DurationRecordBean where rid=? and uid=?", rid, String.valueOf(uid));
    }

    public final void deleteByRidList(List<String> ridList) {
        try {
            DeleteBuilder<DurationRecordBean, Integer> deleteBuilder = this.dao.deleteBuilder();
            // Matches rid alone, so rows of every uid with a listed rid are removed, unlike
            // deleteByRid.
            deleteBuilder.where().in("rid", ridList);
            this.dao.delete(deleteBuilder.prepare());
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public final int deleteAllFailedRecord() throws SQLException {
        // Removes failed rows for all uids; the ByCurrentUid variants add the uid condition.
        return this.dao.executeRaw("delete from DurationRecordBean where syncStatus=?", String.valueOf(DurationRecordBean.Companion.getUPLOAD_FAILED()));
    }

    public final int deleteAllFailedRecordByCurrentUid() throws SQLException {
        return this.dao.executeRaw("delete from DurationRecordBean where syncStatus=? and uid=?", String.valueOf(DurationRecordBean.Companion.getUPLOAD_FAILED()), String.valueOf(uid));
    }

    public final int deleteAllWaitRecord() throws SQLException {
        return this.dao.executeRaw("delete from DurationRecordBean where syncStatus=?", String.valueOf(DurationRecordBean.Companion.getUPLOAD_WATING()));
    }

    public final int deleteAllWaitRecordByCurrentUid() throws SQLException {
        return this.dao.executeRaw("delete from DurationRecordBean where syncStatus=? and uid=?", String.valueOf(DurationRecordBean.Companion.getUPLOAD_WATING()), String.valueOf(uid));
    }

    public final int deleteAllSuccessRecord() {
        try {
            return this.dao.executeRaw("delete from DurationRecordBean where syncStatus=?", String.valueOf(DurationRecordBean.Companion.getUPLOAD_SUCCESS()));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public final int deleteAllSuccessRecordByCurrentUid() throws SQLException {
        return this.dao.executeRaw("delete from DurationRecordBean where syncStatus=? and uid=?", String.valueOf(DurationRecordBean.Companion.getUPLOAD_SUCCESS()), String.valueOf(uid));
    }

    public final List<DurationRecordBean> queryAllFailedRecord() throws SQLException {
        // The uid-scoped queries return only the current uid's rows with the given status.
        return this.dao.queryBuilder().where().eq("syncStatus", DurationRecordBean.Companion.getUPLOAD_FAILED()).and().eq("uid", uid).query();
    }

    public final List<DurationRecordBean> queryAllSuccessRecord() throws SQLException {
        return this.dao.queryBuilder().where().eq("syncStatus", DurationRecordBean.Companion.getUPLOAD_SUCCESS()).and().eq("uid", uid).query();
    }

    public final List<DurationRecordBean> queryAllWaitRecord() throws SQLException {
        return this.dao.queryBuilder().where().eq("syncStatus", DurationRecordBean.Companion.getUPLOAD_WATING()).and().eq("uid", uid).query();
    }

    public final List<DurationRecordBean> queryAllWaitAndFailedRecord() throws SQLException {
        // Takes no uid condition, so waiting and failed rows of every uid are returned.
        return this.dao.queryBuilder().where().in("syncStatus", Integer.valueOf(DurationRecordBean.Companion.getUPLOAD_WATING()), Integer.valueOf(DurationRecordBean.Companion.getUPLOAD_FAILED())).query();
    }

    public final int updateAllWait2Failed() throws SQLException {
        // Bulk transition: only the current uid's rows that are still waiting change; the return
        // value is the count of changed rows.
        return this.dao.updateRaw("update DurationRecordBean set syncStatus=? where syncStatus=? and uid=?", String.valueOf(DurationRecordBean.Companion.getUPLOAD_FAILED()), String.valueOf(DurationRecordBean.Companion.getUPLOAD_WATING()), String.valueOf(uid));
    }

    public final int updateAllWait2Success() throws SQLException {
        return this.dao.updateRaw("update DurationRecordBean set syncStatus=? where syncStatus=? and uid=?", String.valueOf(DurationRecordBean.Companion.getUPLOAD_SUCCESS()), String.valueOf(DurationRecordBean.Companion.getUPLOAD_WATING()), String.valueOf(uid));
    }

    public final void updateWait2Failed(List<DurationRecordBean> recordList) throws SQLException {
        // Filters by the in-memory status first, so records not marked waiting in the list send no
        // statement at all.
        Collection waitingRecords = new ArrayList();
        for (Object item : recordList) {
            if (((DurationRecordBean) item).getSyncStatus() == DurationRecordBean.Companion.getUPLOAD_WATING()) {
                waitingRecords.add(item);
            }
        }
        Iterator iterator = waitingRecords.iterator();
        while (iterator.hasNext()) {
            DurationRecordBean recordBean = (DurationRecordBean) iterator.next();
            // Each record is its own statement without a transaction; the "syncStatus=?" condition
            // leaves rows already moved out of waiting in the database untouched, and no uid
            // condition is applied.
            this.dao.updateRaw("update DurationRecordBean set syncStatus=? where syncStatus=? and rid=?", String.valueOf(DurationRecordBean.Companion.getUPLOAD_FAILED()), String.valueOf(DurationRecordBean.Companion.getUPLOAD_WATING()), String.valueOf(recordBean.getRid()));
        }
    }

    public final void updateWait2Success(List<DurationRecordBean> recordList) throws SQLException {
        Collection waitingRecords = new ArrayList();
        for (Object item : recordList) {
            if (((DurationRecordBean) item).getSyncStatus() == DurationRecordBean.Companion.getUPLOAD_WATING()) {
                waitingRecords.add(item);
            }
        }
        Iterator iterator = waitingRecords.iterator();
        while (iterator.hasNext()) {
            DurationRecordBean recordBean = (DurationRecordBean) iterator.next();
            // Mirrors updateWait2Failed, with success as the target status.
            this.dao.updateRaw("update DurationRecordBean set syncStatus=? where syncStatus=? and rid=?", String.valueOf(DurationRecordBean.Companion.getUPLOAD_SUCCESS()), String.valueOf(DurationRecordBean.Companion.getUPLOAD_WATING()), String.valueOf(recordBean.getRid()));
        }
    }

    public final int update2Failed(List<DurationRecordBean> recordList) {
        try {
            // Sums the rows changed across all statements, so one rid matching two rows adds 2.
            int count = 0;
            for (DurationRecordBean recordBean : recordList) {
                // Applies to every row with the rid of a listed record, whatever its uid or current status.
                count += this.dao.updateRaw("update DurationRecordBean set syncStatus=? where rid=?", String.valueOf(DurationRecordBean.Companion.getUPLOAD_FAILED()), String.valueOf(recordBean.getRid()));
            }
            return count;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public final int update2Success(List<DurationRecordBean> recordList) throws SQLException {
        int count = 0;
        for (DurationRecordBean recordBean : recordList) {
            // Like update2Failed, this ignores uid and current status; the count is the sum of
            // changed rows.
            count += this.dao.updateRaw("update DurationRecordBean set syncStatus=? where rid=?", String.valueOf(DurationRecordBean.Companion.getUPLOAD_SUCCESS()), String.valueOf(recordBean.getRid()));
        }
        return count;
    }

    public final void update(List<DurationRecordBean> recordList) {
        try {
            for (DurationRecordBean recordBean : recordList) {
                // Updates each row by its id; a failure stops the loop, and rows already updated
                // stay updated.
                this.dao.update(recordBean);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public final int update2FailedByRid(String rid) throws SQLException {
        // The rid is bound unchanged and any uid or status matches, so every row with that rid
        // becomes failed.
        return this.dao.updateRaw("update DurationRecordBean set syncStatus=? where rid=?", String.valueOf(DurationRecordBean.Companion.getUPLOAD_FAILED()), rid);
    }

    public final int update2SuccessByRid(String rid) throws SQLException {
        return this.dao.updateRaw("update DurationRecordBean set syncStatus=? where rid=?", String.valueOf(DurationRecordBean.Companion.getUPLOAD_SUCCESS()), rid);
    }

    public final void clearBadRecord() {
        try {
            DeleteBuilder<DurationRecordBean, Integer> deleteBuilder = this.dao.deleteBuilder();
            // A row is deleted if any one of these fields equals -1, whatever its uid.
            deleteBuilder.where().eq("uid", -1).or().eq("categoryId", -1).or().eq("subjectId", -1).or().eq("mediaType", -1).or().eq("mediaId", -1).or().eq("st", -1).or().eq("et", -1);
            this.dao.delete(deleteBuilder.prepare());
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public final void clearRecord() throws SQLException {
        DeleteBuilder<DurationRecordBean, Integer> deleteBuilder = this.dao.deleteBuilder();
        // A delete with no where clause removes every row in the table, for all uids.
        this.dao.delete(deleteBuilder.prepare());
    }


    /**
     * Holds the static accessors; the Companion field is its only instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public final long getUid() {
            return DurationRecordDao.uid;
        }

        public final void setUid(long uid) {
            DurationRecordDao.uid = uid;
        }

        public final DurationRecordDao getInstance(Context context, long uid) {
            // Runs before the null check, so every call changes the uid seen by all holders of the
            // instance, even when no new instance is created.
            setUid(uid);
            if (DurationRecordDao.instances == null) {
                // Checks again under the class lock so that two threads racing past the first
                // check still create only one instance.
                synchronized (DurationRecordDao.class) {
                    if (DurationRecordDao.instances == null) {
                        instances = new DurationRecordDao(context.getApplicationContext());
                    }
                }
            }
            return DurationRecordDao.instances;
        }
    }
}
