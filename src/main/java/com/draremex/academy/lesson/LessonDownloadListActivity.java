/*
 * Shows a checklist of lecture handouts from one course module and passes the chosen ones to an
 * email-send popup. The two launcher helpers put a mode into the intent: 1 for the module's
 * videos, 2 for the live sessions of one track page. They also pass the module detail. initData
 * keeps only the items that have a lecture, builds the adapter and preselects everything. The
 * adapter keeps a selection list beside its data list, keeps the header toggle label in step with
 * that selection, and queues each bound item on a size task whose callback redraws the list.
 * onClickNext joins the selected ids into a comma list and passes them to the popup with the
 * module fields.
 */
package com.draremex.academy.lesson;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draremex.academy.databean.GoodsModuleDetail;
import com.draremex.academy.databean.GoodsModuleVo;
import com.draremex.academy.databean.LiveByTrackVo;
import com.draremex.academy.databean.LiveVo;
import com.draremex.academy.databean.VideoVo;
import com.draremex.academy.utils.FileUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.NetWorkUtils;
import com.draremex.academy.view.custom.CustomRecycleView;
import com.draremex.academy.view.popwindow.EmailSendPopWindow;
import com.draremex.academy.vod.task.QueueTaskAbstract;

import java.util.ArrayList;
import java.util.List;

import com.draremex.academy.R;

public class LessonDownloadListActivity extends LessonBaseListActivity {

    /**
     * Header toggle. Its current label decides whether a tap selects every row or clears the
     * selection.
     */
    @BindView(2131493189)
    TextView header_right;//全选

    @BindView(2131493819)
    CustomRecycleView mRecyclerView;

    @BindView(2131494593)
    TextView mNext;
    @BindView(2131494594)
    View mNextLine;

    @BindView(2131493188)
    ImageView header_left;

    /**
     * Mode 1 lists videos and mode 2 lists live sessions. Only the matching list below is filled;
     * the other stays null.
     */
    private int mode = 1;
    private List<VideoVo> mVideoVos;
    private List<LiveVo> mLiveVos;

    private LessonDownloadAdapter mAdapter;

    private EmailSendPopWindow mPopupWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_download_list);
    }

    @Override
    protected void initViews() {
        // Back arrow. It closes the screen unless isFinish reports true.
        header_left.setOnClickListener((v) -> {
            if (!isFinish()) {
                finish();
            }
        });
        header_right.setOnClickListener((v) -> {
            if (mAdapter != null) {
                // The check compares against the literal select-all label. Each tap flips the
                // label, so the next tap does the opposite: for example, select all, then cancel
                // all.
                if ("全选".equals(header_right.getText().toString())) {
                    header_right.setText(R.string.cancel_all_select);
                    mAdapter.selectAll();
                } else {
                    header_right.setText(R.string.all_select);
                    mAdapter.cancelAll();
                }
            }
        });
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh from the base class is turned off here. The rows come only from the
        // intent data.
        if (pullRefresh != null) {
            pullRefresh.setEnabled(false);
        }
    }

    @Override
    protected void initData() {

        // Next stays hidden until the adapter and popup exist, because onClickNext uses both.
        showNextView(false);

        // When the extra is missing, the screen falls back to video mode.
        mode = getIntent().getIntExtra("key_mode", 1);

        mGoodsModuleDetail = (GoodsModuleDetail) getIntent().getSerializableExtra("key_data");

        // Every empty or invalid path below shows the type 2 hint, which also hides the header
        // toggle. The adapter is then never created.
        if (mGoodsModuleDetail == null) {
            showNullHint(2);
        } else {
            if (mode == 1) {
                List<VideoVo> videos = mGoodsModuleDetail.getVideos();
                if (ListUtils.isEmpty(videos)) {
                    showNullHint(2);
                    return;
                }
                // Only items with a lecture are kept. For example, 5 videos of which 3 have
                // lectures give 3 rows.
                mVideoVos = new ArrayList<>();
                for (VideoVo videoVo : videos) {
                    if (videoVo.isHaveLecture()) {
                        mVideoVos.add(videoVo);
                    }
                }
                if (ListUtils.isEmpty(mVideoVos)) {
                    showNullHint(2);
                    return;
                }

            } else if (mode == 2) {
                // -1 means the launcher supplied no page, so the screen closes instead of guessing
                // a track.
                int page = getIntent().getIntExtra("key_page", -1);
                if (page == -1) {
                    finish();
                    return;
                }
                List<LiveByTrackVo> lives = mGoodsModuleDetail.getLives();
                if (ListUtils.isEmpty(lives)) {
                    showNullHint(2);
                    return;
                }
                // page is used directly as an index into the module's live tracks.
                LiveByTrackVo liveByTrackVo = lives.get(page);
                List<LiveVo> currentLives = liveByTrackVo.getCurrentLives();

                if (ListUtils.isEmpty(currentLives)) {
                    showNullHint(2);
                    return;
                }

                mLiveVos = new ArrayList<>();

                for (LiveVo liveVo : currentLives) {
                    if (liveVo.isHaveLecture()) {
                        mLiveVos.add(liveVo);
                    }
                }

                if (ListUtils.isEmpty(mLiveVos)) {
                    showNullHint(2);
                    return;
                }

            }

            // The adapter receives both lists but reads only the one that matches mode.
            mAdapter = new LessonDownloadAdapter(this, mode, mVideoVos, mLiveVos);
            mAdapter.setHeaderRight(header_right);
            mRecyclerView.setAdapter(mAdapter);

            mPopupWindow = new EmailSendPopWindow(this);

            showNextView(true);

            //默认都选中
            mAdapter.selectAll();
            // Keeps the toggle label consistent with the preselection made just above.
            header_right.setText(R.string.cancel_all_select);
        }

    }

    @OnClick(2131494593)
    public void onClickNext() {
        boolean isLive;
        String paramType;
        String involvedIdList;
        String moduleId;
        String moduleName;
        String lectureUrl;
        String lectureUrlMerge;
        int goodsCatalogId;

        // Any mode other than 1 is reported as live.
        isLive = mode != 1;
        moduleId = String.valueOf(mGoodsModuleDetail.getModuleId());
        moduleName = mGoodsModuleDetail.getModuleName();
        lectureUrl = mGoodsModuleDetail.getLectureUrl();
        lectureUrlMerge = mGoodsModuleDetail.getLectureUrlMerge();
        goodsCatalogId = mGoodsModuleDetail.getGoodsCatalogId();

        if (mode == 1) {
            List<VideoVo> videoVoSelectList = mAdapter.getVideoVoSelectList();
            if (ListUtils.isEmpty(videoVoSelectList)) {
                showNotifyToast("请选择讲义");
                return;
            }
            StringBuilder sb = new StringBuilder();
            // "Yes" only when every listed video is selected and the module has a lecture url. For
            // example, 3 of 3 selected with a url gives Yes; 2 of 3 gives No.
            paramType = (videoVoSelectList.size() == mVideoVos.size() && !TextUtils.isEmpty(lectureUrl)) ? "Yes" : "No";
            for (VideoVo videoVo : videoVoSelectList) {
                sb.append(videoVo.getVideoId()).append(",");
            }
            // Drops the trailing comma: ids 7 and 9 give "7,9," and then "7,9". The empty check
            // above guarantees at least one id.
            involvedIdList = sb.substring(0, sb.length() - 1);
        } else if (mode == 2) {
            List<LiveVo> liveVoSelectList = mAdapter.getLiveVoSelectList();
            if (ListUtils.isEmpty(liveVoSelectList)) {
                showNotifyToast("请选择讲义");
                return;
            }
            StringBuilder sb = new StringBuilder();
            // The live branch uses the merged lecture url for the all-selected test instead of
            // lectureUrl.
            paramType = (liveVoSelectList.size() == mLiveVos.size() && !TextUtils.isEmpty(lectureUrlMerge)) ? "Yes" : "No";
            for (LiveVo liveVo : liveVoSelectList) {
                sb.append(liveVo.getLiveId()).append(",");
            }
            involvedIdList = sb.substring(0, sb.length() - 1);
        } else {
            return;
        }

        Ln.e("isLive:" + isLive + ",paramType:" + paramType + ",involvedIdList:" + involvedIdList + ",goodsCatalogId:" + goodsCatalogId);

        // Send data is set before showing, so the popup acts on the current selection.
        mPopupWindow.setSendData(isLive, paramType, involvedIdList, moduleId, moduleName, goodsCatalogId);

        // header_left only supplies the window for the popup, which is shown at the bottom of the
        // screen.
        mPopupWindow.showAtLocation(header_left, Gravity.BOTTOM, 0, 0);
    }

    private void showNextView(boolean isShow) {
        if (isShow) {
            mNextLine.setVisibility(View.VISIBLE);
            mNext.setVisibility(View.VISIBLE);
        } else {
            mNextLine.setVisibility(View.GONE);
            mNext.setVisibility(View.GONE);
        }
    }

    /**
     * Type 1 shows the no-handout hint. Type 2 shows the in-preparation hint and also hides the
     * header toggle. Any other value hides the empty view.
     */
    private void showNullHint(int type) {
        if (type == 1) {
            noData.setVisibility(View.VISIBLE);
            noData.setIvEmpty(R.mipmap.empty);
            noData.setHint("本课程无讲义");
        } else if (type == 2) {
            noData.setVisibility(View.VISIBLE);
            noData.setIvEmpty(R.mipmap.no_exam);
            noData.setHint("暂时没有讲义，正在准备中....");
            header_right.setVisibility(View.GONE);
        } else {
            noData.setVisibility(View.GONE);
        }
    }

    /**
     * Row holder whose fields are filled by the binding class when it is constructed.
     */
    static class DownloadHolder extends RecyclerView.ViewHolder {

        @BindView(2131493884)
        View rl_lesson_download_item;

        @BindView(2131492978)
        CheckBox cb_select;

        @BindView(2131494456)
        TextView tv_content;

        @BindView(2131494521)
        TextView tv_file_size;

        @BindView(2131494433)
        View tv_cache_status_line;

        @BindView(2131494432)
        TextView tv_cache_status;

        @BindView(2131494425)
        View tv_bottom_line;


        DownloadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Adapter for one mode's rows. It owns the selection list that onClickNext reads and the size
     * task that fills in lecture sizes.
     */
    static class LessonDownloadAdapter extends RecyclerView.Adapter<DownloadHolder> {

        LayoutInflater mInflater;
        int mode;
        /**
         * Created to match the mode in the constructor. Its notify callback redraws every row.
         */
        QueueTaskAbstract task;
        TextView header_right;
        List<VideoVo> mVideoVoList;
        /**
         * Holds the same objects as mVideoVoList. contains and remove therefore depend on VideoVo
         * equality.
         */
        List<VideoVo> mVideoVoSelectList;
        List<LiveVo> mLiveVoList;
        List<LiveVo> mLiveVoSelectList;

        LessonDownloadAdapter(Context context, int mode, List<VideoVo> mVideoVoList, List<LiveVo> mLiveVoList) {
            mInflater = LayoutInflater.from(context);
            this.mode = mode;
            if (mode == 1) {
                this.mVideoVoList = mVideoVoList;
                mVideoVoSelectList = new ArrayList<>();
                this.task = new LessonVideoVoSizeQueueTask();
            } else if (mode == 2) {
                this.mLiveVoList = mLiveVoList;
                mLiveVoSelectList = new ArrayList<>();
                this.task = new LessonLiveVoSizeQueueTask();
            }
            // Each notification from the task redraws all rows, so the size text changes from
            // computing to a value once the task has stored it.
            this.task.setOnNotifyKnowPointListener(() -> notifyDataSetChanged());
        }


        @NonNull
        @Override
        public DownloadHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DownloadHolder(mInflater.inflate(R.layout.activity_lesson_download_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DownloadHolder holder, int position) {
            if (mode == 1) {
                VideoVo videoVo = mVideoVoList.get(position);
                onVideoVoBindView(holder, videoVo, position);

            } else if (mode == 2) {
                LiveVo liveVo = mLiveVoList.get(position);
                onLiveVoBindView(holder, liveVo, position);
            }
        }

        private void onVideoVoBindView(DownloadHolder holder, VideoVo videoVo, int position) {

            // Detaches the old listener before setting the checked state. Otherwise a recycled
            // holder would add or remove the item it showed before.
            holder.cb_select.setOnCheckedChangeListener(null);
            if (mVideoVoSelectList.contains(videoVo)) {
                holder.cb_select.setChecked(true);
            } else {
                holder.cb_select.setChecked(false);
            }
            // Tapping anywhere on the row toggles the checkbox, and that change reaches the
            // selection through the listener below.
            holder.rl_lesson_download_item.setOnClickListener((v) -> {
                if (holder.cb_select.isChecked()) {
                    holder.cb_select.setChecked(false);
                } else {
                    holder.cb_select.setChecked(true);
                }
            });
            holder.cb_select.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    mVideoVoSelectList.add(videoVo);
                } else {
                    mVideoVoSelectList.remove(videoVo);
                }
                // The label reads cancel-all only while the selection size equals the row count.
                // For example, unchecking 1 of 4 rows switches it back to select-all.
                if (mVideoVoSelectList.size() != mVideoVoList.size()) {
                    header_right.setText(R.string.all_select);
                } else {
                    header_right.setText(R.string.cancel_all_select);
                }
            });
            holder.tv_content.setText(videoVo.getVideoName());

            if (videoVo.isDownLoad()) {
                holder.tv_cache_status_line.setVisibility(View.VISIBLE);
                holder.tv_cache_status.setVisibility(View.VISIBLE);
                holder.tv_cache_status.setText("已缓存");
            } else {
                holder.tv_cache_status_line.setVisibility(View.GONE);
                holder.tv_cache_status.setVisibility(View.GONE);
                holder.tv_cache_status.setText(null);
            }

            // -1 marks a failed size lookup and 0 means no size is known yet. Any other value is
            // formatted as a file size.
            long lectureSize = videoVo.getLectureSize();
            if (lectureSize == -1) {
                holder.tv_file_size.setText(R.string.download_file_error);
            } else if (lectureSize == 0) {
                holder.tv_file_size.setText(R.string.download_info_computing);
            } else {
                holder.tv_file_size.setText("大小" + FileUtils.formatFileSize(lectureSize));
            }

            // The last row hides its divider line.
            if (position == getItemCount() - 1) {
                holder.tv_bottom_line.setVisibility(View.GONE);
            } else {
                holder.tv_bottom_line.setVisibility(View.VISIBLE);
            }

            // The flag is set before queuing, so later rebinds caused by notifyDataSetChanged do
            // not queue the same item again.
            if (!videoVo.isLectureDownLoad()) {
                videoVo.setLectureDownLoad(true);
                task.addTask(videoVo);
            }
        }

        private void onLiveVoBindView(DownloadHolder holder, LiveVo liveVo, int position) {

            holder.cb_select.setOnCheckedChangeListener(null);
            if (mLiveVoSelectList.contains(liveVo)) {
                holder.cb_select.setChecked(true);
            } else {
                holder.cb_select.setChecked(false);
            }
            holder.rl_lesson_download_item.setOnClickListener((v) -> {
                if (holder.cb_select.isChecked()) {
                    holder.cb_select.setChecked(false);
                } else {
                    holder.cb_select.setChecked(true);
                }
            });
            // Same selection rules as the video rows, applied to the live selection list.
            holder.cb_select.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    mLiveVoSelectList.add(liveVo);
                } else {
                    mLiveVoSelectList.remove(liveVo);
                }
                if (mLiveVoSelectList.size() != mLiveVoList.size()) {
                    header_right.setText(R.string.all_select);
                } else {
                    header_right.setText(R.string.cancel_all_select);
                }
            });
            holder.tv_content.setText(liveVo.getLiveName());

            if (liveVo.isDownLoad()) {
                holder.tv_cache_status_line.setVisibility(View.VISIBLE);
                holder.tv_cache_status.setVisibility(View.VISIBLE);
                holder.tv_cache_status.setText("已缓存");
            } else {
                holder.tv_cache_status_line.setVisibility(View.GONE);
                holder.tv_cache_status.setVisibility(View.GONE);
                holder.tv_cache_status.setText(null);
            }

            // The last row hides its divider line.
            if (position == getItemCount() - 1) {
                holder.tv_bottom_line.setVisibility(View.GONE);
            } else {
                holder.tv_bottom_line.setVisibility(View.VISIBLE);
            }

            long lectureSize = liveVo.getLectureSize();
            if (lectureSize == -1) {
                holder.tv_file_size.setText(R.string.download_file_error);
            } else if (lectureSize == 0) {
                holder.tv_file_size.setText(R.string.download_info_computing);
            } else {
                holder.tv_file_size.setText("大小" + FileUtils.formatFileSize(lectureSize));
            }

            if (position == getItemCount() - 1) {
                holder.tv_bottom_line.setVisibility(View.GONE);
            } else {
                holder.tv_bottom_line.setVisibility(View.VISIBLE);
            }

            if (!liveVo.isLectureDownLoad()) {
                liveVo.setLectureDownLoad(true);
                task.addTask(liveVo);
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the list for the current mode was never set.
            int count = 0;
            if (mode == 1) {
                if (mVideoVoList != null) {
                    count = mVideoVoList.size();
                }
            } else if (mode == 2) {
                if (mLiveVoList != null) {
                    count = mLiveVoList.size();
                }
            }
            return count;
        }

        /**
         * Returns the adapter's own list, so later taps still change what the caller holds.
         */
        List<VideoVo> getVideoVoSelectList() {
            return mVideoVoSelectList;
        }

        List<LiveVo> getLiveVoSelectList() {
            return mLiveVoSelectList;
        }

        /**
         * Clearing first keeps each item in the list only once. The redraw then rebinds every
         * checkbox with its listener detached, so no per-row callbacks fire.
         */
        void selectAll() {

            if (mode == 1) {
                mVideoVoSelectList.clear();
                mVideoVoSelectList.addAll(mVideoVoList);
            } else if (mode == 2) {
                mLiveVoSelectList.clear();
                mLiveVoSelectList.addAll(mLiveVoList);
            }

            notifyDataSetChanged();
        }

        /**
         * Empties the selection and redraws the rows. The header label is set by the caller.
         */
        void cancelAll() {

            if (mode == 1) {
                mVideoVoSelectList.clear();
            } else if (mode == 2) {
                mLiveVoSelectList.clear();
            }

            notifyDataSetChanged();
        }


        /**
         * Must be called before the first checkbox change, because the change listeners write to
         * this view.
         */
        void setHeaderRight(TextView header_right) {
            this.header_right = header_right;
        }
    }

    /**
     * Stores each video's lecture size from NetWorkUtils.getFileSizeHead, then calls itself with
     * getNextTask to go on to the next queued item. An item with an empty lecture url stops that
     * chain.
     */
    static class LessonVideoVoSizeQueueTask extends QueueTaskAbstract<VideoVo> {
        @Override
        protected void processTask(VideoVo videoVo) {
            super.processTask(videoVo);

            if (!TextUtils.isEmpty(videoVo.getLectureUrl())) {
                videoVo.setLectureSize(NetWorkUtils.getFileSizeHead(videoVo.getLectureUrl()));
                processTask(getNextTask());
            }
        }
    }

    /**
     * Same size lookup as the video task, but for live sessions.
     */
    static class LessonLiveVoSizeQueueTask extends QueueTaskAbstract<LiveVo> {
        @Override
        protected void processTask(LiveVo liveVo) {
            super.processTask(liveVo);

            if (!TextUtils.isEmpty(liveVo.getLectureUrl())) {
                liveVo.setLectureSize(NetWorkUtils.getFileSizeHead(liveVo.getLectureUrl()));
                processTask(getNextTask());
            }
        }
    }

    /**
     * Opens the screen in video mode for the given module with request code 1.
     */
    public static void toVodLessonDownload(Activity activity, GoodsModuleVo moduleVo, GoodsModuleDetail moduleDetail) {
        Intent intent = new Intent(activity, LessonDownloadListActivity.class);
        intent.putExtra("key_mode", 1);
        intent.putExtra("key_data", moduleDetail);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Opens the screen in live mode. page must be a valid index into the module's live tracks, and
     * -1 closes the screen at once.
     */
    public static void toLiveLessonDownload(Activity activity, GoodsModuleVo moduleVo, GoodsModuleDetail moduleDetail, int page) {
        Intent intent = new Intent(activity, LessonDownloadListActivity.class);
        intent.putExtra("key_mode", 2);
        intent.putExtra("key_data", moduleDetail);
        intent.putExtra("key_page", page);
        activity.startActivityForResult(intent, 1);
    }

}
