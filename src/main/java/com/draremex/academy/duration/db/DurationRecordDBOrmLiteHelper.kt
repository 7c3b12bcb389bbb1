/*
 * Keeps one lazily created OrmLite SQLite helper for the duration record database and hands out
 * its DAO for DurationRecordBean. Callers go through getDurationRecordBeanDao, which builds the
 * helper on first use. The first open of the database runs onCreate, which creates the table,
 * while onUpgrade only logs.
 */
package com.draremex.academy.duration.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.draremex.academy.duration.db.bean.DurationRecordBean
import com.draremex.academy.utils.Ln
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import java.sql.SQLException

class DurationRecordDBOrmLiteHelper private constructor(context: Context, name: String, version: Int) : OrmLiteSqliteOpenHelper(context, name, null, version) {

    companion object {
        private var mInstance: DurationRecordDBOrmLiteHelper? = null
        private var dbName = "duration_record.db"
        private var version = 1

        private fun getInstance(context: Context): DurationRecordDBOrmLiteHelper? {
            if (mInstance == null) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building a helper.
                synchronized(DurationRecordDBOrmLiteHelper::class.java) {
                    if (mInstance == null) {
                        // The application context is used so that the long-lived singleton keeps
                        // no reference to a shorter-lived context passed in by the caller.
                        val applicationContext = context.applicationContext
                        mInstance = DurationRecordDBOrmLiteHelper(applicationContext, dbName, version)
                    }
                }
            }
            return mInstance
        }

        fun getDurationRecordBeanDao(context: Context): Dao<DurationRecordBean, Int> {
            // getInstance returns the helper it has just built, so the safe call is not expected
            // to yield null here.
            return getInstance(context)?.getDao<Dao<DurationRecordBean, Int>, DurationRecordBean>(DurationRecordBean::class.java) as Dao<DurationRecordBean, Int>
        }
    }

    override fun onCreate(db: SQLiteDatabase, connectionSource: ConnectionSource) {
        try {
            Ln.i("table " + getDatabaseName() + " create")
            // A SQLException is only logged, so a failed create leaves no table and the caller is
            // not told.
            TableUtils.createTable(connectionSource, DurationRecordBean::class.java);
        } catch (e: SQLException) {
            Ln.e("database $dbName create failed ${e.message}")
        }
    }

    /**
     * Only logs the two versions and leaves the existing table as it is.
     */
    override fun onUpgrade(db: SQLiteDatabase, connectionSource: ConnectionSource, oldVersion: Int, newVersion: Int) {
        Ln.i("table $dbName upgrade $oldVersion -> $newVersion")
    }
}
