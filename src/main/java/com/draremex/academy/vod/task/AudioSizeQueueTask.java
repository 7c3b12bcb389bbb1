/*
 * Queued task that asks the network for the byte size of each video's audio and records it on the
 * VideoVo and, when positive, in the local VideoInfo table. Each call handles one item, then
 * recurses with getNextTask until the queue is empty.
 */
package com.draremex.academy.vod.task;

import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.VideoInfo;
import com.draremex.academy.databean.VideoVo;
import com.draremex.academy.utils.CdnActiveUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.NetWorkUtils;

/**
 * 获取音频总大小Task
 */
public class AudioSizeQueueTask extends QueueTaskAbstract<VideoVo> {

    @Override
    protected void processTask(VideoVo video) {
        super.processTask(video);
        if (video != null) {
            String audioUrl = video.getAudioUrl();
            // The size is requested from the source-domain form of the audio URL.
            String sourceDomain = CdnActiveUtils.getInstance().getSourceDomain(audioUrl);
            long audioSize = NetWorkUtils.getFileSize(sourceDomain);
            if (audioSize > 0) {
                video.setAudioSize(audioSize);
                DBController instance = DBController.getInstance();
                int videoId = video.getVideoId();
                VideoInfo videoInfo = instance.queryVideoInfoById(videoId);
                // A missing row is created with only the video id before the size is set.
                if (videoInfo == null) {
                    videoInfo = new VideoInfo();
                    videoInfo.setVid(videoId);
                }
                videoInfo.setAudioSize(audioSize);
                instance.createOrUpdate(videoInfo);
            } else {
                video.setAudioSize(-1);
            }
            Ln.e("AudioSizeQueueTask audioUrl: " + sourceDomain + " , size " + audioSize);
            processTask(getNextTask());
        }
    }
}
