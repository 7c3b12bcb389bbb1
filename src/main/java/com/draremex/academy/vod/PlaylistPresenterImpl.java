/*
 * Builds and keeps the playlist for the on-demand player: a list of videos, either passed in or
 * loaded from the server, is joined with the locally stored download records into PlaylistVo rows
 * that the view draws. The PlaybackInfo got from the activity's presenter is read and written
 * throughout, and holds the playing video id, mode (video or audio), URIs and position. After each
 * build, the videos' server watch records are saved to the database. A background job then marks
 * downloads whose files are gone as deleted and rebuilds the rows on the main thread. Ad display
 * counts, exam entry and the subject's last-watched record are handled here too.
 */
package com.draremex.academy.vod;

import android.text.TextUtils;

import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.AdVo;
import com.draremex.academy.databean.DownloadStatus;
import com.draremex.academy.databean.DownloadType;
import com.draremex.academy.databean.GoodsModuleDetail;
import com.draremex.academy.databean.LessonLastPlay;
import com.draremex.academy.databean.VideoDownload;
import com.draremex.academy.databean.VideoRecord;
import com.draremex.academy.databean.VideoVo;
import com.draremex.academy.databean.VodModule;
import com.draremex.academy.databean.WatchRecordVo;
import com.draremex.academy.download.CommonDownload;
import com.draremex.academy.downloader.Downloader;
import com.draremex.academy.event.SubjectLastPlayEvent;
import com.draremex.academy.event.VodDeleteEvent;
import com.draremex.academy.exam.CommonExam;
import com.draremex.academy.listener.OnNetworkOkListener;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.utils.FileUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.NetWorkUtils;
import com.draremex.academy.utils.ToastAlone;
import com.draremex.academy.utils.VodUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

class PlaylistPresenterImpl implements Contract.PlaylistPresenter {
    private Contract.PlaylistView mView;
    private Contract.VodPresenter mPresenter;

    /**
     * Got from the activity's presenter at construction; makePlaylistInternal, buildNetUri and
     * buildPlaybackInfo write into it, and a null value makes most methods return early.
     */
    private PlaybackInfo mPlaybackInfo;
    private boolean mIsFromQuestion;

    /**
     * mVideoVos is the raw video list; mPlaylist is rebuilt from it by updateDownloadStatus, one
     * row per entry, so indexes in both lists match.
     */
    private List<VideoVo> mVideoVos;
    private List<PlaylistVo> mPlaylist;

    PlaylistPresenterImpl(Contract.PlaylistView view) {
        mView = view;
        mPlaylist = new ArrayList<>();

        // With no activity at construction, mPresenter, mPlaybackInfo and mIsFromQuestion keep
        // their defaults, and the guarded methods below do nothing.
        VodPlayerActivity activity = view.getVodPlayerActivity();
        if (activity != null) {
            mPresenter = activity.getPresenter();
            mPlaybackInfo = mPresenter.getPlaybackInfo();
            mIsFromQuestion = mPresenter.isFromQuestion();
        }
    }

    @Override
    public void makePlaylist(List<VideoVo> videos, boolean addThis2Advert) {
        // Empty or null input: in ad mode the view is told there is no course; otherwise the list
        // is fetched from the server, which ends in the same build steps.
        if (videos == null || videos.isEmpty()) {
            if (addThis2Advert) {
                mView.onNoCourse();
            } else {
                requestPlaylist();
            }
        } else {
            mVideoVos = videos;
            // Order matters: the rows must exist before the watch records are saved and before the
            // background file check rebuilds them.
            makePlaylistInternal();
            syncWatchRecordFromServer();
            updateFileDeletedVideoDownload();
        }

    }

    @Override
    public List<VideoVo> getVideoVos() {
        return mVideoVos;
    }

    @Override
    public void notifyDownloadSetChanged() {
        // updateDownloadStatus reads mPlaybackInfo.isVideoModel without a null check, so this
        // guard must come first.
        if (mPlaybackInfo == null) {
            return;
        }
        updateDownloadStatus();
        mView.notifyPlaylist(mPlaylist);
    }

    @Override
    public void notifyDownloadItemChanged(VideoDownload download) {
        if (mPlaylist == null || mPlaylist.isEmpty()) {
            return;
        }

        for (PlaylistVo item : mPlaylist) {
            if (item != null) {
                VideoVo video = item.getVideoVo();
                // Rows are matched by the id from CommonDownload.getDownloadId, not by video id;
                // only the first match is updated, then the whole list is redrawn.
                if (video != null && download.getId() == CommonDownload.getDownloadId(video)) {
                    item.setVideoDownload(download);
                    mView.notifyPlaylist(mPlaylist);
                    break;
                }
            }
        }

    }

    /**
     * Returns the row whose video id equals the playing one, and falls back to 0 when there is no
     * match, no playback info or no rows, so an unknown id selects the first row.
     */
    @Override
    public int getIndex() {
        int count = mPlaylist.size();
        for (int i = 0; i < count; i++) {
            PlaylistVo vo = mPlaylist.get(i);
            if (vo != null) {
                VideoVo videoVo = vo.getVideoVo();
                if (videoVo != null && mPlaybackInfo != null && mPlaybackInfo.videoId == videoVo.getVideoId()) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * The first video with the playing id decides; a video with no watch record, or no match at
     * all, gives 0.
     */
    @Override
    public int getWatchEnd() {
        if (mPlaybackInfo == null || mVideoVos == null || mVideoVos.isEmpty()) {
            return 0;
        }

        for (VideoVo video : mVideoVos) {
            if (video != null && mPlaybackInfo.videoId == video.getVideoId()) {
                WatchRecordVo record = video.getWatchRecordVo();
                return record == null ? 0 : record.getWatchEnd();
            }
        }

        return 0;
    }

    @Override
    public int getDuration() {
        if (mPlaybackInfo == null || mVideoVos == null || mVideoVos.isEmpty()) {
            return 0;
        }

        for (VideoVo video : mVideoVos) {
            if (video != null && mPlaybackInfo.videoId == video.getVideoId()) {
                return video.getDuration();
            }
        }

        return 0;
    }

    @Override
    public AdVo getAdVo() {
        return mPresenter == null ? null : mPresenter.getAdVo();
    }

    @Override
    public void requestPlaylist() {
        VodPlayerActivity activity = mView.getVodPlayerActivity();
        if (activity == null || mPlaybackInfo == null) {
            return;
        }

        // The server query uses the module, parent and goods ids from the playback info; results
        // arrive through the listener below.
        DataProvider.loadPlaylist(activity, mPlaybackInfo.moduleId, mPlaybackInfo.parentId,
                mPlaybackInfo.goodsId, new DataProvider.OnRespondListener<GoodsModuleDetail>() {
                    @Override
                    protected void onSuccess(GoodsModuleDetail goodsModuleDetail) {
                        mView.onNetSuccess();

                        // The view has already been told the request succeeded, so a null body
                        // leaves the current list unchanged and shows no error.
                        if (goodsModuleDetail == null) {
                            return;
                        }
                        List<VideoVo> videos = goodsModuleDetail.getVideos();
                        if (ListUtils.isEmpty(videos)) {
                            mVideoVos = null;
                            mView.onNoCourse();
                        } else {
                            mVideoVos = videos;
                            makePlaylistInternal();
                            syncWatchRecordFromServer();
                            updateFileDeletedVideoDownload();
                        }
                    }

                    @Override
                    protected void onFail(String errorString) {
                        super.onFail(errorString);
                        // A failure clears only the raw list; the rows built earlier stay in
                        // mPlaylist until the next rebuild.
                        mVideoVos = null;
                        mView.onNetError();
                    }
                });
    }

    /**
     * Rebuilds the rows, finds the playing row and copies its download id, title, teacher image
     * and DLNA URL into the playback info before telling the view which row to show.
     */
    private void makePlaylistInternal() {
        if (mPlaybackInfo == null) {
            return;
        }
        updateDownloadStatus();
        int index = getIndex();
        VideoVo video = getVideoVo(index);
        if (video != null && mPlaybackInfo != null) {
            mPlaybackInfo.downloadId = CommonDownload.getDownloadId(video);
            mPlaybackInfo.title = video.getVideoName();
            mPlaybackInfo.teacherImg = video.getTeacherUrl();
            mPlaybackInfo.dlnaUrl = video.getVideoUrl();
            // Fill in the other mode's url; open the source only if the current mode's url is still empty
            if (mPlaybackInfo.isVideoModel) {
                mPlaybackInfo.audioUri = video.getAudioUrl();
                if (TextUtils.isEmpty(mPlaybackInfo.videoUri)) {
                    mPlaybackInfo.videoUri = video.getVideoUrl();
                    mView.openMediaSource();
                }
            } else {
                mPlaybackInfo.videoUri = video.getVideoUrl();
                if (TextUtils.isEmpty(mPlaybackInfo.audioUri)) {
                    mPlaybackInfo.audioUri = video.getAudioUrl();
                    mView.openMediaSource();
                }
            }
        }

        // The view is told the index first, then given the rows, then scrolled to that index.
        mView.setCurrentIndex(index);
        mView.notifyPlaylist(mPlaylist);
        mView.scrollToPosition(index);
        mView.showDownloadButton(!mPlaylist.isEmpty());
    }

    private void updateDownloadStatus() {
        // The download type follows the current mode, so in audio mode only audio records can be
        // attached to the rows.
        DownloadType type = mPlaybackInfo.isVideoModel ? DownloadType.NORMAL : DownloadType.AUDIO;
        List<VideoDownload> records = DBController.getInstance()
                .queryRecordDownloadsByModuleId(mPlaybackInfo.moduleId, type);
        // Clearing first keeps one row per entry of mVideoVos; null videos still get a row with no
        // download, so indexes stay in line.
        mPlaylist.clear();
        if (mVideoVos != null && !mVideoVos.isEmpty()) {
            for (VideoVo video : mVideoVos) {
                PlaylistVo vo = new PlaylistVo();
                vo.setVideoVo(video);
                if (video != null) {
                    int downloadId = CommonDownload.getDownloadId(video);
                    vo.setVideoDownload(findVideoDownloadById(records, downloadId));
                }
                mPlaylist.add(vo);
            }
        }
    }

    /**
     * Returns the first non-null record whose id equals the given value, or null when the list is
     * empty or has no match.
     */
    private VideoDownload findVideoDownloadById(List<VideoDownload> downloads, int videoId) {
        if (downloads == null || downloads.isEmpty()) {
            return null;
        }

        for (VideoDownload download : downloads) {
            if (download == null) {
                continue;
            }

            if (download.getId() == videoId) {
                return download;
            }
        }

        return null;
    }

    @Override
    public void buildNetUri(int index) {
        if (mPlaybackInfo != null) {
            if (mPlaybackInfo.isVideoModel) {
                VideoVo video = getVideoVo(index);
                mPlaybackInfo.videoUri = video != null ? video.getVideoUrl() : null;
            } else {
                VideoVo video = getVideoVo(index);
                mPlaybackInfo.audioUri = video != null ? video.getAudioUrl() : null;
            }
        }
    }

    @Override
    public void buildPlaybackInfo(int index) {
        if (mPlaybackInfo == null || mPlaylist == null || mPlaylist.isEmpty()) {
            return;
        }

        VideoVo video = getVideoVo(index);
        if (video != null) {
            mPlaybackInfo.videoId = video.getVideoId();
            mPlaybackInfo.title = video.getVideoName();
            mPlaybackInfo.videoUri = video.getVideoUrl();

            mPlaybackInfo.dlnaUrl = video.getVideoUrl();

            mPlaybackInfo.audioUri = video.getAudioUrl();
            mPlaybackInfo.downloadId = CommonDownload.getDownloadId(video);
            mPlaybackInfo.teacherImg = video.getTeacherUrl();
            mPlaybackInfo.currentVideoVo = video;

            // Progress is read as a percent of the duration: progress 40 with duration 600 gives
            // position 40 * 600 / 100 = 240, in the duration's units.
            int progress = video.getProgress();
            if (progress > 0) {
                int duration = video.getDuration();
                mPlaybackInfo.position = progress * duration / 100;
            } else {
                mPlaybackInfo.position = 0;
            }
        }
    }

    @Override
    public String getVideoName(int index) {
        VideoVo video = getVideoVo(index);
        return video == null ? null : video.getVideoName();
    }

    @Override
    public int getExamCount(int index) {
        VideoVo video = getVideoVo(index);
        return video == null ? 0 : video.getExamCount();
    }

    @Override
    public void enterExam(int index) {
        VideoVo video = getVideoVo(index);

        VodPlayerActivity activity = mView.getVodPlayerActivity();

        // Payment is checked before the network, so an unpaid user sees the non-VIP prompt even
        // when offline.
        boolean isPaid = activity.getPresenter().isPaid();
        if (isPaid) {
            if (NetWorkUtils.isNetworkConnected(activity)) {
                if (video != null && mPlaybackInfo != null) {
                    CommonExam.doVodTest(activity, video.getVideoId(), mPlaybackInfo.subjectId,
                            video.getVideoName());
                }
            } else {
                // Offline: a short toast asks the user to check the network connection.
                ToastAlone.shortToast("请检查网络连接");
            }
        } else {
            activity.showNonVip();
        }
    }

    /**
     * Returns null for an empty playlist, an index out of range, or a row whose entry is null.
     */
    private VideoVo getVideoVo(int index) {
        if (mPlaylist == null || mPlaylist.isEmpty() || !isIndexValid(index)) {
            return null;
        }

        PlaylistVo vo = mPlaylist.get(index);
        return vo == null ? null : vo.getVideoVo();
    }

    private boolean isIndexValid(int index) {
        return index >= 0 && index < mPlaylist.size();
    }

    /**
     * Turns each video's server watch record into a VideoRecord tagged with the goods id and saves
     * them in one batch; videos without a record are skipped.
     */
    private void syncWatchRecordFromServer() {
        if (mVideoVos == null || mVideoVos.isEmpty() || mPlaybackInfo == null) {
            return;
        }

        List<VideoRecord> localRecords = new ArrayList<>();

        for (int i = 0; i < mVideoVos.size(); i++) {
            VideoVo video = mVideoVos.get(i);
            WatchRecordVo record = video == null ? null : video.getWatchRecordVo();
            if (record != null) {
                VideoRecord videoRecord = VideoRecord.from(video.getGoogscategoryVideoId(), record, mPlaybackInfo.goodsId);
                // genId is called before saving, so the saved record has its id set.
                videoRecord.genId();
                localRecords.add(videoRecord);
            }
        }

        DBController.getInstance().saveVideoRecordBatch(localRecords);
    }

    private void updateFileDeletedVideoDownload() {
        if (mVideoVos == null || mVideoVos.isEmpty()) {
            return;
        }
        // The file check runs on an IO thread; VodDeleteEvent is posted before the result is
        // emitted, and the main-thread subscriber then rebuilds the rows from the database. Errors
        // are dropped by the empty handler.
        Observable.create(emitter -> {
            List<VideoVo> result = doUpdateFileDeletedVideoDownloadWork();
            EventBus.getDefault().post(new VodDeleteEvent());
            emitter.onNext(result);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videoVos -> {
                    if (mPlaybackInfo == null) {
                        return;
                    }
                    updateDownloadStatus();
                    mView.notifyPlaylist(mPlaylist);
                }, throwable -> {
                });
    }

    private List<VideoVo> doUpdateFileDeletedVideoDownloadWork() {
        // Iterates over a copy taken when the work starts; null is returned when there was no
        // list.
        List<VideoVo> copy = null;
        if (mVideoVos != null) {
            copy = new ArrayList<>(mVideoVos);

            List<VideoDownload> deletedVideoDownloads = new ArrayList<>();
            for (VideoVo videoVo : copy) {
                if (videoVo == null) {
                    continue;
                }
                // Video-mode record: if its path is set but the file is missing, it is marked
                // DELETE, and its real URL is replaced when the server's video URL differs.
                VideoDownload db = DBController.getInstance().queryRecordDownloaded(
                        CommonDownload.getDownloadId(videoVo), DownloadType.NORMAL);
                if (db != null) {
                    String path = db.getPath();
                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        if (!file.exists()) {
                            db.setDownloadStatus(DownloadStatus.DELETE);
                        }
                    }

                    String url = videoVo.getVideoUrl();
                    if (url != null && !url.equals(db.getRealUrl())) {
                        db.setRealUrl(url);
                    }

                    // Every record found is queued for writing, changed or not, and all are
                    // written in one batch below.
                    deletedVideoDownloads.add(db);
                }

                // The audio record for the same download id gets the file check only; its URL is
                // left alone.
                db = DBController.getInstance().queryRecordDownloaded(
                        CommonDownload.getDownloadId(videoVo), DownloadType.AUDIO);
                if (db != null) {
                    String path = db.getPath();
                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        if (!file.exists()) {
                            db.setDownloadStatus(DownloadStatus.DELETE);
                        }
                    }
                    deletedVideoDownloads.add(db);
                }
            }

            DBController.getInstance().newOrUpdateRecordBatch(deletedVideoDownloads);
        }
        return copy;
    }

    /**
     * Each click adds one to a counter saved per ad id: the first click stores 1, later clicks
     * store the saved count plus one.
     */
    @Override
    public void onAdvertClick() {
        AdVo vo = getAdVo();
        if (vo != null) {
            vo.generateId();
            AdVo local = DBController.getInstance().queryAdVoById(vo.getId());
            if (local == null) {
                vo.setCloseTimes(1);
            } else {
                vo.setCloseTimes(local.getCloseTimes() + 1);
            }

            DBController.getInstance().saveAdVo(vo);
        }
    }

    @Override
    public void onAdvertise() {
        AdVo vo = getAdVo();
        if (vo != null) {
            String imgUrl = vo.getImgUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                vo.generateId();
                AdVo local = DBController.getInstance().queryAdVoById(vo.getId());
                // The ad shows while the saved count is 3 or less; after the fourth click it stops
                // showing.
                if (local == null || local.getCloseTimes() <= 3) {
                    mView.showAdvert(imgUrl);
                }
            }
        }
    }

    @Override
    public void reDownload(VodPlayerActivity activity, final VideoDownload downloadInfo) {
        // Only records marked DELETE are downloaded again; others are left alone.
        if (downloadInfo != null && downloadInfo.getDownloadStatus() == DownloadStatus.DELETE) {
            // Free space is checked against the record's file size before asking about the
            // network.
            if (!FileUtils.checkDownloadSpace(downloadInfo.getFileSize())) {
                mView.showNoSpaceDialog();
                return;
            }

            // The download starts only when the user confirms in the network check; declining does
            // nothing.
            activity.checkNetwork(true,new OnNetworkOkListener() {
                @Override
                public void onPositiveClick() {
                    Downloader.getInstance().start(downloadInfo);
                }

                @Override
                public void onNegativeClick() {

                }
            });
        }
    }

    @Override
    public void encrypt() {
        // Both URIs are passed on, whatever the current mode is.
        if (mPlaybackInfo != null) {
            VodUtils.maybeMp4ShouldEncrypt(mPlaybackInfo.videoUri);
            VodUtils.maybeMp3ShouldEncrypt(mPlaybackInfo.audioUri);
        }
    }

    @Override
    public void setSubjectLastWatch(int index, VodModule module) {
        // Nothing is saved when playback came from a question, or when there is no playback info.
        if (mIsFromQuestion || mPlaybackInfo == null) {
            return;
        }

        LessonLastPlay lessonLastPlay = new LessonLastPlay(false);
        lessonLastPlay.setTime(System.currentTimeMillis());
        // A new VodModule is filled from the given module's fields, so the saved record does not
        // share that object.
        VodModule vodModule = new VodModule();
        vodModule.setGoodsId(module.getGoodsId());
        vodModule.setGoodsName(module.getGoodsName());
        vodModule.setSubjectId(module.getSubjectId());
        vodModule.setSubjectName(module.getSubjectName());
        vodModule.setParentId(module.getParentId());
        vodModule.setParentName(module.getParentName());
        vodModule.setYear(module.getYear());

        // A valid row supplies the download record of the current mode and the video name;
        // otherwise the presenter's own download, if any, supplies both.
        VideoVo video = getVideoVo(index);
        if (video != null) {
            int downloadId = CommonDownload.getDownloadId(video);
            DownloadType type = mPlaybackInfo.isVideoModel ? DownloadType.NORMAL : DownloadType.AUDIO;
            VideoDownload download = DBController.getInstance().queryRecordDownloaded(downloadId, type);
            if (download != null) {
                vodModule.setDownloadInfo(download);
            }
            vodModule.setVideoName(video.getVideoName());
        } else {
            VideoDownload download = mPresenter.getVideoDownload();
            if (download != null) {
                vodModule.setDownloadInfo(download);
                vodModule.setVideoName(download.getName());
            }
        }

        // The video id, position and finished flag come from the playback info, not from the
        // chosen row.
        vodModule.setVideoId(mPlaybackInfo.videoId);
        vodModule.setModuleId(module.getModuleId());
        vodModule.setModuleName(module.getModuleName());
        vodModule.setPlaylist(mVideoVos);
        lessonLastPlay.setVodModule(vodModule);
        lessonLastPlay.setLiveWatchPisition(mPlaybackInfo.position);
        lessonLastPlay.setPlayFinish(mPlaybackInfo.isFinish);

        // Saved under the subject and module ids; the event lets listeners reload the last-played
        // entry.
        DBController.getInstance().saveLastWatchRecord(mPlaybackInfo.subjectId, mPlaybackInfo.moduleId, lessonLastPlay);
        EventBus.getDefault().post(new SubjectLastPlayEvent());
    }
}
