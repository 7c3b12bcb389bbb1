/*
 * Lists the current category's unfinished live downloads and lets the user pause or resume single
 * rows, start or stop all of them, and delete selected ones. initData pauses downloads of other
 * categories and calls queryData. queryData reloads mLiveDownloads from the database on an io
 * thread, carries edit-mode selections over, and on the first load restarts active rows. It then
 * feeds the adapter on the main thread and refreshes the bottom bar through updateBottom. Deletes
 * run on an io thread and post LiveDeleteEvent, which onUserEvent here also receives to query
 * again. reInitDownload resolves a recorded lesson through VodSite before restarting it.
 */
package com.draremex.academy.download;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gensee.common.ServiceType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.vod.VodSite;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.DownloadStatus;
import com.draremex.academy.databean.LiveDownload;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.event.LiveDeleteEvent;
import com.draremex.academy.event.LiveUpdateEvent;
import com.draremex.academy.listener.OnLiveClickListener;
import com.draremex.academy.listener.OnNetworkOkListener;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import com.draremex.academy.R;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.Subscribe;

public class LiveDownloadingActivity extends BaseDownloadActivity {
    @BindView(R.id.txt_all_start)
    TextView txtAllStart;
    @BindView(R.id.txt_all_stop)
    TextView txtAllStop;
    @BindView(R.id.layout_start)
    LinearLayout layoutStart;

    /**
     * True when the bottom bar should offer start-all instead of stop-all; updateBottom recomputes
     * it whenever the list is non-empty, and startAll and stopAll also set it directly.
     */
    private boolean mIsAllPause;
    /**
     * Set in initData and cleared by the next queryData before it shows the dialog, so only that
     * first query shows progress.
     */
    private boolean mIsNeedShowWait;
    /**
     * Set in initData and cleared by the first queryData that finds rows, so active rows are
     * restarted once per initData.
     */
    private boolean mIsAutoDownload;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_downloading);
        EventBus.getDefault().register(this);
        setStatusBarLightMode();
    }

    @Override
    protected void setIsEditMode(boolean isEditMode){
        // Entering edit mode swaps the start/stop bar for the edit bar; leaving it calls
        // changeSelectStatus(false,false) before the adapter learns the new mode.
        setEditMode(isEditMode);
        if(isEditMode){
            layoutEdit.setVisibility(View.VISIBLE);
            titleBar.setRightTxt(R.string.vd_cancle);
            layoutStart.setVisibility(View.GONE);
        }else{
            changeSelectStatus(false,false);
            layoutEdit.setVisibility(View.GONE);
            titleBar.setRightTxt(R.string.vd_edit);
            layoutStart.setVisibility(View.VISIBLE);
        }
        if(mDownloadAdapter != null){
            mDownloadAdapter.setEditModel(isEditMode);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        Ln.e("initViews");
        titleBar.setTitle(R.string.current_download);
        // The adapter starts with whatever list object exists now; queryData later replaces
        // mLiveDownloads with a new list and passes it in with setList.
        mDownloadAdapter = new LiveDownloadingAdapter(this,mLiveDownloads);
        recyclerView.setAdapter(mDownloadAdapter);
        if(noData!=null){
            noData.setIvEmpty(R.drawable.no_cache);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Both flags are set before queryData runs, so its first run shows the dialog and
        // auto-starts active rows.
        mIsAutoDownload = true;
        mIsNeedShowWait = true;
        //---暂停其他分类下载
        LiveDownLoadCommonManager.stopOtherCategoryDownload();
        queryData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mDownloadAdapter.setOnLiveClickListener(new OnLiveClickListener() {
            @Override
            public void onItemClick(final LiveDownload download) {
                if(download != null){
                    // START, LOADING and WAITING rows are paused at once; ERROR and PAUSE rows
                    // resume only after checkNetwork calls back positive; any other status is
                    // ignored.
                    switch (download.getDownloadStatus()){
                        case START:
                        case LOADING:
                        case WAITING:
                            pauseDownload(download);
                            break;
                        case ERROR:
                        case PAUSE:
                            checkNetwork(true, new OnNetworkOkListener() {
                                @Override
                                public void onPositiveClick() {
                                    resumeDownload(download);
                                }

                                @Override
                                public void onNegativeClick() {

                                }
                            });
                            break;
                        default:
                            break;
                    }
                    // Runs straight after the switch, whether or not the resume callback has run
                    // yet.
                    updateBottom();
                }
            }
        });
    }

    private void pauseDownload(LiveDownload download) {
        Ln.e("pauseDownload");
        if(download != null){
            LiveDownLoadCommonManager.stopDownload(download);
            if(mDownloadAdapter!=null){
                mDownloadAdapter.notifyDataSetChanged();
            }
        }
    }

    private void resumeDownload(LiveDownload download){
        // The list is repainted only when the manager reports that the resume succeeded.
        if (LiveDownLoadCommonManager.resumeLiveDownload(this, download)){
            if (mDownloadAdapter != null) {
                mDownloadAdapter.notifyDataSetChanged();
            }
        }
    }

    public void reInitDownload(final LiveDownload downloadInfo){
        Ln.e("reInitDownload");
        // Builds an InitParam from the row's playback id and token and the session user, then asks
        // VodSite for the VOD object, then for its detail, then hands the vod id to
        // LiveDownloadManager; the row's status is set, saved and repainted on the UI thread.
        if(downloadInfo != null){
            // 取得InitParam
            InitParam param = new InitParam();
            param.setDomain("webcast.example");
            param.setLiveId(downloadInfo.getPlaybackUrlId());
            param.setNickName(mSharedSession.getUserName());
            param.setJoinPwd(downloadInfo.getPlaybackToken());
            param.setServiceType(ServiceType.WEBCAST);
            param.setUserId(mSharedSession.getUid()+ 1000000000);

            final VodSite vodSite = new VodSite(this);
            vodSite.setVodListener(new VodSite.OnVodListener() {
                @Override
                public void onVodObject(String vodId) {
                    // Each callback checks isFinish so the chain stops once the activity is
                    // finishing.
                    if(!isFinish()){
                        Ln.e("preparDownload onVodObject vodId = "+vodId);
                        vodSite.getVodDetail(vodId);
                    }
                }

                @Override
                public void onVodDetail(VodObject vodObject) {
                    if(vodObject != null && !isFinish()){
                        // startDownload is called directly in the callback; only the status write
                        // and repaint are posted to the UI thread.
                        final int errorCode = LiveDownloadManager.getInstance().startDownload(vodObject.getVodId());
                        Ln.e("onVodDetail errorCode = "+errorCode);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(!isFinish()) {
                                    // -201 marks the row ERROR and shows the same message as
                                    // onVodErr's default case; any other value marks it WAITING.
                                    if (errorCode == -201) {
                                        showNotifyToast("\u7ee7\u7eed\u4e0b\u8f7d\u5931\u8d25\uff0c\u53ef\u80fd\u6570\u636e\u6709\u635f\u574f\uff0c\u5982\u9700\u7ee7\u7eed\u4e0b\u8f7d\uff0c\u8bf7\u5220\u6389\u6b64\u6570\u636e\u540e\uff0c\u518d\u4ece\u8bfe\u7a0b\u4e2d\u91cd\u65b0\u4e0b\u8f7d");
                                        downloadInfo.setDownloadStatus(DownloadStatus.ERROR);
                                    }else{
                                        downloadInfo.setDownloadStatus(DownloadStatus.WAITING);
                                    }
                                    // The row is saved whichever branch ran, then the list is
                                    // repainted.
                                    DBController.getInstance().newOrUpdateLive(downloadInfo);
                                    if (mDownloadAdapter != null) {
                                        mDownloadAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    }
                }

                @Override
                public void onChatHistory(String arg0, List<ChatMsg> vodChats, int arg2, boolean arg3) {
                    // Chat and Q&A history are only logged; the download path does not use them.
                    Ln.e("onChatHistory pageIndex = "+arg2+" more = "+arg3);
                }

                @Override
                public void onQaHistory(String arg0, List<QAMsg> vodAnswers, int arg2, boolean arg3) {
                    Ln.e("preparDownload onQaHistory pageIndex = "+arg2+" more = "+arg3);
                }


                @Override
                public void onVodErr(final int errCode) {
                    Ln.e("preparDownload onVodErr errCode = "+errCode);
                    if(!isFinish()){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(!isFinish()){
                                    // -101 and -104 show one message and any other code shows the
                                    // longer one used for -201 above; in every case the row
                                    // becomes ERROR and is saved.
                                    switch (errCode){
                                        case -101:
                                            showNotifyToast("\u7f51\u7edc\u51fa\u9519\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                                            break;
                                        case -104:
                                            showNotifyToast("\u7f51\u7edc\u51fa\u9519\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                                            break;
                                        default:
                                            showNotifyToast("\u7ee7\u7eed\u4e0b\u8f7d\u5931\u8d25\uff0c\u53ef\u80fd\u6570\u636e\u6709\u635f\u574f\uff0c\u5982\u9700\u7ee7\u7eed\u4e0b\u8f7d\uff0c\u8bf7\u5220\u6389\u6b64\u6570\u636e\u540e\uff0c\u518d\u4ece\u8bfe\u7a0b\u4e2d\u91cd\u65b0\u4e0b\u8f7d");
                                            break;
                                    }
                                    downloadInfo.setDownloadStatus(DownloadStatus.ERROR);
                                    DBController.getInstance().newOrUpdateLive(downloadInfo);
                                    if (mDownloadAdapter != null) {
                                        mDownloadAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    }
                }
            });
            // Starts the chain; nothing else happens until onVodObject or onVodErr is called.
            vodSite.getVodObject(param);
        }
    }

    @Override
    protected void queryData() {
        if(!isFinish()){
            Ln.e("queryData");
            // Only the first call after initData shows the dialog; later reloads, such as those
            // from LiveDeleteEvent, run without it.
            if(mIsNeedShowWait){
                mIsNeedShowWait = false;
                showProgressDialog();
            }
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    // If another query is flagged as running, this one waits one second once and
                    // then goes ahead.
                    if (mIsQuerying) {
                        try {
                            Thread.sleep(1000);//休眠1秒
                        } catch (InterruptedException e) {
                            Ln.e(e);
                            Thread.currentThread().interrupt();
                        }
                    }
                    mIsQuerying = true;
                    // The old list is kept so that rows selected in edit mode can be marked
                    // selected again on the freshly loaded rows, matched by equals.
                    List<LiveDownload> oldAllSelect = mLiveDownloads;
                    // The new list is a CopyOnWriteArrayList, so its iterators, including the
                    // ListIterator below, read a snapshot and do not throw on concurrent changes.
                    mLiveDownloads = new CopyOnWriteArrayList<>(DBController.getInstance().queryLiveDownloadings(SharedSession.getInstance().getCategoryId()));
                    if(ListUtils.isNotEmpty(mLiveDownloads)){
                        // mLock is the same lock deleteDataAndFile takes around removeAll.
                        synchronized (mLock){
                            if (isEditMode() && ListUtils.isNotEmpty(oldAllSelect)){
                                for (LiveDownload download : oldAllSelect){
                                    if(download.isSelected()){
                                        for(LiveDownload allDownload:mLiveDownloads){
                                            if(allDownload.equals(download)){
                                                allDownload.setSelected(true);
                                            }
                                        }
                                    }
                                }
                            }
                            // Rows in LOADING, WAITING or START are restarted; isFunTalk rows go
                            // to LiveDownloadHtManager as whole rows, and the others go to
                            // LiveDownloadManager by getGenseeId().
                            if(mIsAutoDownload && !isFinish()){
                                //----进入下载中页面自动下载
                                mIsAutoDownload = false;
                                ListIterator<LiveDownload> it = mLiveDownloads.listIterator();
                                while(it.hasNext()){
                                    LiveDownload download = it.next();
                                    if(download.getDownloadStatus() == DownloadStatus.LOADING
                                            || download.getDownloadStatus() ==DownloadStatus.WAITING
                                            || download.getDownloadStatus() ==DownloadStatus.START ) {
                                        if(download.isFunTalk()){
                                            LiveDownloadHtManager.getInstance().startDownload(download);
                                        }else {
                                            LiveDownloadManager.getInstance().startDownload(download.getGenseeId());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The emitted string carries no data; only the arrival of onNext matters.
                    emitter.onNext("");
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            if(!isFinish()){
                                // The querying flag is cleared here on the main thread, not on the
                                // io thread that set it.
                                mIsQuerying = false;
                                closeProgressDialog();
                                // An empty result shows the no-data state and closes the activity,
                                // for example after the last row has been deleted.
                                if(ListUtils.isEmpty(mLiveDownloads)){
                                    recyclerView.setVisibility(View.GONE);
                                    showError(PageErrorStatus.NO_DATA);
                                    finish();
                                }else{
                                    Ln.e("queryData mLiveDownloads size = "+mLiveDownloads.size());
                                    showError(PageErrorStatus.NORMAL);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    if (mDownloadAdapter != null) {
                                        mDownloadAdapter.setList(mLiveDownloads);
                                    }
                                }
                                //更新底部控制栏
                                updateBottom();
                            }
                        }
                    });
        }
    }

    @OnClick({R.id.txt_delete, R.id.txt_all_select, R.id.txt_all_start, R.id.txt_all_stop})
    public void onViewClicked(View view) {
        Ln.e("tv_delete");
        // Dispatches the four bound views by id; any other id does nothing.
        int i = view.getId();
        if (i == R.id.txt_delete) {
            deleteDataAndFile();
        } else if (i == R.id.txt_all_select) {
            selectAll();
        } else if (i == R.id.txt_all_start) {
            startAll();
        } else if (i == R.id.txt_all_stop) {
            stopAll();
        }
    }

    public void startAll() {
        // Does nothing on an empty list; otherwise it starts every row once the network check
        // passes, and clears mIsAllPause before refreshing the bar.
        if(!ListUtils.isEmpty(mLiveDownloads)){
            checkNetwork(true, new OnNetworkOkListener() {
                @Override
                public void onPositiveClick() {
                    //---开始全部
                    LiveDownLoadCommonManager.startDownload(mLiveDownloads);
                    if (mDownloadAdapter != null) {
                        mDownloadAdapter.notifyDataSetChanged();
                    }
                    mIsAllPause = false;
                    updateBottom();
                }

                @Override
                public void onNegativeClick() {

                }
            });
        }
    }

    private void stopAll() {
        Ln.e("stopAll");
        if(!ListUtils.isEmpty(mLiveDownloads)){
            // Every row is marked PAUSE and saved before the managers are stopped, and a
            // LiveUpdateEvent with null is posted afterwards.
            for(LiveDownload download : mLiveDownloads){
                download.setDownloadStatus(DownloadStatus.PAUSE);
                DBController.getInstance().newOrUpdateLive(download);
            }
            if(mDownloadAdapter!=null){
                mDownloadAdapter.notifyDataSetChanged();
            }
            LiveDownLoadCommonManager.stopAllDownload();
            mIsAllPause = true;
            updateBottom();
            EventBus.getDefault().post(new LiveUpdateEvent(null));
        }
    }

    @Override
    protected void updateBottom() {
        // Counts PAUSE rows: if 3 of 3 are paused, mIsAllPause becomes true and start-all shows;
        // if 2 of 3 are paused, it becomes false and stop-all shows. WAITING and ERROR rows count
        // as not paused, and an empty list leaves the flag as it was.
        if(!ListUtils.isEmpty(mLiveDownloads)){
            int pauseNumber = 0;
            for(LiveDownload download:mLiveDownloads){
                if(download.getDownloadStatus() == DownloadStatus.PAUSE){
                    pauseNumber++;
                }
            }
            if(pauseNumber != mLiveDownloads.size()){
                mIsAllPause = false;

            }else{
                //------说明所有的视频都被暂停了
                mIsAllPause = true;
            }
        }

        //-----根据是否有暂停的视频或等待下载的视频更新开始或者暂停标识
        if(mIsAllPause){
            txtAllStop.setVisibility(View.GONE);
            txtAllStart.setVisibility(View.VISIBLE);
        }else{
            txtAllStop.setVisibility(View.VISIBLE);
            txtAllStart.setVisibility(View.GONE);
        }
        //------显示已选择数量
        setSelectNumber(txtDelete);
    }


    @Override
    protected void deleteDataAndFile() {
        // Only rows reported as selected are deleted; if none are, a toast is shown and nothing
        // else runs.
        final List<LiveDownload> downloadInfos = CommonDownload.getSelectLiveDownloads(mLiveDownloads);
        if(ListUtils.isEmpty(downloadInfos)){
            showNotifyToast("\u8bf7\u9009\u62e9\u8981\u5220\u9664\u7684\u89c6\u9891");
        }else{
            showProgressDialog();
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    Ln.e("deleteDataAndFile subscribe");
                    //----删除数据库和文件
                    LiveDownLoadCommonManager.deleteLiveDownloads(downloadInfos);
                    Ln.e("deleteDataAndFile subscribe end");
                    emitter.onNext("");
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            if(!isFinish()){
                                //----更新列表 (the adapter's list, so on the main thread; setIsEditMode(false) below notifies)
                                synchronized (mLock){
                                    // removeAll matches by equals, the same rule queryData uses to
                                    // carry selections over.
                                    mLiveDownloads.removeAll(downloadInfos);
                                }
                                closeProgressDialog();
                                // onUserEvent in this activity also receives this event and
                                // reloads from the database.
                                EventBus.getDefault().post(new LiveDeleteEvent());
                                setIsEditMode(false);
                            }
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        // Page start here and page end in onPause use the same page name, so analytics timing
        // pairs across resume and pause.
        super.onResume();
        //////////统计分析页面开始
        MobclickAgent.onPageStart("\u6b63\u5728\u4e0b\u8f7d\u89c6\u9891");
    }

    @Override
    protected void onPause() {
        super.onPause();
        //////////统计分析页面结束
        MobclickAgent.onPageEnd("\u6b63\u5728\u4e0b\u8f7d\u89c6\u9891");
    }

    @Override
    protected void onDestroy() {
        // Pairs the register in onCreate; without it EventBus would keep a reference to this
        // activity after it is destroyed.
        super.onDestroy();
        // 注销事件注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so queryData's dialog and Rx chain start from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(LiveDeleteEvent event){
        queryData();
    }
}
