/*
 * Records upload outcomes in the local duration-record store. Each OnUploadListener callback
 * forwards to a DurationRecordDao that the constructor fetches once for the given context and user
 * id. The no-argument callbacks call updateAllWait2Success or updateAllWait2Failed, which take no
 * record list. The list overloads pass only the given records on. If the DAO reference is null,
 * every callback does nothing, and any SQLException from the DAO goes straight to the caller.
 */
package com.draremex.academy.duration.upload;

import android.content.Context;

import com.draremex.academy.duration.db.bean.DurationRecordBean;
import com.draremex.academy.duration.db.dao.DurationRecordDao;

import java.sql.SQLException;
import java.util.List;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class BaseUploadHandler implements OnUploadListener {

    private final DurationRecordDao recordDao;

    public BaseUploadHandler(Context context, long userId) {
        Intrinsics.checkNotNull(context, "context");
        this.recordDao = DurationRecordDao.Companion.getInstance(context, userId);
    }

    @Override
    public void onUpLoadFailed() throws SQLException {
        if (recordDao != null) {
            recordDao.updateAllWait2Failed();
        }
    }

    @Override
    public void onUpLoadSuccess() throws SQLException {
        if (recordDao != null) {
            recordDao.updateAllWait2Success();
        }
    }

    @Override
    public void onUpLoadSuccess(List<DurationRecordBean> recordList) throws SQLException {
        // A null list throws here, before the DAO null check, so a null list fails even when the
        // DAO reference is null.
        Intrinsics.checkNotNull(recordList, "recordList");
        if (recordDao != null) {
            recordDao.updateWait2Success(recordList);
        }
    }

    @Override
    public void onUpLoadFailed(List<DurationRecordBean> recordList) throws SQLException {
        Intrinsics.checkNotNull(recordList, "recordList");
        if (recordDao != null) {
            recordDao.updateWait2Failed(recordList);
        }
    }
}
