/*
 * Row holder for a downloaded video, caching the check mark, the name, video-size and record
 * texts, the content layout, a divider line and a spacer view.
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

public class VideoDownloadedHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.imv_check)
    ImageView imvCheck;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_video_size)
    TextView txtVideoSize;
    @BindView(R.id.txt_video_record)
    TextView txtVideoRecord;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.space)
    View space;

    public VideoDownloadedHolder(View itemView) {
        super(itemView);
        // Binds the annotated fields at construction, so they are ready before the first bind of
        // data.
        ButterKnife.bind(this, itemView);
    }
}
