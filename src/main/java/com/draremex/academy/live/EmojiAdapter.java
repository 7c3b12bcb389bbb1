/*
 * RecyclerView adapter for an emoji grid. At construction it builds a fixed, insertion-ordered map
 * from bracketed text codes to drawable ids, then copies the entries into a list that backs the
 * adapter positions. Each cell shows its drawable as a background. A tap sends the code to the
 * registered listener, or sends a delete event for the final delete cell.
 */
package com.draremex.academy.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.draremex.academy.R;

public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.ViewHolder> {
    Context mContext;

    /**
     * A LinkedHashMap keeps insertion order, so the grid order is the put order: position 0 is
     * "[微笑]", and the delete key, put last, is position 18 of 19 items.
     */
    LinkedHashMap<String, Integer> emojiMap = new LinkedHashMap<>();
    List<Map.Entry<String, Integer>> emojiList;

    private static final String EMOJI_DELETE = "DELETE_EMOJI";

    OnEmojiClickListener onEmojiClickListener;

    public EmojiAdapter(Context mContext) {
        this.mContext = mContext;
        // initEmojiMap must run before the list is built; in the other order the list would be
        // empty and getItemCount would return 0.
        initEmojiMap();
        emojiList = getfilterEmojiMap(emojiMap);
    }

    public void setOnEmojiClickListener(OnEmojiClickListener onEmojiClickListener) {
        this.onEmojiClickListener = onEmojiClickListener;
    }

    private void initEmojiMap() {
        emojiMap.put("[微笑]", R.mipmap.emoji_smile_big);
        emojiMap.put("[吐舌头]", R.mipmap.emoji_tongue_big);
        emojiMap.put("[疑问]", R.mipmap.emoji_question_big);
        emojiMap.put("[大笑]", R.mipmap.emoji_laugh_big);
        emojiMap.put("[亲亲]", R.mipmap.emoji_kiss_big);
        emojiMap.put("[酷]", R.mipmap.emoji_cool_big);

        emojiMap.put("[流汗]", R.mipmap.emoji_sweat_big);
        emojiMap.put("[笑出泪]", R.mipmap.emoji_laugh_to_cry_big);
        emojiMap.put("[加油]", R.mipmap.emoji_cheer_big);
        emojiMap.put("[喜欢]", R.mipmap.emoji_envy_big);
        emojiMap.put("[哭]", R.mipmap.emoji_cry_big);
        emojiMap.put("[黑脸]", R.mipmap.emoji_black_face_big);

        emojiMap.put("[捂脸]", R.mipmap.emoji_cover_face_big);
        emojiMap.put("[坏笑]", R.mipmap.emoji_snicker_big);
        emojiMap.put("[晕]", R.mipmap.emoji_dizz_big);
        emojiMap.put("[再见]", R.mipmap.emoji_bye_big);
        emojiMap.put("[点赞]", R.mipmap.emoji_like_big);
        emojiMap.put("[100分]", R.mipmap.emoji_100point_big);

        emojiMap.put(EMOJI_DELETE, R.mipmap.emoji_delete);
    }

    @Override
    public EmojiAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.emoji_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EmojiAdapter.ViewHolder holder, int position) {
        // The listener is read when the tap happens, not when the cell is bound, so a listener set
        // after binding still gets taps. With a null listener, taps are ignored.
        final Map.Entry<String, Integer> entry = emojiList.get(position);
        if (entry != null) {
            holder.iv.setBackgroundResource(entry.getValue());
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (onEmojiClickListener != null) {
                        // The entry's key picks the callback: EMOJI_DELETE calls onDelete, and any
                        // other key calls onClick with the bracketed code, such as "[酷]".
                        if (EMOJI_DELETE.equals(entry.getKey())) {
                            onEmojiClickListener.onDelete();
                        } else {
                            onEmojiClickListener.onClick(entry.getKey());
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return emojiList == null ? 0 : emojiList.size();
    }

    /**
     * Copies each non-null entry of the map into a new list in iteration order. A null map gives
     * an empty list.
     */
    private List<Map.Entry<String, Integer>> getfilterEmojiMap(HashMap<String, Integer> emojiMap) {
        List<Map.Entry<String, Integer>> values = new ArrayList<>();
        if (emojiMap != null) {
            for (Map.Entry<String, Integer> entry : emojiMap.entrySet()) {
                // filter value
                if (entry != null) {
                    values.add(entry);
                }
            }
        }
        return values;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView iv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * onClick receives the emoji's text code to insert; onDelete is raised by the delete cell.
     */
    public interface OnEmojiClickListener {
        void onClick(String content);

        void onDelete();
    }
}
