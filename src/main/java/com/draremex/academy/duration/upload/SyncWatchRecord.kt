/*
 * Uploads locally stored watch-duration records to the server, prunes them from the local table by
 * the server's reply and adds the watched time to clock-in totals. The public uploadRecord loads
 * waiting and failed records, deletes invalid ones and makes sure each has a composed rid. Records
 * with no rid first wait for a prefix request, whose callback then sends the whole batch;
 * otherwise the batch is sent at once. The private uploadRecord saves, serializes and sends the
 * list, then deletes or marks records according to the reply. The shared uploading flag lets only
 * one upload run at a time.
 */
package com.draremex.academy.duration.upload

import android.content.Context
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.draremex.academy.clockin.bean.ClockInDurationRecordBean
import com.draremex.academy.clockin.dao.ClockInDurationRecordDao
import com.draremex.academy.common.SharedConfig
import com.draremex.academy.common.SharedSession
import com.draremex.academy.databean.LzyResponse
import com.draremex.academy.duration.StatisticsHelper
import com.draremex.academy.duration.db.bean.DurationRecordBean
import com.draremex.academy.duration.db.bean.SyncRecordResponseBean
import com.draremex.academy.duration.requests.GetRidPrefixRequest
import com.draremex.academy.duration.requests.SyncWatchRecordRequest
import com.draremex.academy.utils.Ln
import com.draremex.academy.error.ErrorReport
import com.draremex.academy.network.HxJsonCallBack
import com.draremex.academy.network.RequestExcutor
import com.draremex.academy.utils.NetWorkUtils

class SyncWatchRecord {

    companion object {

        /**
         * Set true once a non-empty batch is chosen, and cleared when there is nothing to send,
         * when a request fails, when it succeeds or when an exception is caught, so a call made
         * while a request is in flight returns early.
         */
        internal var uploading = false

        /**
         * Returns null when no DAO is available, which clearBadRecord passes on and the caller
         * treats as nothing to send.
         */
        private fun getAllNeedUploadRecord(context: Context): List<DurationRecordBean>? {
            val durationRecordDao = StatisticsHelper.getInstance().getDurationRecordDao(context)
            return durationRecordDao?.queryAllWaitAndFailedRecord()
        }

        private fun uploadRecord(context: Context, list: List<DurationRecordBean>?) {

            Ln.e("upload record start")
            Ln.e("upload record size is ${list?.size}")
            list?.forEach {
                Ln.e("upload record data is $it")
            }


            // Also reached from the prefix callback, so clearing the flag here ends that path as
            // well.
            if (list == null || list.isEmpty()) {
                uploading = false
                return
            }

            val durationRecordDao = StatisticsHelper.getInstance().getDurationRecordDao(context)
            // Writes the batch back before sending, so the rids composed by the public
            // uploadRecord are stored even if the request fails.
            durationRecordDao?.update(list)
            // 序列化时跳过 @Expose(deserialize = false) 的字段
            val json = GsonBuilder().addSerializationExclusionStrategy(object : ExclusionStrategy {
                override fun shouldSkipField(f: FieldAttributes): Boolean {
                    val expose = f.getAnnotation(Expose::class.java)
                    if (expose != null) {
                        return !expose.deserialize
                    }
                    return false
                }

                override fun shouldSkipClass(clazz: Class<*>): Boolean {
                    return false
                }
            }).create().toJson(list)

            Ln.e("upload record json is $json")

            val request = SyncWatchRecordRequest(json)
            // Both callbacks run after this method has returned, and they use the list captured
            // here.
            RequestExcutor.execute(context.applicationContext, request, object : HxJsonCallBack<SyncRecordResponseBean>(context.applicationContext) {
                override fun onFail(error: Throwable?) {
                    val durationRecordDao = StatisticsHelper.getInstance().getDurationRecordDao(context)
                    // Marking the whole batch failed lets the next call pick these records up
                    // again through queryAllWaitAndFailedRecord.
                    durationRecordDao?.update2Failed(list)

                    val recordDao = StatisticsHelper.getInstance().getDurationRecordDao(context)
                    // Success records are removed even on failure, so only waiting and failed rows
                    // stay in the table.
                    recordDao?.deleteAllSuccessRecord()
                    Ln.e("upload record failed ${error?.message}")
                    uploading = false
                }

                override fun onSuccess(response: LzyResponse<SyncRecordResponseBean>?) {
                    Ln.e("upload record success")

                    val successData = response?.data
                    val failureResIds = successData?.failureRids

                    Ln.e("upload record success failureRids size is ${failureResIds?.size}")
                    Ln.e("upload record success successRids size is ${successData?.successRids?.size}")

                    failureResIds?.forEach {
                        Ln.e("upload record success failureRids is:$it")
                    }

                    successData?.successRids?.forEach {
                        Ln.e("upload record success successRids is:$it")
                    }

                    // Rids the server reports as failed are deleted the same way as successful
                    // ones, so those records are not sent again.
                    if (failureResIds?.isNotEmpty() == true) {
                        val durationRecordDao = StatisticsHelper.getInstance().getDurationRecordDao(context)
                        durationRecordDao?.deleteByRidList(failureResIds)
                    }

                    val successRids = successData?.successRids

                    if (successRids?.isNotEmpty() == true) {
                        val durationRecordDao = StatisticsHelper.getInstance().getDurationRecordDao(context)
                        durationRecordDao?.deleteByRidList(successRids)
                    }
                    // The flag is cleared before saveClockIn runs, so a new upload may start while
                    // clock-in time is still being saved.
                    uploading = false
                    val times = System.currentTimeMillis()
                    // Clock-in time is accumulated only once the request succeeds.
                    saveClockIn(context, list)
                    Ln.e("upload saveClockIn time=" + (System.currentTimeMillis() - times) + ",ctime=" + System.currentTimeMillis())
                }
            })
        }

        /***
         * @param excludeId 需要排除的时长id
         */
        fun uploadRecord(context: Context, vararg excludeId: Int) {
            try {
                Ln.e("upload record uploading is $uploading")
                // With no network, or with an upload already running, it returns before reading or
                // changing any record.
                if (!NetWorkUtils.isNetworkConnected(context) || uploading) return
                // Excluded ids are only left out of this batch and stay in the table, while
                // invalid records are deleted.
                val allNeedUploadRecord = clearBadRecord(context, getAllNeedUploadRecord(context), *excludeId)
                if (allNeedUploadRecord != null && allNeedUploadRecord.isNotEmpty()) {
                    uploading = true
                } else {
                    Ln.e("upload record 没有需要上传服务器的数据")
                    return
                }
                // A null rid or the literal "unknown" both mean the record still needs a prefix
                // from the server.
                val recordsWithoutPrefix = allNeedUploadRecord.filter { it.rid == null || it.rid == "unknown" }
                if (recordsWithoutPrefix.isNotEmpty()) {
                    val requestTokenRid = GetRidPrefixRequest()
                    // The request is asynchronous, so execution goes on to compose the other rids
                    // before this callback runs.
                    RequestExcutor.execute(context, requestTokenRid, object : HxJsonCallBack<String>(context.applicationContext) {
                        override fun onFail(error: Throwable?) {
                            // Nothing is sent and no record is changed, so the whole batch is
                            // tried again on the next call.
                            uploading = false
                        }

                        override fun onSuccess(response: LzyResponse<String>?) {
                            response?.let {
                                recordsWithoutPrefix.forEach { bean ->
                                    bean.rid = "${response.data}_${bean.id}"
                                    val durationRecordDao = StatisticsHelper.getInstance().getDurationRecordDao(context)
                                    durationRecordDao?.saveRecord(bean)
                                }
                                // This upload runs later, from the prefix callback, and also
                                // carries the other records, whose rids are composed below.
                                uploadRecord(context, allNeedUploadRecord)
                            }
                        }
                    })
                }
                // These records already hold a rid, which may be a bare prefix or an already
                // composed one.
                val records = allNeedUploadRecord.filterNot { it.rid == null || it.rid == "unknown" }
                records.forEach {
                    val rid = it.rid
                    // The id is appended only when there is no underscore, so "p" with id 7
                    // becomes "p_7", while "p_7" is left unchanged rather than becoming "p_7_7".
                    if (rid != null && !rid.contains("_")) {
                        it.rid = "${it.rid}_${it.id}"
                    }
                }
                // While the prefix request is out, these records are sent with it from its callback,
                // so uploading is not cleared before that request ends.
                if (recordsWithoutPrefix.isEmpty()) uploadRecord(context, records)
            } catch (e: Exception) {
                // Clearing the flag keeps a thrown exception from blocking every later upload.
                uploading = false
                ErrorReport.getInstance().errorReport(-1, "SyncWatchRecord.uploadRecord()方法:" + e.message)
            }
        }

        /**
         * Invalid records are deleted from the table and dropped from the result, and excluded ids
         * are dropped from the result only; a null list gives null.
         */
        private fun clearBadRecord(context: Context, listParam: List<DurationRecordBean>?, vararg excludeIds: Int): List<DurationRecordBean>? {
            val invalidRecords = listParam?.filter {
                isInValidRecord(it)
            }
            if (invalidRecords?.isNotEmpty() == true) {
                val durationRecordDao = StatisticsHelper.getInstance().getDurationRecordDao(context)
                durationRecordDao?.delteRecordList(invalidRecords)
            }
            return listParam?.filter { !isInValidRecord(it) && it.id !in excludeIds }
        }

        // 结束进度为0或起止进度相同的记录无效
        private fun isInValidRecord(durationRecordBean: DurationRecordBean): Boolean {
            // For example, sp 30 with ep 30 is invalid, any record with ep 0 is invalid, and sp 10
            // with ep 70 is kept.
            return durationRecordBean.ep == 0 || durationRecordBean.sp == durationRecordBean.ep
        }

        /**
         * 打卡时长记录：按mediaId累加观看时长后保存
         */
        private fun saveClockIn(context: Context, childTimeList: List<DurationRecordBean>, sourceIDs: List<String>? = null) {
            // A value of -1 stops any clock-in saving; any other value is stored as the
            // clockInTaskId of each bean.
            val sharedConfig = SharedConfig.getInstance()
            val clockInDurationRecord = sharedConfig.clockInDurationRecord
            if (clockInDurationRecord == -1 || childTimeList.isEmpty()) return
            var clockInTaskRecordMap = mutableMapOf<Long, ClockInDurationRecordBean>()
            //取uid
            val uid = SharedSession.getInstance().uid.toLong()
            for (childTime in childTimeList) {
                var clockInDurationRecordBean: ClockInDurationRecordBean? = null
                // With sourceIDs null every record is counted; otherwise only records whose
                // non-empty rid is in sourceIDs are counted.
                val hasRecord = if (sourceIDs == null) {
                    true
                } else {
                    !childTime.rid.isNullOrEmpty() && sourceIDs.contains(childTime.rid)
                }
                if (hasRecord) {
                    clockInDurationRecordBean = ClockInDurationRecordBean()
                    clockInDurationRecordBean.id = childTime.id
                    clockInDurationRecordBean.uid = childTime.uid
                    clockInDurationRecordBean.clockInTaskId = clockInDurationRecord
                    clockInDurationRecordBean.mediaId = childTime.mediaId
                    clockInDurationRecordBean.tt = childTime.tt
                    // Watched time is the progress span, so sp 10 and ep 70 give a lookTime of 60.
                    clockInDurationRecordBean.lookTime = childTime.ep - childTime.sp
                    // Keyed by mediaId, so within one batch a later record for the same mediaId
                    // adds the earlier one's time to its own.
                    val previousLookTime = clockInTaskRecordMap[clockInDurationRecordBean.mediaId]?.lookTime
                    if (previousLookTime != null) {
                        // Two records for mediaId 5 with 60 and 40 leave one bean in the map
                        // holding 100, carrying the later record's id and tt.
                        clockInDurationRecordBean.lookTime = clockInDurationRecordBean.lookTime?.plus(previousLookTime)
                    }
                    clockInTaskRecordMap.put(clockInDurationRecordBean.mediaId, clockInDurationRecordBean)
                }
            }

            if (clockInTaskRecordMap.isNotEmpty()) {
                for ((key, value) in clockInTaskRecordMap) {
                    Ln.e("upload ClockInDurationRecordDao key=" + key + ",value=" + value)
                    // Looks up the stored total for the same clock-in task and mediaId, which may
                    // be null when there is none yet.
                    val last = (ClockInDurationRecordDao.Companion).getInstance(context, uid)?.queryByMediaId(clockInDurationRecord, value.mediaId)
                    // 取当前mediaId已学习的时长再加上
                    val lastLookTime = last?.lookTime
                    if (lastLookTime != null) {
                        // A stored 100 plus a batch total of 100 gives 200 to save.
                        value.lookTime = value.lookTime?.plus(lastLookTime)
                    }
                    (ClockInDurationRecordDao.Companion).getInstance(context, uid)?.deleteRecordByMediaId(clockInDurationRecord, key)
                    (ClockInDurationRecordDao.Companion).getInstance(context, uid)?.saveRecord(value)
                    Ln.e("upload ClockInDurationRecordDao saveRecord key=" + key + ",value=" + value)
                }
            }

        }

    }
}
