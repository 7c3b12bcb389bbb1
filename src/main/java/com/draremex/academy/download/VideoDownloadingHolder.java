package com.draremex.academy.download;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import unnamed.ResourceIds;

/**
 * Row holder used by RecordDownloadingAdapter. space shows only on the first row, and
 * imvFailedFlag and txtRedownload show only for failed downloads.
 */
public class VideoDownloadingHolder extends RecyclerView.ViewHolder {

    @BindView(ResourceIds.ViewIds.imv_check)
    ImageView imvCheck;
    @BindView(ResourceIds.ViewIds.txt_name)
    TextView txtName;
    @BindView(ResourceIds.ViewIds.pb_progress)
    ProgressBar pbProgress;
    @BindView(ResourceIds.ViewIds.imv_failed_flag)
    ImageView imvFailedFlag;
    @BindView(ResourceIds.ViewIds.txt_status)
    TextView txtStatus;
    @BindView(ResourceIds.ViewIds.txt_video_size)
    TextView txtVideoSize;
    @BindView(ResourceIds.ViewIds.txt_redownload)
    TextView txtRedownload;
    @BindView(ResourceIds.ViewIds.layout_content)
    LinearLayout layoutContent;
    @BindView(ResourceIds.ViewIds.space)
    View space;

    public VideoDownloadingHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
