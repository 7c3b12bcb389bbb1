/*
 * Row holder that RecordDownloadingAdapter fills for each in-progress download. It caches the
 * check mark, the name, the progress bar, the failure flag, the status, size and redownload texts,
 * the content layout and the spacer.
 */
package com.draremex.academy.download;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.R;

public class VideoDownloadingHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.imv_check)
    ImageView imvCheck;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.imv_failed_flag)
    ImageView imvFailedFlag;
    @BindView(R.id.txt_status)
    TextView txtStatus;
    @BindView(R.id.txt_video_size)
    TextView txtVideoSize;
    @BindView(R.id.txt_redownload)
    TextView txtRedownload;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.space)
    View space;

    public VideoDownloadingHolder(View itemView) {
        super(itemView);
        // Binding runs in the constructor, so the adapter's setData can use every field right
        // away.
        ButterKnife.bind(this, itemView);
    }
}
