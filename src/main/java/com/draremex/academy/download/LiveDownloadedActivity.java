/*
 * Lists the downloaded live-playback items of one module, received as the "DOWNLOAD_INFO" extra,
 * and offers an edit mode for selecting and deleting them. mLiveDownloads starts as the module's
 * child list; if that list is null, it is loaded from the database on an IO thread and handed to
 * the adapter on the main thread. EventBus update and delete events refresh the list while the
 * screen is registered between onCreate and onDestroy.
 */
package com.draremex.academy.download;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.LiveDownload;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.event.LiveDeleteEvent;
import com.draremex.academy.event.LiveUpdateEvent;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.draremex.academy.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

public class LiveDownloadedActivity extends BaseDownloadActivity {

    /**
     * The module record from the intent. Its module id drives queryData; when it is null, initData
     * and queryData do nothing.
     */
    private LiveDownload mDownloadInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_live_downloaded);
        setStatusBarLightMode();
    }

    /**
     * Leaving edit mode clears every selection through changeSelectStatus before the bar is
     * hidden. The adapter is told in both directions so that it shows or hides the check boxes.
     */
    @Override
    protected void setIsEditMode(boolean isEditMode) {
        setEditMode(isEditMode);
        if (isEditMode) {
            layoutEdit.setVisibility(View.VISIBLE);
            titleBar.setRightTxt(R.string.vd_cancle);
        } else {
            changeSelectStatus(false, false);
            layoutEdit.setVisibility(View.GONE);
            titleBar.setRightTxt(R.string.vd_edit);
        }

        if (mDownloadAdapter != null) {
            mDownloadAdapter.setEditModel(isEditMode);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        Ln.e("initViews");
        // The adapter receives mLiveDownloads as it stands at this point. initData and queryData
        // later replace the adapter's list through setList.
        mDownloadAdapter = new LiveDownloadedAdapter(this, mLiveDownloads);
        recyclerView.setAdapter(mDownloadAdapter);

        if (noData != null) {
            noData.setIvEmpty(R.drawable.no_cache);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mDownloadInfo = (LiveDownload) getIntent().getSerializableExtra("DOWNLOAD_INFO");
        if (mDownloadInfo != null) {
            titleBar.setTitleString(mDownloadInfo.getModuleName());
            mLiveDownloads = mDownloadInfo.getChildList();
            // When the child list is null, queryData only starts an async load. The setList and
            // updateBottom below then run with null, showing NO_DATA until the query callback
            // supplies the real list.
            if (mLiveDownloads == null) {
                queryData();
            }

            if (mDownloadAdapter != null) {
                mDownloadAdapter.setList(mLiveDownloads);
            }
            updateBottom();
        }
    }

    /**
     * The IO thread replaces the mLiveDownloads reference under mLock rather than changing the
     * existing list. A single item is emitted, and the main-thread consumer skips the UI work if
     * the activity is finishing.
     */
    @Override
    protected void queryData() {
        if (mDownloadInfo != null && !isFinish()) {
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    synchronized (mLock) {
                        mLiveDownloads = DBController.getInstance().queryLiveDownloadedsByModuleId(mDownloadInfo.getModuleId());
                    }
                    emitter.onNext("");
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    if (!isFinish()) {
                        if (mDownloadAdapter != null) {
                            mDownloadAdapter.setList(mLiveDownloads);
                        }
                        updateBottom();
                    }
                }
            });
        }
    }

    @OnClick({R.id.txt_delete, R.id.txt_all_select})
    public void onViewClicked(View view) {
        Ln.e("tv_delete");
        switch (view.getId()) {
            case R.id.txt_all_select:
                selectAll();
                break;
            case R.id.txt_delete:
                deleteDataAndFile();
                break;
        }
    }

    @Override
    protected void deleteDataAndFile() {
        // downloadInfos is collected before setIsEditMode(false) clears the selections. Files and
        // records are deleted off the main thread, then the same objects leave mLiveDownloads, the
        // adapter's list, under mLock on the main thread.
        final List<LiveDownload> downloadInfos = CommonDownload.getSelectLiveDownloads(mLiveDownloads);
        // With nothing selected, only a toast appears and edit mode stays on.
        if (ListUtils.isEmpty(downloadInfos)) {
            showNotifyToast("请选择要删除的视频");
        } else {
            showProgressDialog();
            setIsEditMode(false);
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    LiveDownLoadCommonManager.deleteLiveDownloads(downloadInfos);
                    emitter.onNext("");
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    if (!isFinish()) {
                        synchronized (mLock) {
                            // removeAll matches by equals(), using the same objects that were
                            // collected before deletion.
                            mLiveDownloads.removeAll(downloadInfos);
                        }
                        mDownloadAdapter.notifyDataSetChanged();
                        closeProgressDialog();
                        // This activity also receives its own LiveDeleteEvent, so a database
                        // re-query follows the local removal.
                        EventBus.getDefault().post(new LiveDeleteEvent());
                        updateBottom();
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must pair with onPageEnd in onPause under the same page name for the analytics page
        // timing.
        MobclickAgent.onPageStart("已下载视频");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("已下载视频");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(LiveUpdateEvent event) {
        Ln.e("onUserEvent LiveUpdateEvent");
        if (event != null) {
            if (event.getLiveDownload() == null) {
                queryData();
            } else {
                updateList(event.getLiveDownload());
            }
            mDownloadAdapter.setList(mLiveDownloads);
        }
    }

    /**
     * Matches on playback URL id ignoring case, skips entries with a null id and updates only the
     * first match. It synchronizes on the activity, not on mLock.
     */
    protected synchronized void updateList (LiveDownload liveDownload) {
        if (!ListUtils.isEmpty(mLiveDownloads) && liveDownload != null) {
            for (LiveDownload download : mLiveDownloads) {
                if (download.getPlaybackUrlId() != null) {
                    if (download.getPlaybackUrlId().equalsIgnoreCase(liveDownload.getPlaybackUrlId())) {
                        download.setProgress(liveDownload.getProgress());
                        download.setTotalTime(liveDownload.getTotalTime());
                        break;
                    }
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(LiveDeleteEvent event) {
        Ln.e("onUserEvent LiveDeleteEvent");
        queryData();
    }

    @Override
    protected void updateBottom() {
        // Both a null list and an empty list show the NO_DATA state.
        if (ListUtils.isEmpty(mLiveDownloads)) {
            showError(PageErrorStatus.NO_DATA);
        } else {
            showError(PageErrorStatus.NORMAL);
        }
    }
}
