/*
 * Keeps an in-memory chat list for a RecyclerView, fed with ChatMsg or LiveChatVo objects through
 * the addChat overloads. Every overload ends in the LiveChatVo/needScoll variant, which drops
 * duplicates, keeps only the newest 150 entries, toggles the empty view and can scroll to the
 * bottom. sortChatsByTime and calculateScroll work on the same list; calculateScroll picks a
 * position from a time. The adapter is created in initViews, so adds need that step to have run.
 */
package com.draremex.academy.live;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.gensee.entity.ChatMsg;
import com.draremex.academy.databean.LiveChatVo;
import com.draremex.academy.utils.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LiveGsChatFragment extends BaseLiveInterActiveFragment {

    private List<LiveChatVo> chats = new ArrayList<>();
    private LiveChatAdapter mAdapter;

    @Override
    protected void initViews() {
        super.initViews();
        mAdapter = new LiveChatAdapter(getContext());
        mAdapter.setDatas(chats);
        mAdapter.setmUid(String.valueOf(mSharedSession.getUid()));
        mAdapter.setShowTime(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        rv.setAdapter(mAdapter);
        tvChatEmpty.setText("暂无聊天内容");
    }

    public void addChat(ChatMsg msg, boolean needScoll) {
        if (msg != null) {
            addChat(new LiveChatVo(msg), needScoll);
        }
    }

    public void addChat(ChatMsg msg) {
        if (msg != null) {
            addChat(new LiveChatVo(msg));
        }
    }

    /**
     * Example: with 150 entries, a new chat makes 151, and the loop removes index 0. The oldest
     * entry goes and the size returns to 150.
     */
    public void addChat(LiveChatVo chat, boolean needScoll) {
        if (chat != null && !hasSameChat(chat)) {
            chats.add(chat);
            mAdapter.notifyDataSetChanged();

            while (chats.size() > 150) {
                chats.remove(0);
            }
            mAdapter.notifyDataSetChanged();
            if (ListUtils.isNotEmpty(this.chats)) {
                llEmpty.setVisibility(View.GONE);
            } else {
                llEmpty.setVisibility(View.VISIBLE);
            }
            if (needScoll) {
                scollTo(mAdapter.getItemCount() - 1);
            }
        }
    }

    public void addChat(LiveChatVo chat) {
        addChat(chat, true);
    }

    /**
     * Linear scan with isSameChat, so each add costs time proportional to the list size. A null
     * chat counts as already present.
     */
    private boolean hasSameChat(LiveChatVo chat) {
        boolean flag;
        if (chat != null) {
            flag = false;
            for (LiveChatVo historyMsg : chats) {
                if(historyMsg != null && historyMsg.isSameChat(chat)) {
                    flag = true;
                    break;
                }
            }
        } else {
            flag = true;
        }
        return flag;
    }

    public void sortChatsByTime() {
        // Orders by getTime ascending; a null on either side compares as greater.
        Collections.sort(chats, new Comparator<LiveChatVo>() {
            @Override
            public int compare(LiveChatVo chat1, LiveChatVo chat2) {
                if (chat1 == null || chat2 == null) {
                    return 1;
                } else {
                    return chat1.getTime() < chat2.getTime() ? -1
                            : chat1.getTime() == chat2.getTime() ? 0 : 1;
                }
            }
        });
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 本地时间 + 直播时间偏移量，滚动到不晚于该时间的最后一条聊天
     */
    public void calculateScroll(long localTime, int liveTimeOffSet) {
        // Scans from the end for the last chat whose time is not after localTime + offset.
        // Example: times 10, 20, 30 with a target of 25 give index 1. When only index 0 qualifies,
        // or none does, no scroll happens.
        long calculateTime = localTime + liveTimeOffSet;
        int autoScrollIndex = 0;
        for (int index = chats.size() - 1; index >= 0; index--) {
            LiveChatVo chatEntity = chats.get(index);
            if (chatEntity != null) {
                long time = chatEntity.getTime();
                if (time <= calculateTime) {
                    autoScrollIndex = index;
                    break;
                }
            }
        }
        if (autoScrollIndex > 0) {
            scollTo(autoScrollIndex);
        }
    }

}
