/*
 * Renders in-progress video downloads as list rows and routes taps either to edit-mode selection
 * or to the item-click listener. onCreateViewHolder inflates the downloading row, and
 * onBindViewHolder hands each row to setData. setData fills in the name, the size text, the
 * progress bar and a status text chosen by the download status. The item list, the edit-mode flag
 * and both listeners come from the base adapter. Tapping the check mark toggles the item's
 * selection, notifies the select listener and redraws the whole list, and getIsSelectAll reports
 * whether every item is selected.
 */
package com.draremex.academy.download;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.databean.VideoDownload;
import com.draremex.academy.utils.FileUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.StringUtils;

import java.util.List;

import com.draremex.academy.R;

class RecordDownloadingAdapter extends BaseDownloadRecordAdapter {

    RecordDownloadingAdapter(BaseAppActivity mActivity, List<VideoDownload> mList) {
        super(mActivity, mList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(mActivity).inflate(R.layout.item_video_downloading,parent,false);

        VideoDownloadingHolder holder=new VideoDownloadingHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setData((VideoDownloadingHolder)holder,position);
    }

    /**
     * Stops at the first unselected item and returns false, so [selected, unselected] gives false;
     * a list that ListUtils reports empty gives true.
     */
    boolean getIsSelectAll(){
        if(!ListUtils.isEmpty(mList)){
            for (int i = 0; i < mList.size(); i++) {
                if(mList.get(i).isSelected()==false){
                    //存在未选中的
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Every visible property is set on every call, because a recycled holder still shows the state
     * of its previous item.
     */
    private void setData(final VideoDownloadingHolder holder, int position){
        final VideoDownload downloadInfo = getItem(position);
        // If getItem returns null, binding is skipped entirely.
        if (downloadInfo == null) {
            return;
        }
        // The spacer shows only above the first row.
        if (position == 0) {
            holder.space.setVisibility(View.VISIBLE);
        } else {
            holder.space.setVisibility(View.GONE);
        }
        holder.txtName.setText(downloadInfo.getName());
        // 设置checkBox选中状态
        if (mIsEditModel) {
            holder.imvCheck.setVisibility(View.VISIBLE);
        } else {
            holder.imvCheck.setVisibility(View.GONE);
        }
        // Selection is reflected through the view's selected state, so the check drawable depends
        // on the selected state even when the check mark is hidden.
        holder.imvCheck.setSelected(downloadInfo.isSelected());

        long videoSize = downloadInfo.getFileSize();
        // A negative file size counts as unknown and hides the size text; otherwise the text reads
        // downloaded/total.
        if (videoSize < 0) {
            holder.txtVideoSize.setVisibility(View.GONE);
        } else {
            holder.txtVideoSize.setVisibility(View.VISIBLE);
            holder.txtVideoSize.setText(FileUtils.formatFileSize(downloadInfo.getDownloadProgress()) + "/" + FileUtils.formatFileSize(videoSize));
        }
        // Reset on every bind, because only the ERROR case turns these views back on.
        holder.imvFailedFlag.setVisibility(View.GONE);
        holder.txtRedownload.setVisibility(View.GONE);
        // The long multiply happens before the divide, so 250 of 1000 gives 25000/1000 = 25. A
        // size of zero gives 0 and avoids dividing by zero.
        int progress = videoSize != 0 ? (int) (downloadInfo.getDownloadProgress() * 100L / videoSize) : 0;
        switch (downloadInfo.getDownloadStatus()) {
            case START:
            case LOADING:
                // Active, waiting and done rows show the percent as primary progress with the
                // secondary cleared.
                holder.pbProgress.setProgress(progress);
                holder.pbProgress.setSecondaryProgress(0);
                // The speed is divided by 1000 and formatted to 2 places, so a speed of 153600
                // becomes 153.6 before formatting.
                holder.txtStatus.setText(StringUtils.formatDecimal(downloadInfo.getSpeed() / 1000f, 2) + "KB/S");
                break;
            case WAITING:
                holder.pbProgress.setProgress(progress);
                holder.pbProgress.setSecondaryProgress(0);
                holder.txtStatus.setText(R.string.wait_download);
                break;
            // Paused and failed rows show the same percent as secondary progress with the primary
            // cleared, giving a different bar style.
            case PAUSE:
                holder.pbProgress.setSecondaryProgress(progress);
                holder.pbProgress.setProgress(0);
                holder.txtStatus.setText(R.string.paused);
                break;
            case ERROR:
                holder.imvFailedFlag.setVisibility(View.VISIBLE);
                holder.txtRedownload.setVisibility(View.VISIBLE);
                // A failed row hides the size text even when the size is known.
                holder.txtVideoSize.setVisibility(View.GONE);
                holder.pbProgress.setSecondaryProgress(progress);
                holder.pbProgress.setProgress(0);
                holder.txtStatus.setText(R.string.download_fail);
                break;
            case DONE:
                holder.pbProgress.setProgress(progress);
                holder.pbProgress.setSecondaryProgress(0);
                holder.txtStatus.setText(R.string.already_download);
                break;
            // Any other status leaves the bar and status text as the recycled holder last had
            // them.
            default:
                break;
        }

        // Listeners are recreated on each bind so that they capture the current item rather than
        // the holder's previous one.
        holder.imvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO analytics SDK before the row handles it.
                VdsAgent.onClick(this, v);
                downloadInfo.setSelected(!downloadInfo.isSelected());

                if (mSelectListener != null) {
                    mSelectListener.onSelectChange();
                }

                // A full refresh redraws every row, not just this one.
                notifyDataSetChanged();
            }
        });
        holder.layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Content taps and redownload taps take the same path through startClick.
                startClick(holder.imvCheck, downloadInfo);
            }
        });
        holder.txtRedownload.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startClick(holder.imvCheck, downloadInfo);
            }
        });
    }

    /**
     * In edit mode, the tap is forwarded to the check mark so it reuses that toggle-and-notify
     * logic. Otherwise the item goes to the video click listener, when one is set.
     */
    private void startClick(ImageView imvCheck, VideoDownload downloadInfo) {
        if (downloadInfo != null) {
            if (mIsEditModel) {
                imvCheck.callOnClick();
            } else {
                if (mVideoClickListener != null) {
                    mVideoClickListener.onItemClick(downloadInfo);
                }
            }
        }
    }

}
