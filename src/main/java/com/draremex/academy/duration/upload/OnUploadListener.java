/*
 * Callback contract for reporting upload results: one pair takes no arguments, the other pair
 * takes a list of records, and every method may throw SQLException.
 */
package com.draremex.academy.duration.upload;

import com.draremex.academy.duration.db.bean.DurationRecordBean;

import java.sql.SQLException;
import java.util.List;

import kotlin.Metadata;

@Metadata
public interface OnUploadListener {
    void onUpLoadFailed() throws SQLException;

    void onUpLoadSuccess() throws SQLException;

    /**
     * @param recordList 记录
     */
    void onUpLoadSuccess(List<DurationRecordBean> recordList) throws SQLException;

    void onUpLoadFailed(List<DurationRecordBean> recordList) throws SQLException;
}
