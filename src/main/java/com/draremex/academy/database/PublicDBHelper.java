/*
 * Opens the shared database named by CommonDownload.getCommonDbName and makes sure seven tables
 * exist: video and live records, video info, ads, saved exam records, failed requests and
 * last-watch records. initTable runs both from the constructor and from onCreate. onUpgrade only
 * logs, so a new DB_VERSION does not change any existing tables.
 */
package com.draremex.academy.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.draremex.academy.databean.AdVo;
import com.draremex.academy.databean.ExamRecordSaveVo;
import com.draremex.academy.databean.LastWatchRecord;
import com.draremex.academy.databean.LiveRecord;
import com.draremex.academy.databean.VideoInfo;
import com.draremex.academy.databean.VideoRecord;
import com.draremex.academy.download.CommonDownload;
import com.draremex.academy.network.FailRequestWrapper;
import com.draremex.academy.utils.Ln;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import unnamed.ExceptionLogger;

public class PublicDBHelper extends OrmLiteSqliteOpenHelper{
	
	public static final int DB_VERSION = 1;

	public PublicDBHelper(Context context) {
		super(context, CommonDownload.getCommonDbName(context), null, DB_VERSION);
		Ln.e("PublicDBhelper new");
		// Calling initTable here also covers a database file that already exists, where onCreate
		// would not run.
		initTable();
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
		Ln.e("PublicDBhelper onCreate");
		initTable();
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		Ln.e("onUpgrade");
	}
	
	private void initTable() {
		try {
			// All seven creates share one try block, so a failure on one table skips every table
			// after it in this list.
			TableUtils.createTableIfNotExists(connectionSource, VideoRecord.class);
			TableUtils.createTableIfNotExists(connectionSource, LiveRecord.class);
			TableUtils.createTableIfNotExists(connectionSource, VideoInfo.class);
			TableUtils.createTableIfNotExists(connectionSource, AdVo.class);
			TableUtils.createTableIfNotExists(connectionSource, ExamRecordSaveVo.class);
			TableUtils.createTableIfNotExists(connectionSource, FailRequestWrapper.class);
			TableUtils.createTableIfNotExists(connectionSource, LastWatchRecord.class);
		} catch (SQLException localSQLException) {
			ExceptionLogger.log(localSQLException);
		}	
	}

}
