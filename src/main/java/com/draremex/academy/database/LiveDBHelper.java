/*
 * Opens the live-download database, named by CommonDownload, and creates the LiveDownload table.
 * The table is only made in onCreate and onUpgrade, not in the constructor.
 */
package com.draremex.academy.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.draremex.academy.databean.LiveDownload;
import com.draremex.academy.download.CommonDownload;
import com.draremex.academy.utils.Ln;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import unnamed.ExceptionLogger;

public class LiveDBHelper extends OrmLiteSqliteOpenHelper {

  private static final int DB_VERSION = 1;

  public LiveDBHelper(Context context) {
    super(context, CommonDownload.getDownloadLiveDbName(context), null, DB_VERSION);
    Ln.e("LiveDBHelper new");
  }

  public void onCreate(SQLiteDatabase paramSQLiteDatabase,ConnectionSource paramConnectionSource) {
    Ln.e("LiveDBHelper onCreate");
    initTable();
  }

  public void onUpgrade(SQLiteDatabase paramSQLiteDatabase,ConnectionSource paramConnectionSource, int oldVersion, int newVersion) {
    Ln.e("LiveDBHelper oldVersion = " + oldVersion + " newVersion = " + newVersion);
    // On an upgrade this only adds the table if it is missing; the columns of an existing table
    // stay as they are.
    initTable();
  }

  private void initTable() {
    try {
      TableUtils.createTableIfNotExists(this.connectionSource, LiveDownload.class);
    }
    catch (Exception e) {
      Ln.d("updateTable upgrade error");
      ExceptionLogger.log(e);
    }
  }
  
}
