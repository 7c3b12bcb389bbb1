/*
 * Drives playback of one video for a player view. It picks a local file (decrypting it if needed)
 * or a network address, works out a resume position, and loads a PlaybackRequest into the
 * VideoPlayer. It also reacts to network changes, audio-mode switches, line changes and the timing
 * of adverts. Its data comes from the activity's VodPresenter, whose PlaybackInfo fields
 * (videoUri, position, isVideoModel) it reads and overwrites. Watch progress is kept in
 * startWatchPos, endWatchPos and watchDuration, fed by watchDurationIncrease and saved every ten
 * seconds by a main-thread Handler loop started in the constructor. setMediaPlayer must be called
 * before playback methods have any effect, and destroy ends the loop.
 */
package com.draremex.academy.vod;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.AdParamEntity;
import com.draremex.academy.databean.AdVo;
import com.draremex.academy.databean.DownloadType;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.databean.VideoDownload;
import com.draremex.academy.databean.VideoRecord;
import com.draremex.academy.error.ErrorReport;
import com.draremex.academy.listener.OnNetworkOkListener;
import com.draremex.academy.utils.CdnActiveUtils;
import com.draremex.academy.utils.EncryptUtils;
import com.draremex.academy.utils.NetWorkUtils;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.VodUtils;

import java.io.File;
import java.util.concurrent.Future;

import unnamed.ExceptionLogger;
import vodplayer.VideoPlayer;
import vodplayer.PlaybackRequest;

class BusinessVideoPresenterImpl implements Contract.VideoPresenter {

    /**
     * In milliseconds, compared with the current and duration values passed to checkAdvert.
     */
    private static final long FIVE_MINUTES = 5 * 60 * 1000;
    /**
     * Period in milliseconds of the watch-record save loop.
     */
    private static final long TEN_SECONDS = 10000L;

    /**
     * Stays null when the view had no activity at construction, and then no save loop ever runs.
     */
    private Handler mHandler;

    private Contract.VideoView mView;
    private Contract.VodPresenter mPresenter;
    private VideoPlayer mMediaPlayer;
    /**
     * Null when the view had no activity, which turns almost every method into a no-op.
     */
    private PlaybackInfo mPlaybackInfo;
    /**
     * Cancelled with interruption in destroy when it is set.
     */
    private Future mFuture;

    //视频播放观看时的真实链接
    private String uriCurrent = "";

    /**
     * Makes sure the end-of-video advert is requested at most once between calls to
     * preparePlayback.
     */
    private boolean advertised;
    /**
     * Set by destroy so that a save already queued on the handler returns without writing or
     * rescheduling.
     */
    private boolean isDestroy;

    /**
     * Positions are in seconds, while PlaybackInfo.position is in milliseconds.
     */
    private int startWatchPos;
    private int endWatchPos;
    /**
     * Wall-clock milliseconds at which the current watch session began.
     */
    private long beginWatchTime;
    /**
     * Starts from the duration stored in the database record and grows by one on each
     * watchDurationIncrease call.
     */
    private int watchDuration;

    /**
     * Saves a snapshot of watch progress and then reschedules itself every TEN_SECONDS, so
     * progress is persisted even if the player is killed.
     */
    private Runnable watchRecordAction = new Runnable() {
        @Override
        public void run() {
            if (isDestroy || mPlaybackInfo == null) {
                return;
            }

            // Nothing is written until some watching has been counted.
            if (watchDuration > 0) {
                VideoRecord videoRecord
                        = new VideoRecord(
                        mPlaybackInfo.videoId,
                        startWatchPos,
                        endWatchPos,
                        watchDuration,
                        beginWatchTime,
                        mPlaybackInfo.goodsId);
                videoRecord.genId();
                videoRecord.setSync(1);
                saveWatchRecord(videoRecord);
            }
            // Rescheduling happens even when nothing was saved, so the loop keeps running until
            // destroy removes it.
            mHandler.postDelayed(this, TEN_SECONDS);
        }
    };

    /**
     * Needs the view's activity to reach the VodPresenter; without one, the presenter, the
     * playback info and the handler all stay null.
     */
    BusinessVideoPresenterImpl(Contract.VideoView view) {
        mView = view;
        VodPlayerActivity activity = mView.getVodPlayerActivity();
        if (activity != null) {
            mPresenter = activity.getPresenter();
            mPlaybackInfo = mPresenter.getPlaybackInfo();
            mHandler = new Handler(Looper.getMainLooper());
            mHandler.postDelayed(watchRecordAction, TEN_SECONDS);
        }
    }

    @Override
    public boolean isPaid() {
        return mPresenter != null && mPresenter.isPaid();
    }

    @Override
    public boolean isAudition() {
        return mPresenter != null && mPresenter.isAudition();
    }

    @Override
    public Goods4SaleVo getGoods4SaleVo() {
        return mPresenter == null ? null : mPresenter.getGoods4SaleVo();
    }

    @Override
    public void setMediaPlayer(VideoPlayer mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    @Override
    public void onWifiConnected() {
        // Only network streams in video mode are restarted on Wi-Fi; local files keep playing
        // untouched.
        if (mMediaPlayer != null && mPlaybackInfo != null
                && mPlaybackInfo.isVideoModel && StringUtils.isHttpUrl(mPlaybackInfo.videoUri)) {
            // The player is stopped first so that startPlayback loads a fresh request at the saved
            // position.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            startPlayback();
        }
    }

    @Override
    public void on4gConnected() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            // Local files keep playing on mobile data; only network streams are stopped and the
            // user is asked.
            if (mPlaybackInfo != null && StringUtils.isHttpUrl(mPlaybackInfo.videoUri)) {
                stopPlayback();
                mView.show4gConnectedDialog();
            }
        }
    }

    @Override
    public void onDisConnected() {
        if (mMediaPlayer != null && mPlaybackInfo != null
                && StringUtils.isHttpUrl(mPlaybackInfo.videoUri)) {
            stopPlayback();
            mView.showRetryUI();
        }
    }

    @Override
    public void checkNetWorkWhenPlay() {
        if (mPlaybackInfo == null) {
            return;
        }
        // Network streams ask the activity to check the connection first, and playback starts only
        // on the positive choice; local files start at once.
        if (StringUtils.isHttpUrl(mPlaybackInfo.videoUri)) {
            VodPlayerActivity activity = mView.getVodPlayerActivity();
            if (activity != null) {
                activity.checkNetwork(false, new OnNetworkOkListener() {
                    @Override
                    public void onPositiveClick() {
                        startPlayback();
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
            }
        } else {
            startPlayback();
        }
    }

    @Override
    public void preparePlayback() {
        // The advert flag is cleared on every prepare, even when there is nothing to play.
        resetAdvertFlag();
        if (mPlaybackInfo == null || !StringUtils.isNotBlank(mPlaybackInfo.videoUri)) {
            return;
        }
        if (StringUtils.isHttpUrl(mPlaybackInfo.videoUri)) {
            // A finished download of the same item is preferred over streaming.
            VideoDownload download = DBController.getInstance()
                    .queryRecordDownloaded(mPlaybackInfo.downloadId, DownloadType.NORMAL);
            if (download != null) {
                String path = download.getPath();
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    maybeNeedDecrypt(path);
                    // Replacing videoUri with the local path makes later network checks treat this
                    // video as a local file.
                    mPlaybackInfo.videoUri = path;
                }
            }
            buildParams();
            mView.onBeforeStartPlayer();
            checkNetWorkWhenPlay();
        } else {
            // A local path that no longer exists is reported to the view instead of being played.
            if (!new File(mPlaybackInfo.videoUri).exists()) {
                mView.downloadFileNotFound();
            } else {
                maybeNeedDecrypt(mPlaybackInfo.videoUri);
                buildParams();
                mView.onBeforeStartPlayer();
                checkNetWorkWhenPlay();
            }
        }
    }

    /**
     * Sets the resume position in milliseconds: a pending outline point wins; otherwise playback
     * resumes five seconds before the stored watch end. For example, an end of 125 s gives
     * position 120000, and an end of 3 s is clamped to 0.
     */
    private void buildParams() {
        if (mPlaybackInfo == null) {
            return;
        }
        VideoRecord videoRecord = DBController.getInstance().queryVideoRecordById(mPlaybackInfo.videoId);
        VodPlayerActivity activity = mView.getVodPlayerActivity();

        if (activity != null) {
            if (mPlaybackInfo.outLinePointVo != null) {
                mPlaybackInfo.position = mPlaybackInfo.outLinePointVo.getStartTime() * 1000;
                // The outline point is used only once, so later prepares go back to the stored
                // watch end.
                mPlaybackInfo.outLinePointVo = null;
            } else {
                int watchEnd = videoRecord == null ? activity.getWatchEnd() : videoRecord.getEnd();
                watchEnd -= 5;
                watchEnd = watchEnd < 0 ? 0 : watchEnd;
                mPlaybackInfo.position = watchEnd * 1000;
            }

            buildSyncParams(videoRecord);
        }
    }

    /**
     * Carries on counting from the stored record, so a new session adds to the previous watch
     * duration.
     */
    private void buildSyncParams(VideoRecord videoRecord) {
        if (videoRecord != null) {
            int startPos = videoRecord.getEnd();
            startWatchPos = startPos;
            beginWatchTime = System.currentTimeMillis();
            watchDuration = videoRecord.getDuration();
            endWatchPos = startPos;
        }
    }

    /**
     * Saves the current player position so the audio model can resume from the same place before
     * the video player is stopped.
     */
    @Override
    public void prepareForAudioModel() {
        if (mPlaybackInfo != null) {
            mPlaybackInfo.isVideoModel = false;
            mPlaybackInfo.setVideoModel2(false);
            mPlaybackInfo.position = mMediaPlayer.getPosition();
        }
        stopPlayback();
        mView.toggleAudioModel();
    }

    @Override
    public void startPlayback() {
        if (mPlaybackInfo != null) {
            startPlayback(mPlaybackInfo.videoUri, mPlaybackInfo.position, mPlaybackInfo.speed);
        }
    }

    /**
     * For network URLs the CDN helper maps the address before loading; uriCurrent keeps the
     * address actually played, for use by changeLine.
     */
    private void startPlayback(String url, long position, float speed) {
        if (mMediaPlayer != null) {
            if (StringUtils.isHttpUrl(url)) {
                uriCurrent = CdnActiveUtils.getInstance().getSourceDomain(url);
            } else {
                uriCurrent = url;
            }
            mMediaPlayer.load(new PlaybackRequest(uriCurrent, position, speed));
        }
    }

    @Override
    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }

    /**
     * Returns from audio to video: it picks the local file if one exists, resets the watch
     * counters to the saved position in seconds, and restarts playback.
     */
    @Override
    public void fromAudioModel() {
        if (mPlaybackInfo != null) {
            if (StringUtils.isHttpUrl(mPlaybackInfo.videoUri)) {
                VideoDownload download = DBController.getInstance()
                        .queryRecordDownloaded(mPlaybackInfo.downloadId, DownloadType.NORMAL);
                if (download != null) {
                    String path = download.getPath();
                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        maybeNeedDecrypt(path);
                        mPlaybackInfo.videoUri = path;
                    }
                }
            } else {
                maybeNeedDecrypt(mPlaybackInfo.videoUri);
            }

            VideoRecord videoRecord = DBController.getInstance().queryVideoRecordById(mPlaybackInfo.videoId);
            if (videoRecord != null) {
                watchDuration = videoRecord.getDuration();
            }
            // position is in milliseconds, so for example 90500 becomes 90.
            startWatchPos = (int) mPlaybackInfo.position / 1000;
            beginWatchTime = System.currentTimeMillis();
            endWatchPos = (int) mPlaybackInfo.position / 1000;

            mView.onBeforeStartPlayer();
            startPlayback();
        }
    }

    private void maybeNeedDecrypt(String uri) {
        if (VodUtils.isMp4Encrypt(uri)) {
            VodUtils.decrypt(uri);
        }
    }

    /**
     * Retries playback on another line from the current position: it takes the alternative CDN
     * address if one exists, or else swaps between the two source hosts and signs the URL.
     */
    @Override
    public void changeLine() {
        if (mPlaybackInfo != null) {
            mPlaybackInfo.position = mMediaPlayer.getPosition();
            // Nothing has been loaded yet, so a plain start is tried.
            if (TextUtils.isEmpty(uriCurrent)) {
                startPlayback();
            } else {
                // When the last played address was local, the report and the address lookup use
                // the PlaybackInfo URI instead.
                if (!StringUtils.isHttpUrl(uriCurrent)) {
                    uriCurrent = mPlaybackInfo.videoUri;
                }
                if (!TextUtils.isEmpty(uriCurrent)) {
                    // Reported with code 15 before switching.
                    ErrorReport.getInstance().errorReport(
                            15,
                            "url:" + uriCurrent + "播放失败");
                }
                String resultUrl = CdnActiveUtils.getInstance().getChangeAddress(uriCurrent);
                if (TextUtils.isEmpty(resultUrl)) {
                    //没有可切换的CDN地址时，在两个源域名之间互换后重新播放
                    String url = mPlaybackInfo.videoUri;
                    if (!TextUtils.isEmpty(url)) {
                        // If the URI contains neither host, it is played unchanged.
                        if (url.contains("source.video.example")) {
                            url = url.replace("source.video.example", "m5-q.video.example");
                            url = getOtherUrl(url);
                        } else if (url.contains("m5-q.video.example")) {
                            url = url.replace("m5-q.video.example", "source.video.example");
                            url = getOtherUrl(url);
                        }
                    }
                    startPlayback(url, mPlaybackInfo.position, mPlaybackInfo.speed);
                } else {
                    uriCurrent = resultUrl;
                    mMediaPlayer.load(new PlaybackRequest(uriCurrent, mPlaybackInfo.position, mPlaybackInfo.speed));
                }
            }
        }
    }

    //给链接追加签名key和expires参数
    private String getOtherUrl(String sourceUrl) {
        String resultUrl = sourceUrl;
        if (!sourceUrl.contains("http://v3") && !sourceUrl.contains("http://m3")) {
            if (sourceUrl.contains("http://m")) {
                String v = "SIGNING_SECRET_PLACEHOLDER";
                // 13 is the length of "video.example", so host holds the path after the domain.
                int index = sourceUrl.indexOf("video.example") + 13;
                String host = sourceUrl.substring(index);
                // The expiry is the current Unix time in seconds plus 1800 (30 minutes), written
                // in hexadecimal.
                String expires = Long.toHexString((System.currentTimeMillis() / 1000) + 30 * 60);
                String toBeEncrypt = v + host + expires;
                String key = EncryptUtils.sigEncrypt(toBeEncrypt, null);
                // The key signs the concatenation of the fixed prefix, the path and the expiry,
                // and both are appended as query parameters.
                resultUrl = sourceUrl + "?key=" + key + "&" + "expires=" + expires;
            }
        }
        return resultUrl;
    }

    /**
     * Only HLS URLs ending in "_phone.m3u8" can drop to low definition; videoUri itself is left
     * unchanged, and the player keeps the position.
     */
    @Override
    public void lowDefinition() {
        if (mPlaybackInfo != null) {
            String url = mPlaybackInfo.videoUri;
            if (!TextUtils.isEmpty(url)) {
                int index = url.lastIndexOf("_phone.m3u8");
                if (index != -1) {
                    url = VodUtils.getLowDefinitionURL(url);
                    startPlayback(url, mPlaybackInfo.position, mPlaybackInfo.speed);
                }
            }
        }
    }

    private void resetAdvertFlag() {
        advertised = false;
        mView.resetBottomAdvertFlag();
    }

    /**
     * Runs only past five minutes into a video longer than 5.5 minutes. Within its last 30 s, the
     * advert is requested once. For example, with duration 600000 and current 575000, 575000 >
     * 570000, so the advert is shown.
     */
    @Override
    public void checkAdvert(final int current, final int duration) {
        if (current > FIVE_MINUTES && duration > FIVE_MINUTES + 30000) {
            if (current > (duration - 30000) && !advertised) {
                advertised = true;
                //请求广告
                AdVo adVo = getAdVo();
                if (adVo != null) {
                    try {
                        adVo.generateId();
                        DBController db = DBController.getInstance();
                        AdVo adVoExist = db.queryAdVoById(adVo.getId());
                        // Adverts closed more than three times are no longer shown.
                        if (adVoExist == null || adVoExist.getCloseTimes() <= 3) {
                            Gson gson = new Gson();
                            // The advert parameter is parsed as JSON; a parse failure or a missing
                            // field is caught and logged.
                            String content = gson.fromJson(adVo.getParam(), AdParamEntity.class)
                                    .getContent();
                            if (!TextUtils.isEmpty(content)) {
                                mView.showAdvert(content);
                            }
                        }
                    } catch (Exception e) {
                        ExceptionLogger.log(e);
                    }
                }
            }

            // The bottom advert is updated on every call past the five-minute mark, whether or not
            // the full advert was shown.
            mView.showBottomAdvert(current, duration);
        }
    }

    private AdVo getAdVo() {
        return mPresenter == null ? null : mPresenter.getAdVo();
    }

    /**
     * Switches to audio mode only when a downloaded audio file exists on disk; otherwise it asks
     * the user about playing audio online.
     */
    @Override
    public void checkAudioDownload() {
        //检查本地是否有缓存项
        VideoDownload download = DBController.getInstance()
                .queryRecordDownloaded(mPlaybackInfo.downloadId, DownloadType.AUDIO);
        if (download != null) {
            String path = download.getPath();
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                mPlaybackInfo.audioUri = path;
                prepareForAudioModel();
                return;
            }
        }
        mView.showPlayAudioOnlineDialog();
    }

    /**
     * Pausing always works, but resuming needs a network connection, even for local files.
     */
    @Override
    public void onPlaybackClick() {
        if (mMediaPlayer == null) {
            return;
        }
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        } else {
            if (NetWorkUtils.isNetworkConnected(mView.getVodPlayerActivity())) {
                mMediaPlayer.play();
            }
        }
    }

    /**
     * The argument is a position in milliseconds; each call adds one to watchDuration.
     */
    @Override
    public void watchDurationIncrease(int position) {
        watchDuration++;
        endWatchPos = position / 1000;
    }

    /**
     * Saves the record and keeps the matching download's progress in sync. Progress is stored in
     * milliseconds, so an end of 120 s becomes 120000, and the download is written only when that
     * value changed.
     */
    private void saveWatchRecord(VideoRecord videoRecord) {
        if (videoRecord == null) {
            return;
        }
        DBController db = DBController.getInstance();
        db.saveVideoRecord(videoRecord);
        VideoDownload videoDownload = db.queryRecordDownloadByVid(videoRecord.getVideoId());
        if (videoDownload != null) {
            long pos = videoRecord.getEnd() * 1000;
            if (videoDownload.getProgress() != pos) {
                videoDownload.setProgress(pos);
                db.newOrUpdateRecord(videoDownload);
            }
        }
    }

    /**
     * Stops the save loop and calls the MP4 encrypt helper on the current URI, so a file decrypted
     * for playback can be restored.
     */
    @Override
    public void destroy() {
        if (mHandler != null) {
            mHandler.removeCallbacks(watchRecordAction);
        }
        if (mPlaybackInfo != null) {
            VodUtils.maybeMp4ShouldEncrypt(mPlaybackInfo.videoUri);
        }
        isDestroy = true;
        if (mFuture != null) {
            mFuture.cancel(true);
        }
    }

}
