/*
 * Opens the SQLite database clockin_record.db through OrmLite and hands out one DAO per table.
 * Callers go through the static Companion, whose getters create one shared helper on first use.
 * The first time the file is opened, OrmLite calls onCreate, which builds the three tables. A
 * table that fails to create is only logged. onUpgrade only logs the old and new versions and
 * leaves the tables as they are.
 */
package com.draremex.academy.clockin.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.draremex.academy.clockin.bean.ClockInDurationRecordBean;
import com.draremex.academy.clockin.db.bean.ClockNotifyBean;
import com.draremex.academy.clockin.db.bean.VideoPlayIndexBean;
import com.draremex.academy.utils.Ln;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The clock-in database: watch time per camp video, the last video index per day and the
 * reminded camps. Same shape as duration.db.DurationRecordDBOrmLiteHelper.
 */
public class ClockInDBOrmLiteHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Outside code reaches the database only through this object, because the constructor and
     * getInstance are private.
     */
    public static final Companion Companion = new Companion();

    /**
     * One helper shared by every DAO getter. It is written under the class lock and read first
     * without it.
     */
    private static ClockInDBOrmLiteHelper mInstance;
    private static final String DB_NAME = "clockin_record.db";
    /**
     * Raising this makes SQLite call onUpgrade on the next open, and onUpgrade changes no tables.
     */
    private static final int VERSION = 1;

    private ClockInDBOrmLiteHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The outer check skips the lock once the helper exists. The inner check stops two threads
         * that both saw null from each building a helper.
         */
        private ClockInDBOrmLiteHelper getInstance(Context context) {
            if (mInstance == null) {
                synchronized (ClockInDBOrmLiteHelper.class) {
                    if (mInstance == null) {
                        // The application context is kept instead of the caller's, so the
                        // process-wide helper does not hold on to an Activity.
                        mInstance = new ClockInDBOrmLiteHelper(context.getApplicationContext());
                    }
                }
            }
            return mInstance;
        }

        public Dao<ClockInDurationRecordBean, Integer> getDurationRecordBeanDao(Context context) {
            return getDao(context, ClockInDurationRecordBean.class);
        }

        public Dao<VideoPlayIndexBean, Integer> getVideoPlayIndexDao(Context context) {
            return getDao(context, VideoPlayIndexBean.class);
        }

        public Dao<ClockNotifyBean, Integer> getClockNotifyDao(Context context) {
            return getDao(context, ClockNotifyBean.class);
        }

        /**
         * Wraps OrmLite's checked SQLException in an unchecked IllegalStateException, so callers
         * of the three getters need no try block.
         */
        private <T> Dao<T, Integer> getDao(Context context, Class<T> clazz) {
            try {
                return getInstance(context).getDao(clazz);
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, ClockInDurationRecordBean.class);
            TableUtils.createTable(connectionSource, VideoPlayIndexBean.class);
            TableUtils.createTable(connectionSource, ClockNotifyBean.class);
        } catch (SQLException e) {
            // The error is logged and swallowed. If one createTable fails, the tables after it are
            // not attempted, and the open still goes on.
            Ln.e("database " + DB_NAME + " create failed " + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        Ln.i("table " + DB_NAME + " upgrade " + oldVersion + " -> " + newVersion);
    }
}
