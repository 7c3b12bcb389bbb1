package com.draremex.academy.download;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import unnamed.ResourceIds;

/**
 * Row holder for a finished download. ButterKnife.bind fills the annotated fields, which must stay
 * non-private for the binding to set them.
 */
public class VideoDownloadedHolder extends RecyclerView.ViewHolder {


    @BindView(ResourceIds.ViewIds.imv_check)
    ImageView imvCheck;
    @BindView(ResourceIds.ViewIds.txt_name)
    TextView txtName;
    @BindView(ResourceIds.ViewIds.txt_video_size)
    TextView txtVideoSize;
    @BindView(ResourceIds.ViewIds.txt_video_record)
    TextView txtVideoRecord;
    @BindView(ResourceIds.ViewIds.layout_content)
    LinearLayout layoutContent;
    @BindView(ResourceIds.ViewIds.line)
    View line;
    @BindView(ResourceIds.ViewIds.space)
    View space;

    public VideoDownloadedHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
