/*
 * Queued task that finds each video's download URL and byte size, records both on the VideoVo, and
 * saves the size to the local VideoInfo table. The encrypted-domain URL is tried first, and the
 * getQiniuUrl address is the fallback. Processing then recurses through the rest of the queue.
 */
package com.draremex.academy.vod.task;

import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.VideoInfo;
import com.draremex.academy.databean.VideoVo;
import com.draremex.academy.utils.CdnActiveUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.NetWorkUtils;
import com.draremex.academy.utils.VodUtils;

/**
 * 获取视频大小Task
 */
public class VideoSizeQueueTask extends QueueTaskAbstract<VideoVo> {

    @Override
    protected void processTask(VideoVo video) {
        super.processTask(video);
        if (video != null) {
            String videoUrl = VodUtils.processVideoURL(video.getVideoUrl(), video.getVideoId());
            String encryptedDomain = CdnActiveUtils.getInstance().getEncryptedDomain(videoUrl);
            video.setDownloadUrl(encryptedDomain);
            Ln.e("QueueTaskAbstract videoUrl:" + encryptedDomain);

            long videoSize = NetWorkUtils.getFileSize(encryptedDomain);
            // Sizes under 1,000,000 bytes count as a miss. For example, 0 from the first URL
            // switches downloadUrl to the fallback and asks again.
            if (videoSize < 1000_000) {
                String qiniuUrl = VodUtils.getQiniuUrl(encryptedDomain);
                videoSize = NetWorkUtils.getFileSize(qiniuUrl);
                video.setDownloadUrl(qiniuUrl);
                Ln.e("QueueTaskAbstract qiniuUrl:" + qiniuUrl);
            }
            // Exactly 1,000,000 neither triggers the fallback nor passes this check, so it is
            // recorded as -1. The stored row is only written on success.
            if (videoSize > 1000_000) {
                video.setVideoSize(videoSize);
                DBController instance = DBController.getInstance();
                int videoId = video.getVideoId();
                VideoInfo videoInfo = instance.queryVideoInfoById(videoId);
                if (videoInfo == null) {
                    videoInfo = new VideoInfo();
                    videoInfo.setVid(videoId);
                }
                videoInfo.setSize(videoSize);
                instance.createOrUpdate(videoInfo);
            } else {
                video.setVideoSize(-1);
                Ln.e("QueueTaskAbstract VideoSizeQueueTask Fail");
            }
            processTask(getNextTask());
        }
    }
}
