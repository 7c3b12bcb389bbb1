/*
 * Adapts the live-download list for the admin screen: row 0 is always a header for in-progress
 * downloads, and each later row shows one downloaded module group. The header reads the entry
 * passed to setDownloadingInfo and shows the number of active tasks, plus either the first loading
 * task or a paused notice. Group rows show size, video count, subject label, and a checkbox in
 * edit mode. A click either toggles selection, notifying the select listener and redrawing, or
 * opens the downloading or downloaded screen depending on the entry's isDownloading flag.
 */
package com.draremex.academy.download;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.databean.DownloadStatus;
import com.draremex.academy.databean.LiveDownload;
import com.draremex.academy.utils.FileUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;

import java.util.List;

import com.draremex.academy.R;

public class LiveDownloadAdminListAdapter extends BaseDownloadAdapter {
    /**
     * View types: DATA_CACHING for the header at position 0, DATA_CACHED for every group row.
     */
    public static final int DATA_CACHING = 0;
    public static final int DATA_CACHED = 1;

    private LiveDownload mDownloadingInfo;
    /**
     * The header count's inflated text size in pixels, captured in onCreateViewHolder so the
     * normal size can be restored after the 99+ shrink.
     */
    private float mCountTextSizePx;

    public LiveDownloadAdminListAdapter(BaseAppActivity activity, List<LiveDownload> list) {
        super(activity, list);

    }

    public void setDownloadingInfo(LiveDownload downloadingInfo) {
        this.mDownloadingInfo = downloadingInfo;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? DATA_CACHING : DATA_CACHED;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, present even with a null or empty list: 3 groups give 4
        // rows, and no groups give 1.
        return mList == null ? 1 : mList.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = mActivity.getLayoutInflater();

        switch (viewType) {
            case DATA_CACHING:
                VideoAdminDownloadingHolder downloadingHolder = new VideoAdminDownloadingHolder(inflater.inflate(R.layout.item_video_admin_downloading, parent, false));
                mCountTextSizePx = downloadingHolder.txtDownloadingCount.getTextSize();
                holder = downloadingHolder;
                break;
            case DATA_CACHED:
                holder = new VideoAdminDownloadedHolder(inflater.inflate(R.layout.item_video_admin_downloaded, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case DATA_CACHING:
                setDataCaching((VideoAdminDownloadingHolder) holder);
                break;
            case DATA_CACHED:
                // Shifts past the header, so adapter position 3 binds list index 2.
                setDataCached((VideoAdminDownloadedHolder) holder, position - 1);
                break;
        }
    }

    private void setDataCaching(VideoAdminDownloadingHolder holder) {
        Ln.e("setDataCaching");
        // With no active downloads, the header row stays but its content and divider are hidden.
        if (mDownloadingInfo == null) {
            holder.layoutContent.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);

            holder.layoutContent.setVisibility(View.VISIBLE);
            List<LiveDownload> childList = mDownloadingInfo.getChildList();
            if (!ListUtils.isEmpty(childList)) {
                LiveDownload downloading = null;
                // Picks the first child in LOADING status to name in the header; if none is
                // loading, the tasks are described as paused.
                for (LiveDownload download : childList) {
                    if (download.getDownloadStatus() == DownloadStatus.LOADING) {
                        downloading = download;
                        break;
                    }
                }

                int downloadingCount = childList.size();
                holder.txtDownloadingCount.setText(String.valueOf(downloadingCount));
                // Above 99 the badge shows 99+ at size 9, which setTextSize(float) treats as sp.
                // Otherwise the saved pixel size is restored, because a holder shrunk on an
                // earlier bind may be bound again.
                if (downloadingCount > 99) {
                    holder.txtDownloadingCount.setText("99+");
                    holder.txtDownloadingCount.setTextSize(9f);
                } else {
                    holder.txtDownloadingCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCountTextSizePx);
                }

                if (downloading != null) {
                    holder.txtName.setText(downloading.getName());
                    holder.txtSpeed.setText(downloading.getPrecent() + "%");
                    holder.txtName.setVisibility(View.VISIBLE);
                    holder.txtSpeed.setVisibility(View.VISIBLE);
                } else {
                    holder.txtName.setText("当前有" + childList.size() + "个任务处于暂停状态");
                    holder.txtSpeed.setVisibility(View.INVISIBLE);
                }
            }
            // The header always routes to processClick with the in-progress entry, whose
            // downloading flag opens LiveDownloadingActivity.
            holder.layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    processClick(mDownloadingInfo);
                }
            });
        }
    }

    private void setDataCached(VideoAdminDownloadedHolder holder, int position) {
        final LiveDownload downloadInfo = getItem(position);
        if (downloadInfo == null) {
            holder.layoutContent.setVisibility(View.GONE);
        } else {
            holder.layoutContent.setVisibility(View.VISIBLE);

            // The first group (list index 0) has no divider above it.
            if (position == 0) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }

            holder.txtDownloadSize.setVisibility(View.VISIBLE);
            holder.txtDownloadSize.setText("大小：" + FileUtils.formatFileSize(downloadInfo.getDownloadedTotalSize()));
            holder.txtCount.setText(downloadInfo.getDownloadedCount() + "个视频");
            holder.txtLabel.setText("#" + downloadInfo.getSubjectName());
            // Public or old groups hide the subject label.
            if (downloadInfo.isPublicOrOld()) {
                holder.txtLabel.setVisibility(View.GONE);
            } else {
                holder.txtLabel.setVisibility(View.VISIBLE);
            }

            CommonDownload.setDownloadName(mActivity, holder.txtName, downloadInfo.getYear(), downloadInfo.getModuleName());
            // The checkbox appears only in edit mode, and its selected state mirrors the item's
            // flag.
            if (mIsEditModel) {
                holder.imvCheck.setVisibility(View.VISIBLE);
            } else {
                holder.imvCheck.setVisibility(View.GONE);
            }

            holder.imvCheck.setSelected(downloadInfo.isSelected());
            holder.imvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    processSelect(downloadInfo);
                }
            });

            // In edit mode a row tap toggles selection like the checkbox; otherwise it opens the
            // group.
            holder.layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (mIsEditModel) {
                        processSelect(downloadInfo);
                    } else {
                        processClick(downloadInfo);
                    }
                }
            });
        }
    }

    /**
     * Downloading entries open the shared downloading screen; other entries pass the group as the
     * DOWNLOAD_INFO extra to LiveDownloadedActivity.
     */
    private void processClick(LiveDownload downloadInfo) {
        if (downloadInfo == null) return;
        if (downloadInfo.isDownloading()) {
            mActivity.toActivity(LiveDownloadingActivity.class);
        } else {
            Intent intent = new Intent(mActivity, LiveDownloadedActivity.class);
            intent.putExtra("DOWNLOAD_INFO", downloadInfo);
            mActivity.toActivity(intent);
        }
    }

    /**
     * Flips the item's selection flag in place, informs the select listener if one is set, then
     * redraws.
     */
    public void processSelect(LiveDownload downloadInfo) {
        if (downloadInfo == null) return;
        downloadInfo.setSelected(!downloadInfo.isSelected());
        if (mSelectListener != null) {
            mSelectListener.onSelectChange();
        }

        // A full refresh, so every row's checkbox is bound again, and the header row is bound
        // again too.
        notifyDataSetChanged();
    }

}
