// Stand-in for the Talkfun live SDK's com.talkfun.sdk.data.PlaybackDataManage, which holds a replay's
// chat and questions. The stand-in service keeps no history, so both lists stay empty.
package com.talkfun.sdk.data;

import com.talkfun.sdk.event.AutoScrollListener;
import com.talkfun.sdk.event.HtDispatchPlaybackMsgListener;
import com.talkfun.sdk.module.ChatEntity;
import com.talkfun.sdk.module.QuestionEntity;

import java.util.ArrayList;
import java.util.List;

public class PlaybackDataManage {
    private static final PlaybackDataManage INSTANCE = new PlaybackDataManage();

    private final List<ChatEntity> chatList = new ArrayList<>();
    private final List<QuestionEntity> questionList = new ArrayList<>();
    private HtDispatchPlaybackMsgListener chatListener;
    private HtDispatchPlaybackMsgListener questionListener;

    public enum DataType {
        CHAT, QUESTION
    }

    public static PlaybackDataManage getInstance() {
        return INSTANCE;
    }

    public void setChatListener(HtDispatchPlaybackMsgListener listener) {
        chatListener = listener;
    }

    public void setQuestionListener(HtDispatchPlaybackMsgListener listener) {
        questionListener = listener;
    }

    /** Nothing is ever added to the lists, so there is nothing to scroll to. */
    public void startAutoScroll(AutoScrollListener listener, DataType type) {
    }

    public List<ChatEntity> getChatList() {
        return chatList;
    }

    public List<QuestionEntity> getQuestionList() {
        return questionList;
    }
}
