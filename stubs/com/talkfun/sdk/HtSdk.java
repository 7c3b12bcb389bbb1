// Stand-in for the Talkfun live SDK's com.talkfun.sdk.HtSdk (the SDK cannot be had). There is no
// Talkfun room server or media here. A live: init reports the room launched and started ("start").
// Chat and questions sent with emit go to the room and come back through the chat and question
// listeners, as the room sends them to everybody in it. Talkfun tokens are issued per viewer; with no
// server to read them, the stand-in takes the viewer's uid from a token of the form "<uid>:<rest>"
// (none otherwise, and then its own chat is not sent back). A replay plays the placeholder replay
// (PlaybackInfo) on a clock in seconds, with pause, resume, seek, speed and the end reported. A room
// offers two lines, each through the same operators; the viewer starts on the first line, "auto".
// Callbacks arrive on the main thread.
package com.talkfun.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.talkfun.sdk.event.Callback;
import com.talkfun.sdk.event.ErrorEvent;
import com.talkfun.sdk.event.HtDispatchChatMessageListener;
import com.talkfun.sdk.event.HtDispatchQuestionListener;
import com.talkfun.sdk.event.LiveInListener;
import com.talkfun.sdk.event.OnGetNetworkChoicesCallback;
import com.talkfun.sdk.event.OnPlayerLoadStateChangeListener;
import com.talkfun.sdk.event.OnSetNetworkCallback;
import com.talkfun.sdk.event.OnVideoChangeListener;
import com.talkfun.sdk.event.OnVideoStatusChangeListener;
import com.talkfun.sdk.event.PlaybackListener;
import com.talkfun.sdk.event.VideoConnectListener;
import com.talkfun.sdk.module.CDNItem;
import com.talkfun.sdk.module.ChatEntity;
import com.talkfun.sdk.module.NetItem;
import com.talkfun.sdk.module.NetWorkEntity;
import com.talkfun.sdk.module.PlaybackInfo;
import com.talkfun.sdk.module.QuestionEntity;
import com.talkfun.sdk.module.VideoModeType;

import java.util.UUID;

/**
 * One shared instance keeps all room and replay state; the results of init, emit, getNetworkList
 * and setNetwork are posted to a main-thread Handler, so they arrive after the call returns. init
 * resets the clock and line choice at once but reports success or failure only from the posted
 * task. The replay clock keeps a position and, while playing, the uptime it started at; the
 * current time is that position plus elapsed uptime times speed, capped at the duration. Running
 * the clock posts the end task after the time left divided by speed, e.g. 600 s long at 100 s and
 * speed 2 posts it 250 s later. Pause, seek, speed and replay first fold elapsed time into the
 * position through stopClock; only startClock reports status 2, so a speed change restarts the
 * clock silently. release drops pending tasks and listeners.
 */
public class HtSdk {
    private static final HtSdk INSTANCE = new HtSdk();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean inited;
    private boolean playback;
    private String viewerUid;
    private String offlineId;
    private int questionSn;
    private LiveInListener liveListener;
    private PlaybackListener playbackListener;
    private HtDispatchChatMessageListener chatListener;
    private HtDispatchQuestionListener questionListener;
    private OnVideoChangeListener videoChangeListener;
    private OnVideoStatusChangeListener videoStatusListener;

    // the room's delivery lines, each reached through the same operators; the viewer's current choice
    private static final int LINES = 2;
    private static final String[][] OPERATORS = {{"auto", "自动"}, {"telecom", "电信"}, {"unicom", "联通"}};
    private int lineIndex;
    private String operator = "auto";

    // replay clock, in seconds
    private long position;
    private long startedAt;
    private float speed = 1;
    private boolean playing;

    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            position = PlaybackInfo.getInstance().getDurationLong();
            playing = false;
            if (videoStatusListener != null) {
                videoStatusListener.onVideoStatusChange(3, "completed");
            }
        }
    };

    public static HtSdk getInstance() {
        return INSTANCE;
    }

    public void init(ViewGroup pptLayout, ViewGroup videoLayout, String token) {
        init(pptLayout, videoLayout, token, false);
    }

    public void init(ViewGroup pptLayout, ViewGroup videoLayout, final String token, final boolean isPlayback) {
        stopClock();
        inited = true;
        playback = isPlayback;
        lineIndex = 0;
        operator = "auto";
        int colon = token == null ? -1 : token.indexOf(':');
        viewerUid = colon > 0 ? token.substring(0, colon) : null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.trim().isEmpty()) {
                    if (isPlayback && playbackListener != null) {
                        playbackListener.onInitFail("token为空");
                    } else if (!isPlayback && liveListener != null) {
                        liveListener.onInitFail("token为空");
                    }
                    return;
                }
                if (isPlayback) {
                    PlaybackInfo.getInstance().open(offlineId, null);
                    position = 0;
                    if (playbackListener != null) {
                        playbackListener.initSuccess();
                    }
                    startClock();
                } else if (liveListener != null) {
                    liveListener.onLaunch();
                    liveListener.onLiveStart();
                    if (videoChangeListener != null) {
                        videoChangeListener.onVideoStart(VideoModeType.CAMERA_MODE);
                    }
                }
            }
        });
    }

    public boolean isInited() {
        return inited;
    }

    public String getInitLiveStatus() {
        return inited && !playback ? "start" : "wait";
    }

    public void setPauseInBackground(boolean pause) {
    }

    public void setFilterQuestionFlag(boolean filter) {
    }

    /** The id of the replay to open; a downloaded one plays from the PlaybackDownloader's folder. */
    public void setIsPlayOffline(String id, boolean offline) {
        offlineId = id;
    }

    public void setLiveListener(LiveInListener listener) {
        liveListener = listener;
    }

    public void setPlaybackListener(PlaybackListener listener) {
        playbackListener = listener;
    }

    public void setHtDispatchChatMessageListener(HtDispatchChatMessageListener listener) {
        chatListener = listener;
    }

    public void setHtDispatchQuestionListener(HtDispatchQuestionListener listener) {
        questionListener = listener;
    }

    public void setOnVideoChangeListener(OnVideoChangeListener listener) {
        videoChangeListener = listener;
    }

    public void setOnVideoStatusChangeListener(OnVideoStatusChangeListener listener) {
        videoStatusListener = listener;
    }

    /** No media is loaded here, so there is never any buffering to report. */
    public void setOnPlayerLoadStateChangeListener(OnPlayerLoadStateChangeListener listener) {
    }

    public void setVideoConnectListener(VideoConnectListener listener) {
    }

    public void setOnErrorListener(ErrorEvent.OnErrorListener listener) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void release() {
        stopClock();
        handler.removeCallbacksAndMessages(null);
        inited = false;
        liveListener = null;
        playbackListener = null;
        chatListener = null;
        questionListener = null;
        videoChangeListener = null;
        videoStatusListener = null;
    }

    public void reload() {
        if (inited && !playback && liveListener != null) {
            liveListener.onLaunch();
        }
    }

    /** "chat:send" sends a chat message, "question:ask" asks a question. */
    public void emit(final String event, final String msg, final Callback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!inited || playback) {
                    callback.failed("未进入直播间");
                    return;
                }
                long now = System.currentTimeMillis() / 1000;
                if ("chat:send".equals(event)) {
                    ChatEntity chat = new ChatEntity(viewerUid, null, "user", msg, now);
                    callback.success(chat);
                    if (viewerUid != null && chatListener != null) {
                        chatListener.receiveChatMessage(chat);
                    }
                } else if ("question:ask".equals(event)) {
                    QuestionEntity question = new QuestionEntity(UUID.randomUUID().toString(),
                            String.valueOf(++questionSn), null, viewerUid, null, "user", msg, now);
                    callback.success(question);
                    if (questionListener != null) {
                        questionListener.receiveQuestion(question);
                    }
                } else {
                    callback.failed("unknown event " + event);
                }
            }
        });
    }

    public void getNetworkList(final OnGetNetworkChoicesCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!inited) {
                    callback.onGetChoicesError("未初始化");
                    return;
                }
                NetWorkEntity entity = new NetWorkEntity();
                for (int i = 0; i < LINES; i++) {
                    CDNItem line = new CDNItem();
                    line.setIsSelected(i == lineIndex);
                    for (String[] o : OPERATORS) {
                        NetItem item = new NetItem();
                        item.setKey(o[0]);
                        item.setName(o[1]);
                        line.getOperators().add(item);
                    }
                    entity.getCdnItems().add(line);
                }
                callback.onGetChoicesSuccess(entity);
            }
        });
    }

    /** Moves the viewer to an operator of one of the room's lines. */
    public void setNetwork(final int line, final NetItem netItem, final OnSetNetworkCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean known = false;
                for (String[] o : OPERATORS) {
                    known |= netItem != null && o[0].equals(netItem.getKey());
                }
                if (!inited) {
                    callback.onSwitchError("未初始化");
                } else if (line < 0 || line >= LINES || !known) {
                    callback.onSwitchError("线路不存在");
                } else {
                    lineIndex = line;
                    operator = netItem.getKey();
                    callback.onSwitchSuccess();
                }
            }
        });
    }

    /** There are no video and whiteboard views to swap. */
    public void exchangeVideoAndWhiteboard() {
    }

    public long getVideoCurrentTime() {
        if (!playing) {
            return position;
        }
        long elapsed = (long) ((SystemClock.uptimeMillis() - startedAt) * speed / 1000);
        return Math.min(PlaybackInfo.getInstance().getDurationLong(), position + elapsed);
    }

    public boolean isVideoPlaying() {
        return playing;
    }

    public void playbackPause() {
        if (playing) {
            stopClock();
            status(1);
        }
    }

    public void playbackResume() {
        if (inited && playback && !playing) {
            startClock();
        }
    }

    public void playbackImmediatelySeekTo(long seconds) {
        boolean wasPlaying = playing;
        stopClock();
        position = Math.max(0, Math.min(PlaybackInfo.getInstance().getDurationLong(), seconds));
        if (wasPlaying) {
            startClock();
        }
    }

    public void setPlaybackPlaySpeed(float playSpeed) {
        boolean wasPlaying = playing;
        stopClock();
        speed = playSpeed;
        if (wasPlaying) {
            runClock();
        }
    }

    public void replayVideo() {
        if (inited && playback) {
            stopClock();
            position = 0;
            startClock();
        }
    }

    private void startClock() {
        runClock();
        status(2);
    }

    private void runClock() {
        startedAt = SystemClock.uptimeMillis();
        playing = true;
        long left = PlaybackInfo.getInstance().getDurationLong() - position;
        handler.postDelayed(end, (long) (left * 1000 / speed));
    }

    private void stopClock() {
        if (playing) {
            position = getVideoCurrentTime();
            playing = false;
        }
        handler.removeCallbacks(end);
    }

    private void status(int status) {
        if (videoStatusListener != null) {
            videoStatusListener.onVideoStatusChange(status, "");
        }
    }
}
