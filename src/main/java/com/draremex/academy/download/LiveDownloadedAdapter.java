/*
 * Renders downloaded live-playback items as rows showing name, size, an optional watch position
 * and, in edit mode, a check box. In edit mode a tap on the row toggles selection; otherwise it
 * opens the player when CommonLive says the cache is valid. If the cache is not valid, a dialog
 * offers to delete the item. mList, mIsEditModel and mSelectListener come from
 * BaseDownloadAdapter.
 */
package com.draremex.academy.download;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.databean.LiveDownload;
import com.draremex.academy.event.LiveDeleteEvent;
import com.draremex.academy.listener.SimpleOnBtnClickListener;
import com.draremex.academy.live.CommonLive;
import com.draremex.academy.utils.FileUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.view.dialog.CommonDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import com.draremex.academy.R;

public class LiveDownloadedAdapter extends BaseDownloadAdapter {

    public LiveDownloadedAdapter(BaseAppActivity activity, List<LiveDownload> list) {
        super(activity, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_video_downloaded, parent, false);
        VideoDownloadedHolder holder = new VideoDownloadedHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setData((VideoDownloadedHolder) holder, position);
    }

    private void setData(final VideoDownloadedHolder holder, int position) {
        final LiveDownload downloadInfo = getItem(position);
        if (downloadInfo != null) {
            // The first row hides the divider line and shows the top spacer instead; every other
            // row does the opposite.
            if (position == 0) {
                holder.line.setVisibility(View.GONE);
                holder.space.setVisibility(View.VISIBLE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
                holder.space.setVisibility(View.GONE);
            }

            holder.txtName.setText(downloadInfo.getName());
            String value = FileUtils.formatFileSize(downloadInfo.getFileSize());
            holder.txtVideoSize.setText(mActivity.getString(R.string.video_size, value));

            // The watch-position text appears only for progress above 0 and is built from the
            // "available" progress and total time.
            if (downloadInfo.getProgress() <= 0) {
                holder.txtVideoRecord.setVisibility(View.GONE);
            } else {
                holder.txtVideoRecord.setVisibility(View.VISIBLE);
                String time = CommonDownload.getVideoWatchTime(downloadInfo.getAvailableProgress(), downloadInfo.getAvailableTotalTime());
                Ln.e("setData progress = " +downloadInfo.getAvailableProgress() + " getTotalTime = " + downloadInfo.getAvailableTotalTime());
                holder.txtVideoRecord.setText(mActivity.getString(R.string.video_watch_position, time));
            }

            if (mIsEditModel) {
                holder.imvCheck.setVisibility(View.VISIBLE);
            } else {
                holder.imvCheck.setVisibility(View.GONE);
            }
            // The checked state is read from the item on every bind, so a selection survives view
            // recycling.
            holder.imvCheck.setSelected(downloadInfo.isSelected());

            holder.imvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The selection lives on the data item. The listener is told before the whole
                    // list redraws.
                    downloadInfo.setSelected(!downloadInfo.isSelected());
                    if (mSelectListener != null) {
                        mSelectListener.onSelectChange();
                    }
                    notifyDataSetChanged();
                }
            });

            holder.layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (mIsEditModel) {
                        // In edit mode a row tap goes through the same path as a check-box tap.
                        holder.imvCheck.callOnClick();
                    } else {
                        if (CommonLive.checkCacheValid(downloadInfo)) {
                            CommonStart.toLiveActivity(mActivity, downloadInfo);
                        } else {
                            showCacheInvalidTips(downloadInfo);
                        }
                    }
                }
            });
        }
    }

    /**
     * Confirming runs the manager's delete (status DELETE, loader entry and file removed), drops
     * the item from this adapter's list, posts LiveDeleteEvent and redraws the list.
     */
    private void showCacheInvalidTips(final LiveDownload downloadInfo) {
        CommonDialog.create()
                .setMessage(mActivity.getString(R.string.video_cache_invalid_tips))
                .setBtnType(CommonDialog.BtnType.SINGLE)
                .setOnBtnClickListener(new SimpleOnBtnClickListener() {
                    @Override
                    public void onPositiveClick() {
                        LiveDownloadManager.getInstance().deleteLiveDownload(downloadInfo);
                        mList.remove(downloadInfo);
                        EventBus.getDefault().post(new LiveDeleteEvent());
                        notifyDataSetChanged();
                    }
                })
                .show(mActivity.getSupportFragmentManager());
    }
}
