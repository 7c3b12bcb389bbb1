// Stand-in for the Gensee SDK's com.gensee.player.Player, the live-room client. There is no Gensee
// room server here: join checks the parameters and reports the room joined (code 6) with its video
// begun; public chat and questions go to the room and come back through the chat and Q&A listeners,
// as the room sends them to everybody in it. A viewer who joins the same room again (another device)
// puts the earlier player out of it (leave reason 14). The room offers two lines (IDCs) to switch
// between, each described as "place（operator）". Callbacks arrive on the main thread.
package com.gensee.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

public class Player {
    /** The player of each viewer in each room: "liveId/userId". */
    private static final java.util.Map<String, Player> ROOM = new java.util.HashMap<>();
    private static final java.util.List<com.gensee.entity.PingEntity> LINES = java.util.Arrays.asList(
            new com.gensee.entity.PingEntity("tel", "北京（电信）"), new com.gensee.entity.PingEntity("cnc", "上海（联通）"));
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InitParam param;
    private OnPlayListener playListener;
    private OnChatListener chatListener;
    private OnQaListener qaListener;
    private GSVideoView videoView;
    private GSDocViewGx docView;
    private String curIdc;
    private VideoRate rate = VideoRate.RATE_NORMAL;
    private boolean joined;

    public void join(Context context, InitParam initParam, OnPlayListener listener) {
        param = initParam;
        playListener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playListener == null) {
                    return;
                }
                if (param == null || isBlank(param.getDomain()) || isBlank(param.getLiveId())
                        || param.getServiceType() == null) {
                    playListener.onErr(-107);
                    return;
                }
                joined = true;
                Player earlier = ROOM.put(param.getLiveId() + "/" + param.getUserId(), Player.this);
                if (earlier != null && earlier != Player.this && earlier.joined) {
                    earlier.joined = false;
                    if (earlier.playListener != null) {
                        earlier.playListener.onLeave(14);
                    }
                }
                playListener.onJoin(6);
                // The room's lines (IDCs); the viewer starts on the first.
                curIdc = LINES.get(0).getCode();
                playListener.onIdcList(LINES);
                playListener.onVideoBegin();
            }
        });
    }

    public void leave() {
        if (param != null) {
            ROOM.remove(param.getLiveId() + "/" + param.getUserId(), this);
        }
        if (joined) {
            joined = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (playListener != null) {
                        playListener.onLeave(1);
                    }
                }
            });
        }
    }

    public void release(Context context) {
        if (param != null) {
            ROOM.remove(param.getLiveId() + "/" + param.getUserId(), this);
        }
        joined = false;
        handler.removeCallbacksAndMessages(null);
        playListener = null;
        chatListener = null;
        qaListener = null;
    }

    public void setGSVideoView(GSVideoView view) {
        videoView = view;
    }

    public void setGSDocViewGx(GSDocViewGx view) {
        docView = view;
    }

    public void setOnChatListener(OnChatListener listener) {
        chatListener = listener;
    }

    public void setOnQaListener(OnQaListener listener) {
        qaListener = listener;
    }

    public String getCurIdc() {
        return curIdc;
    }

    public boolean setIdcId(String idc, OnTaskRet ret) {
        boolean known = false;
        for (com.gensee.entity.PingEntity line : LINES) {
            known |= line.getCode().equals(idc);
        }
        if (!joined || !known) {
            return false;
        }
        curIdc = idc;
        if (ret != null) {
            ret.onTaskRet(true, 0, idc);
        }
        return true;
    }

    public boolean switchRate(VideoRate videoRate, OnTaskRet ret) {
        if (!joined || videoRate == null) {
            return false;
        }
        rate = videoRate;
        if (ret != null) {
            ret.onTaskRet(true, 0, videoRate.name());
        }
        return true;
    }

    public void chatToPublic(final ChatMsg msg, final OnTaskRet ret) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean sent = joined && msg != null;
                if (ret != null) {
                    ret.onTaskRet(sent, sent ? 0 : -1, sent ? "" : "not in room");
                }
                if (sent && chatListener != null) {
                    chatListener.onChatWithPublic(msg);
                }
            }
        });
    }

    public void question(final String questionId, final String question) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (joined && qaListener != null) {
                    qaListener.onQa(questionId, question, param.getNickName(), "", "", "", 0, 0,
                            param.getUserId(), false);
                }
            }
        });
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
