/*
 * Opens a SQLite database whose file name depends on the current user's uid, so each uid gets its
 * own file. The helper makes sure the FailRequestWrapper table exists, both when it is built and
 * in onCreate. onUpgrade only logs, so raising DB_VERSION changes no tables.
 */
package com.draremex.academy.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.draremex.academy.common.SharedSession;
import com.draremex.academy.network.FailRequestWrapper;
import com.draremex.academy.utils.Ln;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import unnamed.ExceptionLogger;

public class FailRequestDBHelper extends OrmLiteSqliteOpenHelper {

  public static final int DB_VERSION = 1;

  public FailRequestDBHelper(Context paramContext) {
    super(paramContext, getCommonDbName(paramContext), null, DB_VERSION);
    Ln.e("PublicDBhelper new");
    // The constructor also creates the table, so a database file that already exists still gets
    // it.
    initTable();
  }

  public void onCreate(SQLiteDatabase sqLiteDatabase,ConnectionSource connectionSource) {
    Ln.e("PublicDBhelper onCreate");
    initTable();
  }

  public void onUpgrade(SQLiteDatabase paramSQLiteDatabase,ConnectionSource paramConnectionSource, int oldVersion, int newVersion) {
    Ln.e("onUpgrade");
  }

  private void initTable() {
    try {
      // createTableIfNotExists makes repeated calls harmless, so both the constructor and onCreate
      // can call it.
      TableUtils.createTableIfNotExists(connectionSource, FailRequestWrapper.class);
    } catch (SQLException e) {
      ExceptionLogger.log(e);
    }
  }

  public static String getDbUserPath(Context paramContext) {
    String str = null;
    // A null context gives a null path, and string concatenation then turns the name into
    // "null/draremex_public_<uid>.db".
    if(paramContext != null) {
      str = paramContext.getFilesDir().getAbsolutePath();
    }

    return str;
  }

  /**
   * For a files dir ".../files" and uid 42 this gives ".../files/draremex_public_42.db", so each uid
   * has its own file.
   */
  public static String getCommonDbName(Context context) {
    return getDbUserPath(context) + "/draremex_public_" + SharedSession.getInstance().getUid() + ".db";
  }

}
