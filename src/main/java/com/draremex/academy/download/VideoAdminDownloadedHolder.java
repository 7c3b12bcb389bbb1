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
 * Row holder for a downloaded entry. ButterKnife.bind fills the annotated fields, which are not
 * private so the binding can assign them directly.
 */
public class VideoAdminDownloadedHolder extends RecyclerView.ViewHolder {

    @BindView(ResourceIds.ViewIds.line)
    View line;
    @BindView(ResourceIds.ViewIds.imv_check)
    ImageView imvCheck;
    @BindView(ResourceIds.ViewIds.txt_name)
    TextView txtName;
    @BindView(ResourceIds.ViewIds.txt_label)
    TextView txtLabel;
    @BindView(ResourceIds.ViewIds.txt_count)
    TextView txtCount;
    @BindView(ResourceIds.ViewIds.txt_download_size)
    TextView txtDownloadSize;
    @BindView(ResourceIds.ViewIds.layout_content)
    LinearLayout layoutContent;

    public VideoAdminDownloadedHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
