/*
 * Plays a recorded session inside the live-room screen it inherits, and replays that session's
 * chat history in step with the playback position. When room data arrives, handleLiveMobile builds
 * the player only for online type 1 rooms, checks the network first, and sets up the like counter.
 * Chat history is fetched page by page into one list sorted by time. setChatMsg shows every item
 * stamped at or before the room start time plus the current position. Likes are batched and sent
 * after a delay, calls and pause/resume stop and restart playback through saved flags, and destroy
 * releases the player.
 */
package com.draremex.academy.discover;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.OnClick;

import com.gensee.utils.DisplayMetricsUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.databean.ChatHistoryVo;
import com.draremex.academy.databean.ChatItem;
import com.draremex.academy.databean.LiveMobileResponse;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.discover.chat.ChatEntity;
import com.draremex.academy.discover.chat.MsgSendListener;
import com.draremex.academy.error.ErrorReport;
import com.draremex.academy.listener.OnBtnClickListener;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.AddLikeRequest;
import com.draremex.academy.network.requests.LiveChatHistoryRequest;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.NetWorkUtils;
import com.draremex.academy.utils.TimeUtils;
import com.draremex.academy.view.dialog.CommonDialog;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.draremex.academy.R;
import vodplayer.VideoPlayer;
import vodplayer.VideoSource;

/**
 * 点播直播
 */

public class VodMobileActivity extends AbsLiveMobileActivity{

    /**
     * Last history page received. Its item list is replaced with the merged, sorted list of all
     * pages so far, and its current and total page numbers decide the next fetch.
     */
    private ChatHistoryVo chatHistoryVo;
    /**
     * Room data kept from handleLiveMobile for the like counts and the video id that the like
     * request uses.
     */
    private LiveMobileResponse liveMobile;
    private VideoPlayer mMediaPlayer;
    private String url;
    private boolean playingOnCall; // 来电话前是否在播放
    private boolean playingOnPause;// onPause之前的状态
    /**
     * Number shown on screen: the two server counts from the room data plus local taps.
     */
    private int likeCount = 0;
    /**
     * Taps not yet sent to the server. It is reset to zero each time a batch request is issued.
     */
    private int cachedLikeCount = 0;
    private Handler handler = new Handler();
    /**
     * Non-null only while a batch send is queued on the handler, so sendLikeRequest never queues a
     * second one.
     */
    private Runnable sendRunnable;
    /**
     * Set by either branch of initializePlayer or by wifiConnected, so wifiConnected attaches the
     * source only when neither earlier path did.
     */
    private boolean videoSourceSet; // 是否已设置视频源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scrollLayout.setEnableSlide(true);
        welcomeWord.setVisibility(View.GONE);
        // Seek bar values use the player's own position units, because onPositionChanged feeds it
        // positions and durations and seekTo takes its progress back.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                tvProgress.setText(TimeUtils.getTime1(i));
                if (mMediaPlayer != null) {
                    // Dragging or normal progress updates catch the chat up to the new position as
                    // it moves.
                    setChatMsg();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @Instrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                VdsAgent.onStopTrackingTouch(this, seekBar);
                int postion = seekBar.getProgress();
                // Clamps the target to 0..duration. For example, progress 130000 with duration
                // 120000 seeks to 120000.
                postion = postion < 0 ? 0 : postion;
                // 跳转位置不超过视频时长
                if (mMediaPlayer != null) {
                    int duration = (int) mMediaPlayer.getDuration();
                    int p = postion > duration ? duration : postion;
                    mMediaPlayer.seekTo(p);
                }
                // Shown chat may be ahead of the new position after a backward jump, so it is
                // cleared and rebuilt from every history item up to that position.
                chatView.clearMsg();
                setChatMsg();
            }
        });
        chatView.justLikeView();
        chatView.autoAddLike();

        // A double tap on the scroll layout toggles play and pause, the same as the play button.
        scrollLayout.setOnDoubleClickListener(new ScrollLayout.OnDoubleClickListener() {
            @Override
            public void doubleClick() {
                onDoubleClick();
            }

        });
        initGoodsView();

    }

    /**
     * Collects the items of every fetched history page. It is re-sorted by chat time after each
     * page and handed back to chatHistoryVo.
     */
    private List<ChatItem> chatItemList = new ArrayList<>();

    /**
     * Item chat times are compared with an absolute time, the room start time plus the player
     * position, so both must use the same scale. Items already on screen are matched by id, so
     * repeated calls from progress updates only append new ones.
     */
    private void setChatMsg() {
        if (mMediaPlayer == null || liveMobileResponse == null || chatHistoryVo == null || chatHistoryVo.getItems() == null) {
            return;
        }
        List<ChatItem> mList = chatHistoryVo.getItems();
        // Example: start time 1000000 and position 30000 give 1030000. Items stamped later are
        // skipped for now.
        long current = mMediaPlayer.getPosition() + liveMobileResponse.getStartTime();
        List<ChatEntity> mShowList = chatView.getShowMsg();
        if (ListUtils.isNotEmpty(mList)) {
            for (ChatItem chatItem : mList) {
                boolean isExit = false;
                if (chatItem.getChatTime() > current) {
                    continue;
                }
                // Linear scan of the shown messages for the same id, to avoid duplicates.
                for (ChatEntity chatEntity : mShowList) {
                    if (chatEntity.getChatItem().getId() == chatItem.getId()) {
                        isExit = true;
                        break;
                    }
                }
                if (!isExit) {
                    chatView.appendMsg(new ChatEntity(chatItem.getCustomerNickName(), chatItem.getContent(), chatItem.getCustomerId() == 0, chatItem));
                }
            }
        }
        chatView.setLastSelection();
    }

    @Override
    protected void initData() {
        super.initData();
        // History loading starts only after the base class has initialised, because it needs
        // liveMobileResponse.
        getChatHis();
    }

    /**
     * Loads pages one after another. With nothing loaded, the first request omits the page number.
     * Each success calls this method again for the page after chatHistoryVo's current page. A
     * failure ends the chain with whatever pages have already arrived.
     */
    private void getChatHis() {
        if (liveMobileResponse == null) {
            return;
        }
        LiveChatHistoryRequest request = null;
        if (chatHistoryVo == null) {
            request = new LiveChatHistoryRequest(liveMobileResponse.getId());
        } else {
            int crpage = chatHistoryVo.getCurrentPage() + 1;
            // Example: current page 3 of 3 gives 4, which exceeds the total, so fetching stops.
            if (chatHistoryVo.getTotalPage() < crpage) {
                return;
            } else {
                request = new LiveChatHistoryRequest(liveMobileResponse.getId(), crpage);
            }
        }
        RequestExcutor.execute(this, request, new HxJsonCallBack<ChatHistoryVo>(this) {
            @Override
            public void onFail(Throwable t) {

            }

            @Override
            public void onSuccess(LzyResponse<ChatHistoryVo> response) {
                if (response.data != null) {
                    chatHistoryVo = response.data;
                    List<ChatItem> mList = chatHistoryVo.getItems();
                    if (ListUtils.isNotEmpty(mList)) {
                        chatItemList.addAll(mList);
                    }
                    Collections.sort(chatItemList, new Comparator<ChatItem>() {
                        @Override
                        public int compare(ChatItem item1, ChatItem item2) {
                            return (int) (item1.getChatTime() - item2.getChatTime());
                        }
                    });
                    // Putting the merged list back into the page object lets setChatMsg see all
                    // pages loaded so far, not just the latest one.
                    chatHistoryVo.setItems(chatItemList);
                }
                getChatHis();
            }
        });
    }

    /**
     * On Wi-Fi the source is set at once. On another network a dialog asks first, and declining
     * closes the activity. With no network the player is created but gets no source until Wi-Fi
     * connects.
     */
    private void initializePlayer() {
        // The player is created even with no network, so wifiConnected can attach the source
        // later.
        mMediaPlayer = VideoPlayer.Factory.create(this);
        mMediaPlayer.setEventListener(mMediaEventListener);
        if (NetWorkUtils.isNetworkConnected(this)) {
            if (NetWorkUtils.isInWifi(this)) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurfaceView(surfaceView);
                    mMediaPlayer.setVideoSource(new VideoSource(url));
                    videoSourceSet = true;
                }
            } else {
                // On mobile data the source is attached only if the user agrees.
                CommonDialog
                        .create()
                        .setMessage("\u4f60\u6b63\u5728\u4f7f\u7528\u975eWIFI\u7f51\u7edc\u89c2\u770b\uFF0c\u662f\u5426\u7ee7\u7eed?")
                        .setOnBtnClickListener(new OnBtnClickListener() {
                            @Override
                            public void onPositiveClick() {
                                if (mMediaPlayer != null) {
                                    mMediaPlayer.setSurfaceView(surfaceView);
                                    mMediaPlayer.setVideoSource(new VideoSource(url));
                                    videoSourceSet = true;
                                }
                            }

                            @Override
                            public void onNegativeClick() {
                                finish();
                            }
                        })
                        .show(getSupportFragmentManager());
            }
        } else {
            render("\u7f51\u7edc\u5df2\u65ad\u5f00\uFF0C\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5");
        }
    }

    /**
     * Any type other than 1 only updates the watch count. An offline room gets the offline dialog
     * instead of a player.
     */
    @Override
    protected void handleLiveMobile(LiveMobileResponse liveMobileResponse) {
        this.liveMobile = liveMobileResponse;
        renderWatchCount(liveMobileResponse);
        if (liveMobileResponse.getType() == 1) {
            if (liveMobileResponse.isOnlineStatus()) {
                url = liveMobileResponse.getVideoUrl();
                initializePlayer();
                initLike();
            } else {
                displayOffLineDialog();
            }
        }
    }

    private void initLike() {
        // Starting total is the sum of the two server counts; for example, 10 video likes plus 5
        // live likes show 15.
        likeCount = liveMobile.getVideoLikeCount() + liveMobile.getLikeCount();
        chatView.setLikeCount(likeCount);
        chatView.setSendListener(new MsgSendListener() {
            @Override
            public void sendMsg(String msg, TIMValueCallBack<TIMMessage> timValueCallBack) {
            }

            @Override
            public void sendLike() {
                // The display updates at once, while the server is told later in a batch.
                likeCount++;
                chatView.setLikeCount(likeCount);
                cachedLikeCount++;
                sendLikeRequest();
            }
        });
    }

    /**
     * The first tap with nothing queued schedules one request 5000 ms later. Taps in between only
     * raise cachedLikeCount, which the request reads when it runs. For example, three taps within
     * the delay send one request with count 3.
     */
    private void sendLikeRequest(){
        if(sendRunnable == null && liveMobile !=null && cachedLikeCount != 0 ){
            sendRunnable = new Runnable() {
                @Override
                public void run() {
                    RequestExcutor.execute(getActivity(), new AddLikeRequest(liveMobile.getVideoId(), cachedLikeCount), new HxJsonCallBack<String>(getActivity()) {
                        @Override
                        public void onFail(Throwable t) { }
                        @Override
                        public void onSuccess(LzyResponse<String> response) {}
                    });
                    // The count is reset right after the request is issued, without waiting for
                    // the reply. Later taps start a new batch.
                    cachedLikeCount = 0;
                    sendRunnable =null;
                }
            };
            handler.postDelayed(sendRunnable,5000);
        }
    }

    @Override
    protected void renderWatchCount(LiveMobileResponse liveMobileResponse) {
        // The displayed count adds the live and video watch counts.
        setWatchCount(liveMobileResponse.getWatchCount() + liveMobileResponse.getVideoWatchCount());
    }

    @OnClick(R.id.iv_play_back)
    void onPlaybackClick(View view) {
        // Toggles playback and switches the icon to match the new state. Nothing happens before
        // the player exists.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                playback.setImageResource(R.drawable.live_play_pause);

            } else {
                mMediaPlayer.play();
                playback.setImageResource(R.drawable.live_play_resume);
            }
        }

    }

    private VideoPlayer.EventListener mMediaEventListener = new VideoPlayer.EventListener() {
        @Override
        public void onPlay() {
        }

        @Override
        public void onVideoSize(int width, int height) {
        }

        // Buffering shows the loading state. The next onReady or onPositionChanged clears it.
        @Override
        public void onBuffering() {
            renderLoading();
        }

        @Override
        public void onReady(int hours, int mins) {
            playback.setImageResource(R.drawable.live_play_resume);
            renderNonLoad();
            chatView.showChat();
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onError(Exception e) {
            // The error is reported, and the message shown depends on whether the network is still
            // connected.
            playback.setImageResource(R.drawable.live_play_pause);
            chatView.hideChat();
            ErrorReport.getInstance().errorReport(10, e.getMessage());
            if (NetWorkUtils.isNetworkConnected(VodMobileActivity.this)) {
                render("\u64ad\u653e\u5f02\u5e38\uFF0C\u8bf7\u9000\u51FA\u91CD\u8BD5");
            } else {
                render("\u7f51\u7edc\u5DF2\u65AD\u5F00\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8FDE\u63A5");
            }
        }

        @Override
        public void onComplete() {
            playback.setImageResource(R.drawable.live_play_pause);
            // The bar and label are pushed to the end, and shown chat is cleared.
            tvProgress.setText(tvDuration.getText());
            seekBar.setProgress(seekBar.getMax());
            renderComplete();
            chatView.clearMsg();
        }

        @Override
        public void onPositionChanged(int currentPos, int bufferedPercentage, int totalDuration) {
            Ln.e("VodMobileActivity onPositionChanged  position= " + currentPos + "time " + TimeUtils.getTime1(totalDuration < 1000 ? 1000 : totalDuration));
            tvProgress.setText(TimeUtils.getTime1(currentPos));
            // The duration label shows at least 1000; for example, a reported 400 displays as
            // 1000. The bar's maximum still uses the raw value.
            tvDuration.setText(TimeUtils.getTime1(totalDuration < 1000 ? 1000 : totalDuration));
            seekBar.setProgress(currentPos);
            seekBar.setSecondaryProgress(bufferedPercentage);
            seekBar.setMax(totalDuration);
            renderNonLoad();
        }

        @Override
        public void onNetWorse() {
            renderNetWorse();
        }
    };

    @Override
    protected void callRinging() {
        if (mMediaPlayer != null) {
            // Records whether playback was running, so callIdle resumes only in that case.
            playingOnCall = mMediaPlayer.isPlaying();
            mMediaPlayer.pause();
        }
    }

    @Override
    protected void callOffHook() {
        if (mMediaPlayer != null) {
            // Answering only pauses. It leaves playingOnCall as set when the phone rang.
            mMediaPlayer.pause();
        }
    }

    @Override
    protected void callIdle() {
        if (mMediaPlayer != null && playingOnCall) {
            mMediaPlayer.play();
        }
    }

    @Override
    protected void resume() {
        // Pairs with pause(): playback restarts only if it was running when the screen paused.
        if (mMediaPlayer != null && playingOnPause) {
            mMediaPlayer.play();
        }
    }

    @Override
    protected void pause() {
        if (mMediaPlayer != null) {
            playingOnPause = mMediaPlayer.isPlaying();
            mMediaPlayer.pause();
        }
    }

    @Override
    protected void stopPlay() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }

    @Override
    public void destroy() {
        // The player is stopped, released, destroyed and set to null. Every other handler checks
        // for null and then does nothing. A pending like batch is sent now, not after the activity
        // is gone.
        if (sendRunnable != null) {
            handler.removeCallbacks(sendRunnable);
            // Running the task directly sends the current cachedLikeCount and clears sendRunnable.
            sendRunnable.run();
        }
        if (mMediaPlayer != null) {
            // Calls are made in order stop, release, destroy. The field is nulled afterwards so
            // later callbacks see no player.
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer.destroy();
            mMediaPlayer = null;
        }
    }

    private void onDoubleClick() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                playback.setImageResource(R.drawable.live_play_pause);
            } else {
                mMediaPlayer.play();
                playback.setImageResource(R.drawable.live_play_resume);
            }
        }
    }

    /**
     * Attaches the source if no earlier path did and a url is known. It then starts playback
     * whatever the previous state was.
     */
    @Override
    protected void wifiConnected() {
        if (mMediaPlayer != null) {
            if (!videoSourceSet && url != null) {
                mMediaPlayer.setSurfaceView(surfaceView);
                mMediaPlayer.setVideoSource(new VideoSource(url));
                videoSourceSet = true;
            }
            mMediaPlayer.play();
            playback.setImageResource(R.drawable.live_play_resume);
        }
    }

    /**
     * Acts only while playing: playback is paused, and the user must confirm before it resumes on
     * mobile data. Declining closes the screen. A paused player is left as is.
     */
    @Override
    protected void for4gConnected() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            playback.setImageResource(R.drawable.live_play_pause);
            CommonDialog
                    .create()
                    .setMessage("\u60A8\u6B63\u5728\u4F7F\u7528\u975E WiFi \u7F51\u7EDC\u89C2\u770B\u662F\u5426\u7EE7\u7EED\uFF1F")
                    .setOnBtnClickListener(new OnBtnClickListener() {

                        @Override
                        public void onPositiveClick() {
                            if (mMediaPlayer != null) {
                                mMediaPlayer.play();
                                playback.setImageResource(R.drawable.live_play_resume);
                            }

                        }

                        @Override
                        public void onNegativeClick() {
                            finish();
                        }
                    })
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * The goods controller tells this screen when to show or hide its icon, and the play button
     * moves aside to make room.
     */
    private void initGoodsView() {
        chatView.registerGoodsListener(goodsController);
        goodsController.registerStateListener(new GoodsController.GoodsStateListener() {
            @Override
            public void showIcon() {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) playback.getLayoutParams();
                float distance = DisplayMetricsUtil.dip2px(getActivity(), 45.0F);
                // The left margin shifts the play button right by 45 dp.
                lp.setMargins((int) distance, lp.topMargin, lp.rightMargin, lp.bottomMargin);
                playback.setLayoutParams(lp);

                // Starting the animation at -distance draws the button at its old place, then
                // slides it to the new margin over 500 ms.
                TranslateAnimation animation = new TranslateAnimation(-distance, 0, 0, 0);
                animation.setDuration(500);
                playback.startAnimation(animation);
            }

            @Override
            public void hideIcon() {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) playback.getLayoutParams();
                // Hiding resets the margin without animation.
                lp.setMargins(0, lp.topMargin, lp.rightMargin, lp.bottomMargin);
                playback.setLayoutParams(lp);
            }
        });
    }
}
