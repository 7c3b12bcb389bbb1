/*
 * Row holder for the downloading entry, caching a divider line, a downloading-count text, the
 * name, a speed text and the content layout.
 */
package com.draremex.academy.download;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.R;

public class VideoAdminDownloadingHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.line)
    View line;
    @BindView(R.id.txt_downloading_count)
    TextView txtDownloadingCount;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_speed)
    TextView txtSpeed;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;

    public VideoAdminDownloadingHolder(View itemView) {
        super(itemView);
        // Must run in the constructor so that the package-private fields are set before any
        // adapter uses them.
        ButterKnife.bind(this, itemView);
    }
}
