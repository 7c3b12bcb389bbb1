/*
 * Feeds a live-chat ListView from an in-memory list of ChatEntity rows and keeps every registered
 * MaxHeightListView scrolled to the newest message. New messages enter through appendMsg, which
 * trims the oldest rows and then calls the overridden notifyDataSetChanged; that override
 * refreshes the list and smooth-scrolls each target view to the last position. getView renders
 * anchor messages as one white line with a fixed prefix, and viewer messages as the nickname in
 * blue followed by the text in black.
 */
package com.draremex.academy.discover.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.view.MaxHeightListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.draremex.academy.R;

/**
 * 直播消息列表适配器
 *
 */
public class ChatAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    private int colorWhite = Color.WHITE;
    private int colorBlack;
    private int colorBlue;
    /**
     * Messages in display order, oldest first; appendMsg removes from index 0 and adds at the end.
     */
    private List<ChatEntity> chatEntityList = new ArrayList<>();
    /**
     * Every list view in this set is scrolled on each refresh; a Set keeps a view that is added
     * twice from being scrolled twice.
     */
    private Set<MaxHeightListView> targetListViewSet = new HashSet<>();
    /**
     * Trimming threshold used by appendMsg.
     */
    private int maxChat = 1000;

    /**
     * The list view passed here is the first scroll target; more can be added later with
     * addTargetListView.
     */
    public ChatAdapter(Context context, MaxHeightListView targetListView) {
        this.context = context;
        targetListViewSet.add(targetListView);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        colorBlack = Color.parseColor("#151515");
        colorBlue = Color.parseColor("#007AFF");
    }

    @Override
    public int getCount() {
        return ListUtils.getSize(chatEntityList);
    }

    @Override
    public Object getItem(int position) {
        return ListUtils.get(chatEntityList, position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so ids change when appendMsg drops the oldest rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is created once per inflated row and stored in the view's tag, so recycled
        // rows reuse it without looking up the TextView again.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_live_chat, null);
            ChatViewHolder holder = new ChatViewHolder(convertView);
            convertView.setTag(holder);
        }
        ChatViewHolder holder = (ChatViewHolder) convertView.getTag();
        ChatEntity chatEntity = chatEntityList.get(position);

        boolean isAnchor = chatEntity.isAnchor();
        // Both branches below set the text colour and the selected state, because a recycled row
        // may still carry the other style.
        holder.tvText.clearComposingText();
        if (isAnchor) {
            holder.tvText.setText("主播 " + chatEntity.getText());
            holder.tvText.setTextColor(colorWhite);
        } else {
            // Example: nickname "Tom" and text "hi" give "Tom hi", and the blue span covers
            // characters 0 to 3, so only the name is blue.
            SpannableStringBuilder builder = new SpannableStringBuilder(chatEntity.getNickName() + " " + chatEntity.getText());
            builder.setSpan(new ForegroundColorSpan(colorBlue), 0, chatEntity.getNickName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvText.setTextColor(colorBlack);
            holder.tvText.setText(builder);
        }
        // Anchor rows are marked selected and viewer rows unselected.
        holder.tvText.setSelected(isAnchor);
        return convertView;
    }


    public void appendMsg(ChatEntity chatEntity) {
        // The check runs before the add, so the list peaks at maxChat + 1 rows: with 1000 rows
        // nothing is removed and the new row makes 1001; on the next append one row is removed and
        // one is added, leaving 1001 again.
        while (chatEntityList.size() > maxChat) {
            chatEntityList.remove(0);
        }
        chatEntityList.add(chatEntity);

        // Refreshing here also scrolls the target views to the newly added row.
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        for (MaxHeightListView targetListView : targetListViewSet) {
            // The last index is used, so each refresh scrolls every target view to the newest
            // message.
            targetListView.smoothScrollToPosition(getCount() - 1);
        }
    }

    /**
     * Null views are ignored, so a missing list view never enters the scroll loop.
     */
    public void addTargetListView(MaxHeightListView targetListView) {
        if (targetListView != null) {
            this.targetListViewSet.add(targetListView);
        }
    }

    /**
     * Clearing also goes through notifyDataSetChanged, which empties every attached list.
     */
    public void clearMsg() {
        chatEntityList.clear();
        notifyDataSetChanged();
    }

    public void clearContext() {
        context = null;
    }

    /**
     * Returns the live list itself: rows changed through it skip the trimming in appendMsg and the
     * refresh.
     */
    public List<ChatEntity> getChatEntityList() {
        return chatEntityList;
    }

    /**
     * Row holder whose tvText is filled by the ChatViewHolder_ViewBinding class through
     * ButterKnife.bind.
     */
    static class ChatViewHolder {

        @BindView(R.id.tv_text)
        TextView tvText;

        ChatViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
