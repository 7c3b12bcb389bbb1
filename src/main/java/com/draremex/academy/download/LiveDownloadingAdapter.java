/*
 * Binds rows of a RecyclerView list of live downloads that are still in progress, paused, waiting,
 * failed or done. onCreateViewHolder inflates the row layout, and onBindViewHolder hands each row
 * to setData. setData fills in the name, the size and the progress from the item's status, and
 * sets up the click handlers. Edit mode and the two listeners are inherited fields. A tap on the
 * row or on "redownload" goes through startClick: in edit mode it acts like a tap on the check
 * box, and otherwise it goes to the item click listener.
 */
package com.draremex.academy.download;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.databean.LiveDownload;
import com.draremex.academy.utils.FileUtils;

import java.util.List;

import com.draremex.academy.R;

/**
 * Adds no fields of its own; the list, edit flag and listeners all come from BaseDownloadAdapter.
 */
public class LiveDownloadingAdapter extends BaseDownloadAdapter{
    public LiveDownloadingAdapter(BaseAppActivity activity, List<LiveDownload> data) {
        super(activity, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated against the parent so its layout params resolve, but it is not
        // attached, because RecyclerView adds it itself.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_video_downloading, viewGroup, false);
        VideoDownloadingHolder holder = new VideoDownloadingHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only ever returns VideoDownloadingHolder.
        setData((VideoDownloadingHolder) holder, i);
    }

    private void setData(final VideoDownloadingHolder holder, int position) {
        // When getItem returns null nothing below runs, so the recycled holder is left as it was.
        final LiveDownload downloadInfo = getItem(position);

        if (downloadInfo != null) {
            // Only the first row shows the top spacer. The else branch matters because holders are
            // reused for other positions.
            if (position == 0) {
                holder.space.setVisibility(View.VISIBLE);
            } else {
                holder.space.setVisibility(View.GONE);
            }

            holder.txtName.setText(downloadInfo.getName());

            // The check box is shown only in edit mode, but its selected state is set in both
            // modes so it is correct when edit mode is switched on.
            if (mIsEditModel) {
                holder.imvCheck.setVisibility(View.VISIBLE);
            }else{
                holder.imvCheck.setVisibility(View.GONE);
            }
            holder.imvCheck.setSelected(downloadInfo.isSelected());

            long fileSize = downloadInfo.getFileSize();
            // A negative size hides the size text. A size of zero still shows "0/0".
            if (fileSize < 0) {
                holder.txtVideoSize.setVisibility(View.GONE);
            } else {
                holder.txtVideoSize.setVisibility(View.VISIBLE);
                // The downloaded bytes come from the percent. For example, 2,000,000 bytes at 45
                // percent gives 2,000,000 * 45 / 100 = 900,000, shown as downloaded/total.
                long downFileSize = fileSize * downloadInfo.getPrecent() / 100;
                holder.txtVideoSize.setText(FileUtils.formatFileSize(downFileSize) + "/" + FileUtils.formatFileSize(fileSize));
            }

            // The failure views are reset on every bind, since a recycled holder may still show
            // them from an ERROR row; only the ERROR case turns them back on.
            holder.imvFailedFlag.setVisibility(View.GONE);
            holder.txtRedownload.setVisibility(View.GONE);
            switch (downloadInfo.getDownloadStatus()) {
                case START:
                case LOADING:
                    holder.pbProgress.setProgress(downloadInfo.getPrecent());
                    holder.pbProgress.setSecondaryProgress(0);
                    holder.txtStatus.setText(downloadInfo.getPrecent() + "%");
                    break;
                case WAITING:
                    holder.pbProgress.setProgress(downloadInfo.getPrecent());
                    holder.pbProgress.setSecondaryProgress(0);
                    holder.txtStatus.setText(R.string.wait_download);
                    break;
                // Paused and failed rows put the percent in the secondary progress and zero the
                // primary, so they draw in the secondary style. Every other status does the
                // reverse.
                case PAUSE:
                    holder.pbProgress.setSecondaryProgress(downloadInfo.getPrecent());
                    holder.pbProgress.setProgress(0);
                    holder.txtStatus.setText(R.string.paused);
                    break;
                case ERROR:
                    holder.imvFailedFlag.setVisibility(View.VISIBLE);
                    holder.txtRedownload.setVisibility(View.VISIBLE);
                    // A failed row hides the size text even when the size branch above showed it.
                    holder.txtVideoSize.setVisibility(View.GONE);
                    holder.pbProgress.setSecondaryProgress(downloadInfo.getPrecent());
                    holder.pbProgress.setProgress(0);
                    holder.txtStatus.setText(R.string.download_fail);
                    break;
                case DONE:
                    holder.pbProgress.setProgress(downloadInfo.getPrecent());
                    holder.pbProgress.setSecondaryProgress(0);
                    holder.txtStatus.setText(R.string.already_download);
                    break;
                default:
                    break;
            }

            holder.imvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection flag is kept on the data item, not the view, so it survives
                    // recycling. The whole list is then rebound and the listener is told the
                    // selection count may have changed.
                    downloadInfo.setSelected(!downloadInfo.isSelected());
                    if (mSelectListener != null) {
                        mSelectListener.onSelectChange();
                    }
                    notifyDataSetChanged();
                }
            });

            holder.layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row and the redownload text behave the same. In edit mode both toggle
                    // selection through the check box's own click handler instead of starting
                    // anything.
                    startClick(holder.imvCheck, downloadInfo);
                }
            });

            holder.txtRedownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startClick(holder.imvCheck, downloadInfo);
                }
            });

        }
    }

    private void startClick(ImageView view, LiveDownload downloadInfo){
        if (downloadInfo != null) {
            if (mIsEditModel) {
                // callOnClick runs the check box's listener, so selection, the listener call and
                // the refresh stay in one place.
                view.callOnClick();
            }else{
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(downloadInfo);
                }
            }
        }
    }
}
