/*
 * Hosts on-demand course playback. It keeps a video fragment and an audio fragment, only one of
 * them shown according to the presenter's PlaybackInfo, beside a playlist fragment that owns the
 * index, duration and outline data. The activity also casts to a TV through DLNA. dlnaSearch opens
 * a device dialog, and dlnaPlay builds a PlayItem and hands it to MediaControlBiz. Results come
 * back as messages to DlnaHandler, which drives play, seek and the tips shown on screen. The
 * mIsShareDlna flag records whether casting is active, and the back and close paths ask for
 * confirmation while it is set.
 */
package com.draremex.academy.vod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.databean.DownloadType;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.databean.VideoVo;
import com.draremex.academy.databean.VodModule;
import com.draremex.academy.dlna.AVTransportInfo;
import com.draremex.academy.dlna.DeviceDisplay;
import com.draremex.academy.dlna.MediaControlBiz;
import com.draremex.academy.dlna.MediaEventBiz;
import com.draremex.academy.dlna.PositionInfo;
import com.draremex.academy.dlna.UpnpServiceBiz;
import com.draremex.academy.event.DownloadWatchRecordEvent;
import com.draremex.academy.event.NpsVodEvent;
import com.draremex.academy.event.WorkRoomVideoEvent;
import com.draremex.academy.listener.OnBtnClickListener;
import com.draremex.academy.listener.SimpleOnBtnClickListener;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.NetWorkUtils;
import com.draremex.academy.utils.ScreenUtils;
import com.draremex.academy.utils.TimeUtils;
import com.draremex.academy.view.dialog.CommonDialog;
import com.draremex.academy.view.dialog.VideoDlnaDialog;
import com.draremex.academy.view.dialog.VideoDlnaGuideDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.fourthline.cling.model.action.ActionInvocation;
import dlna.media.MediaItem;
import dlna.media.MediaResource;
import dlna.media.MimeType;
import dlna.media.PlayItem;
import dlna.media.PlayState;
import com.draremex.academy.R;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.message.UpnpResponse;
import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the view side of Contract: the presenter holds the playback state, and this class
 * routes each request to whichever fragment matches isVideoModel. Most helpers assume
 * newOrRestoreFragment has already run in onCreate, so the three fragment fields are set.
 */
public class VodPlayerActivity extends BaseAppActivity implements Contract.VodView {
    @BindView(R.id.list_container)
    View mListContainer;
    @BindView(R.id.media_container)
    View mMediaContainer;

    /**
     * Captured once in onCreate and not refreshed on rotation. portrait() scales the media area
     * from mScreenWidth.
     */
    protected int mScreenWidth;
    protected int mScreenHeight;

    /**
     * Video pixel size set through setVideoSize. Both stay 0 until a size arrives, and portrait()
     * then falls back to a fixed height.
     */
    private int mWidth;
    private int mHeight;

    /**
     * Read from the FROM_ENTRY_VIDEO extra and -1 when that extra is absent. finish() and
     * onDestroy compare it against CommonStart channels to decide on a result or an extra event.
     */
    private int mFromType;// 来源页面

    /**
     * Created with this view at construction, so it exists before onCreate calls start(intent).
     * Many methods dereference it without a null check.
     */
    private Contract.VodPresenter mPresenter = new VodPresenterImpl(this);

    private BusinessVideoFragment mVideoFragment;
    private BusinessAudioFragment mAudioFragment;
    private PlaylistFragment mPlaylistFragment;
    protected MediaControlBiz mMediaControlBiz;
    private MediaEventBiz mMediaEventBiz;
    private Handler mMyHandler;
    private VideoDlnaDialog mVideoDlnaDialog;

    private UpnpServiceBiz mUpnpServiceBiz;
    private PlayItem mPlayItem;
    private DeviceDisplay mDeviceDisplay;
    /**
     * Set true only in handleSetAvtUri, once the TV has accepted the URI and the fragment exists,
     * and set false in dlnaStop. checkClose, onBackPressed and the exit dialog read it.
     */
    private boolean mIsShareDlna;
    private VideoDlnaGuideDialog mVideoDlnaGuideDialog;

    /**
     * Reacts only when the height changes. A new width with the same height leaves the stored size
     * alone, for example 1280x720 after 1920x720. The layout is recomputed only while the playlist
     * is visible, meaning portrait mode, so a size reported in landscape waits for the next
     * portrait().
     */
    public void setVideoSize(int width, int height) {
        if (mHeight != height) {
            mWidth = width;
            mHeight = height;
            if (mListContainer.getVisibility() == View.VISIBLE) {
                portrait();
            }
        }
    }

    /**
     * Must run before dlnaSearch, because the device dialog takes mUpnpServiceBiz. The handler
     * holds the activity only weakly, so queued DLNA messages do not keep a destroyed activity
     * reachable.
     */
    private void initUpnpService() {
        Ln.e("initUpnpService");
        mUpnpServiceBiz = new UpnpServiceBiz(this);
        mMyHandler = new DlnaHandler(new WeakReference<VodPlayerActivity>(this));
    }

    /**
     * Tears down casting in order: stop the renderer, drop both event subscriptions, close the
     * UPnP service, then both dialogs. Clearing the handler queue last discards any result
     * messages that are still pending, so none reaches the activity after destroy.
     */
    private void closeDlna() {
        if (mMediaControlBiz != null) {
            mMediaControlBiz.stop();
        }
        if (mMediaEventBiz != null) {
            mMediaEventBiz.removeAVTransportEvent();
            mMediaEventBiz.removeRenderingEvent();
        }
        if (mUpnpServiceBiz != null) {
            mUpnpServiceBiz.closeUpnpService(this);
        }

        if (mVideoDlnaGuideDialog != null) {
            mVideoDlnaGuideDialog.close();
        }
        mVideoDlnaGuideDialog = null;

        if (mVideoDlnaDialog != null) {
            mVideoDlnaDialog.close();
            mVideoDlnaDialog.clear();
        }
        mVideoDlnaDialog = null;

        if(mMyHandler != null){
            mMyHandler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Receives the asynchronous results that MediaControlBiz and MediaEventBiz post through
     * mMyHandler. The handshake runs SET_AVT_URI_SUCCESS, then play(), then PLAY_SUCCESS, then a
     * seek.
     */
    static class DlnaHandler extends Handler {
        private WeakReference<VodPlayerActivity> weakReference;
        public DlnaHandler(WeakReference<VodPlayerActivity> activity) {
            weakReference = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity may already be collected when a late message arrives, so such messages
            // are dropped.
            if (weakReference.get() == null) {
                return;
            }
            VodPlayerActivity activity = weakReference.get();
            switch (msg.what) {
                case MediaControlBiz.SET_AVT_URI_FAILED://连接错误
                    handleConnError(activity);
                    break;
                case MediaControlBiz.SET_AVT_URI_SUCCESS://已设置播放地址
                    handleSetAvtUri(activity);
                    break;
                case MediaEventBiz.AV_TRANSPORT:
                    Ln.e("MediaEventWhat.AV_TRANSPORT");
                    AVTransportInfo avt = (AVTransportInfo) msg.obj;
                    HashMap<String, Boolean> map = avt.getValueIsChange();
                    if (map.get("CurrentMediaDuration")) {
                    }

                    if (map.get("TransportState")) {
                        String state = avt.getTransportState();
                        if (PlayState.PLAYING.equals(state)) {
                        }
                    }
                    break;
                case MediaControlBiz.PLAY_FAILED:  //播放失败
                    if (activity.mVideoFragment != null) {
                        activity.mVideoFragment.showDlnaPlayTips("播放出错，请重试");
                    }
                    break;
                case MediaControlBiz.PLAY_SUCCESS:
                    if (activity.mVideoFragment != null) {
                        activity.mVideoFragment.showDlnaPlayTips("正在投屏");
                        // The TV continues from where the local player was paused.
                        activity.mVideoFragment.dlnaSeek(activity.mMediaControlBiz);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * A failed URI set stops the renderer so no half-open session is left, then tells the user
         * to retry.
         */
        private void handleConnError(VodPlayerActivity activity) {
            if (activity.mMediaControlBiz != null) {
                activity.mMediaControlBiz.stop();
            }
            if (activity.mVideoFragment != null) {
                activity.mVideoFragment.showDlnaPlayTips("连接电视失败，请重试");
            }
        }

        /**
         * Playback on the TV starts only after the URI is accepted. Casting is marked active only
         * when the video fragment is present to show the connected device.
         */
        private void handleSetAvtUri(VodPlayerActivity activity) {
            if (activity.mMediaControlBiz != null) {
                activity.mMediaControlBiz.play();
            }
            if (activity.mVideoFragment != null) {
                activity.mIsShareDlna = true;
                activity.mVideoFragment.showDlnaConnectTips(activity.mDeviceDisplay);
            }
        }
    }


    /**
     * The flag is cleared before stop() so the close paths no longer prompt. The position is then
     * read back from the TV, letting the local player resume where the TV stopped.
     */
    public void dlnaStop() {
        Ln.e("dlnaStop");
        if (mMediaControlBiz != null) {
            mIsShareDlna = false;
            mMediaControlBiz.stop();
            mMediaControlBiz.getPositionInfo(new MediaControlBiz.GetPositionInfoListerner() {
                @Override
                public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                    Ln.e("dlnaStop failure");
                }

                @Override
                public void onSuccess(PositionInfo positionInfo) {
                    // The position reply is asynchronous and may arrive after the activity has
                    // begun finishing. In that case the fragment is left alone.
                    if(!isFinish()){
                        if (mVideoFragment != null && positionInfo != null) {
                            Ln.e("dlnaStop positionInfo = " + positionInfo.toString());
                            mVideoFragment.updatePlayPosition(positionInfo.getRelTime());
                        }
                    }
                }
            });
        }
    }

    //监听锁屏广播
    private BroadcastReceiver lockScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            PlaybackInfo info = mPresenter.getPlaybackInfo();

            // Both SCREEN_OFF and SCREEN_ON are registered, but only SCREEN_OFF does anything, and
            // only in audio mode.
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {

                if(!info.isVideoModel){ // 目前仅音频模式下需要启动 锁屏页面
                    Intent i = new Intent(VodPlayerActivity.this, LockScreenActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }

            }
        }
    };

    /**
     * After the superclass saves, the screen receiver is unregistered here as well as in
     * onDestroy.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        if(lockScreenReceiver!=null) {
            unregisterReceiver(lockScreenReceiver);
        }
    }

    /**
     * The dialog is built once and reused. Its selection callback stores the device and starts
     * casting immediately through dlnaPlay.
     */
    public void dlnaSearch() {
        Ln.e("dlnaSearch");
        if (mVideoDlnaDialog == null) {
            mVideoDlnaDialog = new VideoDlnaDialog();
            mVideoDlnaDialog.setUpnpServiceBiz(mUpnpServiceBiz);
            mVideoDlnaDialog.setOnDlnaSelectListener(deviceDisplay->{
                mDeviceDisplay = deviceDisplay;
                dlnaPlay();
            });
        }
        // show() is skipped while finishing, so the dialog is not committed against a dying
        // activity.
        if (!isFinish()) {
            mVideoDlnaDialog.show(getSupportFragmentManager());
        }
    }

    /**
     * Needs a presenter, a selected device and the dialog. With any of them missing, or a
     * device-less display, nothing happens. The method then builds a single-item PlayItem from the
     * presenter's dlnaUrl and title and opens fresh event and control objects on that device.
     * setPlayUri starts the asynchronous handshake that DlnaHandler continues.
     */
    private void dlnaPlay(){
        if (mPresenter != null && mDeviceDisplay != null && mVideoDlnaDialog != null) {
            Device device = mDeviceDisplay.getDevice();
            if(device!=null) {
                mVideoDlnaDialog.dismissAllowingStateLoss();
                Ln.e("dlnaPlay device = " + device.toString());
                PlaybackInfo info = mPresenter.getPlaybackInfo();
                if (info != null) {
                    // The PlayItem is reused across casts, but its items list is replaced each
                    // time, so there is always exactly one MediaItem.
                    if (mPlayItem == null) {
                        mPlayItem = new PlayItem();
                    }

                    mPlayItem.setId("1");
                    List<MediaItem> mediaItems = new ArrayList<MediaItem>();
                    MediaItem mediaItem = new MediaItem();

                    // getDuration() is in seconds and is scaled to milliseconds for the formatter,
                    // so a 90-second lesson passes 90000.
                    String duration = TimeUtils.getHourMSTimeFromUtc(getDuration() * 1000);
                    mediaItem.setDuration(duration);
                    Ln.e("dlnaPlay duration = " + duration);
                    Ln.e("dlnaPlay dlnaUrl = " + info.dlnaUrl);
                    mediaItem.setUri(info.dlnaUrl);

                    // The resource is always declared as video/mp4, whatever the current playback
                    // model.
                    MediaResource mediaResource = new MediaResource(MimeType.of("video/mp4"));
                    mediaItem.addResource(mediaResource);
                    mediaItems.add(mediaItem);
                    mPlayItem.setItems(mediaItems);
                    mPlayItem.setTitle(info.title);
                    mPlayItem.setParentId(String.valueOf(info.videoId));
                    Ln.e("dlnaPlay videoUrl = " + mPlayItem.getMediaItem().getUri());
                    // The objects are created again on every cast, pointing at the new device.
                    // Both post to mMyHandler, which is why initUpnpService must have run first.
                    mMediaEventBiz = new MediaEventBiz(mUpnpServiceBiz, device, mMyHandler);
                    mMediaEventBiz.addRenderingEvent();
                    mMediaEventBiz.addAVTransportEvent();
                    mMediaControlBiz = new MediaControlBiz(mUpnpServiceBiz, device, mMyHandler, 0l);
                    mMediaControlBiz.setPlayUri(mPlayItem);
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFromType = getIntent().getIntExtra("FROM_ENTRY_VIDEO", -1);

        // Keeps the display awake for the whole life of the activity, not only during playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_vod);
        setStatusBarLightMode();
        mScreenWidth = ScreenUtils.getScreenWidth(getActivity());
        mScreenHeight = ScreenUtils.getScreenHeight(getActivity());

        Intent intent = getIntent();
        if (intent != null) {
            // The presenter must load its PlaybackInfo from the intent before the fragments are
            // created, because they read it.
            mPresenter.start(intent);
        }
        mPresenter.fetchAudition(this);
        // Reuses fragments that the FragmentManager restored after recreation, so duplicates are
        // not stacked in the same containers.
        newOrRestoreFragment();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        //注册广播
        registerReceiver(lockScreenReceiver,intentFilter);

        // Initialised after the fragments so that DLNA messages can reach mVideoFragment.
        initUpnpService();
        checkShowDlnaGuide();
    }

    @Override
    public void finish() {
        // 回传参数：当前视频位置
        if(mFromType == CommonStart.CHANNEL_HXKT_FROM_CLOCKIN) {
            // Only for the clock-in entry: the current playlist index goes back to the caller as
            // video_index with RESULT_OK.
            int positon = mPlaylistFragment.getIndex();
            Ln.e("video_index=" + positon );

            Intent intent = new Intent();
            intent.putExtra("video_index", positon);
            setResult(RESULT_OK, intent);
        }

        super.finish();
    }

    /**
     * Deferred through the media container's queue, so the guide dialog is shown after onCreate
     * returns. The dialog is still skipped if the activity is already finishing.
     */
    private void checkShowDlnaGuide(){
        if(mSharedConfig.isNeedShowVideoDlnaGuide()) {
            mMediaContainer.post(()->{
                if(!isFinish()){
                    mVideoDlnaGuideDialog = new VideoDlnaGuideDialog();
                    mVideoDlnaGuideDialog.show(getSupportFragmentManager());
                }
            });
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Stops the current track first, while the presenter still holds the old model. Calling
        // start(intent) first would make stopPlayback pick the wrong fragment.
        stopPlayback();
        if (intent != null) {
            mPresenter.start(intent);
        }
        // Re-runs the open sequence for the new intent, then lets the playlist refresh its
        // selected index.
        delegateOpen();
        mPlaylistFragment.onIndexChanged();
    }

    /**
     * Repeats one rule for each of the three containers: adopt the fragment already there,
     * otherwise create one and add it.
     */
    private void newOrRestoreFragment() {
        Fragment fragment = getFragment(R.id.video_container);
        if (fragment != null) {
            mVideoFragment = (BusinessVideoFragment) fragment;
        } else {
            mVideoFragment = new BusinessVideoFragment();
            addFragment(R.id.video_container, mVideoFragment);
        }

        fragment = getFragment(R.id.audio_container);
        if (fragment != null) {
            mAudioFragment = (BusinessAudioFragment) fragment;
        } else {
            mAudioFragment = new BusinessAudioFragment();
            addFragment(R.id.audio_container, mAudioFragment);
        }

        fragment = getFragment(R.id.list_container);
        if (fragment != null) {
            mPlaylistFragment = (PlaylistFragment) fragment;
        } else {
            mPlaylistFragment = new PlaylistFragment();
            addFragment(R.id.list_container, mPlaylistFragment);
        }
    }

    public PlaybackInfo getPlayBackInfo() {
        return mPresenter.getPlaybackInfo();
    }

    /**
     * A null PlaybackInfo falls to the else branch, so the audio fragment is shown.
     */
    public void scheduleFragment() {
        if (mPresenter != null) {
            PlaybackInfo info = mPresenter.getPlaybackInfo();
            if (info != null && info.isVideoModel) {
                showFragment(mVideoFragment);
                hideFragment(mAudioFragment);
            } else {
                showFragment(mAudioFragment);
                hideFragment(mVideoFragment);
            }
        }
    }

    /**
     * Landscape gives the whole screen to the media area. Any other orientation restores the
     * portrait layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){

            land();
        }else{
            portrait();
        }
    }



    /**
     * Fullscreen is requested only on API 21 and above, while the list is hidden and the media
     * area is stretched on every version.
     */
    private void land(){
        mListContainer.setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT >= 21){
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
        }

        ViewGroup.LayoutParams layoutParams = mMediaContainer.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mMediaContainer.setLayoutParams(layoutParams);
    }

    /**
     * Clears the fullscreen and no-limits flags on every version, whatever land() set.
     */
    private void portrait(){
        mListContainer.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Uses the fixed d_200 height until both video dimensions are known.
        int height = getResources().getDimensionPixelOffset(R.dimen.d_200);
        if(mWidth > 0 && mHeight > 0) {
            // Keeps the video aspect ratio at full screen width with integer division. A
            // 1080-pixel-wide screen and a 1920x1080 video give 1080*1080/1920 = 607.
            height = mScreenWidth * mHeight / mWidth;
        }
        Ln.e("portrait height = " + height);
        ViewGroup.LayoutParams layoutParams = mMediaContainer.getLayoutParams();
        layoutParams.height = height;
        mMediaContainer.setLayoutParams(layoutParams);
    }

    /**
     * Uses replace, so any fragment already in viewId is swapped out. commitAllowingStateLoss lets
     * the commit go through even after state has been saved.
     */
    private void addFragment(int viewId, Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        VdsAgent.onFragmentTransactionReplace(tx, viewId, fragment, tx.replace(viewId, fragment));
        tx.commitAllowingStateLoss();
    }

    private void showFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction tx = fm.beginTransaction();
            VdsAgent.onFragmentShow(tx, fragment, tx.show(fragment));
            tx.commitAllowingStateLoss();
        }
    }

    private void hideFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction tx = fm.beginTransaction();
            tx.hide(fragment);
            tx.commitAllowingStateLoss();
        }
    }

    private Fragment getFragment(int viewId) {
        FragmentManager fm = getSupportFragmentManager();
        return fm.findFragmentById(viewId);
    }

    public Contract.VodPresenter getPresenter() {
        return mPresenter;
    }


    /**
     * Does nothing when the presenter has no goods data. Otherwise the screen is brought back to
     * portrait before the purchase dialog opens.
     */
    void showNonVip() {
        final Goods4SaleVo goods = mPresenter.getGoods4SaleVo();
        if (goods != null) {
            if (!ScreenUtils.isScreenPortrait(this)) {
                ScreenUtils.setScreenPortrait(this, false);
            }
            NonVipDialog dialog = new NonVipDialog.Builder().setGoods4SaleVo(goods).create();
            dialog.setOnBtnClickListener(new SimpleOnBtnClickListener() {
                @Override
                public void onPositiveClick() {
                    // Free courses go to the free-course page, and other courses go to the payment
                    // order for these goods.
                    if (mPresenter.getVodModule().isFreeCourse()) {
                        CommonStart.toFreeCourseActivity(VodPlayerActivity.this);
                    } else {
                        CommonStart.toPayOrderActivity(VodPlayerActivity.this, goods, false);
                    }
                }
            });
            dialog.show(getSupportFragmentManager());
        }
    }

    /**
     * The presenter rebuilds the URI first. Only if the URI for the current model is still empty
     * does the playlist build a network URI, and then playback starts either way.
     */
    void buildNetUriWhenDownloadFileNotFound() {
        mPresenter.buildRealUriWhenDownloadInExist();
        PlaybackInfo info = mPresenter.getPlaybackInfo();
        if (info.isVideoModel) {
            if (TextUtils.isEmpty(info.videoUri)) {
                mPlaylistFragment.buildNetUri();
            }
        } else {
            if (TextUtils.isEmpty(info.audioUri)) {
                mPlaylistFragment.buildNetUri();
            }
        }
        startPlayback();
    }

    /**
     * Stops any casting session and then prepares the video fragment, shows the fragment that
     * matches the model, and starts playback.
     */
    void delegateOpen() {
        dlnaStop();
        if (mVideoFragment != null) {
            mVideoFragment.playSwitch();
        }
        scheduleFragment();
        startPlayback();
    }

    /**
     * Unlike delegateOpen, this keeps the current item and only moves playback between the video
     * and audio fragments.
     */
    void delegateModel() {
        scheduleFragment();
        switchPlayback();
        mPlaylistFragment.onModelChanged();
    }

    void resetPlaylistAdvertFlag() {
        mPlaylistFragment.resetAdvertFlag();
    }

    void showBottomAdvert(int advertId, int position) {
        mPlaylistFragment.onAdvertise(advertId, position);
    }

    /**
     * Each playback verb goes to exactly one fragment, chosen by isVideoModel at call time.
     */
    void startPlayback() {
        if (mPresenter.getPlaybackInfo().isVideoModel) {
            mVideoFragment.startVideo();
        } else {
            mAudioFragment.startAudio();
        }
    }

    void switchPlayback() {
        if (mPresenter.getPlaybackInfo().isVideoModel) {
            mVideoFragment.audioToVideo();
        } else {
            mAudioFragment.videoToAudio();
        }
    }

    void stopPlayback() {
        if (mPresenter.getPlaybackInfo().isVideoModel) {
            mVideoFragment.stopVideo();
        } else {
            mAudioFragment.stopAudio();
        }
    }

    /**
     * Returns 0 before the playlist fragment exists.
     */
    int getWatchEnd() {
        return mPlaylistFragment == null ? 0 : mPlaylistFragment.getWatchEnd();
    }

    int getDuration() {
        return mPlaylistFragment == null ? 0 : mPlaylistFragment.getDuration();
    }

    void hidePlaylistAdvert() {
        mPlaylistFragment.hideAdvert();
    }

    boolean hasNextPlayback() {
        return mPlaylistFragment.hasNextPlayback();
    }

    String getNextTitle() {
        return mPlaylistFragment.getNextTitle();
    }

    int getCurrentExamCount() {
        return mPlaylistFragment.getCurrentExamCount();
    }

    void enterExam() {
        mPlaylistFragment.enterExam();
    }

    void delegateDownloadClick(int courseId, ArrayList<VideoVo> videoVos, VodModule vodModule) {
        // Opens the download list only when none is already shown, so repeated taps do not stack
        // sheets.
        if (getFragment(R.id.download_container) == null) {
            VodDownloadFragment fragment = VodDownloadFragment.newInstance(courseId, videoVos, vodModule);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction tx = fm.beginTransaction();
            tx.setCustomAnimations(R.anim.fragment_in_from_bottom, R.anim.fragment_out_from_top);
            VdsAgent.onFragmentTransactionReplace(tx, R.id.download_container, fragment,
                    tx.replace(R.id.download_container, fragment));
            tx.commitAllowingStateLoss();
        }
    }

    public BusinessVideoFragment getVideoFragment() {
        return mVideoFragment;
    }

    public PlaylistFragment getPlaylistFragment() {
        return mPlaylistFragment;
    }


    /**
     * @see VodPlayerActivity#hasNetWorkDownloadClick(int, List)
     */
    public void onDownloadClick() {
        // The courseId passed on is the playlist index. Without a network connection, a dialog is
        // shown instead of the download list.
        if (mPlaylistFragment != null) {
            int courseId = mPlaylistFragment.getIndex();
            List<VideoVo> videoVos = mPlaylistFragment.getVideoVos();
            if (NetWorkUtils.isNetworkConnected(this)) {
                hasNetWorkDownloadClick(courseId, videoVos);
            } else {
                CommonDialog.create().setMessage("当前网络无连接，请检查网络再重试")
                        .show(getSupportFragmentManager());
            }

            // The event is recorded whether or not the network check passed.
            AnalyzeUtils.event("缓存按钮点击量");
        }
    }

    /**
     * 是否是 vip 课程
     *
     * @see VodPlayerActivity#onDownloadClick()
     */
    private void hasNetWorkDownloadClick(int courseId, List<VideoVo> videoVos) {
        // Downloads are offered only to paying users. The download type follows the current model,
        // NORMAL for video and AUDIO for audio.
        if (mPresenter.isPaid()) {
            PlaybackInfo info = mPresenter.getPlaybackInfo();
            VodModule module = mPresenter.getVodModule();
            if (info == null || module == null) return;
            module.setDownloadType(info.isVideoModel ? DownloadType.NORMAL : DownloadType.AUDIO);
            delegateDownloadClick(courseId, (ArrayList<VideoVo>) videoVos, module);
        } else {
            showNonVip();
        }
    }


    /**
     * The back key first closes an open download list and consumes the event. Other keys, and back
     * with no list open, go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 捕获返回键，当前是下载列表显示时，拦截返回键，隐藏列表。
        boolean b;
        if(keyCode == KeyEvent.KEYCODE_BACK){
            b = removeDownListFragment();
        }else{
            return super.onKeyDown(keyCode, event);
        }
        if(b){
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    public boolean removeDownListFragment() {
        Fragment fragment = getFragment(R.id.download_container);
        // Both the enter and exit animations are set on the transaction, and only the exit applies
        // to a remove.
        if (fragment != null && fragment.isAdded()) {
            FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction tx = fm.beginTransaction();
            tx.setCustomAnimations(R.anim.fragment_in_from_bottom, R.anim.fragment_out_from_top);
            tx.remove(fragment);
            tx.commitAllowingStateLoss();
            return true;
        }
        return false;
    }

    /**
     * While casting, the user must confirm, because leaving stops the TV.
     */
    public void checkClose() {
        if (mIsShareDlna) {
            showExitDlnaDialog();
        } else {
            finish();
        }
    }

    public void showExitDlnaDialog() {
        CommonDialog.create()
                .setMessage("退出将停止投屏")
                .setOnBtnClickListener(new OnBtnClickListener() {
                    @Override
                    public void onPositiveClick() {
                        // Stops the TV before finishing. The negative button only dismisses the
                        // dialog.
                        if (mMediaControlBiz != null) {
                            mMediaControlBiz.stop();
                        }
                        finish();
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                })
                .show(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {

        //横屏情况下按 返回键后，只是自动切换成竖屏
        if(!ScreenUtils.isScreenPortrait(this) && !isFinish()){
            // Back in landscape only rotates to portrait. Failures of setRequestedOrientation are
            // ignored so the fragment still gets told the orientation.
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } catch (Exception e) { }
            BusinessVideoFragment fragment = ((BusinessVideoFragment) getFragment(R.id.video_container));
            fragment.setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if(mVideoFragment != null && mVideoFragment.checkDlnaLayoutVisible()) {
            mVideoFragment.hideDlnaLayout();
        } else if(mIsShareDlna) {
            showExitDlnaDialog();
        } else {
            super.onBackPressed();
        }

        //停止音频播放
        if(mAudioFragment != null){
            // Runs after every branch, including a plain rotate, so any back press stops audio.
            mAudioFragment.stopAudio();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // On API 24 and above the superclass is not called, so nothing is written to outState
        // there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mPresenter != null) {
            mPresenter.onDestroy();
        }

        // Casting is torn down after the presenter, and the events after it tell subscribers that
        // viewing has ended.
        closeDlna();
        EventBus.getDefault().post(new NpsVodEvent());
        unregisterReceiver(lockScreenReceiver);
        EventBus.getDefault().post(new DownloadWatchRecordEvent());
        // The work-room event is sent only when the activity was opened from that entry.
        if (mFromType == CommonStart.CHANNEL_HXLX_WORK_ROOM_DETAIL) {
            EventBus.getDefault().post(new WorkRoomVideoEvent());
        }
    }

    @Override
    public VodPlayerActivity getVodPlayerActivity() {
        return this;
    }

    /**
     * When videoId is positive and time equals videoId or is exactly one more, the current
     * fragment re-derives its end time from duration. For example, videoId 5 matches time 5 or 6.
     * The playlist outline is updated in every case.
     */
    @Override
    public void switchOutline(int time, int videoId, int duration) {
        if (videoId > 0 && mPresenter != null) {
            if (time == videoId || time - videoId == 1) {
                PlaybackInfo info = mPresenter.getPlaybackInfo();
                if (info != null && info.isVideoModel) {
                    mVideoFragment.analysisEndTime(duration);
                } else {
                    mAudioFragment.analysisEndTime(duration);
                }
            }
        }
        if (mPlaylistFragment != null) {
            mPlaylistFragment.switchOutline(time);
        }
    }

    private int getPositionByCurrentTime(long time) {
        return 0;
    }

    /**
     * Both hooks only mirror the play and pause state onto the playlist UI.
     */
    @Override
    public void managePausePlayUI() {
        if (mPlaylistFragment != null) {
            mPlaylistFragment.managePauseUI();
        }
    }

    @Override
    public void manageStartPlayUI() {
        if (mPlaylistFragment != null) {
            mPlaylistFragment.managePlayUI();
        }
    }

    /**
     * Seeks the current fragment to the outline point for videoId, and does nothing if that
     * fragment is missing.
     */
    public void switchOutlineTime(int videoId) {
        if (mPresenter.getPlaybackInfo().isVideoModel) {
            if (mVideoFragment != null) {
                mVideoFragment.seekOutlinePoint(videoId);
            }
        } else {
            if (mAudioFragment != null) {
                mAudioFragment.seekOutlinePoint(videoId);
            }
        }
    }
}
