/*
 * Extends the question list with a footer row. The footer shows the total question count and opens
 * the full question-and-answer screen for the video now playing in the PlaylistFragment. It sits
 * just past the parent adapter's items: getItemCount adds it and getItemViewType marks it with
 * type 200. onCreateViewHolder and onBindViewHolder route that type to the footer layout, and
 * every other position goes to VodQAAdapter.
 */
package com.draremex.academy.question;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.databean.QuestionAnswerVo;
import com.draremex.academy.vod.PlaylistFragment;
import com.draremex.academy.vod.PlaylistVo;

import java.util.List;

import com.draremex.academy.R;

public class VodQAAdapterPlaylist extends VodQAAdapter {
    private Context mContext;
    private View mFooterview;
    private PlaylistFragment mplaylistFragment;
    /**
     * Both constructors set this through addFooterView, so whether the footer appears depends on
     * totalCount alone.
     */
    boolean isFooterAdded = false;
    private final int ITEM_TYPE_FOOTER = 200;
    /**
     * The total shown in the footer text. The constructor without it leaves 0, which suppresses
     * the footer.
     */
    private int totalCount = 0;

    public VodQAAdapterPlaylist(BaseAppActivity context, List<QuestionAnswerVo> list, PlaylistFragment mplaylistFragment) {
        super(context, list);
        this.mContext = context;
        this.mplaylistFragment = mplaylistFragment;
        addFooterView();
    }

    public VodQAAdapterPlaylist(BaseAppActivity context, List<QuestionAnswerVo> list, boolean needOverLine, PlaylistFragment mplaylistFragment, int totalCount) {
        super(context, list, needOverLine);
        this.mContext = context;
        this.mplaylistFragment = mplaylistFragment;
        this.totalCount = totalCount;
        addFooterView();
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 questions, positions 0 to 4 get the parent's type and position 5 gets 200.
        return position == super.getItemCount() ? ITEM_TYPE_FOOTER : super.getItemViewType(position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 200 equals ITEM_TYPE_FOOTER. The footer uses this class's own ViewHolder, so footer
        // positions must never reach super.onBindViewHolder, which casts to the parent's holder.
        if (viewType != 200) {
            return super.onCreateViewHolder(parent, viewType);
        }
        View view = LayoutInflater.from(this.mActivity).inflate(R.layout.item_watch_more, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position != super.getItemCount()) {
            super.onBindViewHolder(holder, position);
        } else if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).tvGotoSeeAll.setText("查看全部问答(" + this.totalCount + ")");
            ((ViewHolder) holder).tvGotoSeeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    PlaylistVo playlistVo = VodQAAdapterPlaylist.this.mplaylistFragment.getCurrentPlayInfo();
                    // Both ids stay 0 when there is no current play info. The list screen is
                    // opened with them and a leading 0.
                    int videoId = 0;
                    long googsCourseVideoId = 0;
                    if (playlistVo != null) {
                        videoId = playlistVo.getVideoVo().getVideoId();
                        googsCourseVideoId = playlistVo.getVideoVo().getGoogscategoryVideoId();
                    }
                    VodQuestionAnswerListActivity.startAction(0, videoId, googsCourseVideoId, VodQAAdapterPlaylist.this.mContext);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // For example, 5 questions and totalCount 12 give 6 rows, the last reading 查看全部问答(12).
        // With totalCount 0 only the 5 question rows remain.
        return (!this.isFooterAdded || this.totalCount <= 0) ? super.getItemCount() : super.getItemCount() + 1;
    }

    public void addFooterView() {
        this.isFooterAdded = true;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131494546)
        TextView tvGotoSeeAll;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
