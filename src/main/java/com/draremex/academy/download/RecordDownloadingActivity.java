/*
 * Shows the downloads still in progress for one download type, which is read from the intent's
 * "DOWNLOAD_TYPE" extra, and lets the user pause, resume, select and delete them. onCreate
 * registers a listener with the Downloader singleton and onDestroy removes it; between the two,
 * downloader callbacks for this type update or remove the matching row, and the screen closes once
 * no rows remain. The title bar's right action switches edit mode, where rows can be selected,
 * selected all and deleted. Outside edit mode the bottom bar offers start-all or stop-all, chosen
 * by updateBottom from the rows' statuses. initListener and initData use the adapter, so initViews
 * must have created it first.
 */
package com.draremex.academy.download;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.DownloadStatus;
import com.draremex.academy.databean.DownloadType;
import com.draremex.academy.databean.VideoDownload;
import com.draremex.academy.downloader.Downloader;
import com.draremex.academy.downloader.OnDownloadListener;
import com.draremex.academy.event.VodDeleteEvent;
import com.draremex.academy.listener.OnNetworkOkListener;
import com.draremex.academy.listener.OnScrollYListener;
import com.draremex.academy.listener.OnSelectChangeListener;
import com.draremex.academy.listener.OnVideoClickListener;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.view.CacheTitleBar;
import com.draremex.academy.view.custom.CustomLinearLayoutManager;
import com.draremex.academy.view.custom.CustomRecycleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import com.draremex.academy.R;

public class RecordDownloadingActivity extends BaseAppActivity {
    @BindView(R.id.layout_start)
    LinearLayout layoutStart;
    @BindView(R.id.layout_edit)
    LinearLayout layoutEdit;
    @BindView(R.id.recyclerView)
    CustomRecycleView recyclerView;
    @BindView(R.id.txt_all_start)
    TextView txtAllStart;
    @BindView(R.id.txt_all_stop)
    TextView txtAllStop;
    @BindView(R.id.txt_all_select)
    TextView txtAllSelect;
    @BindView(R.id.txt_delete)
    TextView txtDelete;
    @BindView(R.id.title_bar)
    CacheTitleBar titleBar;

    private RecordDownloadingAdapter adapter;

    /**
     * Selected records gathered from the adapter before each reload; queryData matches them to the
     * fresh rows by vid so the selection outlives the reload.
     */
    private List<VideoDownload> selected = new ArrayList<>();
    private boolean isSelectAll;
    /**
     * True means at least one row is active, so stop-all is shown; false means every row is idle,
     * so start-all is shown.
     */
    private boolean allPause;

    private Downloader downloader;
    /**
     * Only callbacks and database rows of this download type are handled by this screen.
     */
    private DownloadType type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloader = Downloader.getInstance();
        // The listener is a field, so it already exists when it is registered here; it is removed
        // again in onDestroy.
        downloader.addOnDownloadListener(listener);
        setContentView(R.layout.activity_live_downloading);
        setStatusBarLightMode();
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBar.setTitle(R.string.current_download);
        titleBar.setRightTxt(R.string.vd_edit);
        titleBar.setOnActionListener(new CacheTitleBar.OnActionListener() {
            @Override
            public void onAction(int action) {
                // 3: right-hand action of the title bar
                if (action == 3) {
                    // The edit bar's visibility decides the mode. Entering refreshes the delete
                    // count and installs a selection listener that keeps the select-all label and
                    // the count current on every tap.
                    if (layoutEdit.getVisibility() != View.VISIBLE) {
                        setSelectNumber();

                        adapter.setOnSelectListener(new OnSelectChangeListener() {
                            @Override
                            public void onSelectChange() {
                                checkSelectAll();
                                setSelectNumber();
                            }
                        });
                        titleBar.setRightTxt(R.string.vd_cancle);
                        layoutEdit.setVisibility(View.VISIBLE);
                        layoutStart.setVisibility(View.GONE);
                        adapter.setEditModel(true);
                    } else {
                        selected.clear();
                        titleBar.setRightTxt(R.string.vd_edit);
                        layoutEdit.setVisibility(View.GONE);
                        layoutStart.setVisibility(View.VISIBLE);
                        // Clears every row's selection without a separate redraw, then leaves edit
                        // mode on the adapter.
                        exitEditModel();
                    }
                }
            }

            @Override
            public void onBack() {
                finish();
            }
        });
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new RecordDownloadingAdapter(this, null);
        recyclerView.setAdapter(adapter);
        if (noData != null) {
            noData.setIvEmpty(R.drawable.no_cache);
        }
    }

    /**
     * Counts selected rows for the delete button. With none it shows the bare label; with 3
     * selected the label gets "(3)" appended.
     */
    private void setSelectNumber() {
        int count = 0;
        if (adapter.mList != null) {
            for (VideoDownload item : adapter.mList) {
                if (item.isSelected()) {
                    count++;
                }
            }
        }
        txtDelete.setText(count == 0 ? "删除" : "删除" + "(" + count + ")");
    }

    @Override
    protected void initData() {
        super.initData();
        // The type must be set before queryData, because the database query and every callback
        // filter use it.
        type = (DownloadType) getIntent().getSerializableExtra("DOWNLOAD_TYPE");
        queryData();
        updateBottom();
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnVideoClickListener(new OnVideoClickListener() {
            @Override
            public void onItemClick(VideoDownload currentData) {
                // Waiting, starting and loading rows are paused by cancel. Idle, paused and failed
                // rows are started only after the network check accepts. Done and deleted rows are
                // ignored.
                switch (currentData.getDownloadStatus()) {
                    case WAITING:
                    case START:
                    case LOADING:
                        downloader.cancel(currentData);
                        break;
                    case NOT_DOWNLOAD:
                    case PAUSE:
                    case ERROR:
                        checkNetwork(true, new OnNetworkOkListener() {
                            @Override
                            public void onPositiveClick() {
                                downloader.start(currentData);
                            }

                            @Override
                            public void onNegativeClick() {
                            }
                        });

                        break;
                    case DONE:
                    case DELETE:
                    default:
                        break;
                }
                // The bottom bar is recomputed from the statuses as they stand right after the
                // click.
                updateBottom();
            }
        });

        recyclerView.setOnScrollYListener(new OnScrollYListener() {
            @Override
            public void onScrollY(int scrollY) {
                // At the top of the list (scrollY 0) the title bar's bottom line is hidden; it is
                // shown once the list scrolls. Nothing is changed while the activity is finishing.
                if (!isFinish()) {
                    if (scrollY == 0) {
                        titleBar.setLineVisible(false);
                    } else {
                        titleBar.setLineVisible(true);
                    }
                }
            }
        });
    }

    private void queryData() {
        if (!isFinish()) {
            // Syncs the selected list with the current rows: rows now selected are added once and
            // rows now unselected are removed.
            if (adapter.mList != null) {
                for (VideoDownload videoDownload : adapter.mList) {
                    if (videoDownload.isSelected()) {
                        if (!selected.contains(videoDownload)) {
                            selected.add(videoDownload);
                        }
                    } else {
                        if (selected.contains(videoDownload)) {
                            selected.remove(videoDownload);
                        }
                    }
                }
            }
            // Reloads the in-progress rows for the session's category and this type. The records
            // returned are fresh objects, so the selection is copied over by vid below.
            List<VideoDownload> lists = DBController.getInstance().queryRecordDownloadings(mSharedSession.getCategoryId(), type);
            if (lists != null && !lists.isEmpty()) {
                recyclerView.setVisibility(View.VISIBLE);
                for (int i = 0; i < selected.size(); i++) {
                    for (int j = 0; j < lists.size(); j++) {
                        if (selected.get(i).getVid() == lists.get(j).getVid()) {
                            lists.get(j).setSelected(true);
                        }
                    }
                }
                // A non-empty result replaces the adapter's list. An empty or null result hides
                // the list and closes the screen.
                adapter.setList(lists);
            } else {
                recyclerView.setVisibility(View.GONE);
                finish();
            }
            // While in edit mode, a reload also runs the stop-all path, which pauses every active
            // row.
            if (adapter.isEditModel()) {
                tv_all_stop(null);
            }
        }

    }

    @OnClick(R.id.txt_all_select)
    public void tv_all_select(View v) {
        // Reads the current all-selected state from the adapter rather than trusting the field.
        // For example, with 2 of 3 rows selected it is false, so every row gets selected and the
        // label switches to cancel-all.
        isSelectAll = adapter.getIsSelectAll();
        if (isSelectAll) {
            cancelSelectAll();
            selected.clear();
        } else {
            selectAll();
        }
        // The field now holds the state after the click, and the label follows it.
        isSelectAll = !isSelectAll;
        setSelectNumber();
        if (isSelectAll) {
            txtAllSelect.setText(R.string.cancel_all_select);
        } else {
            txtAllSelect.setText(R.string.all_select);
        }
    }

    protected void checkSelectAll() {
        if (adapter.getIsSelectAll()) {
            txtAllSelect.setText(R.string.cancel_all_select);
        } else {
            txtAllSelect.setText(R.string.all_select);
        }
    }

    @OnClick(R.id.txt_delete)
    public void tv_delete(View v) {
        // Gathers the selected rows. If there are any, it hands them to the downloader, leaves
        // edit mode and posts a VodDeleteEvent; if there are none, it shows a toast asking the
        // user to pick videos.
        if (adapter.mList != null) {
            List<VideoDownload> deleteList = new ArrayList<>();
            for (int i = 0; i < adapter.mList.size(); i++) {
                if (adapter.mList.get(i).isSelected()) {
                    deleteList.add(adapter.mList.get(i));
                }
            }
            if (!deleteList.isEmpty()) {
                this.downloader.delete(deleteList);
                titleBar.setRightTxt(R.string.vd_edit);
                layoutEdit.setVisibility(View.GONE);
                layoutStart.setVisibility(View.VISIBLE);
                // Only acts if the adapter is still in edit mode. It deselects the rows without an
                // extra redraw.
                checkIfExitEditModel();
                EventBus.getDefault().post(new VodDeleteEvent());
            } else {
                showNotifyToast("请选择要删除的视频");
            }
        }
    }

    @OnClick(R.id.txt_all_start)
    public void tv_all_start(View v) {

        // startAll runs only when the network check accepts; declining does nothing.
        checkNetwork(true, new OnNetworkOkListener() {
            @Override
            public void onPositiveClick() {
                startAll();
            }

            @Override
            public void onNegativeClick() {
            }
        });


    }

    /**
     * Starts every row that is neither done nor deleted, including rows that are already active.
     * It then flips allPause and shows the stop-all button.
     */
    private void startAll() {
        if (adapter.mList != null) {
            for (int i = 0; i < adapter.mList.size(); i++) {
                VideoDownload data = adapter.mList.get(i);
                if (data != null) {
                    DownloadStatus status = data.getDownloadStatus();
                    if (status != DownloadStatus.DONE && status != DownloadStatus.DELETE) {
                        downloader.start(data);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        allPause = !allPause;
        txtAllStop.setVisibility(View.VISIBLE);
        txtAllStart.setVisibility(View.GONE);
    }


    @OnClick(R.id.txt_all_stop)
    public void tv_all_stop(View v) {

        if (adapter.mList != null) {
            for (int i = 0; i < adapter.mList.size(); i++) {

                VideoDownload data = adapter.mList.get(i);
                if (data != null) {
                    DownloadStatus status = data.getDownloadStatus();
                    if (status != DownloadStatus.DONE && status != DownloadStatus.DELETE && status != DownloadStatus.PAUSE) {
                        downloader.cancel(data);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        allPause = !allPause;
        txtAllStop.setVisibility(View.GONE);
        txtAllStart.setVisibility(View.VISIBLE);
    }

    /**
     * Paused, failed and never-started rows count as idle. If any row is not idle, stop-all is
     * shown. For example, 4 rows with 1 loading give 4 - 3 = 1 > 0, so stop-all appears; 4 paused
     * rows give 0, so start-all appears.
     */
    private void updateBottom() {
        if (adapter != null) {
            int pauseCount = 0;
            if (!ListUtils.isEmpty(adapter.mList)) {
                for (int i = 0; i < adapter.mList.size(); i++) {
                    VideoDownload data = adapter.mList.get(i);
                    if (data != null) {
                        DownloadStatus status = data.getDownloadStatus();
                        if (status == DownloadStatus.PAUSE || status == DownloadStatus.ERROR || status == DownloadStatus.NOT_DOWNLOAD) {
                            pauseCount++;
                        }
                    }
                }
            }


            if ((adapter.getItemCount() - pauseCount) > 0) {
                allPause = true;
            } else {
                allPause = false;
            }

            if (allPause) {
                txtAllStop.setVisibility(View.VISIBLE);
                txtAllStart.setVisibility(View.GONE);
            } else {
                txtAllStop.setVisibility(View.GONE);
                txtAllStart.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Always deselects all rows and leaves edit mode, whatever the current mode.
     */
    public void exitEditModel() {
        changeSelectStatus(false, false);
        adapter.setEditModel(false);
    }


    public void checkIfExitEditModel() {
        if (adapter.isEditModel()) {
            changeSelectStatus(false, false);
            adapter.setEditModel(false);
        }
    }

    public void cancelSelectAll() {
        changeSelectStatus(false, true);
    }

    public void selectAll() {
        changeSelectStatus(true, true);
    }

    /**
     * Sets every row's selected flag; isNotify controls whether the list is redrawn right away.
     */
    private void changeSelectStatus(boolean isSelect, boolean isNotify) {
        if (adapter.mList != null) {
            for (int i = 0; i < adapter.mList.size(); i++) {
                VideoDownload data = adapter.mList.get(i);
                data.setSelected(isSelect);
            }
            if (isNotify) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Every callback ignores records whose download type differs from this screen's type. Rows are
     * matched by both id and download type.
     */
    private OnDownloadListener listener = new OnDownloadListener.DefaultDownloadListener() {

        @Override
        public void onWait(VideoDownload videoDownload) {
            if (type == videoDownload.getDownloadType()) {
                changeElement(videoDownload);
            }
        }

        @Override
        public void onStart(VideoDownload videoDownload) {
            if (type == videoDownload.getDownloadType()) {
                changeElement(videoDownload);
            }
        }


        @Override
        public void onProgress(VideoDownload videoDownload) {
            // Copies progress, speed and status into the matching row and redraws only that row's
            // position; the loop stops at the first match.
            if (adapter.mList != null) {
                if (type == videoDownload.getDownloadType()) {
                    for (VideoDownload data : adapter.mList) {
                        if (data != null && data.getId() == videoDownload.getId() && data.getDownloadType() == videoDownload.getDownloadType()) {
                            data.setDownloadProgress(videoDownload.getDownloadProgress());
                            data.setSpeed(videoDownload.getSpeed());
                            data.setDownloadStatus(videoDownload.getDownloadStatus());
                            adapter.notifyItemChanged(adapter.mList.indexOf(data));
                            break;
                        }
                    }
                }
            }
        }

        @Override
        public void onCancel(VideoDownload videoDownload) {
            if (type == videoDownload.getDownloadType()) {
                changeElement(videoDownload);
            }
        }

        @Override
        public void onFinish(VideoDownload videoDownload) {
            // A finished download leaves this list; once no rows remain the screen closes.
            // onDelete below behaves the same way.
            if (type == videoDownload.getDownloadType()) {
                removeElement(videoDownload);
                if (adapter.mList == null || adapter.mList.isEmpty()) {
                    finish();
                }
            }
        }

        @Override
        public void onDelete(VideoDownload videoDownload) {
            if (type == videoDownload.getDownloadType()) {
                removeElement(videoDownload);
                if (adapter.mList == null || adapter.mList.isEmpty()) {
                    finish();
                }
            }
        }

        @Override
        public void onError(VideoDownload videoDownload) {
            if (type == videoDownload.getDownloadType()) {
                changeElement(videoDownload);
            }
        }

        // Copies only the new status into the matching row and redraws that single position.
        private void changeElement(VideoDownload videoDownload) {

            if (adapter.mList != null) {
                for (VideoDownload data : adapter.mList) {
                    if (data != null && data.getId() == videoDownload.getId() && data.getDownloadType() == videoDownload.getDownloadType()) {
                        data.setDownloadStatus(videoDownload.getDownloadStatus());
                        adapter.notifyItemChanged(adapter.mList.indexOf(data));
                        break;
                    }
                }
            }
        }

        // Finds the index of the first matching row and reports its removal, then removes the row
        // at that index. If no row matches, the index stays -1 and the list is left as it is.
        private void removeElement(VideoDownload videoDownload) {
            if (adapter.mList != null) {
                Iterator<VideoDownload> it = adapter.mList.iterator();
                int positionCurrentData = -1;
                while (it.hasNext()) {
                    VideoDownload data = it.next();
                    if (data != null && data.getId() == videoDownload.getId() && data.getDownloadType() == videoDownload.getDownloadType()) {
                        positionCurrentData = adapter.mList.indexOf(data);
                        adapter.notifyItemRemoved(positionCurrentData);
                        break;
                    }
                }
                if (positionCurrentData > -1) {
                    adapter.mList.remove(positionCurrentData);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener that onCreate added, so the downloader stops calling back into
        // this activity.
        downloader.removeOnDownloadListener(listener);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the analytics page start under the same page name that onPause passes to the page
        // end, so each visit is recorded as one page view.
        MobclickAgent.onPageStart("正在下载视频");

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("正在下载视频");
    }
}
