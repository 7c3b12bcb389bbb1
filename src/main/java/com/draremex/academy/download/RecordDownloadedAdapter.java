/*
 * Binds downloaded video records to rows of a RecyclerView list. Each row shows the record's name,
 * size and last watch position, and in edit mode a check mark. A tap on the check mark flips the
 * record's selected flag, tells the selection listener and redraws the list. A tap on the row does
 * the same in edit mode, and otherwise opens the player with a module built from the record.
 * isAllSelect reports whether every record is selected.
 */
package com.draremex.academy.download;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.databean.VideoDownload;
import com.draremex.academy.databean.VodModule;
import com.draremex.academy.utils.FileUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.vod.VodPlayerActivity;

import java.util.List;

import com.draremex.academy.R;

class RecordDownloadedAdapter extends BaseDownloadRecordAdapter {


    public RecordDownloadedAdapter(BaseAppActivity mActivity, List<VideoDownload> mList) {
        super(mActivity, mList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_video_downloaded, parent, false);
        return new VideoDownloadedHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoDownloadedHolder vh = (VideoDownloadedHolder) holder;
        setData(vh, position);
    }

    private void setData(final VideoDownloadedHolder holder, int position) {
        final VideoDownload downloadInfo = getItem(position);
        if (downloadInfo != null) {
            // The first row hides the divider line and shows the top space instead. Both branches
            // set both views because rows are recycled and may still carry the other state.
            if (position == 0) {
                holder.line.setVisibility(View.GONE);
                holder.space.setVisibility(View.VISIBLE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
                holder.space.setVisibility(View.GONE);
            }
            holder.txtName.setText(downloadInfo.getName());
            holder.txtVideoSize.setText(FileUtils.formatFileSize(downloadInfo.getFileSize()));
            String totalSize = FileUtils.formatFileSize(downloadInfo.getFileSize());

            // The size text that stays on screen is the formatted file size placed inside the
            // video_size string, replacing the plain text set just above.
            holder.txtVideoSize.setText(mActivity.getString(R.string.video_size, totalSize));
            // A progress of zero or less means no watch position is stored, so the record line is
            // hidden; otherwise the watch time is built from the progress and the total time.
            if (downloadInfo.getProgress() <= 0) {
                holder.txtVideoRecord.setVisibility(View.GONE);
            } else {
                holder.txtVideoRecord.setVisibility(View.VISIBLE);
                String watchTime = CommonDownload.getVideoWatchTime(downloadInfo.getProgress(), downloadInfo.getTotalTime());
                holder.txtVideoRecord.setText(mActivity.getString(R.string.video_watch_position, watchTime));
            }
            if (isEditModel()) {
                holder.imvCheck.setVisibility(View.VISIBLE);
            } else {
                holder.imvCheck.setVisibility(View.GONE);
            }
            // The mark is read from the record on every bind, so a recycled row never keeps the
            // previous record's selection.
            holder.imvCheck.setSelected(downloadInfo.isSelected());
            holder.imvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The flag is flipped before the listener runs, so the activity's recount and
                    // select-all label see the new state; the whole list is then redrawn.
                    downloadInfo.setSelected(!downloadInfo.isSelected());
                    if (mSelectListener != null)
                        mSelectListener.onSelectChange();
                    notifyDataSetChanged();
                }
            });
            holder.layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // In edit mode a row tap reuses the check mark's handler, so both paths toggle
                    // selection the same way.
                    if (isEditModel()) {
                        holder.imvCheck.callOnClick();
                    } else {
                        toPlayerVideoActivity(downloadInfo);
                    }
                }
            });
        }
    }


    /**
     * Copies the record's goods, subject, parent, year, module and video fields into a VodModule,
     * attaches the record itself, and marks the cache as the entry channel for the player.
     */
    private void toPlayerVideoActivity(VideoDownload downloadInfo) {
        Intent intent = new Intent(mActivity, VodPlayerActivity.class);
        VodModule videoModel = new VodModule();
        videoModel.setGoodsId(downloadInfo.getGoodsId());
        videoModel.setGoodsName(downloadInfo.getGoodsName());
        videoModel.setSubjectId(downloadInfo.getSubjectId());
        videoModel.setSubjectName(downloadInfo.getSubjectName());
        videoModel.setParentId(downloadInfo.getParentId());
        videoModel.setParentName(downloadInfo.getParentName());
        videoModel.setYear(downloadInfo.getYear());
        videoModel.setVideoName(downloadInfo.getName());
        videoModel.setVideoId((int) downloadInfo.getVid());
        videoModel.setModuleId(downloadInfo.getModuleId());
        videoModel.setModuleName(downloadInfo.getModuleName());
        videoModel.setDownloadInfo(downloadInfo);
        intent.putExtra("VIDEO_MODULE", videoModel);
        intent.putExtra("FROM_ENTRY_VIDEO", CommonStart.CHANNEL_HXKT_FROM_CACHE);
        mActivity.startActivity(intent);
    }

    /**
     * Returns true for a null or empty list. Otherwise it stops at the first unselected record:
     * for [selected, unselected, selected] it returns false at index 1 and never reads index 2.
     */
    boolean isAllSelect() {
        if (!ListUtils.isEmpty(mList)) {
            boolean isAll = true;
            for (int i = 0; i < mList.size(); i++) {
                isAll &= mList.get(i).isSelected();
                if (!isAll) {
                    return isAll;
                }
            }
            return isAll;
        } else
            return true;

    }

}
