/*
 * Manages live-playback downloads through one VodDownLoader held by a lazily created singleton,
 * keyed by each record's playback URL id. The loader reports its progress back to this class. Each
 * callback first writes a status to DBController and then forwards the call to the registered
 * listeners; finish and error also post events and record analytics. The bulk stop operations read
 * the current category's records from the database, while deleteAllDownload walks the loader's own
 * list. release() tears down the loader and the singleton and re-runs initVod, so the next
 * getInstance() builds a fresh loader.
 */
package com.draremex.academy.download;

import com.gensee.download.VodDownLoadEntity;
import com.gensee.download.VodDownLoader;
import com.gensee.taskret.OnTaskRet;
import com.gensee.vod.VodSite;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.DownloadStatus;
import com.draremex.academy.databean.LiveDownload;
import com.draremex.academy.error.ErrorReport;
import com.draremex.academy.event.LiveDeleteEvent;
import com.draremex.academy.event.LiveDownloadedEvent;
import com.draremex.academy.main.AppContext;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.FileUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExceptionLogger;
import org.greenrobot.eventbus.EventBus;

public class LiveDownloadManager implements VodDownLoader.OnDownloadListener {
    private static LiveDownloadManager mInstance = null;
    /**
     * Static and set to null by release(), so an instance obtained earlier loses its loader too.
     * The loader calls in the public methods are guarded by a null check and do nothing once it is
     * gone.
     */
    private static VodDownLoader mVodDownLoader = null;

    /**
     * Receives every loader callback after the database has been updated. addOnDownloadListener
     * keeps it free of duplicates, and stopAllDownload, deleteAllDownload and release() clear it.
     */
    private List<VodDownLoader.OnDownloadListener> mListeners;

    /**
     * The VodSite init outcome is only logged, and any exception is logged and swallowed, so
     * callers cannot tell whether initialisation succeeded.
     */
    public static void initVod() {
        Ln.e("initVod");
        try {
            VodSite.init(AppContext.getContext(), new OnTaskRet() {
                @Override
                public void onTaskRet(boolean isComplete, int retCode, String retMsg) {
                    if (isComplete) {
                        Ln.e("initVod 成功");
                    } else {
                        Ln.e("initVod 失败");
                    }
                }
            });
        } catch (Exception e) {
            Ln.e(e);
        }
    }


    /**
     * Builds the loader for the current user, using the uid as a string, with the live download
     * folder, and passes this object as its listener so that every download callback lands in the
     * onDL methods below.
     */
    private LiveDownloadManager() {
        Ln.e("LiveDownloadManager new");
        mListeners = new ArrayList<>();
        String path = CommonDownload.getDownloadLiveFolderPath(false);
        mVodDownLoader = VodDownLoader.instance(AppContext.getContext(), String.valueOf(SharedSession.getInstance().getUid()), this, path);
    }

    /**
     * The class lock is taken only while no instance exists. After release() nulls mInstance, the
     * next call builds a new manager and a new loader.
     */
    public static LiveDownloadManager getInstance() {
        if (mInstance == null) {
            synchronized (LiveDownloadManager.class) {
                if (mInstance == null) {
                    mInstance = new LiveDownloadManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Calls the loader's no-argument download(). A failure is logged rather than thrown to the
     * caller.
     */
    public void autoDownload() {
        if (mVodDownLoader != null) {
            try {
                mVodDownLoader.download();
            }
            catch (Exception e) {
                ExceptionLogger.logException(e);
            }
        }
    }

    /**
     * Returns the loader's result code, or 7 unchanged when there is no loader or the id is blank.
     * Only this overload turns on setAutoDownloadNext(true) before queuing.
     */
    public int startDownload(String id) {
        int ret = 7;
        if (mVodDownLoader != null && !StringUtils.isBlank(id)) {
            mVodDownLoader.setAutoDownloadNext(true);
            ret = mVodDownLoader.download(id);
        }
        return ret;
    }

    /**
     * Same result rule as the id overload (7 when the loader or the record is missing), but it
     * queues by the record's playback URL id and leaves the auto-next setting alone.
     */
    public int startDownload(LiveDownload liveDownload) {
        int ret = 7;
        if (mVodDownLoader != null && liveDownload != null) {
            ret = mVodDownLoader.download(liveDownload.getPlaybackUrlId());
        }
        return ret;
    }

    public void startDownload(List<LiveDownload> downloadInfos) {
        if (mVodDownLoader != null && !ListUtils.isEmpty(downloadInfos)) {
            for (LiveDownload liveDownload : downloadInfos) {
                int ret = mVodDownLoader.download(liveDownload.getPlaybackUrlId());
                // The per-item result codes are only logged; the caller gets nothing back.
                Ln.e("startDownload errorCode = " +ret);
            }
        }
    }

    public void stopDownload(LiveDownload liveDownload) {
        if (mVodDownLoader != null && liveDownload != null) {
            mVodDownLoader.stop(liveDownload.getPlaybackUrlId());
        }
    }

    public void stopDownload(List<LiveDownload> downloadInfos) {
        if (mVodDownLoader != null && !ListUtils.isEmpty(downloadInfos)) {
            for (LiveDownload liveDownload : downloadInfos) {
                mVodDownLoader.stop(liveDownload.getPlaybackUrlId());
            }
        }
    }

    /**
     * Runs only while the loader's own list is non-empty. It stops the records outside the current
     * category and skips fun-talk ones. No status is written here; a PAUSE status comes from
     * onDLStop if the loader reports the stop.
     */
    public void stopOtherCategoryDownload() {
        if (mVodDownLoader != null && !ListUtils.isEmpty(mVodDownLoader.getDownloadList())) {
            List<LiveDownload> list = DBController.getInstance().queryLiveDownloadingsNotCurCategory(SharedSession.getInstance().getCategoryId());
            if (!ListUtils.isEmpty(list)) {
                Ln.e("stopOtherCategoryDownload");
                for (LiveDownload liveDownload : list) {
                    if (!liveDownload.isFunTalk()) {
                        mVodDownLoader.stop(liveDownload.getPlaybackUrlId());
                    }
                }
            }
        }
    }

    /**
     * The listeners are cleared first, so screens receive none of the stop callbacks this
     * triggers. Each non-fun-talk downloading record of the current category is saved as PAUSE
     * before its download is stopped.
     */
    public synchronized void stopAllDownload() {
        Ln.e("stopAllDownload");
        if (mVodDownLoader != null) {
            if (mListeners != null) {
                mListeners.clear();
            }
            List<LiveDownload> liveDownloads = DBController.getInstance().queryLiveDownloadings(SharedSession.getInstance().getCategoryId());
            if (!ListUtils.isEmpty(liveDownloads)) {
                for (LiveDownload liveDownload : liveDownloads) {
                    if (!liveDownload.isFunTalk()) {
                        liveDownload.setDownloadStatus(DownloadStatus.PAUSE);
                        DBController.getInstance().newOrUpdateLive(liveDownload);
                        mVodDownLoader.stop(liveDownload.getPlaybackUrlId());
                    }
                }
            }
        }
    }

    /**
     * Deletes every entity in the loader's own list, not the database records, and then calls
     * release(). After that this instance has no loader and a new one comes from getInstance().
     */
    public synchronized void deleteAllDownload() {
        if (mListeners != null) {
            mListeners.clear();
        }

        if (mVodDownLoader != null) {
            List<VodDownLoadEntity> list = mVodDownLoader.getDownloadList();
            if (!ListUtils.isEmpty(list)) {
                Ln.e("deleteAllDownload list.size = " + list.size());
                for (VodDownLoadEntity entity : list) {
                    mVodDownLoader.delete(entity.getDownLoadId());
                }
            }
            release();
        }
    }

    /**
     * The record is saved as DELETE with percent 0 before the loader entry and the local file at
     * getPath() are removed.
     */
    public synchronized void deleteLiveDownload(LiveDownload liveDownload) {
        if (mVodDownLoader != null && liveDownload != null) {
            liveDownload.setDownloadStatus(DownloadStatus.DELETE);
            liveDownload.setPrecent(0);
            DBController.getInstance().newOrUpdateLive(liveDownload);

            mVodDownLoader.delete(liveDownload.getPlaybackUrlId());
            FileUtils.deleteFile(liveDownload.getPath());
            Ln.e("deleteLiveDownload " +liveDownload.getPath());
        }
    }

    /**
     * A record with children is expanded one level and only its children are deleted, not the
     * parent record. For example, a module with 3 children gives 3 deleteLiveDownload calls and
     * one LiveDeleteEvent posted after the loop.
     */
    public synchronized void deleteLiveDownloads(List<LiveDownload> downloads) {
        if (!ListUtils.isEmpty(downloads)) {
            Ln.e("deleteLiveDownloads");
            for (LiveDownload download : downloads) {
                if (ListUtils.isEmpty(download.getChildList())) {
                    deleteLiveDownload(download);
                } else {
                    for (LiveDownload liveDownload : download.getChildList()) {
                        deleteLiveDownload(liveDownload);
                    }
                }
            }
            EventBus.getDefault().post(new LiveDeleteEvent());
        }
    }

    /**
     * Both statics are nulled before initVod runs. From then on, code still holding the old
     * instance reaches only guarded no-ops.
     */
    public void release() {
        Ln.e("release");
        if (mListeners != null) {
            mListeners.clear();
        }
        if (mVodDownLoader != null) {
            mVodDownLoader.release();
        }
        mVodDownLoader = null;
        mInstance = null;
        //释放后需要重新初始化
        initVod();
    }

    /**
     * s is the vod id and s2 the local path. The order is: mark DONE, notify listeners, post
     * LiveDownloadedEvent, then record the success analytics event.
     */
    @Override
    public void onDLFinish(String s, String s2) {
        Ln.e("onDLFinish vodId = " + s + " localPath = " +s2);
        DBController.getInstance().updateLiveStatus(s, DownloadStatus.DONE);
        for (VodDownLoader.OnDownloadListener listener : mListeners) {
            listener.onDLFinish(s, s2);
        }
        EventBus.getDefault().post(new LiveDownloadedEvent());
        gioHandle(s,true);
    }

    /**
     * Reports the record's liveId when a record exists for the vod id, and otherwise the vod id
     * itself, with fileSize or -1. For example, with no record for "abc" the event carries id
     * "abc" and size -1L.
     */
    private void gioHandle(String s,boolean  isSuccess) {
        LiveDownload liveDownload = DBController.getInstance().queryByVodId(s);
        s = liveDownload!=null?String.valueOf(liveDownload.getLiveId()):s;
        if(isSuccess){
            AnalyzeUtils.downloadEvent("success","gensee_liveback",s,liveDownload!=null?liveDownload.fileSize:-1L);
        }
        else {
            AnalyzeUtils.downloadEvent("failure","gensee_liveback",s,liveDownload!=null?liveDownload.fileSize:-1L);
        }
    }

    /**
     * Prepare and start both store LOADING, so the database cannot tell them apart.
     */
    @Override
    public void onDLPrepare(String s) {
        Ln.e("onDLPrepare vodId = " + s);
        DBController.getInstance().updateLiveStatus(s, DownloadStatus.LOADING);
        for (VodDownLoader.OnDownloadListener listener : mListeners) {
            listener.onDLPrepare(s);
        }
    }

    /**
     * Passes position i into the three-argument updateLiveStatus together with LOADING, then
     * forwards it to the listeners.
     */
    @Override
    public void onDLPosition(String s, int i) {
        Ln.e("onDLPosition vodId = " + s  + " position = " + i);
        DBController.getInstance().updateLiveStatus(s, DownloadStatus.LOADING, i);
        for (VodDownLoader.OnDownloadListener listener : mListeners) {
            listener.onDLPosition(s, i);
        }
    }

    @Override
    public void onDLStart(String s) {
        Ln.e("onDLStart vodId = " + s);
        DBController.getInstance().updateLiveStatus(s, DownloadStatus.LOADING);
        for (VodDownLoader.OnDownloadListener listener : mListeners) {
            listener.onDLStart(s);
        }
    }

    @Override
    public void onDLStop(String s) {
        Ln.e("onDLStop vodId = " + s);
        DBController.getInstance().updateLiveStatus(s, DownloadStatus.PAUSE);
        for (VodDownLoader.OnDownloadListener listener : mListeners) {
            listener.onDLStop(s);
        }
    }

    /**
     * After ERROR is stored and the listeners are told, the vod id and error code go to
     * ErrorReport with type 2, followed by the failure analytics event.
     */
    @Override
    public void onDLError(String s, int i) {
        Ln.e("onDLError vodId = " + s  + " errorCode = " + i);
        DBController.getInstance().updateLiveStatus(s, DownloadStatus.ERROR);
        for (VodDownLoader.OnDownloadListener listener : mListeners) {
            listener.onDLError(s, i);
        }
        String errorMsg = "直播回放下载 onDLError vodId = " + s  + " errorCode = " + i;
        ErrorReport.getInstance().errorReport(2, errorMsg);
        gioHandle(s,false);
    }

    /**
     * Null and already-registered listeners are ignored, where "already registered" is judged by
     * equals().
     */
    public void addOnDownloadListener(VodDownLoader.OnDownloadListener listener) {
        Ln.e("addOnDownloadListener");
        if (mListeners != null && listener != null) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    public void removeOnDownloadListener(VodDownLoader.OnDownloadListener listener) {
        Ln.e("removeOnDownloadListener");
        if (mListeners != null && listener != null) {
            if (mListeners.contains(listener)) {
                mListeners.remove(listener);
            }
        }
    }
}
