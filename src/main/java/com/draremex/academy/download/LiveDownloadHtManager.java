/*
 * Wraps the SDK's singleton playback downloader and keeps the app's LiveDownload database rows in
 * step with it. Tasks are appended or started by gensee id, and each call registers this manager
 * as the SDK observer for that id. The SDK then reports through onDownLoadInfoChange, which
 * throttles small progress steps with percentCacheMap, writes the status to the database, posts
 * events and analytics, notifies the HtLiveDownloadListeners and forwards the info to any per-id
 * observer in mObserverMap. release destroys the downloader and clears the singleton, so the next
 * getInstance builds and initialises a fresh downloader; deleteAllDownload ends with release.
 */
package com.draremex.academy.download;

import com.draremex.academy.common.SharedSession;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.DownloadStatus;
import com.draremex.academy.databean.LiveDownload;
import com.draremex.academy.event.LiveDeleteEvent;
import com.draremex.academy.event.LiveDownloadedEvent;
import com.draremex.academy.main.AppContext;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.FileUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.StringUtils;
import com.talkfun.sdk.offline.PlaybackDownloader;
import com.talkfun.sdk.offline.http.DownLoadManager;
import com.talkfun.sdk.offline.http.PreDownLoad;
import com.talkfun.sdk.offline.mode.DownloadInfoMode;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播下载管理工具
 */
public class LiveDownloadHtManager implements DownLoadManager.DownLoadObserver {

    public static int STATE_UNKNOWN = -99;
    private PlaybackDownloader mPlaybackDownloader;
    private Set<HtLiveDownloadListener> mHtLiveDownloadListenerSet;
    /**
     * Holds at most one extra observer per video id, because a second addDownloadObserver for the
     * same id replaces the first; each one receives the DownloadInfoMode only after the database
     * has been updated.
     */
    private ConcurrentHashMap<String, DownLoadManager.DownLoadObserver> mObserverMap;
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed manager.
     */
    private static volatile LiveDownloadHtManager mInstance;
    /**
     * Holds the last loading percent written to the database for each video id; isRepeatState
     * reads it to skip small steps.
     */
    private ConcurrentHashMap<String, Integer> percentCacheMap;

    private LiveDownloadHtManager() {
        Ln.e("初始化欢拓下载器");
        mObserverMap = new ConcurrentHashMap<String, DownLoadManager.DownLoadObserver>();
        percentCacheMap = new ConcurrentHashMap<>();
        mHtLiveDownloadListenerSet = new HashSet<HtLiveDownloadListener>();
        String folder = CommonDownload.getDownloadLiveFolderPath(true);
        mPlaybackDownloader = PlaybackDownloader.getInstance();
        mPlaybackDownloader.init(AppContext.getContext());
        mPlaybackDownloader.setRootFolder(folder);
        // Lets the SDK run at most three downloads at once; tasks beyond that are reported in the
        // queued state 3.
        mPlaybackDownloader.setDownLoadThreadSize(3);
    }

    /**
     * The outer null check avoids locking once the manager exists; the inner check stops two
     * threads that both saw null from building two managers and initialising the downloader twice.
     */
    public static LiveDownloadHtManager getInstance() {
        if (mInstance == null) {
            synchronized (LiveDownloadHtManager.class) {
                if (mInstance == null) {
                    mInstance = new LiveDownloadHtManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Resumes only those tasks that appear both in the SDK's list and among this category's
     * downloading rows, matched by gensee id; if either list is empty, nothing starts.
     */
    public synchronized void autoDownload() {
        if(mPlaybackDownloader != null){
            List<DownloadInfoMode> mDownloadInfoList = mPlaybackDownloader.getDownloadList();
            List<LiveDownload> liveDownloadings = DBController.getInstance().queryLiveDownloadings(SharedSession.getInstance().getCategoryId());

            if (!ListUtils.isEmpty(mDownloadInfoList) && !ListUtils.isEmpty(liveDownloadings)) {
                for (DownloadInfoMode infoMode : mDownloadInfoList) {
                    for (LiveDownload download2 : liveDownloadings) {
                        if(download2.getGenseeId().equals(infoMode.id)){
                            startDownload(download2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the SDK knows the id and a downloading row of the current category
     * with isFunTalk set carries the same gensee id; an SDK task with no matching row gives false.
     */
    public boolean isDownloading(String vodId){
        boolean containsID = mPlaybackDownloader.containsID(vodId);
        if(containsID){
            List<LiveDownload> liveDownloadings = DBController.getInstance().queryLiveDownloadings(SharedSession.getInstance().getCategoryId());
            if (!ListUtils.isEmpty(liveDownloadings)) {
                for (LiveDownload liveDownload : liveDownloadings) {
                    if(liveDownload.isFunTalk() && vodId.equals(liveDownload.getGenseeId())){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 只加任务，不开始下载
     * @param token
     * @param vodId
     * @param title
     * @param listener
     */
    public void addDownloadTask(String token, String vodId, String title, final PreDownLoad.OnappendDownloadListener listener){
        // A blank token or id returns at once, and the listener is never called in that case.
        if(StringUtils.isBlank(token) || StringUtils.isBlank(vodId)){
            return;
        }
        // Registering before appending means the first status changes of the new task already
        // reach onDownLoadInfoChange.
        mPlaybackDownloader.addDownLoadObserver(vodId, LiveDownloadHtManager.this);
        mPlaybackDownloader.appendDownloadTask(token, vodId, title, null, new PreDownLoad.OnappendDownloadListener() {
            @Override
            public void success() {
                // The caller's listener is optional, so the wrapper checks it for null before
                // passing the result on.
                if(listener != null)listener.success();
            }

            @Override
            public void fail(int code, String errorMsg) {
                if(listener != null)listener.fail(code, errorMsg);
            }
        });
    }

    /**
     * 重置下载
     * @param liveDownload
     */
    public void reDownload(LiveDownload liveDownload){
        // Deleting first marks the row DELETE with zero percent, removes the SDK task and deletes
        // the file; the task is then appended again with the same token, id and name, but it is
        // not started, and the outcome is only logged.
        deleteLiveDownload(liveDownload);
        addDownloadTask(liveDownload.getPlaybackToken(), liveDownload.getGenseeId(), liveDownload.getName(), new PreDownLoad.OnappendDownloadListener() {
            @Override
            public void success() {
                Ln.d("重新下载成功");
            }

            @Override
            public void fail(int code, String errorMsg) {
                Ln.d("重新下载失败" + errorMsg);
            }
        });
    }

    /**
     * 开始下载
     */
    public DownloadInfoMode startDownload(LiveDownload liveDownload){
        // A null row, or one without isFunTalk, returns null and touches nothing; otherwise the
        // returned info is the SDK's snapshot read right after the start call.
        DownloadInfoMode info = null;
        if (liveDownload != null && liveDownload.isFunTalk()) {
            String videoId = liveDownload.getGenseeId();
            mPlaybackDownloader.addDownLoadObserver(videoId, this);
            mPlaybackDownloader.startDownload(videoId);
            info = mPlaybackDownloader.getDownLoadInfo(videoId);
        }
        return info;
    }

    public void startDownload(List<LiveDownload> videoDownloadList) {
        if (mPlaybackDownloader != null && !ListUtils.isEmpty(videoDownloadList)) {
            for (LiveDownload entry : videoDownloadList) {
                startDownload(entry);
            }
        }
    }

    /**
     * 停止下载
     */
    public void stopDownload(LiveDownload liveDownload) {
        // Only pauses the SDK task; the database status is left for onDownLoadInfoChange to write
        // from the state the SDK then reports.
        if (mPlaybackDownloader != null && liveDownload != null) {
            mPlaybackDownloader.pauseDownload(liveDownload.getGenseeId());
        }
    }

    public void stopDownload(List<LiveDownload> videoDownloadList) {
        if (mPlaybackDownloader != null && !ListUtils.isEmpty(videoDownloadList)) {
            for (LiveDownload entry : videoDownloadList) {
                // Each entry is paused by its gensee id, whether or not it has isFunTalk set.
                mPlaybackDownloader.pauseDownload(entry.getGenseeId());
            }
        }
    }

    /**
     * The SDK list is only checked for being non-empty; the rows paused are the database's
     * downloading rows of every other category, and their ids are not matched against that list.
     */
    public void stopOtherCategoryDownload() {
        if (mPlaybackDownloader != null) {
            List<DownloadInfoMode> mDownloadInfoList = mPlaybackDownloader.getDownloadList();
            if (!ListUtils.isEmpty(mDownloadInfoList)) {
                List<LiveDownload> liveDownloadings = DBController.getInstance().queryLiveDownloadingsNotCurCategory(SharedSession.getInstance().getCategoryId());
                if(!ListUtils.isEmpty(liveDownloadings)){
                    Ln.e("stopOtherCategoryDownload");
                    for (LiveDownload entry : liveDownloadings) {
                        mPlaybackDownloader.pauseDownload(entry.getGenseeId());
                    }
                }
            }
        }
    }

    public synchronized void stopAllDownload() {
       Ln.e("stopAllDownload");
        // Each isFunTalk row is first saved as PAUSE. The SDK-wide pause is issued inside the
        // loop, so it runs once per such row and not at all when the category has none.
        if (mPlaybackDownloader != null) {
            List<LiveDownload> liveDownloadings = DBController.getInstance().queryLiveDownloadings(SharedSession.getInstance().getCategoryId());
            if(!ListUtils.isEmpty(liveDownloadings)){
                for (LiveDownload liveDownload : liveDownloadings) {
                    if(liveDownload.isFunTalk()){
                        liveDownload.setDownloadStatus(DownloadStatus.PAUSE);
                        DBController.getInstance().newOrUpdateLive(liveDownload);
                        mPlaybackDownloader.pauseAllDownload();
                    }
                }
            }
        }
    }

    public synchronized void deleteAllDownload() {
        // Observers are dropped before the deletes, so no caller is told about them; database rows
        // and files are left untouched.
        if (mObserverMap != null)
            mObserverMap.clear();
        if (mPlaybackDownloader != null) {
            mPlaybackDownloader.removeAllObserver();
            List<DownloadInfoMode> mDownloadInfoList = mPlaybackDownloader.getDownloadList();
            if (!ListUtils.isEmpty(mDownloadInfoList)) {
                for (DownloadInfoMode infoMode : mDownloadInfoList) {
                    mPlaybackDownloader.deleteDownload(infoMode.id);
                }
            }

            // Ends this instance. mPlaybackDownloader becomes null, and the next getInstance
            // builds a new manager.
            release();
        }
    }

    /**
     * 删除某个 LiveDownload
     *
     * @param liveDownload
     */
    public synchronized void deleteLiveDownload(LiveDownload liveDownload) {
        if (mPlaybackDownloader != null && liveDownload != null) {

            //先把数据库状态改了
            liveDownload.setDownloadStatus(DownloadStatus.DELETE);
            liveDownload.setPrecent(0);
            // Because the row is saved as DELETE before the SDK calls, callbacks raised by the
            // pause or delete find it already marked.
            DBController.getInstance().newOrUpdateLive(liveDownload);

            String videoId = liveDownload.getGenseeId();
            // Pausing before deleting stops a running transfer for this id before its task is
            // removed.
            mPlaybackDownloader.pauseDownload(videoId);
            mPlaybackDownloader.deleteDownload(videoId);

            // The file at the row's saved path is removed as well, since deleting the SDK task
            // does not clear that path.
            FileUtils.deleteFile(liveDownload.getPath());
            // Listeners are told at once, rather than only when the next SDK callback arrives.
            notifyHtLiveDownloadListeners();
            Ln.e("deleteLiveDownload " + liveDownload.getPath());
        }
    }


    /**
     * 多个删除
     *
     * @param liveDownloadList
     */
    public synchronized void deleteLiveDownloads(List<LiveDownload> liveDownloadList) {
        // An empty or null list posts no event. Otherwise exactly one LiveDeleteEvent is posted
        // after every delete has run.
        if (!ListUtils.isEmpty(liveDownloadList)) {
            Ln.e("deleteLiveDownloads");
            // 逐个delete
            for (LiveDownload liveDownload : liveDownloadList) {
                // A row that has children is not deleted itself; only its direct children are, one
                // level deep.
                if(ListUtils.isEmpty(liveDownload.getChildList())){
                    deleteLiveDownload(liveDownload);
                }else{
                    for (LiveDownload second : liveDownload.getChildList()) {
                        deleteLiveDownload(second);
                    }
                }
            }
            EventBus.getDefault().post(new LiveDeleteEvent());
        }
    }

    public synchronized void release() {
        Ln.e("release");
        if (mObserverMap != null)
            mObserverMap.clear();
        if (mHtLiveDownloadListenerSet != null)
            mHtLiveDownloadListenerSet.clear();
        // After this, mPlaybackDownloader is null, so the methods here that check it do nothing on
        // this instance.
        if (mPlaybackDownloader != null) {
            mPlaybackDownloader.destroy();
        }
        if (percentCacheMap != null) {
            percentCacheMap.clear();
        }
        mPlaybackDownloader = null;
        // Takes the same class lock as getInstance. The singleton is cleared only while it is
        // still this object, so a newer manager built in the meantime is kept.
        synchronized (LiveDownloadHtManager.class) {
            if (mInstance == this) {
                mInstance = null;
            }
        }
    }

    public synchronized void addHtLiveDownloadListener(HtLiveDownloadListener liveDownloadListener) {
        if (mHtLiveDownloadListenerSet != null && liveDownloadListener != null) {
            mHtLiveDownloadListenerSet.add(liveDownloadListener);
        }
    }

    public synchronized void removeHtLiveDownloadListener(HtLiveDownloadListener liveDownloadListener) {
        if (mHtLiveDownloadListenerSet != null && liveDownloadListener != null) {
            mHtLiveDownloadListenerSet.remove(liveDownloadListener);
        }
    }

    public synchronized void addDownloadObserver(String videoId, DownLoadManager.DownLoadObserver downLoadObserver) {
        if (mObserverMap != null && downLoadObserver != null) {
            Ln.e("addOnDownloadListener videoId = " + videoId);
            // videoId must not be null, since ConcurrentHashMap rejects null keys.
            mObserverMap.put(videoId, downLoadObserver);
        }
    }

    public synchronized void removeDownloadObserver(DownLoadManager.DownLoadObserver downLoadObserver) {
        if (mObserverMap != null && downLoadObserver != null) {
            // Matches by identity and removes only the first entry holding this observer; if the
            // same observer sits under several ids, the rest stay.
            for (Iterator<?> it = mObserverMap.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) it.next();
                if (downLoadObserver == entry.getValue()) {
                    mObserverMap.remove(entry.getKey());
                    break;
                }
            }
        }
    }

    /**
     * 下载状态更改
     */
    @Override
    public synchronized void onDownLoadInfoChange(DownloadInfoMode downloadInfoMode) {
        if (downloadInfoMode != null) {
            // Does nothing, because printDownloadLog has an empty body.
            printDownloadLog(downloadInfoMode, false);
            // 如果是下载中且进度变化很小，不刷新
            if (isRepeatState(downloadInfoMode)) {
                return;
            }
            Ln.e("onDownLoadInfoChange finishSize = " + downloadInfoMode.finishSize);
            // 根据id更新DB
            String videoId = downloadInfoMode.id;
            // The six states 0 to 5 map to database statuses, and only state 1 stores a percent;
            // any other value skips the database but still notifies listeners and observers below.
            switch (downloadInfoMode.state) {
                case 0://未下载
                    DBController.getInstance().updateLiveStatus(videoId, DownloadStatus.NOT_DOWNLOAD);
                    break;
                case 1://下载中
                    int percent = getPercent(downloadInfoMode);
                    DBController.getInstance().updateLiveStatus(videoId, DownloadStatus.LOADING, percent);
                    break;
                case 2://暂停
                    DBController.getInstance().updateLiveStatus(videoId, DownloadStatus.PAUSE);
                    break;
                case 3://排队等待中
                    DBController.getInstance().updateLiveStatus(videoId, DownloadStatus.WAITING);
                    break;
                case 4://下载失败
                    DBController.getInstance().updateLiveStatus(videoId, DownloadStatus.ERROR);
                    // A failure and a completion each send one analytics event through gioHandle.
                    gioHandle(videoId, false);
                    break;
                case 5://下载完成
                    DBController.getInstance().updateLiveStatus(videoId, DownloadStatus.DONE);
                    // Posted only for state 5, after the row has been saved as DONE.
                    EventBus.getDefault().post(new LiveDownloadedEvent());
                    gioHandle(videoId, true);
                    break;
            }
            // Runs for every change that passes the repeat filter; a skipped step reaches neither
            // the listeners nor the forwarded observers.
            notifyHtLiveDownloadListeners();
            if (mObserverMap != null && !mObserverMap.isEmpty()) {
                for (Map.Entry<?, ?> entry : mObserverMap.entrySet()) {
                    if (downloadInfoMode.id.equals(entry.getKey())) {
                        DownLoadManager.DownLoadObserver value = (DownLoadManager.DownLoadObserver) entry.getValue();
                        value.onDownLoadInfoChange(downloadInfoMode);
                    }
                }
            }
        }
    }

    private void gioHandle(String videoId, boolean isSuccess){
        LiveDownload liveDownload = DBController.getInstance().queryByVodId(videoId);
        // Reports the row's live id when a row exists for the vod id; otherwise the vod id itself
        // is sent, with a file size of -1.
        String id = liveDownload != null ? String.valueOf(liveDownload.getLiveId()) : videoId;
        long fileSize = liveDownload != null ? liveDownload.fileSize : -1l;
        if(isSuccess){
            AnalyzeUtils.downloadEvent("success", "talkfun_liveback", id, fileSize);
        }else{
            AnalyzeUtils.downloadEvent("failure", "talkfun_liveback", id, fileSize);
        }
    }

    private void printDownloadLog(DownloadInfoMode downloadInfoMode, boolean isTooMuch) {
    }

    /**
     * 计算进度
     * @param downloadInfoMode
     * @return
     */
    private int getPercent(DownloadInfoMode downloadInfoMode) {
        // 进度大于100时按100处理，小于0时记录日志
        long videoTotalSize = downloadInfoMode.totalSize;
        long videoDownloadedSize = downloadInfoMode.finishSize;
        // A total of zero returns 0, so the division below never divides by zero.
        if (videoTotalSize == 0) {
            return 0;
        }

        // The product is a long, so large sizes cannot overflow an int, and division truncates:
        // 30,000,000 of 120,000,000 bytes gives 3,000,000,000 / 120,000,000 = 25, and 199 of 200
        // gives 99.
        int percent = (int) ((videoDownloadedSize * 100l) / videoTotalSize);
        if (percent <= 100) {
            // A negative percent is logged but still returned as it is.
            if (percent < 0) {
                Ln.e("STATE_LOG下载竟然为负数！！！");
                printDownloadLog(downloadInfoMode, true);
            }
            return percent;
        } else {
            // Values from 101 to 120 are clamped to 100 without a log; anything above 120 is
            // logged and then clamped.
            if (percent > 120) {
                Ln.e("STATE_LOG竟然超出这么多");
                printDownloadLog(downloadInfoMode, true);
            }
            return 100;
        }
    }

    private boolean isRepeatState(DownloadInfoMode downloadInfoMode) {
        int state = downloadInfoMode.state;
        String id = downloadInfoMode.id;
        // Any state other than loading drops the cached percent, so the next loading event is
        // always written.
        if(downloadInfoMode.state != 1 && percentCacheMap != null) {
            percentCacheMap.remove(id);
        }
        boolean isRepeat = false;
        if (state == 1) {
            int percent = getPercent(downloadInfoMode);
            Integer integer = percentCacheMap.get(id);
            // A step counts as a repeat only below 85 percent, when a percent is cached and the
            // new one is at most 4 points higher. With 40 cached, 43 is skipped and the cache
            // stays 40; 45 is written and cached. An equal or lower percent, a first event, or any
            // value from 85 up is always written.
            if ((percent < 85 && integer != null && percent > integer && percent - integer < 5)) {
                isRepeat = true;
            }else{
                percentCacheMap.put(id, percent);
            }
        }
        return isRepeat;
    }

    private void notifyHtLiveDownloadListeners() {
        // Every caller of this method is synchronized, so listeners are called with the manager's
        // lock held.
        if (!ListUtils.isEmpty(mHtLiveDownloadListenerSet)) {
            for (HtLiveDownloadListener htLiveDownloadListener : mHtLiveDownloadListenerSet) {
                htLiveDownloadListener.onStatusChanged();
            }
        }
    }

    /**
     * The callback carries nothing about which download changed or what its new state is.
     */
    public interface HtLiveDownloadListener {
        void onStatusChanged();
    }

}
