package com.draremex.academy.downloader;

import com.draremex.academy.databean.VideoDownload;

/**
 * Callbacks of the recorded-lesson {@link Downloader}, on the main thread. The download passed in is
 * the one the downloader works on; listeners match their rows by id and download type.
 */
public interface OnDownloadListener {

    void onWait(VideoDownload download);

    void onStart(VideoDownload download);

    void onProgress(VideoDownload download);

    void onCancel(VideoDownload download);

    void onFinish(VideoDownload download);

    void onDelete(VideoDownload download);

    void onError(VideoDownload download);

    /**
     * Does nothing on every callback, for listeners that need only a few.
     */
    class DefaultDownloadListener implements OnDownloadListener {
        @Override
        public void onWait(VideoDownload download) {
        }

        @Override
        public void onStart(VideoDownload download) {
        }

        @Override
        public void onProgress(VideoDownload download) {
        }

        @Override
        public void onCancel(VideoDownload download) {
        }

        @Override
        public void onFinish(VideoDownload download) {
        }

        @Override
        public void onDelete(VideoDownload download) {
        }

        @Override
        public void onError(VideoDownload download) {
        }
    }
}
