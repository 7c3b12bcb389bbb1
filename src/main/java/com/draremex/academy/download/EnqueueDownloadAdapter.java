/*
 * Lists one module's videos for download, showing name, minutes rounded up, size, and an icon that
 * reflects any existing download record. Records are loaded from DBController by queryDownloadList
 * and matched to rows by video id. Sizes come from the VideoVo, then the stored VideoInfo. Failing
 * both, the video is queued once on a size task whose callback refreshes every row. Row clicks go
 * to OnEnqueueListener.
 */
package com.draremex.academy.download;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.DownloadStatus;
import com.draremex.academy.databean.DownloadType;
import com.draremex.academy.databean.VideoDownload;
import com.draremex.academy.databean.VideoInfo;
import com.draremex.academy.databean.VideoVo;
import com.draremex.academy.utils.FileUtils;
import com.draremex.academy.vod.task.AudioSizeQueueTask;
import com.draremex.academy.vod.task.QueueTaskAbstract;
import com.draremex.academy.vod.task.VideoSizeQueueTask;

import java.util.ArrayList;
import java.util.List;

import com.draremex.academy.R;

/**
 * 创建下载进入的下载列表
 */

class EnqueueDownloadAdapter extends RecyclerView.Adapter<EnqueueDownloadAdapter.VideoHolder> {
    private Context mContext;
    private OnEnqueueListener onEnqueueListener;
    private DownloadType type;
    private int moduleId;
    private ArrayList<VideoVo> data;
    private List<VideoDownload> downloads;
    /**
     * A video-size or audio-size queue task, chosen by type; its notify callback redraws the whole
     * list.
     */
    private QueueTaskAbstract task;

    /**
     * type must be NORMAL or AUDIO, because only those two create a task and the task is used
     * straight away.
     */
    EnqueueDownloadAdapter(Context context, DownloadType type, int moduleId) {
        this.mContext = context;
        this.type = type;
        this.moduleId = moduleId;
        if(this.type == DownloadType.NORMAL){
            task  = new VideoSizeQueueTask();
        }else if(this.type == DownloadType.AUDIO){
            task = new AudioSizeQueueTask();
        }
        task.setOnNotifyKnowPointListener(new QueueTaskAbstract.OnNotifyKnowPointListener() {
            @Override
            public void onNotify() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Nothing in this class calls this, so callers must run it before binding and again after
     * records change; setData alone does not reload it.
     */
    void queryDownloadList() {
        downloads = DBController.getInstance().queryRecordDownloadsByModuleId(moduleId, type);
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View next = LayoutInflater.from(mContext)
                .inflate(R.layout.item_video_download_create, parent, false);
        return new VideoHolder(next);
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, final int index) {
        final VideoVo videoVo = data.get(index);
        VideoDownload videoDownload = findDownloadInfo(videoVo);
        renderState(holder, videoDownload, videoVo);
        // The divider is hidden on the last row only.
        holder.divider.setVisibility(index == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onEnqueueListener != null) {
                    onEnqueueListener.enqueue(v, videoVo, index);
                }
            }
        });
    }

    /**
     * Linear scan returning the first record whose vid equals the video id; it returns null until
     * queryDownloadList has run.
     */
    private VideoDownload findDownloadInfo(VideoVo videoVo) {
        if (downloads == null) {
            return null;
        }
        for (VideoDownload download : downloads) {
            if (download.getVid() == videoVo.getVideoId()) {
                return download;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Any type other than NORMAL or AUDIO leaves the size at 0, which renders as still computing.
     */
    private long getResourceSize(VideoVo videoVo, DownloadType type) {
        long resourceSize = 0;
        switch (type) {
            case NORMAL:
                resourceSize = getVideoSize(videoVo);
                break;
            case AUDIO:
                resourceSize = getAudioSize(videoVo);
                break;
        }
        return resourceSize;
    }

    /**
     * A video size of 1,000,000 or less counts as unknown. Example: VideoVo holds 500000 and
     * VideoInfo holds 2000000, so 2000000 is stored on the VideoVo and returned. With no usable
     * size the VideoVo is queued once, guarded by isQueryVideo, and -1 is returned, which shows
     * the error text.
     */
    private long getVideoSize(VideoVo videoVo){
        long videoSize = videoVo.getVideoSize();
        if (videoSize > 1000000) {
            return videoSize;
        }
        VideoInfo videoInfo = DBController.getInstance().queryVideoInfoById(videoVo.getVideoId());
        if (videoInfo != null) {
            videoSize = videoInfo.getSize();
            if (videoSize > 1000000) {
                videoVo.setVideoSize(videoSize);
                return videoSize;
            }
        }
        if(!videoVo.isQueryVideo()){
            videoVo.setQueryVideo(true);
            task.addTask(videoVo);
        }
        return -1;
    }

    /**
     * Unlike video, any positive audio size is accepted. When none is found the result is 0, shown
     * as computing, and the isQueryAudio flag keeps the task from being queued again.
     */
    private long getAudioSize(VideoVo videoVo){
        long audioSize = videoVo.getAudioSize();
        if (videoVo.getAudioSize() > 0) {
            return audioSize;
        }
        VideoInfo videoInfo = DBController.getInstance().queryVideoInfoById(videoVo.getVideoId());
        if (videoInfo != null) {
            audioSize = videoInfo.getAudioSize();
            if (audioSize > 0) {
                videoVo.setAudioSize(audioSize);
                return audioSize;
            }
        }
        if(!videoVo.isQueryAudio()){
            videoVo.setQueryAudio(true);
            task.addTask(videoVo);
        }
        return 0;
    }

    /**
     * The icon's tag holds its running animator. A recycled holder cancels it and resets the
     * rotation first, so a reused row does not keep spinning.
     */
    private void renderState(VideoHolder holder, VideoDownload videoDownload, VideoVo videoVo) {
        Object state = holder.state.getTag();
        if (state != null) {
            ObjectAnimator anim = (ObjectAnimator) state;
            anim.cancel();
            holder.state.setRotation(0);
            holder.state.setTag(null);
        }

        holder.name.setText(videoVo.getVideoName());

        // Example: a duration of 61 gives ceil(61 / 60f) = 2; a duration of 0 gives 0.
        int duration = (int) Math.ceil(videoVo.getDuration() / 60f);
        holder.duration.setText(mContext.getResources().getString(R.string.video_duration, String.valueOf(duration)));

        long resourceSize = getResourceSize(videoVo, type);
        if (resourceSize == -1) {//视频大小获取出错
            holder.size.setText(R.string.download_file_error);
        } else if (resourceSize == 0) {
            holder.size.setText(R.string.download_info_computing);
        } else {
            holder.size.setText("大小" + FileUtils.formatFileSize(resourceSize));
        }

        // When a record exists, its status picks the icon and the size is ignored; statuses
        // outside the listed ones and DONE show the enabled icon. Without a record, a size of -1
        // or 0 disables the icon.
        if (videoDownload != null) {//判断该课程是否已经加入
            DownloadStatus downloadStatus = videoDownload.getDownloadStatus();
            // Downloading, waiting, paused and error states all show the spinning icon, one turn
            // per 800 ms, until the next bind cancels it; it pauses while the row is off the window.
            if (downloadStatus == DownloadStatus.LOADING || downloadStatus == DownloadStatus.START ||
                    downloadStatus == DownloadStatus.WAITING || downloadStatus == DownloadStatus.PAUSE ||
                    downloadStatus == DownloadStatus.ERROR) {
                holder.state.setImageResource(R.drawable.ic_downloading);
                ObjectAnimator anim = ObjectAnimator.ofFloat(holder.state, "rotation", 0f, 360f);
                anim.setDuration(800);
                anim.setRepeatCount(ValueAnimator.INFINITE);
                holder.state.setTag(anim);
                anim.start();
            } else if (videoDownload.getDownloadStatus() == DownloadStatus.DONE) {//下载完成
                holder.state.setImageResource(R.drawable.ic_downloaded);
            } else {
                holder.state.setImageResource(R.drawable.ic_download_enable);
            }
        } else {
            if (resourceSize == -1) {//不可用
                holder.state.setImageResource(R.drawable.ic_download_disable);
            } else if (resourceSize == 0) {//不可用
                holder.state.setImageResource(R.drawable.ic_download_disable);
            } else {
                holder.state.setImageResource(R.drawable.ic_download_enable);
            }
        }
    }

    //getter and setter
    public ArrayList<VideoVo> getData() {
        return data;
    }

    /**
     * Keeps the caller's list itself and redraws every row.
     */
    public void setData(ArrayList<VideoVo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    void setOnEnqueueListener(OnEnqueueListener onEnqueueListener) {
        this.onEnqueueListener = onEnqueueListener;
    }

    /**
     * Receives the clicked view, its video and the position the row had when it was bound.
     */
    interface OnEnqueueListener {
        void enqueue(View view, VideoVo videoVo, int index);
    }

    class VideoHolder extends RecyclerView.ViewHolder {
        @BindView(2131494588)
        TextView name;
        @BindView(2131494500)
        TextView duration;
        @BindView(2131494698)
        TextView size;
        @BindView(2131493412)
        ImageView state;
        @BindView(2131493064)
        View divider;

        VideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Reattaching restarts a tagged animator that is not running, from rotation 0.
            // Detaching cancels it, so off-screen rows use no animation time.
            state.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    Object tag = v.getTag();
                    if (tag != null && !((ObjectAnimator) tag).isStarted()) {
                        ((ObjectAnimator) tag).start();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    Object tag = v.getTag();
                    if (tag != null) {
                        ((ObjectAnimator) tag).cancel();
                    }
                }
            });
        }
    }
}
