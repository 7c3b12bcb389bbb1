/*
 * Declares the interfaces linking the VOD player's views and presenters. BaseView gives every view
 * access to its VodPlayerActivity. Three view interfaces receive UI updates, and three presenter
 * interfaces hold the activity-level, per-video and playlist logic.
 */
package com.draremex.academy.vod;

import android.app.Activity;
import android.content.Intent;

import com.draremex.academy.databean.AdVo;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.databean.VideoDownload;
import com.draremex.academy.databean.VideoVo;
import com.draremex.academy.databean.VodModule;

import java.util.List;

import vodplayer.VideoPlayer;

public interface Contract {

    interface BaseView {

        VodPlayerActivity getVodPlayerActivity();
    }

    /**
     * UI callbacks for the play/pause state and for switching outline entries.
     */
    interface VodView extends BaseView {

        void manageStartPlayUI();

        void managePausePlayUI();

        void switchOutline(int index, int duration, int position);
    }

    /**
     * View driven by VideoPresenter: dialogs for mobile data and online audio, the retry screen, a
     * missing download, and advert display.
     */
    interface VideoView extends BaseView {

        void showPlayAudioOnlineDialog();

        void toggleAudioModel();

        void show4gConnectedDialog();

        void showRetryUI();

        /**
         * Called just before each playback request is loaded.
         */
        void onBeforeStartPlayer();

        void downloadFileNotFound();

        void resetBottomAdvertFlag();

        void showAdvert(String content);

        /**
         * Receives the current position and duration, both in milliseconds, once playback is past
         * five minutes.
         */
        void showBottomAdvert(int current, int duration);
    }

    /**
     * View for the playlist: scrolling, selection, download controls, adverts and the network
     * result of the playlist request.
     */
    interface PlaylistView extends BaseView {

        void showAdvert(String content);

        void scrollToPosition(int index);

        void setCurrentIndex(int index);

        void showDownloadButton(boolean show);

        void showNoSpaceDialog();

        void notifyPlaylist(List<PlaylistVo> playlist);

        void openMediaSource();

        void onNoCourse();

        void onNetError();

        void onNetSuccess();
    }

    /**
     * Activity-level presenter that owns the shared PlaybackInfo, the paid and audition flags,
     * goods and advert data, and the watch timer.
     */
    interface VodPresenter {

        List<VideoVo> getPlaylist();

        VodModule getVodModule();

        VideoDownload getVideoDownload();

        boolean isPaid();

        boolean isAudition();

        boolean isFromScan();

        boolean isFromQuestion();

        Goods4SaleVo getGoods4SaleVo();

        AdVo getAdVo();

        /**
         * The per-video presenter reads this once at construction and then changes its fields.
         */
        PlaybackInfo getPlaybackInfo();

        void start(Intent intent);

        void fetchVip(Activity activity);

        void fetchAudition(Activity activity);

        void manageStartPlay();

        void managePausePlay();

        void updatePositionChanged(long position);

        void startTimer();

        void resumeTimer();

        void pauseTimer();

        void restartAndPauseTimer();

        void restartTimer();

        void restartTimer(int duration, float position);

        void stopTimer();

        void onDestroy();

        void buildRealUriWhenDownloadInExist();
    }

    /**
     * Per-video playback logic, separate from the activity presenter it reads its state from.
     */
    interface VideoPresenter {

        boolean isPaid();

        boolean isAudition();

        Goods4SaleVo getGoods4SaleVo();

        void setMediaPlayer(VideoPlayer mediaPlayer);

        //切换到WIFI播放
        void onWifiConnected();

        //切换到手机流量播放
        void on4gConnected();

        //网络断开
        void onDisConnected();

        //手动点击切换播放、暂停
        void onPlaybackClick();

        void lowDefinition();

        void changeLine();

        void prepareForAudioModel();

        void fromAudioModel();

        void startPlayback();

        void stopPlayback();

        void checkNetWorkWhenPlay();

        void preparePlayback();

        void destroy();

        void checkAdvert(int current, int duration);

        void checkAudioDownload();

        /**
         * The implementation treats this argument as a playback position in milliseconds, not a
         * duration.
         */
        void watchDurationIncrease(int duration);
    }


    /**
     * Builds and refreshes the playlist, tracks the current index, and handles exams, adverts and
     * re-downloads for its items.
     */
    interface PlaylistPresenter {

        List<VideoVo> getVideoVos();

        void makePlaylist(List<VideoVo> videoVos, boolean reload);

        void requestPlaylist();

        void notifyDownloadSetChanged();

        void notifyDownloadItemChanged(VideoDownload videoDownload);

        int getIndex();

        int getDuration();

        int getWatchEnd();

        String getVideoName(int index);

        int getExamCount(int index);

        AdVo getAdVo();

        void onAdvertise();

        void onAdvertClick();

        void reDownload(VodPlayerActivity activity, VideoDownload video);

        void buildPlaybackInfo(int index);

        void buildNetUri(int index);

        void enterExam(int index);

        void setSubjectLastWatch(int nodeVideoId, VodModule vodModule);

        void encrypt();
    }
}
