/*
 * Shows local files as rows with each file's name, formatted size and last-modified date. Tapping
 * a row opens LocalPlayerActivity for that file. The base adapter supplies mList and mActivity and
 * is given the item_video_downloaded layout. Each holder built here receives the current row's
 * data in setData.
 */
package com.draremex.academy.download;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.base.BaseRecyclerAdapter;
import com.draremex.academy.utils.FileUtils;
import com.draremex.academy.utils.TimeUtils;
import com.draremex.academy.vod.LocalPlayerActivity;

import java.io.File;
import java.util.List;

import com.draremex.academy.R;

class RecordDownloadAdminLocalAdapter extends BaseRecyclerAdapter<File, VideoDownloadedHolder> {

    public RecordDownloadAdminLocalAdapter(BaseAppActivity context, List<File> list) {
        super(context, list, R.layout.item_video_downloaded);
    }

    @Override
    protected VideoDownloadedHolder initViewHolder(View convertView) {
        return new VideoDownloadedHolder(convertView);
    }

    @Override
    protected void setData(VideoDownloadedHolder holder, int position) {
        final File file = mList.get(position);
        // A null entry returns early, so the recycled holder keeps whatever a previous row put
        // into it.
        if (file == null) return;

        // Only the first row hides the divider and shows the spacer, and every other row does the
        // reverse. Both views are set on every bind because holders are recycled between
        // positions.
        if (position == 0) {
            holder.line.setVisibility(View.GONE);
            holder.space.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
            holder.space.setVisibility(View.GONE);
        }

        holder.txtName.setText(file.getName());
        holder.txtVideoSize.setText("大小：" + FileUtils.formatFileSize(file.length()));
        holder.txtVideoRecord.setText("日期：" + TimeUtils.getDate(file.lastModified()));


        // A fresh listener per bind captures this row's final file, so a recycled holder opens the
        // file it currently shows.
        holder.layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The player gets the file's absolute path and display name under the LOCAL_PATH
                // and LOCAL_FILE_NAME extras.
                Intent intent = new Intent(mActivity, LocalPlayerActivity.class);
                intent.putExtra("LOCAL_PATH", file.getAbsolutePath());
                intent.putExtra("LOCAL_FILE_NAME", file.getName());
                mActivity.startActivity(intent);
            }
        });
    }
}
