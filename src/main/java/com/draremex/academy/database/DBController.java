/*
 * Wraps three ORMLite SQLite helpers behind one lazily created, process-wide instance. The live
 * database holds LiveDownload rows, the record database holds VideoDownload rows, and the public
 * database holds ads, video info, video and live watch records, failed requests and last-watch
 * entries. Callers get the instance with getInstance and then call query, save, update and delete
 * methods, each of which builds an ORMLite statement on the matching DAO. Every data method
 * catches SQL errors itself and turns them into log lines, sometimes an ErrorReport entry, and a
 * fallback result such as null, zero, false or an empty list. Many methods are synchronized on the
 * instance so their DAO calls do not interleave, and release closes all helpers and drops the
 * shared instance.
 */
package com.draremex.academy.database;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.draremex.academy.databean.AdVo;
import com.draremex.academy.databean.DownloadStatus;
import com.draremex.academy.databean.DownloadType;
import com.draremex.academy.databean.LastWatchRecord;
import com.draremex.academy.databean.LessonLastPlay;
import com.draremex.academy.databean.LiveDownload;
import com.draremex.academy.databean.LiveRecord;
import com.draremex.academy.databean.VideoDownload;
import com.draremex.academy.databean.VideoInfo;
import com.draremex.academy.databean.VideoRecord;
import com.draremex.academy.error.ErrorReport;
import com.draremex.academy.main.AppContext;
import com.draremex.academy.network.FailRequestWrapper;
import com.draremex.academy.utils.Ln;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class DBController {

    /**
     * Column names passed to the query and delete builders; each string has to equal the column
     * name ORMLite maps for the bean field, or the generated SQL names a column that does not
     * exist.
     */
    private static final String STATUS = "status";
    private static final String SUBJECT_ID = "subjectId";
    private static final String LIVE_ID = "liveId";
    private static final String CATEGORY_ID = "categoryId";
    private static final String DOWNLOAD_TYPE = "downloadType";
    private static final String DOWNLOAD_TIME = "downloadTime";
    private static final String SEQUENCE = "sequence";
    private static final String DOWNLOAD_STATUS = "downloadStatus";
    private static final String PLAYBACK_URL_ID = "playbackUrlId";
    private static final String MODULE_ID = "moduleId";
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed controller; release sets it back to null.
     */
    private static volatile DBController mInstance;
    // 直播
    private LiveDBHelper mLiveDbHelper;
    /**
     * DAO for LiveDownload rows; it stays null if getDao throws in the constructor, and release
     * sets it to null.
     */
    Dao<LiveDownload, String> mLiveDao;
    // 录播
    private RecordDBHelper mRecordDbHelper;
    /**
     * DAO for VideoDownload rows in the record database, declared with a String id type; it
     * follows the same null rules as mLiveDao.
     */
    Dao<VideoDownload, String> mRecordeDao;
    // public
    private PublicDBHelper mPublicDBHelper;

    private DBController(Context context) {

        // 直播数据库
        Ln.e("DBController new");
        // Each helper has its own connection source, so live and record downloads are written
        // through separate database connections.
        mLiveDbHelper = new LiveDBHelper(context);
        try {
            // A failed getDao is only logged, so construction still finishes with this field left
            // null.
            mLiveDao = mLiveDbHelper.getDao(LiveDownload.class);
        } catch (SQLException e) {
            Ln.e(e);
        }
        // 录播数据库
        mRecordDbHelper = new RecordDBHelper(context);
        try {
            mRecordeDao = mRecordDbHelper.getDao(VideoDownload.class);
        } catch (SQLException e) {
            Ln.e(e);
        }

        // The database names are read only to be logged.
        String liveDbName = mLiveDbHelper.getDatabaseName();
        Ln.e("DBController mLiveDbHelper = " + liveDbName);
        String recordDbName = mRecordDbHelper.getDatabaseName();
        Ln.e("DBController mRecordDbHelper = " + recordDbName);


        // No DAO is cached for the public helper; each public-table method asks it for the DAO of
        // its bean class on every call.
        mPublicDBHelper = new PublicDBHelper(context);

        Ln.e("DBController end");
    }

    /**
     * The unlocked null check keeps the common path free of locking, and the second check inside
     * the class lock stops two threads that both saw null from building two controllers.
     */
    public static DBController getInstance() {
        if (mInstance == null) {
            synchronized (DBController.class) {
                if (mInstance == null) {
                    // The controller is built from AppContext.getContext(), so callers never pass
                    // a context.
                    mInstance = new DBController(AppContext.getContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * Empties the VideoInfo, VideoDownload and LiveDownload tables but keeps their schemas; AdVo,
     * VideoRecord, LiveRecord, FailRequestWrapper and LastWatchRecord rows are left as they are.
     * The helpers are null-checked because release may already have cleared them. All three clears
     * share one try, so if one throws, the clears after it are skipped.
     */
    public void clearDbTable() {
        try {
            if (mPublicDBHelper != null)
                TableUtils.clearTable(mPublicDBHelper.getConnectionSource(), VideoInfo.class);
            if (mRecordDbHelper != null)
                TableUtils.clearTable(mRecordDbHelper.getConnectionSource(), VideoDownload.class);
            if (mLiveDbHelper != null)
                TableUtils.clearTable(mLiveDbHelper.getConnectionSource(), LiveDownload.class);
        } catch (SQLException e) {
            Ln.e(e);
        }
    }

    /**
     * The method is synchronized on the instance, so it cannot run while another synchronized
     * method of this controller holds the lock.
     */
    public synchronized void release() {
        Ln.e("release");
        synchronized (DBController.class) {
            // The shared instance is cleared only while it is still this object, so a newer
            // controller created after an earlier release is kept. The class lock is the same one
            // getInstance uses.
            if (mInstance == this) {
                mInstance = null;
            }
        }
        // Helpers are closed and their fields nulled in live, record, public order.
        if (mLiveDbHelper != null) {
            mLiveDbHelper.close();
        }

        mLiveDao = null;
        mLiveDbHelper = null;

        if (mRecordDbHelper != null) {
            mRecordDbHelper.close();
        }
        mRecordeDao = null;
        mRecordDbHelper = null;
        if (mPublicDBHelper != null) {
            mPublicDBHelper.close();
        }
        mPublicDBHelper = null;
    }

    // //////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////直播录播//////////////////////////////////
    // //////////////////////////////////////////////////////////////////////////

    // //////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////直播录播//////////////////////////////////
    // //////////////////////////////////////////////////////////////////////////

    public synchronized boolean newOrUpdateLive(LiveDownload liveDownload) {
        // Returns true only when a non-null row was written. createOrUpdate inserts when the id is
        // new and updates the row otherwise, while a null argument or an SQLException yields
        // false.
        boolean isOk = false;
        try {
            if (liveDownload != null) {
                mLiveDao.createOrUpdate(liveDownload);
                isOk = true;
            }
        } catch (SQLException e) {
            isOk = false;
            Ln.e(e);
            Ln.e("newOrUpdateLive exception = " + e.toString());
            ErrorReport.getInstance().errorReport(7, "newOrUpdateLive: " + e.toString());
        }
        return isOk;
    }

    public boolean newOrUpdateRecord(VideoDownload record) {
        // Same contract as newOrUpdateLive, but for the record database.
        boolean isOk = false;
        try {
            if (record != null) {
                mRecordeDao.createOrUpdate(record);
                isOk = true;
            }
        } catch (SQLException e) {
            isOk = false;
            Ln.e(e);
            Ln.e("newOrUpdateRecord exception = " + e.toString());
            ErrorReport.getInstance().errorReport(7, "newOrUpdateRecord: " + e.toString());
        }
        return isOk;
    }
    /**
     * callBatchTasks runs all the createOrUpdate calls as one batch on the DAO's connection. A
     * null or empty list returns before the database is touched, and null entries inside the list
     * are skipped.
     */
    public synchronized void newOrUpdateRecordBatch(final List<VideoDownload> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        try {
            // Exception rather than SQLException is caught because callBatchTasks declares
            // Exception, which covers anything thrown inside the callable.
            mRecordeDao.callBatchTasks((Callable<Void>) () -> {
                for (VideoDownload videoRecord : list) {
                    if (videoRecord != null) {
                        mRecordeDao.createOrUpdate(videoRecord);
                    }
                }
                return null;
            });
        } catch (Exception e) {
            Ln.e(e);
            ErrorReport.getInstance().errorReport(
                    7,
                    "newOrUpdateRecordBatch: " + e.toString());
        }
    }

    /**
     * Matches the vid column rather than id and returns the first hit, or null when nothing
     * matches or the query fails.
     */
    public synchronized VideoDownload queryRecordDownloadByVid(long vid) {
        VideoDownload videoDownload = null;
        try {
            videoDownload = mRecordeDao.queryBuilder().where().eq("vid", vid).queryForFirst();
        } catch (SQLException e) {
            Ln.e(e);
            Ln.e("queryRecordDownload exception = " + e.toString());
            ErrorReport.getInstance().errorReport(7, "queryRecordDownload: " + e.toString());
        }
        return videoDownload;
    }

    /**
     * Narrows the id match to one download type and returns the first hit or null.
     */
    public synchronized VideoDownload queryRecordDownload(int id, DownloadType downloadType) {
        VideoDownload videoDownload = null;
        try {
            videoDownload = mRecordeDao.queryBuilder().where().eq("id", id).and()
                    .eq(DOWNLOAD_TYPE, downloadType).queryForFirst();
        } catch (SQLException e) {
            Ln.e(e);
            Ln.e("queryRecordDownload exception = " + e.toString());
            ErrorReport.getInstance().errorReport(7, "queryRecordDownload: " + e.toString());
        }
        return videoDownload;
    }

    /**
     * ORMLite joins the clauses left to right, so this reads ((status DONE or DELETE) and id) and
     * downloadType. Rows marked DELETE therefore also count as downloaded here. Errors are logged
     * but not reported.
     */
    public synchronized VideoDownload queryRecordDownloaded(long id, DownloadType downloadType) {
        VideoDownload videoDownload = null;
        try {
            videoDownload = mRecordeDao.queryBuilder().where()
                    .eq(DOWNLOAD_STATUS, DownloadStatus.DONE)
                    .or().eq(DOWNLOAD_STATUS, DownloadStatus.DELETE).and()
                    .eq("id", id)
                    .and().eq(DOWNLOAD_TYPE, downloadType).queryForFirst();
        } catch (SQLException e) {
            Ln.e(e);
            Ln.e("queryRecordDownloaded exception = " + e.toString());
        }
        return videoDownload;
    }

    /**
     * A null or empty id is replaced with an empty string so eq is never handed null. Only rows
     * whose status is DONE are returned.
     */
    public synchronized LiveDownload queryLiveDownloaded(String playbackUrlId) {
        LiveDownload modelDownloaded = null;
        try {
            if (TextUtils.isEmpty(playbackUrlId)) {
                playbackUrlId = "";
            }
            modelDownloaded = mLiveDao.queryBuilder().where().eq(PLAYBACK_URL_ID, playbackUrlId).and()
                    .eq(DOWNLOAD_STATUS, DownloadStatus.DONE).queryForFirst();
        } catch (SQLException e) {
            Ln.e(e);
            Ln.e("queryLiveDownloaded exception = " + e.toString());
            ErrorReport.getInstance().errorReport(7, "queryLiveDownloaded " + e.toString());
        }
        return modelDownloaded;
    }

    /**
     * 根据播放地址查询下载
     */
    public synchronized LiveDownload queryLiveDownload(String playbackUrlId) {
        // Same lookup as queryLiveDownloaded without the status filter, so a row in any status,
        // including DELETE or NOT_DOWNLOAD, is returned.
        LiveDownload modelDownloaded = null;
        try {
            if (TextUtils.isEmpty(playbackUrlId)) {
                playbackUrlId = "";
            }
            modelDownloaded = mLiveDao.queryBuilder().where().eq(PLAYBACK_URL_ID, playbackUrlId).
                    queryForFirst();
        } catch (SQLException e) {
            Ln.e(e);
            Ln.e("queryLiveDownload exception = " + e.toString());
            ErrorReport.getInstance().errorReport(7, "queryLiveDownload " + e.toString());
        }
        return modelDownloaded;
    }

    /**
     * A row counts as in progress when its status is neither DONE nor NOT_DOWNLOAD, so any other
     * status, for example PAUSE, ERROR or DELETE, qualifies.
     */
    public synchronized LiveDownload queryLiveDownloading(String playbackUrlId) {
        LiveDownload modelDownloading = null;
        try {
            if (TextUtils.isEmpty(playbackUrlId)) {
                playbackUrlId = "";
            }
            modelDownloading = mLiveDao.queryBuilder().where().eq(PLAYBACK_URL_ID, playbackUrlId).and()
                    .ne(DOWNLOAD_STATUS, DownloadStatus.DONE).and()
                    .ne(DOWNLOAD_STATUS, DownloadStatus.NOT_DOWNLOAD).queryForFirst();
        } catch (SQLException e) {
            Ln.e(e);
            Ln.e("queryLiveDownloading exception = " + e.toString());
            ErrorReport.getInstance().errorReport(7, "queryLiveDownloading " + e.toString());
        }
        return modelDownloading;
    }

    /**
     * Reads as ((status DONE or DELETE) and downloadType) and categoryId. The results are grouped
     * by moduleId so each module appears once, then ordered by downloadTime with the newest first.
     * On failure an empty list is returned instead of null.
     */
    public synchronized List<VideoDownload> queryRecordDownloadedGroup(int categoryId, DownloadType downloadType) {
        List<VideoDownload> modelsRecorded = null;
        try {
            modelsRecorded = mRecordeDao.queryBuilder().orderBy(DOWNLOAD_TIME, false)
                    .groupBy(MODULE_ID).where().eq(DOWNLOAD_STATUS, DownloadStatus.DONE)
                    .or().eq(DOWNLOAD_STATUS, DownloadStatus.DELETE).and()
                    .eq(DOWNLOAD_TYPE, downloadType).and().eq(CATEGORY_ID, categoryId).query();
        } catch (SQLException e) {
            Ln.e(e);
            Ln.e("queryRecordDownloadedGroup exception = " + e.toString());
            ErrorReport.getInstance().errorReport(7, "queryRecordDownloadedGroup " + e.toString());
            modelsRecorded = new ArrayList<>();
        }
        return modelsRecorded;
    }

    /**
     * 根据模块ID查询下载数据
     */
    public synchronized List<VideoDownload> queryRecordDownloadsByModuleId(int groupId, DownloadType downloadType) {
        // Returns rows of every status for the module and type, in no set order. A failed query
        // leaves the result null, not an empty list.
        List<VideoDownload> videoDownloads = null;
        try {
            videoDownloads = mRecordeDao.queryBuilder().where()
                    .eq(MODULE_ID, groupId)
                    .and().eq(DOWNLOAD_TYPE, downloadType).query();
        } catch (SQLException e) {
            Ln.e(e);
        }
        return videoDownloads;
    }

    /**
     * Uses the same filter as queryRecordDownloadedCountByModuleId but returns the rows, sorted by
     * sequence ascending. A failure gives an empty list.
     */
    public synchronized List<VideoDownload> queryRecordDownloadedsByModuleId(int groupId, DownloadType downloadType) {
        List<VideoDownload> modelsDownloaded = null;
        try {
            modelsDownloaded = mRecordeDao.queryBuilder().orderBy(SEQUENCE, true)
                    .where().eq(DOWNLOAD_STATUS, DownloadStatus.DONE)
                    .or().eq(DOWNLOAD_STATUS, DownloadStatus.DELETE).and().eq(MODULE_ID, groupId)
                    .and().eq(DOWNLOAD_TYPE, downloadType).query();
        } catch (SQLException e) {
            Ln.e(e);
            Ln.e("queryRecordDownloadedsByModuleId exception = " + e.toString());
            ErrorReport.getInstance().errorReport(7, "queryRecordDownloadedsByModuleId " + e.getMessage());
            modelsDownloaded = new ArrayList<>();
        }
        return modelsDownloaded;
    }

    /**
     * All conditions are ANDed, so this returns rows in the category and type that are neither
     * DONE nor DELETE, with the oldest downloadTime first. Example: rows with status LOADING,
     * PAUSE and DONE yield only the first two.
     */
    public synchronized List<VideoDownload> queryRecordDownloadings(int categoryId, DownloadType downloadType) {
        List<VideoDownload> modelsDownloaded = null;
        try {
            modelsDownloaded = mRecordeDao.queryBuilder().orderBy(DOWNLOAD_TIME, true).where()
                    .eq(CATEGORY_ID, categoryId).and().eq(DOWNLOAD_TYPE, downloadType)
                    .and().ne(DOWNLOAD_STATUS, DownloadStatus.DONE).and()
                    .ne(DOWNLOAD_STATUS, DownloadStatus.DELETE).query();
        } catch (SQLException e) {
            Ln.e(e);
            Ln.e("queryRecordDownloadings e : " + e.toString());
            ErrorReport.getInstance().errorReport(7, "queryRecordDownloadings" + e.toString());
            modelsDownloaded = new ArrayList<>();
        }
        return modelsDownloaded;
    }

    /**
     * countOf issues a COUNT query, so no rows are loaded; the clauses group as ((DONE or DELETE)
     * and moduleId) and downloadType. Any exception leaves the count at 0 and is only logged.
     */
    public synchronized long queryRecordDownloadedCountByModuleId(int moduleId, DownloadType downloadType) {
        long count = 0;
        try {
            count = mRecordeDao.queryBuilder().where().eq(DOWNLOAD_STATUS, DownloadStatus.DONE).or()
                    .eq(DOWNLOAD_STATUS, DownloadStatus.DELETE).and()
                    .eq(MODULE_ID, moduleId).and().eq(DOWNLOAD_TYPE, downloadType).countOf();
        } catch (Exception e) {
            Ln.e(e);
            Ln.e("queryRecordDownloadedCountByModuleId exception = " + e.toString());
        }

        return count;
    }


    /**
     * This count loads every matching row and takes the list size. in() puts both status values,
     * and both download types, each into a single IN clause, so there is no OR grouping to track,
     * and only NORMAL and AUDIO rows are counted. Example: three DONE NORMAL rows and one DELETE
     * AUDIO row in the category give 4.
     */
    public synchronized long queryRecordDownloadedCount(int categoryId) {
        long count = 0;
        try {
            List<VideoDownload> list = mRecordeDao.queryBuilder().where().in(DOWNLOAD_STATUS, DownloadStatus.DONE, DownloadStatus.DELETE)
                    .and().eq(CATEGORY_ID, categoryId)
                    .and().in(DOWNLOAD_TYPE, DownloadType.NORMAL, DownloadType.AUDIO)
                    .query();
            if (list != null) {
                count = list.size();
            }
        } catch (Exception e) {
            Ln.e(e);
            Ln.e("queryDownloadCountByType exception = " + e.toString());
        }
        return count;
    }

    /**
     * Adds up getFileSize over rows matching ((DONE or DELETE) and moduleId) and downloadType.
     * Example: rows of size 100 and 250 give 350. A failed query leaves the total at 0.
     */
    public synchronized long queryRecordDownloadedTotalSizeByModuleId(int groupId, DownloadType downloadType) {
        long totalSize = 0;
        try {
            List<VideoDownload> modelsDownloaded = mRecordeDao.queryBuilder().where()
                    .eq(DOWNLOAD_STATUS, DownloadStatus.DONE).or()
                    .eq(DOWNLOAD_STATUS, DownloadStatus.DELETE).and().eq(MODULE_ID, groupId)
                    .and().eq(DOWNLOAD_TYPE, downloadType).query();
            for (VideoDownload modelRecord : modelsDownloaded) {
                totalSize = totalSize + modelRecord.getFileSize();
            }
        } catch (SQLException e) {
            Ln.e("queryRecordDownloadedTotalSizeByModuleId exception = " + e.toString());
            Ln.e(e);
        }
        return totalSize;
    }

    /**
     * Raw SQL sums fileSize inside the database instead of loading rows. Only status DONE counts
     * here, unlike the by-module total, which also counts DELETE. The enum arguments are bound as
     * their toString text, which has to match how those columns are stored.
     */
    public synchronized long queryRecordDownloadedTotalSizeByCategoryId(int categoryId, DownloadType downloadType) {
        long totalSize = 0;
        try {
            GenericRawResults<String[]> results = mRecordeDao
                    .queryRaw("select sum(fileSize) from VideoDownload where categoryId = ? and downloadStatus = ? and downloadType = ?"
                            , String.valueOf(categoryId), DownloadStatus.DONE.toString(), downloadType.toString());
            // An aggregate with no GROUP BY returns exactly one row, so get(0) finds a row even
            // when nothing matches; the sum column is then SQL NULL.
            String[] sum = results.getResults().get(0);
            // Both a Java null and the text "null" leave the total at 0. Otherwise the text is
            // parsed, so "350" becomes 350.
            if (sum[0] != null) {
                if (!"null".equals(sum[0])) {
                    totalSize = Long.valueOf(sum[0]);
                }
            }
        } catch (SQLException e) {
            Ln.e("queryRecordDownloadedTotalSize " + e.toString());
            Ln.e(e);
        }
        return totalSize;
    }

    // /////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////直播//////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////直播//////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////
    public synchronized List<LiveDownload> queryLiveDownloadedsGroup(int categoryId) {
        // DONE rows of the category, grouped to one row per moduleId and ordered by downloadTime
        // with the newest first. A plain AND is enough here because only one status is accepted.
        List<LiveDownload> modelsDownloaded = null;
        try {
            modelsDownloaded = mLiveDao.queryBuilder().orderBy(DOWNLOAD_TIME, false).groupBy(MODULE_ID).where()
                    .eq(DOWNLOAD_STATUS, DownloadStatus.DONE).and().eq(CATEGORY_ID, categoryId).query();
        } catch (SQLException e) {
            Ln.e(e);
            Ln.e("queryLiveDownloadedsGroup exception = " + e.toString());
            ErrorReport.getInstance().errorReport(7, "queryLiveDownloadedsGroup " + e.toString());
            modelsDownloaded = new ArrayList<>();
        }
        return modelsDownloaded;
    }

    /**
     * DONE rows of one module, ordered by liveId descending. Any exception is caught and reported,
     * and the method then returns null rather than an empty list.
     */
    public synchronized List<LiveDownload> queryLiveDownloadedsByModuleId(int groupId) {
        List<LiveDownload> modelsDownloaded = null;
        try {
            modelsDownloaded = mLiveDao.queryBuilder().orderBy(LIVE_ID, false)
                    .where().eq(DOWNLOAD_STATUS, DownloadStatus.DONE).and().eq(MODULE_ID, groupId).query();
        } catch (Exception e) {
            Ln.e(e);
            Ln.e("queryLiveDownloadedsByModuleId exception = " + e.toString());
            ErrorReport.getInstance().errorReport(7, "queryLiveDownloadedsByModuleId " + e.toString());
        }

        return modelsDownloaded;
    }

    /**
     * Counts by loading the DONE rows of the category and taking the list size; any failure leaves
     * 0.
     */
    public synchronized int queryLiveDownloadedCount(int categoryId) {
        int count = 0;
        try {
            List<LiveDownload> list = mLiveDao.queryBuilder().where().eq(DOWNLOAD_STATUS, DownloadStatus.DONE)
                    .and().eq(CATEGORY_ID, categoryId).query();
            if (list != null) {
                count = list.size();
            }
        } catch (Exception e) {
            Ln.e(e);
            Ln.e("queryLiveDownloadedsByModuleId exception = " + e.toString());
            ErrorReport.getInstance().errorReport(7, "queryLiveDownloadedsByModuleId " + e.toString());
        }
        return count;
    }

    /**
     * Returns every LiveDownload row regardless of category or status, or an empty list on
     * failure.
     */
    public synchronized List<LiveDownload> queryLiveDownloads() {
        List<LiveDownload> modelLiveDownloads = null;
        try {
            modelLiveDownloads = mLiveDao.queryBuilder().query();
        } catch (SQLException e) {
            Ln.e(e);
            Ln.e("queryLiveDownloads exception = " + e.toString());
            ErrorReport.getInstance().errorReport(7, "queryLiveDownloads " + e.toString());
            modelLiveDownloads = new ArrayList<>();
        }
        return modelLiveDownloads;
    }

    /**
     * The OR chain folds left to right into (((WAITING or LOADING) or START) or PAUSE) or ERROR,
     * and the category test is ANDed onto that whole group. Only in-progress rows of this category
     * come back, with the oldest downloadTime first. To add a status, add another or().eq() before
     * the final and().
     */
    public synchronized List<LiveDownload> queryLiveDownloadings(int categoryId) {
        List<LiveDownload> modelsDownloaded = null;
        try {
            modelsDownloaded = mLiveDao.queryBuilder().orderBy(DOWNLOAD_TIME, true).where()
                    .eq(DOWNLOAD_STATUS, DownloadStatus.WAITING).or()
                    .eq(DOWNLOAD_STATUS, DownloadStatus.LOADING).or()
                    .eq(DOWNLOAD_STATUS, DownloadStatus.START).or()
                    .eq(DOWNLOAD_STATUS, DownloadStatus.PAUSE).or()
                    .eq(DOWNLOAD_STATUS, DownloadStatus.ERROR).and().eq(CATEGORY_ID, categoryId).query();
        } catch (SQLException e) {
            Ln.e(e);
            Ln.e("queryLiveDownloadings exception = " + e.toString());
            ErrorReport.getInstance().errorReport(7, "queryLiveDownloadings " + e.toString());
            modelsDownloaded = new ArrayList<>();
        }
        return modelsDownloaded;
    }

    /**
     * Uses the opposite category test to queryLiveDownloadings. It returns rows whose status is
     * neither DONE nor NOT_DOWNLOAD and whose categoryId differs from the argument, in no set
     * order.
     */
    public synchronized List<LiveDownload> queryLiveDownloadingsNotCurCategory(int categoryId) {
        List<LiveDownload> modelsDownloaded = null;
        try {
            modelsDownloaded = mLiveDao.queryBuilder().where()
                    .ne(DOWNLOAD_STATUS, DownloadStatus.DONE).and()
                    .ne(DOWNLOAD_STATUS, DownloadStatus.NOT_DOWNLOAD).and()
                    .ne(CATEGORY_ID, categoryId).query();
        } catch (SQLException e) {
            Ln.e(e);
            Ln.e("queryLiveDownloadingsNotCurCategory exception = " + e.toString());
            ErrorReport.getInstance().errorReport(7, "queryLiveDownloadingsNotCurCategory " + e.toString());
            modelsDownloaded = new ArrayList<>();
        }
        return modelsDownloaded;
    }

    /**
     * Matches vodId against playbackUrlId like queryLiveDownload, but without first replacing null
     * with an empty string. Errors are only logged.
     */
    public synchronized LiveDownload queryByVodId(String vodId) {
        LiveDownload modelLiveDownload = null;
        try {
            modelLiveDownload = mLiveDao.queryBuilder().where().eq(PLAYBACK_URL_ID, vodId).queryForFirst();
        } catch (SQLException e) {
            Ln.e(e);
        }
        return modelLiveDownload;
    }


    /**
     * Removes rows with this id and download type and returns how many were deleted, or 0 on
     * failure.
     */
    public synchronized int deleteRecordDownload(int modelId, DownloadType downloadType) {
        int totalDeleted = 0;
        try {
            DeleteBuilder<VideoDownload, String> deleteBuilder = mRecordeDao.deleteBuilder();
            deleteBuilder.where().eq("id", modelId).and().eq(DOWNLOAD_TYPE, downloadType);
            totalDeleted = deleteBuilder.delete();
        } catch (SQLException e) {
            Ln.e(e);
            Ln.e("deleteRecordDownload exception = " + e.toString());
            ErrorReport.getInstance().errorReport(7, "deleteRecordDownload " + e.toString());
        }
        return totalDeleted;
    }

    /**
     * Deletes by id alone, so rows of every download type with this id are removed.
     */
    public synchronized int deleteRecordDownload(int modelId) {
        int totalDeleted = 0;
        try {
            DeleteBuilder<VideoDownload, String> deleteBuilder = mRecordeDao.deleteBuilder();
            deleteBuilder.where().eq("id", modelId);
            totalDeleted = deleteBuilder.delete();
        } catch (SQLException e) {
            Ln.e(e);
            Ln.e("deleteRecordDownload exception = " + e.toString());
            ErrorReport.getInstance().errorReport(7, "deleteRecordDownload " + e.toString());
        }
        return totalDeleted;
    }

    /**
     * The DAO deletes the given objects by their ids and returns the number of rows removed; an
     * SQL failure returns 0.
     */
    public synchronized int deleteRecordDownload(List<VideoDownload> models) {
        int result = 0;
        try {
            result = mRecordeDao.delete(models);
            Ln.e("debug---------delete = " + result);
        } catch (SQLException e) {
            Ln.e(e);
            Ln.e("deleteRecordDownload exception = " + e.toString());
            ErrorReport.getInstance().errorReport(7, "deleteRecordDownload " + e.toString());
        }
        return result;
    }

    /**
     * Deletes every live row whose playbackUrlId matches and returns the count. A null id is
     * replaced with an empty string before the where clause is built.
     */
    public synchronized int deleteLiveDownload(String playbackUrlId) {
        int totalDeleted = 0;
        try {
            DeleteBuilder<LiveDownload, String> deleteBuilder = mLiveDao.deleteBuilder();
            if (TextUtils.isEmpty(playbackUrlId)) {
                playbackUrlId = "";
            }
            deleteBuilder.where().eq(PLAYBACK_URL_ID, playbackUrlId);
            totalDeleted = deleteBuilder.delete();
        } catch (SQLException e) {
            Ln.e(e);
            Ln.e("deleteLiveDownload exception = " + e.toString());
            ErrorReport.getInstance().errorReport(7, "deleteLiveDownload " + e.toString());
        }
        return totalDeleted;
    }

    /**
     * Only downloaded rows (DONE or DELETE) of the module and type are removed; rows still
     * downloading stay. Returns the deleted count, or 0 on failure.
     */
    public synchronized int deleteRecordDownloadModule(int groupId, DownloadType downloadType) {
        int totalDeleted = 0;
        try {
            DeleteBuilder<VideoDownload, String> deleteBuilder = mRecordeDao.deleteBuilder();
            // ORMLite combines clauses left to right, so the status OR comes first
            deleteBuilder.where().eq(DOWNLOAD_STATUS, DownloadStatus.DONE).or()
                    .eq(DOWNLOAD_STATUS, DownloadStatus.DELETE).and()
                    .eq(MODULE_ID, groupId).and().eq(DOWNLOAD_TYPE, downloadType);
            totalDeleted = deleteBuilder.delete();
        } catch (SQLException e) {
            Ln.e(e);
            Ln.e("deleteModuleDownloadInfo exception = " + e.toString());
            ErrorReport.getInstance().errorReport(7, "deleteModuleDownloadInfo " + e.toString());
        }
        return totalDeleted;
    }

    public synchronized void updateLiveStatus(String liveId, DownloadStatus status) {
        // Status-only update: passes -1 so the stored percentage is kept.
        updateLiveStatus(liveId, status, -1);
    }

    public synchronized void updateLiveStatus(String liveId, DownloadStatus status, int precent) {
        // The liveId argument is compared with the playbackUrlId column below. Example: status
        // LOADING with precent 40 sets both fields and writes the row back, while status PAUSE
        // with -1 changes only the status. A missing row is ignored.
        Ln.e("updateLiveStatus liveId = " + liveId + " status = " + status  + " precent = " + precent);
        try {
            if (TextUtils.isEmpty(liveId)) {
                liveId = "";
            }
            LiveDownload liveDownload = mLiveDao
                    .queryBuilder().where().eq(PLAYBACK_URL_ID, liveId).queryForFirst();
            // 已删除的下载不再更新状态
            if (liveDownload != null && liveDownload.getDownloadStatus() != DownloadStatus.DELETE) {
                // -1 is the marker for leaving the stored percentage unchanged.
                if (precent != -1) {
                    liveDownload.setPrecent(precent);
                }
                liveDownload.setDownloadStatus(status);
                // createOrUpdate writes the modified row back under its existing id.
                mLiveDao.createOrUpdate(liveDownload);
            }
        } catch (SQLException e) {
            Ln.e(e);
            Ln.e("updateLiveStatus exception = " + e.toString());
            ErrorReport.getInstance().errorReport(7, "updateLiveStatus " + e.toString());
        }
    }

    /**
     * One raw UPDATE moves every record download in START, WAITING or LOADING to PAUSE, across all
     * categories and download types. Live downloads are not touched. The quoted literals must
     * match the text stored for those enum values.
     */
    public synchronized void updateRecordLoadingToPause() {
        try {
            String sql = "update VideoDownload set " +
                    DOWNLOAD_STATUS + " = 'PAUSE" +
                    "' where " + DOWNLOAD_STATUS + " = 'START" +
                    "' or " + DOWNLOAD_STATUS + " = 'WAITING" +
                    "' or " + DOWNLOAD_STATUS + " = 'LOADING" + "'";
            // executeRaw returns the number of changed rows, which is not used here.
            mRecordeDao.executeRaw(sql);
        } catch (SQLException e) {
            Ln.e(e);
        }
    }

    // //////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////直播录播//////////////////////////////////
    // //////////////////////////////////////////////////////////////////////////
    // //////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////广告和直播///////////////////////////////
    // //////////////////////////////////////////////////////////////////////////



    public synchronized AdVo queryAdVoById(long videoId) {
        // The AdVo DAO is fetched from the public helper on each call. The ad is matched on id,
        // and null is returned when it is missing or the query fails.
        AdVo adVo = null;
        try {
            adVo = mPublicDBHelper.getDao(AdVo.class).queryBuilder().where().eq("id", videoId)
                    .queryForFirst();
        } catch (SQLException e) {
            Ln.e(e);
        }
        return adVo;
    }

    public synchronized void saveAdVo(AdVo adVo) {
        try {
            // Inserts the ad, or updates it by id; errors are only logged.
            mPublicDBHelper.getDao(AdVo.class).createOrUpdate(adVo);
        } catch (SQLException e) {
            Ln.e(e);
        }
    }

    /**
     * 通过vid查询视频数据
     */
    public VideoInfo queryVideoInfoById(int videoId) {
        // Looks the video up by the vid column and returns the first match or null. The log line
        // adds the cause and message of a failure.
        VideoInfo videoInfo = null;
        try {
            videoInfo = mPublicDBHelper.getDao(VideoInfo.class).queryBuilder().where()
                    .eq("vid", videoId).queryForFirst();
        } catch (SQLException e) {
            Ln.e(e);
            Ln.e("cause:" + String.valueOf(e.getCause()) + "    message :" + e.getMessage());
        }
        return videoInfo;
    }

    /**
     * Null input is ignored; otherwise the row is inserted, or updated by id.
     */
    public void createOrUpdate(VideoInfo videoInfo) {
        try {
            if (videoInfo != null) {
                mPublicDBHelper.getDao(VideoInfo.class).createOrUpdate(videoInfo);
            }
        } catch (SQLException e) {
            Ln.e(e);
        }
    }

    public void saveVideoRecord(VideoRecord videoRecord) {
        try {
            // Writes the record with createOrUpdate and logs the message of any SQL failure.
            Dao<VideoRecord, String> videoRecordStringDao = mPublicDBHelper.getDao(VideoRecord.class);
            videoRecordStringDao.createOrUpdate(videoRecord);
        } catch (SQLException e) {
            Ln.e(e);
            Ln.e("saveVideoRecord " + e.getMessage());
        }
    }

    /**
     * Uses the same batching as newOrUpdateRecordBatch, for VideoRecord rows in the public
     * database. A null or empty list returns early, null entries are skipped, and failures are
     * only logged.
     */
    public void saveVideoRecordBatch(final List<VideoRecord> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        try {
            final Dao<VideoRecord, String> videoRecordStringDao = mPublicDBHelper.getDao(VideoRecord.class);
            videoRecordStringDao.callBatchTasks((Callable<Void>) () -> {
                for (VideoRecord videoRecord : list) {
                    if (videoRecord != null) {
                        videoRecordStringDao.createOrUpdate(videoRecord);
                    }
                }
                return null;
            });
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * Loads all rows with this id and returns the first, or null when none match or the query
     * fails.
     */
    public VideoRecord queryVideoRecordById(long videoId) {
        try {
            List<VideoRecord> list = mPublicDBHelper.getDao(VideoRecord.class).queryBuilder().where()
                    .eq("id", videoId).query();
            if (list == null || list.isEmpty()) {
                return null;
            }
            return list.get(0);
        } catch (SQLException e) {
            Ln.e(e);
        }
        return null;
    }

    public void saveLiveRecord(LiveRecord liveRecord) {
        // Null records are ignored; otherwise the record is written with createOrUpdate.
        if (liveRecord != null) {
            try {
                mPublicDBHelper.getDao(LiveRecord.class).createOrUpdate(liveRecord);
            } catch (SQLException e) {
                Ln.e(e);
                Ln.e("saveLiveRecord " + e.toString());
            }
        }
    }

    /**
     * Sorting by id descending makes queryForFirst return the row with the highest id for this
     * playbackUrlId. A null or empty id is first replaced with an empty string.
     */
    public LiveRecord queryLiveRecordByVideoId(String videoId) {
        LiveRecord liveRecord = null;
        try {
            if (TextUtils.isEmpty(videoId)) {
                videoId = "";
            }
            liveRecord = mPublicDBHelper.getDao(LiveRecord.class).queryBuilder()
                    .orderBy("id", false)
                    .where().eq(PLAYBACK_URL_ID, videoId).queryForFirst();
        } catch (SQLException e) {
            Ln.e(e);
        }

        return liveRecord;
    }

    /**
     * Same highest-id lookup, narrowed to rows whose status column equals failed.
     */
    public LiveRecord queryLiveRecordByVideoId(String videoId, int failed) {
        LiveRecord liveRecord = null;
        try {
            if (TextUtils.isEmpty(videoId)) {
                videoId = "";
            }
            liveRecord = mPublicDBHelper.getDao(LiveRecord.class).queryBuilder().
                    orderBy("id", false)
                    .where()
                    .eq(PLAYBACK_URL_ID, videoId)
                    .and().eq(STATUS, failed).queryForFirst();
        } catch (SQLException e) {
            Ln.e(e);
        }
        return liveRecord;
    }




    // //////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////广告和直播///////////////////////////////
    // //////////////////////////////////////////////////////////////////////////
    // //////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////失败未发送的请求///////////////////////////
    // //////////////////////////////////////////////////////////////////////////

    public void saveFailRequest(FailRequestWrapper request) {
        // Stores a failed request with createOrUpdate, so getFailRequests can read it back and
        // deleteFailRequest can remove it.
        try {
            mPublicDBHelper.getDao(FailRequestWrapper.class).createOrUpdate(request);
        } catch (SQLException e) {
            Ln.e(e);
        }
    }

    /**
     * Returns every stored failed request, or an empty list if the read fails, so callers can loop
     * over the result without a null check.
     */
    public List<FailRequestWrapper> getFailRequests() {
        List<FailRequestWrapper> list;
        try {
            list = mPublicDBHelper.getDao(FailRequestWrapper.class).queryForAll();
        } catch (SQLException e) {
            Ln.e(e);
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Removes one stored request through the DAO's delete by id; errors are only logged.
     */
    public void deleteFailRequest(FailRequestWrapper request) {
        try {
            mPublicDBHelper.getDao(FailRequestWrapper.class).delete(request);
        } catch (SQLException e) {
            Ln.e(e);
        }
    }

    // //////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////失败未发送的请求//////////////////////////
    // //////////////////////////////////////////////////////////////////////////
    // //////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////最后一次播放的课程/////////////////////////
    // //////////////////////////////////////////////////////////////////////////

    // //////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////最后一次播放的课程/////////////////////////
    // //////////////////////////////////////////////////////////////////////////
    public void saveLastWatchRecord(int categoryId, int moduleId, LessonLastPlay video) {
        // The lesson is serialized to JSON with Gson and stored as text together with categoryId
        // and moduleId. A null lesson writes nothing.
        if (video != null) {
            try {
                Gson gson = new Gson();
                String json = gson.toJson(video);
                Ln.e("saveLastWatchRecord json = " + json);
                LastWatchRecord lastWatchRecord = new LastWatchRecord(categoryId, moduleId, json);
                mPublicDBHelper.getDao(LastWatchRecord.class).createOrUpdate(lastWatchRecord);
            } catch (SQLException e) {
                Ln.e(e);
            }
        }
    }

    /**
     * Takes the row with the highest id whose subjectId equals the argument and parses its JSON
     * back into a LessonLastPlay. It returns null when no row matches or the query fails.
     */
    public LessonLastPlay queryLastWatchRecord(int subjectId) {
        LessonLastPlay video = null;
        try {
            LastWatchRecord lastWatchRecord = mPublicDBHelper.getDao(LastWatchRecord.class)
                    .queryBuilder().orderBy("id", false)
                    .where()
                    .eq(SUBJECT_ID, subjectId)
                    .queryForFirst();
            if (lastWatchRecord == null) {
                return null;
            }
            Gson gson = new Gson();
            // Gson rebuilds the object from the JSON text that saveLastWatchRecord stored.
            video = gson.fromJson(lastWatchRecord.getStrJson(), LessonLastPlay.class);
        } catch (SQLException e) {
            Ln.e(e);
        }
        return video;
    }

    /**
     * Same as queryLastWatchRecord, but filters on moduleId.
     */
    public LessonLastPlay queryLastWatchRecordByModuleId(int moduleId) {
        LessonLastPlay video = null;
        try {
            LastWatchRecord lastWatchRecord = mPublicDBHelper.getDao(LastWatchRecord.class)
                    .queryBuilder().orderBy("id", false)
                    .where()
                    .eq(MODULE_ID, moduleId)
                    .queryForFirst();
            if (lastWatchRecord == null) {
                return null;
            }
            Gson gson = new Gson();
            video = gson.fromJson(lastWatchRecord.getStrJson(), LessonLastPlay.class);
        } catch (SQLException e) {
            Ln.e(e);
        }
        return video;
    }

}
