/*
 * Row holder that caches the views of one list row: a divider line, a check mark, the name, label,
 * count and download-size texts, and the content layout.
 */
package com.draremex.academy.download;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.R;

public class VideoAdminDownloadedHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.line)
    View line;
    @BindView(R.id.imv_check)
    ImageView imvCheck;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_label)
    TextView txtLabel;
    @BindView(R.id.txt_count)
    TextView txtCount;
    @BindView(R.id.txt_download_size)
    TextView txtDownloadSize;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;

    public VideoAdminDownloadedHolder(View itemView) {
        super(itemView);
        // Must run in the constructor so that the package-private fields are filled before any
        // adapter binds data to them.
        ButterKnife.bind(this, itemView);
    }
}
