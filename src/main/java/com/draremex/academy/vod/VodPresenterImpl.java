/*
 * Presenter for a video-on-demand screen. start reads the launching Intent into a PlaybackInfo and
 * chooses between online playback and a downloaded item played as video or audio, using local file
 * paths from the download and its companion download. The view then feeds playback events back in:
 * position updates go to the WatchTimer and drive outline switching, while the start, pause,
 * restart, resume and stop calls control that timer. Each time the timer outputs a segment, its
 * listener writes the segment into the shared DurationRecordBean, saves it through the duration
 * record DAO and may queue an upload. fetchAudition and fetchVip set the paid and audition flags
 * and request an advert.
 */
package com.draremex.academy.vod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.draremex.academy.common.SharedSession;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.AdVo;
import com.draremex.academy.databean.DownloadType;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.databean.VideoDownload;
import com.draremex.academy.databean.VideoVo;
import com.draremex.academy.databean.VodModule;
import com.draremex.academy.download.CommonDownload;
import com.draremex.academy.duration.AppExecutorsKt;
import com.draremex.academy.duration.StatisticsHelper;
import com.draremex.academy.duration.WatchTimer;
import com.draremex.academy.duration.db.bean.DurationRecordBean;
import com.draremex.academy.duration.upload.SyncWatchRecord;
import com.draremex.academy.exam.net.bean.OutlineVideoTimePointVo;
import com.draremex.academy.main.AdvertManager;
import com.draremex.academy.main.AppContext;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.PackageUtils;
import com.draremex.academy.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExceptionLogger;
import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

/**
 * The view hands its playback events to this class, and the class tells the view to switch
 * outlines and update its pause and start UI.
 */
class VodPresenterImpl implements Contract.VodPresenter {

    private VodModule mVodModule;
    private VideoDownload mDownloadInfo;
    private Goods4SaleVo mGoods4SaleVo;
    /**
     * Created in the constructor with speed 1. start fills it, updatePositionChanged keeps its
     * position current in milliseconds, and generateRecord and the timer methods read it.
     */
    private PlaybackInfo mPlaybackInfo;
    /**
     * An optional segment taken from the Intent. Its start and end times reach the view only when
     * its end time is above 0.
     */
    private OutlineVideoTimePointVo outlineVideoTimePointVo;

    private Contract.VodView mVodView;
    /**
     * The entry channel from the Intent, or -1 when the extra is absent. It is written into each
     * record's channel.
     */
    private int mFromType;
    /**
     * isPaid starts false and audition starts true until fetchAudition or fetchVip overwrites
     * them.
     */
    private boolean isPaid;
    private boolean audition = true;//default value
    private boolean isFreeCourse;//是否是免费课程
    private boolean mIsFromQuestion;
    private List<VideoVo> playlist;

    /**
     * onDestroy sets this to null, so most timer methods check it before use.
     */
    protected WatchTimer watchTimerKt = new WatchTimer();//单次观看时长

    /**
     * 一般只需要关心当前记录的数据，最多关心一下观看的视频类型的状态
     */
    protected DurationRecordBean durationRecordBean = new DurationRecordBean();

    /**
     * Marks the timer as a playback timer and installs the listener that turns each timer output
     * into a saved duration record.
     */
    VodPresenterImpl(Contract.VodView view) {
        mPlaybackInfo = new PlaybackInfo();
        mPlaybackInfo.speed = 1f;//初始化状态
        mVodView = view;
        watchTimerKt.setPlayBack(true);

        watchTimerKt.setTimeListener((sp, ep, st, et, sr, isNeedUpload, isCreated) -> {
            Ln.e("onTimerOutput sp=" + sp);
            Ln.e("onTimerOutput ep=" + ep);
            Ln.e("onTimerOutput st=" + st);
            Ln.e("onTimerOutput et=" + et);
            Ln.e("onTimerOutput isCreated=" + isCreated);
            Ln.e("onTimerOutput isNeedUpload=" + isNeedUpload);
            // A new record resets the bean through generateRecord, with video or audio media type
            // picked by isVideoModel2. When sr is -1, the speed that generateRecord copied from
            // mPlaybackInfo is kept.
            if (isCreated) {//标识是否是新增记录
                generateRecord(mPlaybackInfo.isVideoModel2 ?
                        DurationRecordBean.Companion.getMEDIA_TYPE_VIDEO() : DurationRecordBean.Companion.getMEDIA_TYPE_AUDIO());
                if (sr != -1) {//新增记录的时候上传正确的sr
                    durationRecordBean.setSr(sr);
                }
            }
            // Every callback overwrites these four values on the same bean, so a later save
            // carries the id read back from the previous save.
            durationRecordBean.setSp(sp);
            durationRecordBean.setEp(ep);
            durationRecordBean.setSt(st);
            durationRecordBean.setEt(et);
            try {
                // The newest row id is read back into the bean and published to StatisticsHelper
                // as the record being timed only when the save succeeds. Any exception is logged
                // and not rethrown.
                if (StatisticsHelper.Companion.getInstance().getDurationRecordDao(AppContext.getContext()).saveRecord(durationRecordBean)) {
                    durationRecordBean.setId(StatisticsHelper.Companion.getInstance().getDurationRecordDao(AppContext.getContext()).getNewestRecordId());//取最新的那条
                    StatisticsHelper.Companion.getInstance().setIsTimingRecordId(durationRecordBean.getId());
                }
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
            // The upload is handed to AppExecutorsKt.runSingleIoThread instead of running inline
            // in the listener.
            if (isNeedUpload) {
                AppExecutorsKt.runSingleIoThread(() -> {
                    Ln.e("runSingleIoThread 从SyncWatchRecord处调用了！！！");
                    SyncWatchRecord.Companion.uploadRecord(AppContext.getContext());
                });
            }
        });
    }

    /**
     * Resets the shared bean for a fresh record: id 0, app id from a package check, channel from
     * mFromType, and ids, duration and speed from mPlaybackInfo. Duration is kept in milliseconds
     * and long division truncates it, so 95400 ms gives tt 95.
     */
    public void generateRecord(int mediaType) {
        durationRecordBean.setId(0);
        if (mPlaybackInfo != null) {
            VideoVo currentVideoVo = mPlaybackInfo.currentVideoVo;
            // The view is cast to Context, so the view implementation must be one.
            durationRecordBean.setAppId(PackageUtils.isHxlx((Context) mVodView) ? DurationRecordBean.Companion.getAPPID_HXLX() : DurationRecordBean.Companion.getAPPID_HXKT());
            durationRecordBean.setChannel(mFromType);
            // st and et both start at the same offset-adjusted instant, and the timer listener
            // overwrites them right after.
            durationRecordBean.setSt(System.currentTimeMillis() + SharedSession.getInstance().getTimeOffset());
            durationRecordBean.setEt(System.currentTimeMillis() + SharedSession.getInstance().getTimeOffset());
            // Without a current video the category id and rid keep whatever the bean last held.
            if (currentVideoVo != null) {
                durationRecordBean.setCategoryId(currentVideoVo.getCategoryId());
                durationRecordBean.setRid(currentVideoVo.getRidPrefix());
            }
            durationRecordBean.setSubjectId(mPlaybackInfo.subjectId);
            durationRecordBean.setMediaType(mediaType);
            durationRecordBean.setMediaId(mPlaybackInfo.videoId);
            durationRecordBean.setMediaItemId(-1);

            //毫秒 转 秒
            durationRecordBean.setTt((int) (mPlaybackInfo.duration / 1000));//每一个记录都要录入总时长
            durationRecordBean.setSr(mPlaybackInfo.speed);//每一个记录都要录入倍速
        }
    }

    @Override
    public VodModule getVodModule() {
        return mVodModule;
    }

    @Override
    public VideoDownload getVideoDownload() {
        return mDownloadInfo;
    }

    @Override
    public Goods4SaleVo getGoods4SaleVo() {
        return mGoods4SaleVo;
    }

    @Override
    public AdVo getAdVo() {
        return AdvertManager.getInstance().getVodAdVo();
    }

    @Override
    public PlaybackInfo getPlaybackInfo() {
        return mPlaybackInfo;
    }

    @Override
    public List<VideoVo> getPlaylist() {
        return playlist;
    }

    /**
     * False when start found no module in the Intent.
     */
    @Override
    public boolean isFromScan() {
        return mVodModule != null && mVodModule.isFromScan();
    }

    @Override
    public boolean isFromQuestion() {
        return mIsFromQuestion;
    }


    @Override
    public boolean isPaid() {
        return isPaid;
    }

    @Override
    public boolean isAudition() {
        return audition;
    }

    /**
     * Does nothing without an Intent. Without a VIDEO_MODULE extra only the flags, the channel and
     * the outline segment are read.
     */
    @Override
    public void start(Intent intent) {
        if (intent != null) {
            mIsFromQuestion = intent.getBooleanExtra("GOODS_FROM_QUESTION", false);
            mVodModule = (VodModule) intent.getSerializableExtra("VIDEO_MODULE");
            mFromType = intent.getIntExtra("FROM_ENTRY_VIDEO", -1);
            outlineVideoTimePointVo = (OutlineVideoTimePointVo)intent.getSerializableExtra("VIDEO_START_PLAY_POSITION");

            if (mVodModule != null && mPlaybackInfo != null) {
                isFreeCourse = mVodModule.isFreeCourse();

                mPlaybackInfo.goodsId = mVodModule.getGoodsId();
                mPlaybackInfo.subjectId = mVodModule.getSubjectId();
                mPlaybackInfo.parentId = mVodModule.getParentId();
                mPlaybackInfo.videoId = mVodModule.getVideoId();
                mPlaybackInfo.moduleId = mVodModule.getModuleId();
                mPlaybackInfo.outLinePointVo = outlineVideoTimePointVo;
                playlist = mVodModule.getPlaylist();
                // Must run after videoId is set, because findCurrentVideoVo matches against
                // mPlaybackInfo.videoId.
                VideoVo currentVideoVo = findCurrentVideoVo(mVodModule.getPlaylist());
                mPlaybackInfo.currentVideoVo = currentVideoVo;
                Ln.e("mPlaybackInfo.currentVideoVo = " + (currentVideoVo == null ? "null" : "not null"));
                //做下载的兼容
                mDownloadInfo = mVodModule.getDownloadInfo();

                // No download info means online playback in video mode, with goods info taken from
                // the Intent. With a download, mGoods4SaleVo stays null, and fetchAudition then
                // takes its purchased branch.
                if (mDownloadInfo == null) {
                    mPlaybackInfo.isVideoModel = true;
                    mPlaybackInfo.isVideoModel2 = true;//默认视频模式
                    mGoods4SaleVo = (Goods4SaleVo) intent.getSerializableExtra("GOODS_SALE_VO");
                } else {
                    mPlaybackInfo.dlnaUrl = mDownloadInfo.getRealUrl();
                    mPlaybackInfo.downloadId = CommonDownload.getDownloadId(mDownloadInfo);

                    // When the playlist had no match, a bare VideoVo holding only the download's
                    // category id is made, so generateRecord still finds a category.
                    if (mPlaybackInfo.currentVideoVo == null) {
                        VideoVo videoVo = new VideoVo();
                        videoVo.setCategoryId(mDownloadInfo.categoryId);
                        mPlaybackInfo.currentVideoVo = videoVo;
                    }

                    DownloadType downloadType = mDownloadInfo.getDownloadType();
                    mPlaybackInfo.title = mDownloadInfo.getName();

                    // A video download also fills audioUri from a finished AUDIO download with the
                    // same id. An empty path leaves a URI unset.
                    if (DownloadType.NORMAL == downloadType) {
                        mPlaybackInfo.isVideoModel = true;
                        mPlaybackInfo.isVideoModel2 = true;
                        String videoUri = mDownloadInfo.getPath();
                        if (!TextUtils.isEmpty(videoUri)) {
                            mPlaybackInfo.videoUri = videoUri;
                        }
                        VideoDownload download = DBController.getInstance().queryRecordDownloaded(mDownloadInfo.getId(), DownloadType.AUDIO);
                        if (download != null) {
                            String audioUri = download.getPath();
                            if (!TextUtils.isEmpty(audioUri)) {
                                mPlaybackInfo.audioUri = audioUri;
                            }
                        }
                    } else if (DownloadType.AUDIO == downloadType) {
                        mPlaybackInfo.isVideoModel = false;
                        mPlaybackInfo.isVideoModel2 = false;
                        String audioUri = mDownloadInfo.getPath();

                        if (!TextUtils.isEmpty(audioUri)) {
                            mPlaybackInfo.audioUri = audioUri;
                        }

                        VideoDownload download = DBController.getInstance().queryRecordDownloaded(mDownloadInfo.getId(), DownloadType.NORMAL);
                        if (download != null) {
                            String videoUri = download.getPath();
                            if (!TextUtils.isEmpty(videoUri)) {
                                mPlaybackInfo.videoUri = videoUri;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first entry whose video id equals mPlaybackInfo.videoId, or null for a null or
     * empty list or when nothing matches. For ids 3, 7, 7 and videoId 7, it returns the first 7.
     * fromIterable emits on the calling thread, so blockingFirst returns at once.
     */
    private VideoVo findCurrentVideoVo(List<VideoVo> playlist) {
        return Observable.fromIterable(playlist != null ? playlist : new ArrayList<>())
                .filter(new Predicate<VideoVo>() {
                    @Override
                    public boolean test(VideoVo videoVo) {
                        return videoVo.getVideoId() == mPlaybackInfo.videoId;
                    }
                }).blockingFirst(null);
    }

    /**
     * Points the URI of the current mode at the download's real URL. In video mode dlnaUrl follows
     * it, and with no download the URI becomes null.
     */
    @Override
    public void buildRealUriWhenDownloadInExist() {
        if (mPlaybackInfo != null) {
            if (mPlaybackInfo.isVideoModel) {
                mPlaybackInfo.videoUri = mDownloadInfo != null ? mDownloadInfo.getRealUrl() : null;
                mPlaybackInfo.dlnaUrl = mPlaybackInfo.videoUri;
            } else {
                mPlaybackInfo.audioUri = mDownloadInfo != null ? mDownloadInfo.getRealUrl() : null;
            }
        }
    }

    /**
     * Position is cast to int before dividing, so 12345 ms starts the timer at second 12.
     */
    @Override
    public void startTimer() {
        if (null != watchTimerKt) {
            watchTimerKt.startTimer((int) mPlaybackInfo.position / 1000);
        }
    }

    @Override
    public void pauseTimer() {
        if (null != watchTimerKt) {
            watchTimerKt.pauseTimer();
        }
    }

    @Override
    public void stopTimer() {
        if (null != watchTimerKt) {
            watchTimerKt.stopTimer();
            watchTimerKt.cancelTimer();
        }
    }

    /**
     * Restarts at the current second and speed and then pauses at once, leaving the timer placed
     * but not counting.
     */
    @Override
    public void restartAndPauseTimer() {
        if (null != watchTimerKt) {
            watchTimerKt.restartTimer((int) mPlaybackInfo.position / 1000, mPlaybackInfo.speed);
            watchTimerKt.pauseTimer();
        }
    }

    @Override
    public void managePausePlay() {
        if(mVodView != null) {
            mVodView.managePausePlayUI();
        }
    }

    @Override
    public void manageStartPlay() {
        if(mVodView != null) {
            mVodView.manageStartPlayUI();
        }
    }

    @Override
    public void restartTimer(int ct, float sr) {
        if (null != watchTimerKt) {
            watchTimerKt.restartTimer(ct, sr);
        }
    }

    /**
     * Uses the stored position in whole seconds and the stored speed.
     */
    @Override
    public void restartTimer() {
        restartTimer((int) mPlaybackInfo.position / 1000, mPlaybackInfo.speed);
    }

    @Override
    public void resumeTimer() {
        if (null != watchTimerKt) {
            watchTimerKt.resumeTimer();
        }
    }

    /**
     * Stores the position and reports whole seconds to the timer. Outline switching runs only for
     * positions above 0: 65000 ms gives second 65, with end and start both 0 unless the outline
     * segment has a positive end time.
     */
    @Override
    public void updatePositionChanged(long position) {
        if (mPlaybackInfo != null) {
            mPlaybackInfo.position = position;
        }
        watchTimerKt.updateCurrentProgress((int) (position / 1000));
        //只有视频大于0的时候才去开始计算，而不是一开始就计算
        if(mVodView != null && position > 0) {
            int endPosition = 0;
            int startPosition = 0;
            if(null != outlineVideoTimePointVo && outlineVideoTimePointVo.getEndTime() > 0) {
                endPosition = outlineVideoTimePointVo.getEndTime();
                startPosition = outlineVideoTimePointVo.getStartTime();
            }
            mVodView.switchOutline((int)position / 1000, endPosition, startPosition);
        }
    }

    /**
     * A missing or purchased goods record means paid, with advert type 6. An unpurchased free
     * course turns audition off and defers to fetchVip. An unpurchased paid course becomes an
     * audition.
     */
    @Override
    public void fetchAudition(Activity activity) {
        if (mGoods4SaleVo != null && !mGoods4SaleVo.isPurchased()) {//未购买
            if (isFreeCourse) {
                audition = false;
                fetchVip(activity);
            } else {
                if (!mGoods4SaleVo.isPurchased()) {//未购买
                    isPaid = false;
                    audition = true;
                } else {
                    fetchAdvert(activity, String.valueOf(8));
                }
            }
        } else {//已经购买
            isPaid = true;
            audition = false;
            fetchAdvert(activity, String.valueOf(6));
        }
    }

    /**
     * Starts from the session's paid flag. A non-blank service date limit, parsed as epoch
     * milliseconds, revokes it once the current time passes it; for example, a limit of 1000 is
     * always past. A non-numeric limit throws NumberFormatException.
     */
    @Override
    public void fetchVip(Activity activity) {
        isPaid = SharedSession.getInstance().isPaid();
        if (isPaid && mGoods4SaleVo != null) {
            String serviceDateLimit = mGoods4SaleVo.getServiceDateLimit();
            if (!StringUtils.isBlank(serviceDateLimit) && System.currentTimeMillis() > Long.valueOf(serviceDateLimit)) {
                isPaid = false;//以接口数据为准
            }
        }

        // Paid means no audition and advert type 8. Unpaid means an audition only for a course
        // that is not free.
        if (isPaid) {
            audition = false;
            fetchAdvert(activity, String.valueOf(8));
        } else {
            //非试听课程期间如果用户没有权限 也是视为试听
            audition = isFreeCourse ? false : true;
        }
    }

    /**
     * Skipped without an activity. The request is scoped by the current subject id.
     */
    private void fetchAdvert(Activity activity, String adType) {
        if (activity != null && mPlaybackInfo != null) {
            AdvertManager.getInstance().requestVodActivityAdVo(activity, adType, mPlaybackInfo.subjectId);
        }
    }

    /**
     * The timer's own onDestroy runs before the reference is dropped. After this, the guarded
     * timer calls and the two UI-forwarding methods do nothing.
     */
    @Override
    public void onDestroy() {
        if (null != watchTimerKt) {
            watchTimerKt.onDestroy();
            watchTimerKt = null;
        }

        if (mVodView != null) {
            mVodView = null;
        }
    }
}
