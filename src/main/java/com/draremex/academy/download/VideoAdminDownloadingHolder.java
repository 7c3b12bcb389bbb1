package com.draremex.academy.download;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import unnamed.ResourceIds;

/**
 * Row holder for a downloading summary entry. ButterKnife.bind needs every annotated id to be
 * present in the item layout.
 */
public class VideoAdminDownloadingHolder extends RecyclerView.ViewHolder {

    @BindView(ResourceIds.ViewIds.line)
    View line;
    @BindView(ResourceIds.ViewIds.txt_downloading_count)
    TextView txtDownloadingCount;
    @BindView(ResourceIds.ViewIds.txt_name)
    TextView txtName;
    @BindView(ResourceIds.ViewIds.txt_speed)
    TextView txtSpeed;
    @BindView(ResourceIds.ViewIds.layout_content)
    LinearLayout layoutContent;

    public VideoAdminDownloadingHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
