/*
 * Pairs one video with its matching local download record, which is null when none exists, as a
 * single playlist row.
 */
package com.draremex.academy.vod;

import com.draremex.academy.databean.VideoDownload;
import com.draremex.academy.databean.VideoVo;

public class PlaylistVo {
    private VideoVo mVideoVo;
    private VideoDownload mVideoDownload;

    public VideoVo getVideoVo() {
        return mVideoVo;
    }

    public void setVideoVo(VideoVo videoVo) {
        this.mVideoVo = videoVo;
    }

    public VideoDownload getVideoDownload() {
        return mVideoDownload;
    }

    public void setVideoDownload(VideoDownload videoDownload) {
        this.mVideoDownload = videoDownload;
    }
}
