/*
 * Static entry points that route live-recording download actions to one of two managers: records
 * whose isFunTalk is true go to LiveDownloadHtManager, and all others go to LiveDownloadManager.
 * The list methods split their input by that flag, keeping each part in input order, and start and
 * stop call a manager only when its part is not empty, while delete calls both. Status changes
 * such as PAUSE, LOADING or WAITING are written through DBController, before the managers are told
 * in stop and start, and after a successful start in resume. Listeners are registered with
 * whichever manager's listener interface they implement.
 */
package com.draremex.academy.download;

import com.gensee.download.VodDownLoader;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.DownloadStatus;
import com.draremex.academy.databean.LiveDownload;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.talkfun.sdk.offline.mode.DownloadInfoMode;

import java.util.ArrayList;
import java.util.List;

public class LiveDownLoadCommonManager {
    /**
     * Deletes everything in both managers, whatever its category or state.
     */
    public static void deleteAllDownload() {
        //全部删除
        LiveDownloadManager.getInstance().deleteAllDownload();
        LiveDownloadHtManager.getInstance().deleteAllDownload();
    }

    public static void stopAllDownload() {
        // Only the records the database returns for the current category id from SharedSession are
        // stopped.
        List<LiveDownload> liveDownloads = DBController.getInstance().queryLiveDownloadings(SharedSession.getInstance().getCategoryId());
        if (!ListUtils.isEmpty(liveDownloads)) {
            List<LiveDownload> haolaiList = new ArrayList<>();
            List<LiveDownload> htList = new ArrayList<>();

            if (!ListUtils.isEmpty(liveDownloads)){
                for (LiveDownload liveDownload : liveDownloads) {
                    if (liveDownload.isFunTalk()) {
                        htList.add(liveDownload);
                    }else {
                        haolaiList.add(liveDownload);
                    }
                }
            }


            if (!ListUtils.isEmpty(haolaiList)){
                //好莱坞直播停止下载
                LiveDownloadManager.getInstance().stopDownload(haolaiList);
            }

            if (!ListUtils.isEmpty(htList)) {
                //互动直播停止下载
                LiveDownloadHtManager.getInstance().stopDownload(htList);
            }
        }
    }

    public static void stopOtherCategoryDownload() {
        //停掉其他科目的正在下载的直录播的下载
        LiveDownloadManager.getInstance().stopOtherCategoryDownload();
        LiveDownloadHtManager.getInstance().stopOtherCategoryDownload();
    }

    public static void autoDownload() {
        LiveDownloadManager.getInstance().autoDownload();
    }

    /**
     * A listener that implements both interfaces is registered with both managers; a null
     * listener, or one that implements neither, is ignored.
     */
    public static void addOnDownloadListener(Object listener) {
        if (listener != null){
            if (listener instanceof VodDownLoader.OnDownloadListener) {
                LiveDownloadManager.getInstance().addOnDownloadListener((VodDownLoader.OnDownloadListener) listener);
            }

            if (listener instanceof LiveDownloadHtManager.HtLiveDownloadListener) {
                LiveDownloadHtManager.getInstance().addHtLiveDownloadListener((LiveDownloadHtManager.HtLiveDownloadListener) listener);
            }
        }
    }

    public static void removeOnDownloadListener(Object listener) {
        if (listener != null){
            if (listener instanceof VodDownLoader.OnDownloadListener) {
                LiveDownloadManager.getInstance().removeOnDownloadListener((VodDownLoader.OnDownloadListener) listener);
            }


            if (listener instanceof LiveDownloadHtManager.HtLiveDownloadListener) {
                LiveDownloadHtManager.getInstance().removeHtLiveDownloadListener((LiveDownloadHtManager.HtLiveDownloadListener) listener);
            }
        }
    }

    /**
     * PAUSE is saved before the manager is told to stop, so the stored status is already PAUSE
     * while the manager acts.
     */
    public static void stopDownload(LiveDownload download) {
        if (download != null){

            //暂停操作，修改状态为PAUSE
            download.setDownloadStatus(DownloadStatus.PAUSE);
            DBController.getInstance().newOrUpdateLive(download);

            if (download.isFunTalk()) {
                //暂停互动下载
                LiveDownloadHtManager.getInstance().stopDownload(download);
            } else {
                //暂停好莱坞下载
                LiveDownloadManager.getInstance().stopDownload(download);
            }
        }
    }

    /**
     * Statuses are set in list order: for records A, B and C, A is saved as LOADING and B and C as
     * WAITING, then all of them are handed to the managers. If A is a FunTalk record and B is not,
     * A goes to the Ht manager as LOADING and B to the other manager as WAITING.
     */
    public static void startDownload(List<LiveDownload> downloads) {
        boolean isFirst = true;
        for (LiveDownload download : downloads) {
            //第一个把状态变成下载中
            if (isFirst) {
                download.setDownloadStatus(DownloadStatus.LOADING);
                isFirst = false;
            } else {//其他的都是等待
                download.setDownloadStatus(DownloadStatus.WAITING);
            }
            DBController.getInstance().newOrUpdateLive(download);
        }
        // Splitting keeps relative order, so each manager gets its records in the order given.
        List<LiveDownload> haolaiList = new ArrayList<>();
        List<LiveDownload> htList = new ArrayList<>();

        if (!ListUtils.isEmpty(downloads)){
            for (LiveDownload download : downloads) {

                if (download.isFunTalk()) {
                    htList.add(download);
                }else {
                    haolaiList.add(download);
                }

            }
        }


        if (!ListUtils.isEmpty(haolaiList)){
            //好莱坞直播开始下载
            LiveDownloadManager.getInstance().startDownload(haolaiList);
        }

        if (!ListUtils.isEmpty(htList)) {
            //互动直播开始下载
            LiveDownloadHtManager.getInstance().startDownload(htList);
        }
    }

    public static void stopDownload(List<LiveDownload> downloads) {
        List<LiveDownload> haolaiList = new ArrayList<>();
        List<LiveDownload> htList = new ArrayList<>();

        if (!ListUtils.isEmpty(downloads)){
            for (LiveDownload download : downloads) {

                if (download.isFunTalk()) {
                    htList.add(download);
                }else {
                    haolaiList.add(download);
                }

            }
        }



        if (!ListUtils.isEmpty(haolaiList)){
            //好莱坞直播停止下载
            LiveDownloadManager.getInstance().stopDownload(haolaiList);
        }

        if (!ListUtils.isEmpty(htList)){
            //互动直播停止下载
            LiveDownloadHtManager.getInstance().stopDownload(htList);
        }


    }

    /**
     * Synchronized on the class, so two delete calls cannot interleave their splits and manager
     * calls.
     */
    public synchronized static void deleteLiveDownloads(List<LiveDownload> downloads) {
        List<LiveDownload> haolaiList = new ArrayList<>();
        List<LiveDownload> htList = new ArrayList<>();

        if (!ListUtils.isEmpty(downloads)){
            for (LiveDownload download : downloads) {

                if (download.isFunTalk()) {
                    htList.add(download);
                }else {
                    haolaiList.add(download);
                }

            }
        }

        LiveDownloadManager.getInstance().deleteLiveDownloads(haolaiList);

        LiveDownloadHtManager.getInstance().deleteLiveDownloads(htList);
    }


    /**
     * Returns true only when a task was started or queued. For FunTalk records, success means the
     * Ht manager returned a DownloadInfoMode, which is then passed to onDownLoadInfoChange; no
     * status is written here on that path.
     */
    public static boolean resumeLiveDownload(LiveDownloadingActivity mActivity,LiveDownload download){
        //后续操作修改状态
        if (download != null) {
            if (download.isFunTalk()) {
                DownloadInfoMode infoMode = LiveDownloadHtManager.getInstance().startDownload(download);
                if (infoMode != null) {
                    LiveDownloadHtManager.getInstance().onDownLoadInfoChange(infoMode);
                    return true;
                }
            } else {
                int startCode = LiveDownloadManager.getInstance().startDownload(download);
                Ln.e("resumeDownload reDownload code = " + startCode);
                // Codes 0 and 2 save LOADING and WAITING and return true. -201 hands the record to
                // the activity's reInitDownload, and the other listed codes show a toast. Every
                // code other than 0 and 2, including unlisted ones, returns false.
                switch (startCode) {
                    case 1:
                        mActivity.showNotifyToast("已在下载队列中");
                        break;
                    case 3:
                        mActivity.showNotifyToast("SD卡异常");
                        break;
                    case 0:
                        download.setDownloadStatus(DownloadStatus.LOADING);
                        DBController.getInstance().newOrUpdateLive(download);
                        return true;
                    case 2:
                        download.setDownloadStatus(DownloadStatus.WAITING);
                        DBController.getInstance().newOrUpdateLive(download);
                        return true;
                    case 5:
                        mActivity.showNotifyToast("传入参数为空");
                        break;
                    case 6:
                        mActivity.showNotifyToast("下载地址为空");
                        break;
                    case 4:
                        mActivity.showNotifyToast("目标不存在");
                        break;
                    case 9:
                        mActivity.showNotifyToast("SD卡不可用");
                        break;
                    case -201:
                        mActivity.reInitDownload(download);
                        break;
                }
            }
        }
        return false;
    }

}
