/*
 * Shows the downloaded records of one module and type, read from DBController, and lets the user
 * select and delete them. The list is reloaded when a download finishes or a
 * DownloadWatchRecordEvent arrives. Both paths replace the downloads field and the adapter's list
 * together. Edit mode is toggled by the title bar's right action and shows the bottom bar.
 * Selection is stored on each VideoDownload, and the delete label's count is derived from those
 * flags. Deletion removes database rows and files on an io thread, then updates the list on the
 * main thread. The download listener and EventBus registration made in onCreate are undone in
 * onDestroy.
 */
package com.draremex.academy.download;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.DownloadType;
import com.draremex.academy.databean.VideoDownload;
import com.draremex.academy.downloader.Downloader;
import com.draremex.academy.downloader.OnDownloadListener;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.event.DownloadWatchRecordEvent;
import com.draremex.academy.event.VodAllChildDeleteEvent;
import com.draremex.academy.event.VodDeleteEvent;
import com.draremex.academy.listener.OnScrollYListener;
import com.draremex.academy.listener.OnSelectChangeListener;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.view.CacheTitleBar;
import com.draremex.academy.view.custom.CustomLinearLayoutManager;
import com.draremex.academy.view.custom.CustomRecycleView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.draremex.academy.R;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecordDownloadedActivity extends BaseAppActivity {
    @BindView(R.id.title_bar) CacheTitleBar titleBar;
    @BindView(R.id.recycler_view) CustomRecycleView recyclerView;
    @BindView(R.id.txt_all_select) TextView txtAllSelect;
    @BindView(R.id.txt_delete) TextView txtDelete;
    @BindView(R.id.layout_edit) LinearLayout layoutEdit;

    private RecordDownloadedAdapter adapter;

    /**
     * initData hands the adapter this same list object. That is why removeAll after a delete
     * changes what the adapter shows, and why reloads swap both references through setList.
     */
    private List<VideoDownload> downloads = new ArrayList<>();

    private DownloadType type;

    /**
     * Together with type, this stays at its default until initData finds a DOWNLOAD_INFO extra.
     */
    private int moduleId;

    /**
     * True while the selection bar is shown. It is flipped by the title action and reset after a
     * delete.
     */
    private boolean isEdit;

    private OnDownloadListener listener = new OnDownloadListener.DefaultDownloadListener() {
        @Override
        public void onFinish(VideoDownload videoDownload) {
            // The adapter exists only once initData found DOWNLOAD_INFO, so finished downloads
            // before that, or without it, are ignored.
            if (adapter == null) {
                return;
            }
            downloads = DBController.getInstance().queryRecordDownloadedsByModuleId(moduleId, type);
            adapter.setList(downloads);

            maybeNoData();
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_downloaded);
        Downloader.getInstance().addOnDownloadListener(listener);

        // Paired with unregister in onDestroy, so this activity receives events only while it
        // lives.
        EventBus.getDefault().register(this);
        setStatusBarLightMode();
    }

    @Override
    protected void initViews() {
        super.initViews();

        initTitleBar();

        if(noData!=null) {
            noData.setIvEmpty(R.drawable.no_cache);
        }

        recyclerView.setOnScrollYListener(new OnScrollYListener() {
            @Override
            public void onScrollY(int scrollY) {
                // Skips title updates once the activity is finishing.
                if (!isFinish()) {
                    // The title divider shows only when the list is scrolled away from the top.
                    if (scrollY == 0) {
                        titleBar.setLineVisible(false);
                    } else {
                        titleBar.setLineVisible(true);
                    }
                }
            }
        });
    }

    //订阅方法，当接收到事件的时候，会调用该方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchEndEvent(DownloadWatchRecordEvent message) {
        // Same guard as the download listener: without an adapter there is no list to refresh.
        if (adapter == null) {
            return;
        }
        downloads = DBController.getInstance().queryRecordDownloadedsByModuleId(moduleId, type);
        adapter.setList(downloads);
        maybeNoData();
    }

    protected void initTitleBar() {
        titleBar.setRightTxt(R.string.vd_edit);
        titleBar.setOnActionListener(new CacheTitleBar.OnActionListener() {
            @Override
            public void onAction(int action) {
                // Only action code 3 toggles edit mode, and only once the adapter exists.
                if (adapter != null && action == 3) {
                    if (isEdit) {
                        isEdit = false;
                        adapter.setEditModel(false);
                        layoutEdit.setVisibility(View.GONE);
                        titleBar.setRightTxt(R.string.vd_edit);
                        // Leaving edit mode clears every selection so none carry over into the
                        // next session. checkSelectAll then resets the select-all label.
                        cancelSelectAll();
                        checkSelectAll();
                    } else {
                        isEdit = true;
                        setSelectNumber();
                        // Keeps the select-all label and the delete count in step with taps on
                        // single items.
                        adapter.setOnSelectListener(new OnSelectChangeListener() {
                            @Override
                            public void onSelectChange() {
                                checkSelectAll();
                                setSelectNumber();
                            }
                        });
                        adapter.setEditModel(true);
                        layoutEdit.setVisibility(View.VISIBLE);
                        titleBar.setRightTxt(R.string.vd_cancle);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onBack() {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Without DOWNLOAD_INFO nothing below runs, so the adapter stays null and the list stays
        // empty.
        VideoDownload videoDownload = (VideoDownload) getIntent().getSerializableExtra("DOWNLOAD_INFO");
        if (videoDownload != null) {
            moduleId = videoDownload.getModuleId();
            type = (DownloadType) getIntent().getSerializableExtra("DOWNLOAD_TYPE");
            titleBar.setTitleString(videoDownload.getModuleName() == null ? "" : videoDownload.getModuleName());

            downloads = DBController.getInstance().queryRecordDownloadedsByModuleId(moduleId, type);

            recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
            recyclerView.setHasFixedSize(false);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter = new RecordDownloadedAdapter(this, downloads);
            recyclerView.setAdapter(adapter);

            maybeNoData();
        }
    }

    /**
     * Counts the selected records for the delete label. For example, two selected gives "删除(2)",
     * and none gives "删除".
     */
    private void setSelectNumber() {
        if (downloads != null) {
            int number = 0;
            for (VideoDownload child : downloads) {
                if (child.isSelected()) {
                    number++;
                }
            }
            txtDelete.setText(number == 0 ? "删除" : "删除(" + number + ")");
        }
    }

    @OnClick(R.id.txt_all_select)
    public void tv_all_select(View v) {
        // Toggles selection for the whole list. With 3 of 5 selected, all 5 become selected; with
        // 5 of 5, all are cleared.
        boolean isAll = adapter.isAllSelect();
        if (isAll) {
            cancelSelectAll();
        } else {
            selectAll();
        }

        setSelectNumber();
        checkSelectAll();
    }

    protected void checkSelectAll() {
        boolean isAll = adapter.isAllSelect();
        if (isAll) {
            txtAllSelect.setText(R.string.cancel_all_select);
        } else {
            txtAllSelect.setText(R.string.all_select);
        }
    }


    @OnClick(R.id.txt_delete)
    public void tv_delete(View v) {
        // Collects the selected records, and this list is used both for the background delete and
        // for removal afterwards.
        final ArrayList<VideoDownload> list = new ArrayList<>();
        for (VideoDownload child : downloads) {
            if (child.isSelected()) {
                list.add(child);

            }
        }

        if (list.isEmpty()) {
            showNotifyToast("请选择要删除的视频");
            return;
        }

        // Database rows and files are removed off the main thread, and the UI update waits for the
        // emitted value on the main thread.
        Observable.create(new ObservableOnSubscribe<String>(){
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                DBController.getInstance().deleteRecordDownload(list);
                for (VideoDownload videoDownload : list) {
                    File file = new File(videoDownload.getPath());
                    if (file.exists()) {
                        file.delete();
                    }
                }

                // Runs before any removal from downloads. For example, deleting 4 of 4 records
                // posts VodAllChildDeleteEvent for this type.
                if (list.size() == downloads.size()) {
                    EventBus.getDefault().post(new VodAllChildDeleteEvent(type));
                }

                emitter.onNext("success");
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<String>() {

            @Override
            public void accept(String response) throws Exception {
                // If the screen closed during the background work, the UI is left alone.
                if (isFinish()) {
                    return;
                }

                // Removes the deleted records from the shared list the adapter displays.
                downloads.removeAll(list);

                adapter.notifyDataSetChanged();

                maybeNoData();
                // Leaves edit mode without clearing flags, since only selected records were
                // deleted and the rest are unselected.
                isEdit = false;
                adapter.setEditModel(false);
                titleBar.setRightTxt(R.string.vd_edit);
                layoutEdit.setVisibility(View.GONE);

                EventBus.getDefault().post(new VodDeleteEvent());
            }
        });
    }


    private void selectAll() {
        changeSelectStatus(true);
    }

    private void cancelSelectAll() {
        changeSelectStatus(false);
    }

    /**
     * Sets every record's flag to the same value, then redraws so the check marks match.
     */
    private void changeSelectStatus(boolean status) {
        for (int i = 0; i < downloads.size(); i++) {
            VideoDownload videoDownloaded = downloads.get(i);
            videoDownloaded.setSelected(status);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Switches between the no-data page and the normal page based on the current list.
     */
    private void maybeNoData() {
        if (ListUtils.isEmpty(downloads)) {
            showError(PageErrorStatus.NO_DATA);
        } else {
            showError(PageErrorStatus.NORMAL);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page name for analytics, paired with onPageEnd in onPause under the same name.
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
        // Releases the singleton downloader's reference to this activity's listener.
        Downloader.getInstance().removeOnDownloadListener(listener);
        EventBus.getDefault().unregister(this);
    }
}
