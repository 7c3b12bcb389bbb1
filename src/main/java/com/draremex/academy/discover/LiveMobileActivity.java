/*
 * Plays one live stream and connects it to the chat room. handleLiveMobile takes a stream
 * response: the first status-1 response builds the player and the chat listeners, and later ones
 * only swap the stream URL. Player callbacks, chat callbacks and the inherited hooks for phone
 * calls, network changes and lifecycle all act on the single mMediaPlayer and on the shared flags
 * isComplete and isChangeNumber. A main-thread handler carries two delayed jobs: hiding the
 * welcome banner, and a reconnect that repeats while isComplete is false. destroy releases the
 * player and drops any queued handler messages.
 */
package com.draremex.academy.discover;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.draremex.academy.databean.LiveGoodsResponse;
import com.draremex.academy.databean.LiveMobileResponse;
import com.draremex.academy.databean.UserDetailInfo;
import com.draremex.academy.discover.chat.ChatEntity;
import com.draremex.academy.discover.chat.ChatRoomManager;
import com.draremex.academy.discover.chat.MsgReceiveListener;
import com.draremex.academy.discover.chat.MsgSendListener;
import com.draremex.academy.error.ErrorReport;
import com.draremex.academy.event.RequirePullRefreshLiveMobileEvent;
import com.draremex.academy.listener.OnBtnClickListener;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.NetWorkUtils;
import com.draremex.academy.view.dialog.CommonDialog;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import org.greenrobot.eventbus.EventBus;
import vodplayer.UrlMediaSource;
import vodplayer.VideoPlayer;
import com.draremex.academy.R;

public class LiveMobileActivity extends AbsLiveMobileActivity {

    /**
     * Handler message codes: WELCOME_WORD hides the welcome banner and RELINK triggers a
     * reconnect.
     */
    private static final int WELCOME_WORD = 0;
    private static final int RELINK = 1;

    /**
     * Stream address from the latest status-1 response. The non-WiFi dialog reads this field when
     * it is clicked, so a newer URL set before the click is the one played.
     */
    private String url;

    private VideoPlayer mMediaPlayer;

    /**
     * Set once the player and chat room are built, so later status-1 responses only replace the
     * media source instead of building a second player and registering the chat listeners again.
     */
    private boolean isInitPlayerChatRoom;

    /**
     * Runs on the main looper, so the view changes below are allowed. Messages are ignored once
     * the activity is finishing, and destroy clears the queue.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            if(isFinish()) return;

            switch (msg.what) {

                case WELCOME_WORD:
                    welcomeWord.setVisibility(View.GONE);
                    break;
                case RELINK:
                    // A reconnect that fires before any response is stored does nothing.
                    if(liveMobileResponse != null) {
                        requestLiveMobile(liveMobileResponse);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        scrollLayout.setEnableSlide(true);
        bottomBar.setVisibility(View.GONE);

        renderNick();
        initGoodsView();
    }

    private void initGoodsView() {
        chatView.registerGoodsListener(goodsController);
    }

    /**
     * Uses the cached user info when it is present. Otherwise it fetches the info, renders it and
     * caches it, so the next call reads the cache. The callback checks isFinish again because it
     * can return after the screen is gone.
     */
    private void renderNick() {

        UserDetailInfo.DataEntity data = mSharedConfig.getUserDetailInfo();
        if (data != null) {
            renderNick(data);
        } else {
            DataProvider.getUserInfo(getActivity(), new DataProvider.OnRespondListener<UserDetailInfo.DataEntity>() {
                @Override
                public void onSuccess(UserDetailInfo.DataEntity data) {
                    if (LiveMobileActivity.this.isFinish())
                        return;
                    if (data != null) {
                        LiveMobileActivity.this.renderNick(data);
                        mSharedConfig.setUserDetailInfo(data);
                    }
                }
            });
        }
    }

    private void renderNick(UserDetailInfo.DataEntity data) {
        String nick = getNick(data);
        welcomeWord.setText("欢迎  " + nick + "  来到直播间");
        // The banner stays up for 5000 ms, then the handler's WELCOME_WORD case hides it.
        handler.sendEmptyMessageDelayed(WELCOME_WORD, 5000);
    }

    /**
     * With status 2 this only hides the chat. Otherwise it installs the send listener, seeds the
     * like counter from the response, initialises the ChatRoomManager singleton with the response
     * and routes incoming events to the chat view, the danmaku and the goods controller.
     */
    private void initializeChatRoom(LiveMobileResponse liveMobileResponse) {

        if (liveMobileResponse == null) return;

        if (liveMobileResponse.getStatus() == 2) {
            chatView.hideChat();
        } else {
            chatView.setSendListener(new MsgSendListener() {
                @Override
                public void sendMsg(String msg, TIMValueCallBack<TIMMessage> callBack) {
                    ChatRoomManager.getInstance().sendMessage(1, msg, callBack);
                }

                @Override
                public void sendLike() {
                    // The like count goes up locally first so the view updates at once, then a
                    // type-4 message with an empty body is sent to the room.
                    ChatRoomManager manager = ChatRoomManager.getInstance();
                    chatView.setLikeCount(manager.incrementLike());
                    manager.sendMessage(4, "");
                }
            });
            ChatRoomManager manager = ChatRoomManager.getInstance();
            chatView.setLikeCount(liveMobileResponse.getLikeCount());
            manager.init(getActivity(), liveMobileResponse);

            manager.setMsgReceiveListener(new MsgReceiveListener() {
                @Override
                public void receiveMsg(ChatEntity msg) {
                    // Action 8 adds two danmaku lines, and nothing at all when danmakuManager is
                    // null. Action 9 lowers goods stock. Any other action is appended as a chat
                    // line.
                    int action = msg.getAction();
                    if (action == 8) {
                        if (danmakuManager != null) {
                            danmakuManager.addDanmaku(msg.getNickName(), "抢到了宝贝商品");
                            danmakuManager.addDanmaku("主播送给", msg.getNickName() + " 考试必过符");
                        }
                    } else if (action == 9) {
                        goodsController.lessGoodsStockNum(msg.getBuyGoods());
                    } else {
                        chatView.appendMsg(msg);
                    }
                }

                @Override
                public void receiveLike(int likeNum) {
                    chatView.receiveLike(likeNum);
                }

                @Override
                public void receiveWatchCount(int count) {
                    // Records that the watch count changed during this visit; onPause then posts a
                    // refresh request.
                    isChangeNumber = true;
                    setWatchCount(count);
                }

                @Override
                public void anchorExit() {
                    chatView.hideChat();

                    // With isComplete true, onComplete, onError, onNetWorse and renderCover no
                    // longer schedule reconnects.
                    isComplete = true;
                    if (mMediaPlayer != null) {
                        mMediaPlayer.stop();
                    }
                    renderComplete();
                    Ln.e("anchorExit");
                }

                @Override
                public void goodsInfo(boolean isPush, LiveGoodsResponse liveGoodsResponse) {

                    if (isPush) {
                        goodsController.onReceivePush(liveGoodsResponse);
                    } else {
                        goodsController.onReceiveBack(liveGoodsResponse);
                    }

                }
            });
        }

    }

    /**
     * Builds the player and attaches the event listener in every case, but gives it a surface and
     * a source at once only on WiFi. On other networks it waits for the user's answer in a dialog.
     * With no network it only shows a message, and the player is left without a source.
     */
    private void initializePlayer() {

        mMediaPlayer = VideoPlayer.Builder.build(this);
        mMediaPlayer.setListener(mMediaEventListener);
        if (NetWorkUtils.isNetworkConnected(this)) {

            if(NetWorkUtils.isInWifi(this)) {
                if(mMediaPlayer != null) {
                    mMediaPlayer.setSurfaceView(surfaceView);
                    mMediaPlayer.setMediaSource(new UrlMediaSource(url));
                }
            } else {
                CommonDialog.create()
                        .setMessage("你正在使用非WIFI网络观看，是否继续?")
                        .setOnBtnClickListener(new OnBtnClickListener() {
                            @Override
                            public void onNegativeClick() {
                                // Declining mobile-data playback closes the screen.
                                finish();
                            }

                            @Override
                            public void onPositiveClick() {
                                if(mMediaPlayer != null) {
                                    mMediaPlayer.setSurfaceView(surfaceView);
                                    mMediaPlayer.setMediaSource(new UrlMediaSource(url));
                                }
                            }
                        }).show(getSupportFragmentManager());
            }
        } else {
            render("网络已断开，请检查网络连接");
        }
    }

    /**
     * Type 0 that is online with status 1 plays, status 2 marks the stream complete, and offline
     * shows a dialog. Type 1 goes straight to the complete state. Any other type or status updates
     * only the watch count. Example: the first status-1 response builds the player and chat; a
     * second one with a new URL just calls setMediaSource.
     */
    @Override
    protected void handleLiveMobile(LiveMobileResponse liveMobileResponse) {

        renderWatchCount(liveMobileResponse);

        int type = liveMobileResponse.getType();
        if (type == 0) { // 直播
            if(liveMobileResponse.isOnlineStatus()) {
                int status = liveMobileResponse.getStatus();
                if (status == 1) {
                    url = liveMobileResponse.getPlayUrl();
                    // mMediaPlayer is built by this point, because the flag is set only right
                    // after initializePlayer.
                    if(isInitPlayerChatRoom) {
                        mMediaPlayer.setMediaSource(new UrlMediaSource(url));
                    } else {
                        initializePlayer();
                        initializeChatRoom(liveMobileResponse);
                        isInitPlayerChatRoom = true;
                    }
                } else if (status == 2) {
                    isComplete = true;
                    renderComplete();
                }
            } else {
                displayOffLineDialog();
            }
        } else if (type == 1) { // 回放
            isComplete = true;
            renderComplete();
        }
    }

    @Override
    protected void renderWatchCount(LiveMobileResponse liveMobileResponse) {
        setWatchCount(liveMobileResponse.getWatchCount());
    }

    /**
     * Ringing and off-hook both mute, and callIdle unmutes, so playback stays silent for the whole
     * call.
     */
    @Override
    protected void callRinging() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setMuted(true);
        }
    }

    @Override
    protected void callOffHook() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setMuted(true);
        }
    }

    @Override
    protected void callIdle() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setMuted(false);
        }
    }

    @Override
    protected void resume() {
        if (mMediaPlayer != null) {
            mMediaPlayer.play();
        }
    }

    @Override
    protected void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    @Override
    protected void stopPlay() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }

    /**
     * Stops, resets and releases the player in that order, then nulls it so the null checks
     * elsewhere turn later calls into no-ops. Removing all handler messages drops any pending
     * banner hide or reconnect.
     */
    @Override
    public void destroy() {

        if(mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Unless the stream is complete, showing the cover also schedules a reconnect after 5 s.
     */
    @Override
    protected void renderCover() {
        super.renderCover();
        if(!isComplete) {
            handler.sendEmptyMessageDelayed(RELINK, 5000);
        }
    }

    /**
     * Player callbacks. onError reconnects after 5 s and onComplete reconnects at once, both only
     * while the stream is not complete. onNetWorse counts bad-network ticks.
     */
    private VideoPlayer.Listener mMediaEventListener = new VideoPlayer.Listener() {

        // Number of bad-network callbacks allowed before a reconnect is forced.
        private final int SKIP_TIMES = 40;
        // Only onNetWorse changes this count, so it builds up across the whole session rather than
        // per streak.
        private int worseCount;

        @Override
        public void onBuffering() {
            renderLoading();
        }

        @Override
        public void onReady(int width, int height) {
            playback.setImageResource(R.drawable.live_play_resume);
            renderNonLoad();
            chatView.showChat();
        }

        @Override
        public void onVideoSize(int width, int height) {

        }

        @Override
        public void onPlay() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onError(Exception e) {
            playback.setImageResource(R.drawable.live_play_pause);
            chatView.hideChat();

            ErrorReport.getInstance().errorReport(10, e.getMessage());

            // The message depends on connectivity at the moment of the error: still connected
            // gives the playback-error text, otherwise the disconnected text.
            if (NetWorkUtils.isNetworkConnected(LiveMobileActivity.this)) {
                render("播放异常，请退出重试");
            } else {
                render("网络已断开，请检查网络连接");
            }
            Ln.e(" exoplayer : onError");

            // handler send RELINK msg

            if (!isComplete) {
                handler.sendEmptyMessageDelayed(RELINK, 5000);
            }
        }

        @Override
        public void onComplete() {
            playback.setImageResource(R.drawable.live_play_pause);
            chatView.hideChat();
            Ln.e(" exoplayer : onComplete");
            if (!isComplete) {
                // Unlike onError there is no delay here, so an ended stream reconnects at once.
                handler.sendEmptyMessage(RELINK);
            }
        }

        @Override
        public void onPositionChanged(int position, int bufferedPosition, int duration) {
            renderNonLoad();
        }

        @Override
        public void onNetWorse() {
            // render loading status
            renderNetWorse();

            // add skip tick: relink after more than SKIP_TIMES worse ticks
            worseCount++;
            // Example: calls 1 to 40 only render; call 41 makes worseCount 41 > 40, resets it to 0
            // and reconnects. Removing queued RELINK messages first stops a pending delayed
            // reconnect from firing a second time.
            if(worseCount > SKIP_TIMES) {
                worseCount = 0;
                if(!isComplete) {
                    handler.removeMessages(RELINK);
                    handler.sendEmptyMessage(RELINK);
                }
            }
            Ln.e(" exoplayer : onNetWorse");
        }
    };

    /**
     * WiFi resumes playback without asking.
     */
    @Override
    protected void wifiConnected() {
        if (mMediaPlayer != null) {
            mMediaPlayer.play();
        }
    }

    /**
     * On a mobile network playback pauses until the user confirms; declining closes the screen.
     */
    @Override
    protected void for4gConnected() {

        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }

        CommonDialog.create()
                .setMessage("您正在使用非 WiFi 网络观看是否继续？")
                .setOnBtnClickListener(new OnBtnClickListener() {
                    @Override
                    public void onNegativeClick() {
                        finish();
                    }

                    @Override
                    public void onPositiveClick() {
                        if (mMediaPlayer != null) {
                            mMediaPlayer.play();
                        }
                    }
                })
                .show(getSupportFragmentManager());

    }

    /**
     * Sends message type 8 with an empty body through the shared chat room.
     */
    @Override
    protected void sendDanmakuMsg() {
        ChatRoomManager.getInstance().sendMessage(8, "");
    }

    /**
     * If a watch-count update arrived, this posts RequirePullRefreshLiveMobileEvent, the same
     * event MoreActivity posts on pull refresh, so subscribers can reload.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isChangeNumber) {
            EventBus.getDefault().post(new RequirePullRefreshLiveMobileEvent());
        }
    }

    /**
     * Leaves the chat room used through the ChatRoomManager singleton and tears down the chat
     * view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChatRoomManager.getInstance().leaveChatRoom();
        chatView.onDestroy();
    }
}
