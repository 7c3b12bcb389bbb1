/*
 * Shows the live-class downloads of the current category as an editable list: downloaded module
 * groups with their child videos, one in-progress entry, and the space cached versus free on
 * storage. queryData reads the groups and active downloads from DBController on an io thread and
 * sums their sizes, then hands the lists to LiveDownloadAdminListAdapter and the bottom bar on the
 * main thread. EventBus delete and update events, registered in onCreate and dropped in onDestroy,
 * trigger either a fresh query or an in-place progress patch. Deletion removes the selected groups
 * in the background, prunes the list under mLock and queries again.
 */
package com.draremex.academy.download;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draremex.academy.common.SharedSession;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.LiveDownload;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.event.LiveDeleteEvent;
import com.draremex.academy.event.LiveUpdateEvent;
import com.draremex.academy.utils.FileUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;

import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.draremex.academy.R;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.Subscribe;

public class LiveDownloadAdminListActivity extends BaseDownloadActivity {

    @BindView(R.id.txt_cached_size)
    TextView txtCachedSize;
    @BindView(R.id.txt_surplus_size)
    TextView txtSurplusSize;
    @BindView(R.id.layout_cached_size)
    LinearLayout layoutCachedSize;

    /**
     * A single entry that wraps all in-progress downloads for the adapter's header row. It is null
     * when nothing is downloading, and if the group list is also empty the no-data page is shown.
     */
    private LiveDownload mLiveDownloading;

    /**
     * Byte counts for the bottom bar: the cached total (finished groups plus the downloaded share
     * of active items) and free storage. Both are written on the io thread in queryData and read
     * by updateBottom on the main thread.
     */
    private long mDownloadedTotalsize;
    private long mAvaiableTotalsize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; between the two, LiveDeleteEvent and
        // LiveUpdateEvent posts are delivered here on the main thread.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_live_download_admin);
        setStatusBarLightMode();
    }

    /**
     * Switches between browsing and edit mode. Edit mode shows the edit bar and hides the size
     * bar, and the title button toggles between cancel and edit; leaving edit mode also calls
     * changeSelectStatus(false, false).
     */
    @Override
    protected void setIsEditMode(boolean isEditMode) {
        this.setEditMode(isEditMode);
        if (isEditMode) {
            layoutEdit.setVisibility(View.VISIBLE);
            layoutCachedSize.setVisibility(View.INVISIBLE);
            titleBar.setRightTxt(R.string.vd_cancle);
        } else {
            changeSelectStatus(false, false);
            layoutEdit.setVisibility(View.GONE);
            layoutCachedSize.setVisibility(View.VISIBLE);
            titleBar.setRightTxt(R.string.vd_edit);
        }
        // The adapter is assigned in initViews; this guard skips it whenever it is not yet set.
        if (mDownloadAdapter != null) {
            mDownloadAdapter.setEditModel(isEditMode);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBar.setTitleString("直播缓存");
        // The adapter starts with whatever mLiveDownloads holds now; queryData later assigns a new
        // list and passes it in through setList.
        mDownloadAdapter = new LiveDownloadAdminListAdapter(this, mLiveDownloads);
        recyclerView.setAdapter(mDownloadAdapter);
        if (noData != null) {
            noData.setIvEmpty(R.drawable.no_cache);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        queryData();
    }


    /**
     * Loads the groups, their children and the active downloads off the main thread, then
     * refreshes the page. After the one-second wait below, the query goes ahead whether or not the
     * earlier one has finished.
     */
    @Override
    protected void queryData() {
        if (isFinish()) return;
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // give a running query a moment before starting another one
                if (mIsQuerying) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        Ln.e(e);
                        Thread.currentThread().interrupt();
                    }
                }
                // Set on the io thread and cleared only in the main-thread consumer, so the flag
                // covers the whole query including the UI update.
                mIsQuerying = true;
                // Summed locally across the loop and the in-progress block below, then stored in
                // the field once.
                long totalSize = 0;
                int courseId = SharedSession.getInstance().getCategoryId();
                DBController db = DBController.getInstance();
                // Replaces the field with a fresh copy-on-write list of the category's groups; the
                // adapter keeps the previous list until setList runs in the consumer.
                mLiveDownloads = new CopyOnWriteArrayList(db.queryLiveDownloadedsGroup(courseId));

                long size = 0;
                // Held while walking the groups, so the main-thread removeAll in
                // deleteDataAndFile, which takes the same lock, cannot run in the middle of this
                // loop.
                synchronized (mLock) {

                    ListIterator<LiveDownload> iterator = mLiveDownloads.listIterator();
                    while (iterator.hasNext()) {
                        LiveDownload liveDownload = iterator.next();
                        List<LiveDownload> childList = db.queryLiveDownloadedsByModuleId(liveDownload.getModuleId());
                        // Groups with no children in the database keep whatever child list, count
                        // and total they already carry, and that total still counts toward the
                        // cached size.
                        if (!ListUtils.isEmpty(childList)) {
                            liveDownload.setChildList(childList);
                            liveDownload.setDownloadedCount(childList.size());
                            long childSize = 0;
                            for (LiveDownload child : childList) {
                                childSize += child.getFileSize();
                            }
                            liveDownload.setDownloadedTotalSize(childSize);
                        }
                        size = liveDownload.getDownloadedTotalSize();

                        totalSize += size;
                    }
                }
                List<LiveDownload> downloadings = db.queryLiveDownloadings(courseId);
                if (ListUtils.isEmpty(downloadings)) {
                    mLiveDownloading = null;
                } else {
                    // One entry flagged as downloading stands for all active tasks; the adapter's
                    // processClick checks isDownloading to open the downloading screen.
                    mLiveDownloading = new LiveDownload();
                    mLiveDownloading.setDownloadingCount(downloadings.size());
                    mLiveDownloading.setDownloading(true);
                    mLiveDownloading.setChildList(downloadings);

                    long downloadingSize = 0;
                    for (LiveDownload liveDownload : downloadings) {
                        // Counts only the downloaded share of each file. For example, 40 percent
                        // of a 500,000,000-byte file adds 200,000,000 bytes.
                        downloadingSize += (liveDownload.getPrecent() * liveDownload.getFileSize()) / 100;
                    }
                    totalSize += downloadingSize;
                }
                mDownloadedTotalsize = totalSize;
                mAvaiableTotalsize = FileUtils.getSdcardAvaiableSize();
                // The emitted value is ignored; it only tells the main-thread consumer that the
                // fields are ready.
                emitter.onNext("");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (isFinish()) return;
                mIsQuerying = false;
                // The no-data page appears only when there are neither downloaded groups nor
                // active downloads. With only active ones, the list still shows, holding just the
                // header row.
                if (ListUtils.isEmpty(mLiveDownloads) && mLiveDownloading == null) {
                    showError(PageErrorStatus.NO_DATA);
                } else {
                    showError(PageErrorStatus.NORMAL);
                    if (mDownloadAdapter != null) {
                        ((LiveDownloadAdminListAdapter) mDownloadAdapter).setDownloadingInfo(mLiveDownloading);
                        mDownloadAdapter.setList(mLiveDownloads);
                    }
                }
                updateBottom();
                // The edit button is enabled only when downloaded groups exist; active downloads
                // alone do not enable it.
                titleBar.setCanClick(!ListUtils.isEmpty(mLiveDownloads));
            }

        });
    }

    @Override
    protected void updateBottom() {
        txtCachedSize.setText("已缓存" + FileUtils.formatFileSize(mDownloadedTotalsize));
        txtSurplusSize.setText(", 剩余" + FileUtils.formatFileSize(mAvaiableTotalsize));
    }


    /**
     * Handles the edit bar's two buttons, which are wired through the view binding: one deletes
     * the selected groups, the other selects all.
     */
    @OnClick({R.id.txt_delete, R.id.txt_all_select})
    public void onViewClicked(View view) {
        Ln.e("tv_delete");
        int id = view.getId();
        if (id == R.id.txt_delete) {
            deleteDataAndFile();
        } else if (id == R.id.txt_all_select) {
            selectAll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(LiveDeleteEvent event) {
        Ln.e("onUserEvent LiveDeleteEvent");
        // A deletion made elsewhere changes counts and sizes, so the whole page is queried again.
        queryData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(final LiveUpdateEvent event) {
        Ln.e("onUserEvent LiveUpdateEvent");
        if (event != null) {
            if (event.getLiveDownload() == null) {
                queryData();
            } else {
                updateList(event.getLiveDownload());
            }
        }
    }

    /**
     * Copies the event's progress onto children whose playbackUrlId matches, ignoring case. The
     * break stops at the first match within a group, but the remaining groups are still searched.
     * Only the objects change; nothing here refreshes the adapter.
     */
    protected synchronized void updateList(LiveDownload liveDownload) {
        if (ListUtils.isEmpty(mLiveDownloads) || liveDownload == null) {
            return;
        }
        for (LiveDownload item : mLiveDownloads) {
            List<LiveDownload> childList = item.getChildList();
            if (ListUtils.isNotEmpty(childList)) {
                for (LiveDownload child : childList) {
                    if (child.getPlaybackUrlId() != null && child.getPlaybackUrlId().equalsIgnoreCase(liveDownload.getPlaybackUrlId())) {
                        child.setProgress(liveDownload.getProgress());
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void deleteDataAndFile() {
        // The selection is read before setIsEditMode(false) below, which calls
        // changeSelectStatus(false, false).
        final List<LiveDownload> downloadInfos = CommonDownload.getSelectLiveDownloads(mLiveDownloads);
        if (ListUtils.isEmpty(downloadInfos)) {
            showNotifyToast("请选择要删除的视频");
            return;
        }
        showProgressDialog();
        setIsEditMode(false);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Database and file removal runs on an io thread; the progress dialog stays open
                // until the consumer closes it.
                LiveDownLoadCommonManager.deleteLiveDownloads(downloadInfos);
                emitter.onNext("");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (isFinish()) return;
                synchronized (mLock) {
                    // The adapter's list changes on the main thread only, under mLock, the same
                    // lock the query loop holds while iterating.
                    mLiveDownloads.removeAll(downloadInfos);
                }
                // The list redraws right away with the pruned data. Then a new query brings sizes,
                // counts and the header row back in line with the database.
                mDownloadAdapter.notifyDataSetChanged();
                closeProgressDialog();
                queryData();

            }
        });
    }

}
