/*
 * Opens the download-record database, named by CommonDownload, and creates the VideoDownload
 * table. The table is made in onCreate and again in onUpgrade, never in the constructor, and only
 * a SQLException is caught.
 */
package com.draremex.academy.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.draremex.academy.databean.VideoDownload;
import com.draremex.academy.download.CommonDownload;
import com.draremex.academy.utils.Ln;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import unnamed.ExceptionLogger;

public class RecordDBHelper extends OrmLiteSqliteOpenHelper {

  private static final int DB_VERSION = 1;

  public RecordDBHelper(Context context) {
    super(context, CommonDownload.getDownloadRecordDbName(context), null, DB_VERSION);
    Ln.e("RecordDBHelper new");
  }

  public void onCreate(SQLiteDatabase paramSQLiteDatabase, ConnectionSource paramConnectionSource) {
    Ln.e("RecordDBHelper onCreate");
    initTable();
  }

  public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, ConnectionSource paramConnectionSource, int oldVersion, int newVersion) {
    Ln.e("RecordDBHelper oldVersion = " + oldVersion + " newVersion = " + newVersion);
    // This only creates the table if it is missing, so an existing table keeps its columns on an
    // upgrade.
    initTable();
  }

  private void initTable() {
    try {
      TableUtils.createTableIfNotExists(this.connectionSource, VideoDownload.class);
    } catch (SQLException localSQLException) {
      ExceptionLogger.log(localSQLException);
    }
  }
}
