/*
 * Builds the per-user paths and file names for the download feature, copies its databases to
 * backups, and stops or wipes downloads. Every path is rebuilt at call time from the uid in
 * SharedSession, so results follow whoever is signed in. Database files sit in app-private
 * storage, and media sits in folders resolved by FileUtils and DownLoadPathUtil. It also derives
 * integer download ids and filters LiveDownload selection lists. Cache size and cleanup cover the
 * app's internal cache and its external cache, and two helpers format watch-time and name text for
 * list rows.
 */
package com.draremex.academy.download;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.TextView;

import com.draremex.academy.common.SharedSession;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.LiveDownload;
import com.draremex.academy.databean.VideoDownload;
import com.draremex.academy.databean.VideoVo;
import com.draremex.academy.downloader.Downloader;
import com.draremex.academy.main.AppContext;
import com.draremex.academy.utils.DownLoadPathUtil;
import com.draremex.academy.utils.FileUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.ScreenUtils;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.TimeUtils;
import com.draremex.academy.view.RoundBackgroundColorSpan;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommonDownload {

    /**
     * The app-private files directory is the base for all three database names below; a null
     * context gives null.
     */
    public static String getDbUserPath(Context context) {
        if (context == null) {
            return null;
        }
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getOldDownloadPath() {
        return FileUtils.sdcardPath() + "/draremex3/" + SharedSession.getInstance().getUid();
    }

    /**
     * Example: with uid 42 this yields <filesDir>/download_live_42.db, so each user keeps a
     * separate live database.
     */
    public static String getDownloadLiveDbName(Context context) {
        return getDbUserPath(context) + "/download_live_" + SharedSession.getInstance().getUid() + ".db";
    }

    public static String getDownloadRecordDbName(Context context) {
        return getDbUserPath(context) + "/download_record_" + SharedSession.getInstance().getUid() + ".db";
    }

    public static String getCommonDbName(Context context) {
        return getDbUserPath(context) + "/draremex_public_" + SharedSession.getInstance().getUid() + ".db";
    }

    /**
     * With isLive, this is the absolute path of the uid subfolder inside DownloadLiveHt. Otherwise
     * it is a fixed DownloadLive path under the draremex dir, ending in a slash and not split per
     * user.
     */
    public static String getDownloadLiveFolderPath(boolean isLive) {
        return isLive ? FileUtils.getDstDir(CommonDownload.getDownloadLiveFolder(isLive), SharedSession.getInstance().getUidStr()).getAbsolutePath() : FileUtils.getDraremexDir().getAbsolutePath()+"/DownloadLive/";
    }

    public static File getDownloadLiveFolder(boolean isLive) {
        return isLive ? FileUtils.getDstDir("DownloadLiveHt") : FileUtils.getDstDir("DownloadLive");
    }

    /**
     * A blank folder name gives null; otherwise the path nests as <live root>/<uid>/<folderName>,
     * the same per-user level used by getDownloadLiveFolderPath(true).
     */
    public static File getDownloadLivePath(String folderName, boolean isLive) {
        if (StringUtils.isBlank(folderName)) {
            return null;
        }
        return FileUtils.getDstDir(FileUtils.getDstDir(getDownloadLiveFolder(isLive), SharedSession.getInstance().getUidStr()), folderName);
    }

    public static File getDownloadVideoFolder() {
        return DownLoadPathUtil.getDownloadVideoFolder();
    }

    public static File getDownloadAudioFolder() {
        return DownLoadPathUtil.getDownloadAudioFolder();
    }

    public static File getOtherFolder() {
        return FileUtils.getDstDir("Other");
    }

    public static File getBackupFolder() {
        return FileUtils.getDstDir("Backup");
    }

    /**
     * isLive picks the live or record backup name, and both are stamped with the same
     * TimeUtils.getCurTime() value. The folder File is turned into a string and joined with the
     * name, which starts with a slash.
     */
    public static String getBackupPath(boolean isLive) {
        String curTime = TimeUtils.getCurTime();
        String liveFileName = "/download_live_back_" + curTime + ".db";
        String recordFileName = "/download_record_back_" + curTime + ".db";
        String fileName = isLive ? liveFileName : recordFileName;
        return getBackupFolder() + fileName;
    }

    public static String getBackupPublicPath() {
        String fileName = "/draremex_" + TimeUtils.getCurTime() + ".db";
        return getBackupFolder() + fileName;
    }

    /**
     * Id = hash of the name (passed through formatNull first) plus the video id, using int
     * arithmetic that wraps on overflow. Example: name hash 1000 and id 5 give 1005.
     */
    public static int getDownloadId(VideoVo videoVo) {
        return StringUtils.formatNull(videoVo.getVideoName()).hashCode() + videoVo.getVideoId();
    }

    /**
     * Casting vid to int makes this overload agree with the VideoVo one when name and id match and
     * vid fits in an int.
     */
    public static int getDownloadId(VideoDownload videoDownload) {
        return StringUtils.formatNull(videoDownload.getName()).hashCode() + (int)videoDownload.getVid();
    }

    /**
     * isLive selects the live database, otherwise the record database. Nothing is copied if the
     * file is missing, and any exception is caught here so the caller never sees a failed backup.
     */
    public static void backupDbFile(Context context, boolean isLive) {
        Ln.e("backupDbFile");
        try {
            String fileName = getDownloadLiveDbName(context);
            if (!isLive) {
                fileName = getDownloadRecordDbName(context);
            }
            Ln.e("backupDbFile fileName = " + fileName);
            File file = new File(fileName);
            if (file.exists()) {
                FileUtils.copyFile(file, new File(getBackupPath(isLive)));
            }
        } catch (Exception e) {
        }
    }

    public static void backupPublicDbFile(Context context) {
        Ln.e("backupPublicDbFile");
        try {
            String fileName = getCommonDbName(context);
            Ln.e("backupPublicDbFile fileName = " + fileName);
            File file = new File(fileName);
            if (file.exists()) {
                FileUtils.copyFile(file, new File(getBackupPublicPath()));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns null, not an empty list, when ListUtils.isEmpty holds. Otherwise it returns a new
     * list of the selected items in their original order.
     */
    public static List<LiveDownload> getSelectLiveDownloads(List<LiveDownload> liveDownloads) {
        if (ListUtils.isEmpty(liveDownloads)) {
            return null;
        }
        List<LiveDownload> selectDownloads = new ArrayList<>();
        for (LiveDownload liveDownload : liveDownloads) {
            if (liveDownload.isSelected()) {
                selectDownloads.add(liveDownload);
            }
        }
        return selectDownloads;
    }

    /**
     * An empty list counts as not all selected; the scan stops at the first unselected item.
     */
    public static boolean checkIsSelectAll(List<LiveDownload> liveDownloads) {
        if (ListUtils.isEmpty(liveDownloads)) {
            return false;
        }
        for (LiveDownload liveDownload : liveDownloads) {
            if (!liveDownload.isSelected()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stops the downloader and every live download. The shared DBController is released only when
     * needRelease is true.
     */
    public static void stopDownload(boolean needRelease) {
        Ln.e("stopDownload");
        Downloader.getInstance().stop();
        LiveDownLoadCommonManager.stopAllDownload();
        if(needRelease){
            DBController.getInstance().release();
        }
    }

    /**
     * Both live roots are deleted whole, which takes the uid subfolders of every user with them.
     */
    private static void deleteDownloadFolder() {
        FileUtils.deleteFile(getDownloadAudioFolder());
        FileUtils.deleteFile(getDownloadVideoFolder());
        FileUtils.deleteFile(getDownloadLiveFolder(true));
        FileUtils.deleteFile(getDownloadLiveFolder(false));
    }

    /**
     * Tears down in this order: downloader, live downloads, media folders, then the database
     * tables.
     */
    public static void clearDownloadCache() {
        Ln.e("clearDownloadCache");
        Downloader.getInstance().destroy();
        LiveDownLoadCommonManager.deleteAllDownload();
        deleteDownloadFolder();
        DBController.getInstance().clearDbTable();
    }

    /**
     * getExternalCacheDir can return null when external storage is unavailable, so it is added
     * only when present.
     */
    public static long calculateCacheSize() {
        Context context = AppContext.getContext();
        long cacheSize = FileUtils.getFolderSize(context.getCacheDir());
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            cacheSize += FileUtils.getFolderSize(externalCacheDir);
        }
        Ln.e("calculateCacheSize cacheSize = " + cacheSize);
        return cacheSize;
    }

    public static void deleteCacheHolder() {
        Context context = AppContext.getContext();
        FileUtils.deleteFile(context.getCacheDir());
        FileUtils.deleteFile(context.getExternalCacheDir());
    }

    /**
     * When the duration is 0 or less only the watched position is shown; otherwise the text is
     * "position/duration", both formatted by getMinuteSTime.
     */
    public static String getVideoWatchTime(long videoWatchPosition, long videoDuration) {
        String videoWatchStr = TimeUtils.getMinuteSTime(videoWatchPosition);
        if (videoDuration > 0) {
            return videoWatchStr + "/" + TimeUtils.getMinuteSTime(videoDuration);
        } else {
            return videoWatchStr;
        }
    }

    /**
     * Period 0 shows the plain name. Otherwise the period number plus a fixed label is put in
     * front, and the rounded grey span covers only that prefix. Example: period 3 gives a
     * three-character prefix, so the span runs from 0 to 3.
     */
    public static void setDownloadName(Context context, TextView text, int period, String name) {
        if (text == null) {
            return;
        }
        if (period == 0) {
            text.setText(name);
        } else {
            String periodStr = period + "考季";
            SpannableString spannedName = new SpannableString(periodStr + name);
            spannedName.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#E5E5E5"),
                            Color.parseColor("#999999"), ScreenUtils.getDensity(context)),
                    0, periodStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setText(spannedName);
        }
    }

}
