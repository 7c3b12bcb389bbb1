/*
 * Lists a day's videos for a ListView-style widget, one row each with the video name and its
 * length followed by 分钟. Rows are recycled: a null convertView is inflated once, and later calls
 * only rewrite the two texts.
 */
package com.draremex.academy.clockin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draremex.academy.clockin.R;
import com.draremex.academy.clockin.utils.Util;
import com.draremex.academy.databean.VideoVo;

import java.util.List;

/**
 * The videos to watch on the selected camp day, with their length in minutes.
 */
public class TodayStatusAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<VideoVo> mVideoVos;

    public TodayStatusAdapter(Context context, List<VideoVo> videoVos) {
        mInflater = LayoutInflater.from(context);
        mVideoVos = videoVos;
    }

    @Override
    public int getCount() {
        return mVideoVos == null ? 0 : mVideoVos.size();
    }

    @Override
    public VideoVo getItem(int position) {
        // There is no null or range check here. getCount reports 0 for a null list, so the widget
        // only asks for positions inside the list.
        return mVideoVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_today_status, parent, false);
        }
        // The duration goes through Util.timeTakeInt and the result is shown with 分钟 appended; a
        // result of 12 reads 12分钟.
        VideoVo videoVo = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_video_name)).setText(videoVo.getVideoName());
        ((TextView) convertView.findViewById(R.id.tv_video_duration)).setText(
                String.format("%s分钟", Util.timeTakeInt(videoVo.getDuration())));
        return convertView;
    }
}
