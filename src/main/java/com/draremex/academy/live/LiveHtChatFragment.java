/*
 * Shows chat either from a live session or from a playback, chosen by isPlayBack in initDatas.
 * Live chat arrives through HtSdk's chat listener and is appended one message at a time, skipping
 * messages from the session's own uid. Playback chat is never appended. Instead, each success or
 * auto-scroll callback rebuilds the whole list from PlaybackDataManage's chat list and carries
 * each message's flower animation flag over from the previous list. Both paths use the singletons
 * stored in beforeInit.
 */
package com.draremex.academy.live;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.draremex.academy.databean.LiveChatVo;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.talkfun.sdk.HtSdk;
import com.talkfun.sdk.data.PlaybackDataManage;
import com.talkfun.sdk.event.AutoScrollListener;
import com.talkfun.sdk.event.HtDispatchChatMessageListener;
import com.talkfun.sdk.event.HtDispatchPlaybackMsgListener;
import com.talkfun.sdk.module.ChatEntity;

import java.util.ArrayList;
import java.util.List;

public class LiveHtChatFragment extends BaseLiveInterActiveFragment implements View.OnTouchListener {

    private List<LiveChatVo> chats = new ArrayList<>();
    private LiveChatAdapter mAdapter;

    protected HtSdk mHtSdk;
    protected PlaybackDataManage mPlaybackDataManage;

    @Override
    protected void beforeInit() {
        super.beforeInit();
        mHtSdk = HtSdk.getInstance();
        mPlaybackDataManage = PlaybackDataManage.getInstance();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mAdapter = new LiveChatAdapter(getContext());
        mAdapter.setDatas(chats);
        mAdapter.setmUid(String.valueOf(mSharedSession.getUid()));
        mAdapter.setShowTime(!isPlayBack);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        rv.setAdapter(mAdapter);
        tvChatEmpty.setText(isPlayBack ? "本场直播无人发言" : "还没人发言，快来嗨聊");
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        if (isPlayBack) {
            initPlayBack();
        } else {
            initLive();
        }
    }

    private void initLive() {
        mHtSdk.setHtDispatchChatMessageListener(new HtDispatchChatMessageListener() {
            @Override
            public void receiveChatMessage(ChatEntity chat) {
                // Own messages are filtered out by comparing uids case-insensitively. isAdded
                // stops updates once the fragment is no longer attached to its activity.
                if (!chat.getUid().equalsIgnoreCase(String.valueOf(mSharedSession.getUid())) && isAdded()) {
                    addChat(chat);
                }
            }
        });
    }

    private void initPlayBack() {
        mPlaybackDataManage = PlaybackDataManage.getInstance();

        mPlaybackDataManage.setChatListener(new HtDispatchPlaybackMsgListener() {
            @Override
            public void getPlaybackMsgSuccess(int type) {
                if (isAdded()) {
                    updatePlayBackData();
                }
            }

            @Override
            public void getPlaybackMsgFail(String msg) {
                Ln.e("getPlaybackMsgFail : " + msg);
            }
        });
        // Each auto-scroll step rebuilds the list before scrolling, so the position refers to the
        // current playback chat list.
        mPlaybackDataManage.startAutoScroll(new AutoScrollListener() {
            @Override
            public void scrollToItem(int position) {
                if (isAdded()) {
                    updatePlayBackData();
                    scollTo(position);
                }
            }
        }, PlaybackDataManage.DataType.CHAT);
    }

    private void updatePlayBackData() {
        // The empty view follows the source list, checked before conversion.
        if (ListUtils.isEmpty(mPlaybackDataManage.getChatList())) {
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.GONE);
        }
        List<LiveChatVo> chatEntities = CommonLive.convertToChatVos(mPlaybackDataManage.getChatList());
        // Must run before chats.clear(), because the flags are copied from the old entries.
        copyFlowerStatus(chatEntities);
        chats.clear();
        chats.addAll(chatEntities);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Matches old and new entries by equal time and equal non-null content, then copies
     * hasShowFlowerAnim so the flag survives the rebuild. The cost grows with the old size times
     * the new size.
     */
    private void copyFlowerStatus(List<LiveChatVo> chatEntities) {
        if (chatEntities != null) {
            for (LiveChatVo entity1 : chats) {
                if (entity1 != null) {
                    for (LiveChatVo entity2 : chatEntities) {
                        if (entity2 != null) {
                            if (entity1.getTime() == entity2.getTime() &&
                                    entity1.getContent() != null &&
                                    entity1.getContent().equals(entity2.getContent())) {
                                entity2.setHasShowFlowerAnim(entity1.isHasShowFlowerAnim());
                            }
                        }

                    }
                }
            }
        }
    }

    public void addChat(ChatEntity chat) {
        if (chat != null) {
            addChat(new LiveChatVo(chat));
        }
    }

    /**
     * Unlike the playback path, this appends with no duplicate check, keeps at most the newest 150
     * entries and always scrolls to the last item.
     */
    public void addChat(LiveChatVo chat) {
        if (chat != null) {
            chats.add(chat);
            while (chats.size() > 150) {
                chats.remove(0);
            }

            mAdapter.notifyDataSetChanged();
            if (ListUtils.isNotEmpty(this.chats)) {
                llEmpty.setVisibility(View.GONE);
            } else {
                llEmpty.setVisibility(View.VISIBLE);
            }
            scollTo(mAdapter.getItemCount() - 1);
        }
    }

}
