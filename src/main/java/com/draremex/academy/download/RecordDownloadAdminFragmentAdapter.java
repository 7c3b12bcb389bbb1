/*
 * Turns the header record and the per-module list into rows. Position 0 is always the
 * unfinished-downloads header, and position n ≥ 1 shows list item n − 1. Each finished row asks
 * the database for its module's file count and total size at bind time. Clicks either open a
 * detail screen or, in edit mode, toggle the record's selected flag and notify the select
 * listener.
 */
package com.draremex.academy.download;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.DownloadStatus;
import com.draremex.academy.databean.DownloadType;
import com.draremex.academy.databean.VideoDownload;
import com.draremex.academy.utils.FileUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.StringUtils;

import java.util.List;

import com.draremex.academy.R;

class RecordDownloadAdminFragmentAdapter extends BaseDownloadRecordAdapter {

    /**
     * View types. getItemViewType returns only these two values, so onCreateViewHolder never
     * leaves the holder null.
     */
    private static final int DATA_CACHING = 0;
    private static final int DATA_CACHED = 1;
    private DownloadType type;
    private VideoDownload mVideoDownloading;
    private DBController dbController;

    public VideoDownload getVideoDownloading() {
        return mVideoDownloading;
    }

    public void setVideoDownloading(VideoDownload videoDownloading) {
        mVideoDownloading = videoDownloading;
    }

    RecordDownloadAdminFragmentAdapter(BaseAppActivity activity, List<VideoDownload> list, DownloadType type) {
        super(activity, list);
        this.type = type;
        dbController = DBController.getInstance();
    }

    /**
     * Stops and returns false at the first unselected record. For [selected, unselected] the
     * result is false. A null or empty list returns true.
     */
    boolean getIsSelectAll(){
        boolean flag = false;
        if (mList != null) {
            for (int i=0;i<mList.size();i++){
                flag = mList.get(i).isSelected();
                if (!flag){
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header row. With 4 finished groups there are 5 rows, and with a null
        // list the header row alone remains.
        return mList == null ? 1 : mList.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case DATA_CACHING:
                holder = new VideoAdminDownloadingHolder(inflater.inflate(R.layout.item_video_admin_downloading, parent, false));
                break;
            case DATA_CACHED:
                holder = new VideoAdminDownloadedHolder(inflater.inflate(R.layout.item_video_admin_downloaded, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case DATA_CACHING:
                setDataCaching((VideoAdminDownloadingHolder) holder);
                break;
            case DATA_CACHED:
                // Shifts past the header, so adapter position 1 binds list index 0.
                setDataCached((VideoAdminDownloadedHolder) holder, position - 1);
                break;
        }
    }

    private void setDataCaching(VideoAdminDownloadingHolder holder) {
        // When nothing is unfinished the header row still occupies position 0, but its content and
        // divider are set to GONE.
        if (mVideoDownloading != null && !ListUtils.isEmpty(mVideoDownloading.getChildList())) {
            holder.line.setVisibility(View.VISIBLE);
            holder.layoutContent.setVisibility(View.VISIBLE);
            List<VideoDownload> list = mVideoDownloading.getChildList();
            if (!ListUtils.isEmpty(list)) {


                VideoDownload load = null;
                // The first child in LOADING or WAITING state is shown as the active task. If none
                // matches, the header falls back to the paused-count message.
                for (VideoDownload videoDownload : list) {
                    if (videoDownload.getDownloadStatus() == DownloadStatus.LOADING || videoDownload.getDownloadStatus() == DownloadStatus.WAITING) {
                        load = videoDownload;
                        break;
                    }
                }

                holder.txtDownloadingCount.setText(String.valueOf(list.size()));
                if (load != null) {
                    holder.txtName.setText(load.getName());
                    // Speed is divided by 1000 before formatting. A speed of 153600 becomes 153.6,
                    // which formatDecimal then renders with two decimals.
                    holder.txtSpeed.setText(StringUtils.formatDecimal(load.getSpeed() / 1000f, 2) + "KB/S");
                    holder.txtName.setVisibility(View.VISIBLE);
                    holder.txtSpeed.setVisibility(View.VISIBLE);
                } else {
                    holder.txtName.setText("当前有" + list.size() + "个任务处于暂停状态");
                    holder.txtSpeed.setVisibility(View.INVISIBLE);
                }

                holder.layoutContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Header taps do nothing in edit mode. Otherwise processClick(null) always
                        // opens the downloading screen.
                        if (!mIsEditModel) {
                            processClick(null);
                        }
                    }
                });
            }
        } else {
            holder.layoutContent.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
        }
    }

    private void setDataCached(final VideoAdminDownloadedHolder holder, int position) {

        // Here position is already the list index. A null record collapses the row instead of
        // failing the bind.
        final VideoDownload downloadInfo = getItem(position);
        if (downloadInfo == null) {
            holder.layoutContent.setVisibility(View.GONE);
        } else {
            holder.layoutContent.setVisibility(View.VISIBLE);

            // Only the first finished group hides its top separator, so no line sits directly
            // under the header.
            if (position == 0){
                holder.line.setVisibility(View.GONE);
            }else {
                holder.line.setVisibility(View.VISIBLE);
            }

            // Both values are computed per module and type with synchronous database calls on
            // every bind, so scrolling repeats these queries.
            long downloadCount = dbController.queryRecordDownloadedCountByModuleId(downloadInfo.getModuleId(), type);
            long totalSize = dbController.queryRecordDownloadedTotalSizeByModuleId(downloadInfo.getModuleId(), type);
            holder.txtDownloadSize.setVisibility(View.VISIBLE);
            holder.txtDownloadSize.setText("大小:"+FileUtils.formatFileSize(totalSize));
            // The suffix follows the adapter's type: NORMAL uses the video-count suffix and every
            // other type the audio-count suffix, so 3 records of NORMAL type show as "3个视频".
            String unit = type == DownloadType.NORMAL ? "个视频" : "个音频";
            holder.txtCount.setText(downloadCount + unit);
            holder.txtLabel.setText("#"+downloadInfo.getSubjectName());

            // The subject label is hidden for public or old records and for blank subject names.
            // The text is set even when the label ends up hidden.
            if (downloadInfo.isPublicOrOld()) {
                holder.txtLabel.setVisibility(View.GONE);
            } else {
                if (StringUtils.isBlank(downloadInfo.getSubjectName())){
                    holder.txtLabel.setVisibility(View.GONE);
                }else {
                    holder.txtLabel.setVisibility(View.VISIBLE);
                }
            }

            CommonDownload.setDownloadName(mActivity, holder.txtName, downloadInfo.getYear(), downloadInfo.getModuleName());
            // Check marks show only in edit mode, but their selected state is always synced to the
            // record, so it is correct when edit mode turns on.
            if(mIsEditModel){
                holder.imvCheck.setVisibility(View.VISIBLE);
            }else {
                holder.imvCheck.setVisibility(View.GONE);
            }
            holder.imvCheck.setSelected(downloadInfo.isSelected());
            holder.imvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    processSelect(downloadInfo);
                }
            });
            // The same tap toggles selection in edit mode and opens the record otherwise.
            holder.layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIsEditModel) {
                        processSelect(downloadInfo);
                    } else {
                        processClick(downloadInfo);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return DATA_CACHING;
        }
        return DATA_CACHED;
    }

    private void processClick(VideoDownload video) {
        // A finished record opens the downloaded screen with the record and the type. A null
        // record (from the header) or one still downloading opens the downloading screen with only
        // the type.
        if (video != null && !video.isDownloading()) {
            Intent intent = new Intent(mActivity, RecordDownloadedActivity.class);
            intent.putExtra("DOWNLOAD_INFO", video);
            intent.putExtra("DOWNLOAD_TYPE", type);
            mActivity.toActivity(intent);
        } else {
            Intent intent = new Intent(mActivity, RecordDownloadingActivity.class);
            intent.putExtra("DOWNLOAD_TYPE", type);
            mActivity.startActivity(intent);
        }
    }

    void processSelect(VideoDownload video) {
        if (video != null) {
            // Selection lives on the record itself, so it survives rebinding. The select listener
            // runs before the full redraw.
            video.setSelected(!video.isSelected());
            if (mSelectListener != null) {
                mSelectListener.onSelectChange();
            }
            notifyDataSetChanged();
        }
    }
}
