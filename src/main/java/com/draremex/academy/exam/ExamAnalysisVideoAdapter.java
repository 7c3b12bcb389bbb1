package com.draremex.academy.exam;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draremex.academy.R;
import com.draremex.academy.base.BaseActivity;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.databean.VideoVo;

import java.util.List;

/**
 * The course videos that explain a question, in a row under its analysis. A tap opens the video
 * player with these videos as its playlist.
 */
public class ExamAnalysisVideoAdapter extends RecyclerView.Adapter<ExamAnalysisVideoAdapter.VideoHolder> {
    private List<VideoVo> mVideoVos;
    private Activity mActivity;

    public ExamAnalysisVideoAdapter(List<VideoVo> videoVos, Activity activity) {
        mVideoVos = videoVos;
        mActivity = activity;
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_exam_outline_video_item, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        final VideoVo videoVo = mVideoVos.get(position);
        holder.videoNameTv.setText(videoVo.getVideoName());
        ImageLoader.load(mActivity, videoVo.getCoverImg(), holder.ivCover, R.drawable.exam_outline_video_bg, R.drawable.exam_outline_video_bg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonStart.toVodActivity((BaseActivity) mActivity, videoVo, mVideoVos, null, null, false,
                        CommonStart.CHANNEL_HXKT_FROM_EXAM_POINT_VIDEO);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mVideoVos == null ? 0 : mVideoVos.size();
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView videoNameTv;

        VideoHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            videoNameTv = (TextView) itemView.findViewById(R.id.video_name_tv);
        }
    }
}
