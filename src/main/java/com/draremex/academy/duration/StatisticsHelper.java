/*
 * Holds process-wide settings for duration records through one shared instance: a user id,
 * version, device and kernel strings, a context and a timing record id. The fluent setters check
 * their input and return the instance so calls can be chained. installOrUpdateConfig pushes the
 * uid and environment values into static fields on DurationRecordBean, and uninstallConfig clears
 * the cached DAO and resets that uid to 0. The DAO is built lazily for whatever uid is set when it
 * is first requested, and it is kept until uninstallConfig drops it.
 */
package com.draremex.academy.duration;

import android.annotation.SuppressLint;
import android.content.Context;

import com.draremex.academy.common.SharedSession;
import com.draremex.academy.duration.db.bean.DurationRecordBean;
import com.draremex.academy.duration.db.dao.DurationRecordDao;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.SystemUtils;

import kotlin.text.StringsKt;

/**
 * class:StatisticsHelper configuration
 */
public final class StatisticsHelper {

    /**
     * Static and volatile, so one DAO is shared by every caller, and a value published under the
     * lock in getDurationRecordDao is seen by other threads without locking.
     */
    private static volatile DurationRecordDao durationRecordDao;

    public static final Companion Companion = new Companion();

    @SuppressLint("StaticFieldLeak")
    private static StatisticsHelper instances = new StatisticsHelper();

    /** lock guarding creation of {@link #instances} */
    private static final Object INSTANCE_LOCK = new Object();

    private Context context;

    /**
     * Volatile, so a value written on one thread is seen by readers on other threads.
     */
    private volatile int recordTimingId;

    private long uid;

    /**
     * Blank-checked setters leave these at "unknown" until a non-blank value arrives.
     */
    private String version = "unknown";
    private String device = "unknown";
    private String kernel = "unknown";

    public final long getUid() {
        return uid;
    }

    public final void setUid(long uid) {
        this.uid = uid;
    }

    public final String getVersion() {
        return version;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final String getDevice() {
        return device;
    }

    public final void setDevice(String device) {
        this.device = device;
    }

    public final String getKernel() {
        return kernel;
    }

    public final void setKernel(String kernel) {
        this.kernel = kernel;
    }

    /**
     * Only logs, so a zero or negative uid is still accepted by setUidParam.
     */
    private final void checkUidValid(long uid) {
        if (uid <= 0L) {
            Ln.e("StatisticsHelper:invalid uid,value is:" + uid);
        }
    }

    public final Context getContext() {
        return context;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    /**
     * Unlike the uid check, a null context fails right away with a NullPointerException.
     */
    private final void checkContextValid(Context context) throws Throwable {
        if (context == null) throw new NullPointerException("StatisticsHelper:context cannot be null");
    }

    public final StatisticsHelper setUidParam(long uid) {
        checkUidValid(uid);
        this.uid = uid;
        return this;
    }

    /**
     * set version
     *
     * @param version version
     * @return current instance
     */
    public final StatisticsHelper setVersionParam(String version) {
        // blank values are ignored
        if (!StringsKt.isBlank(version)) {
            this.version = version;
        }
        return this;
    }

    /**
     * set kernel
     *
     * @param kernel kernel name
     * @return current instance
     */
    public final StatisticsHelper setSystemKernel(String kernel) {
        if (!StringsKt.isBlank(kernel)) {
            this.kernel = kernel;
        }
        return this;
    }

    /**
     * set device
     *
     * @param device device id
     * @return current instance
     */
    public final StatisticsHelper setDeviceParam(String device) {
        if (!StringsKt.isBlank(device)) {
            this.device = device;
        }
        return this;
    }

    /**
     * set time offset
     * @param standardTime the good time
     */
    public final void setTimeOffset(long standardTime) {
        // Stores how far the local clock lags the given time, for example standardTime 5000 and
        // local 4000 give an offset of 1000.
        SharedSession.getInstance().setTimeOffset(standardTime - System.currentTimeMillis());
    }

    /**
     * set context
     *
     * @param context context
     * @return current instance
     */
    public final StatisticsHelper setContextParam(Context context) throws Throwable {
        checkContextValid(context);
        this.context = context;
        return this;
    }

    /**
     * install config
     *
     * @see StatisticsHelper#uninstallConfig
     */
    public final void installOrUpdateConfig() {
        // Only the uid comes from this instance; version, device and kernel are read from
        // SharedSession and SystemUtils, not from the fields set above.
        try {
            DurationRecordBean.Companion.setCURRENT_UID(this.uid);
            DurationRecordBean.Companion.setCURRENT_VERSION(SharedSession.getInstance().getVersionName());
            DurationRecordBean.Companion.setCURRENT_DEVICE(SystemUtils.getDeviceInfo());
            DurationRecordBean.Companion.setCURRENT_KERNEL(SystemUtils.getSystemVersion());
        } catch (Exception e) {
            // Exceptions are logged and swallowed, so if one assignment throws, the ones after it
            // are skipped.
            Ln.e("exception is " + e);
        }
    }

    /**
     * get {@link DurationRecordDao}
     *
     * @param context context
     * @return {@link DurationRecordDao}
     */
    public final DurationRecordDao getDurationRecordDao(Context context) {
        // Double-checked creation: the unlocked read skips locking once a DAO exists, and the
        // second read inside the lock stops two threads from both building one.
        DurationRecordDao dao = durationRecordDao;
        if (dao == null) {
            synchronized (DurationRecordDao.class) {
                dao = durationRecordDao;
                if (dao == null) {
                    // The DAO is bound to the uid current at this moment; later uid changes have
                    // no effect until uninstallConfig clears the cache. The context is only used
                    // here, on first creation.
                    dao = DurationRecordDao.Companion.getInstance(context, uid);
                    durationRecordDao = dao;
                }
            }
        }
        return dao;
    }

    public final void setIsTimingRecordId(int recordId) {
        this.recordTimingId = recordId;
    }

    public final int getIsTimingRecordId() {
        return recordTimingId;
    }

    /**
     * uninstall config
     *
     * @see StatisticsHelper#installOrUpdateConfig
     */
    public final void uninstallConfig() {
        try {
            // Clearing the cache makes the next getDurationRecordDao build a fresh DAO for the uid
            // in effect then.
            durationRecordDao = null;
            DurationRecordBean.Companion.setCURRENT_UID(0L);
        } catch (Exception e) {
            Ln.e("exception is " + e);
        }
    }

    /**
     * does nothing in this build
     */
    public final void showDebugDBAddressLogToast(Context context) {
    }

    /**
     * The shared instance, for the Kotlin callers (StatisticsHelper.getInstance()).
     */
    public static StatisticsHelper getInstance() {
        // Goes through the Companion, which holds the creation logic.
        return Companion.getInstance();
    }

    public static final class Companion {

        private Companion() {
        }

        public final DurationRecordDao getDurationRecordDao() {
            return StatisticsHelper.durationRecordDao;
        }

        public final void setDurationRecordDao(DurationRecordDao dao) {
            StatisticsHelper.durationRecordDao = dao;
        }

        public final StatisticsHelper getInstance() {
            // The unlocked check avoids locking in the common case, and the re-check under
            // INSTANCE_LOCK ensures only one instance is created.
            if (StatisticsHelper.instances == null) {
                synchronized (StatisticsHelper.INSTANCE_LOCK) {
                    if (StatisticsHelper.instances == null) {
                        StatisticsHelper.instances = new StatisticsHelper();
                    }
                }
            }
            return StatisticsHelper.instances;
        }
    }
}
