/*
 * Shows a ranked list of learners in a RecyclerView, one item_ranklist row per entry. Rows are
 * filled from the adapter's own list: callers grow it with addData or empty it with clearData, and
 * each call redraws the whole list. Binding marks the first three positions with a badge image and
 * rank colours, and numbers every row from one. It shows either a day count or a minute duration,
 * chosen by the owning fragment's data type. Avatars load through Glide, with a fallback image.
 */
package com.draremex.academy.clockin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draremex.academy.clockin.R;
import com.draremex.academy.clockin.bean.RankListData;
import com.draremex.academy.clockin.fragment.RankFragment;

import java.util.ArrayList;
import java.util.List;

public class RankFragmentAdapter extends RecyclerView.Adapter{
    /**
     * The adapter owns this list: the constructor and addData copy entries into it, so later
     * changes to the caller's list do not reach the adapter.
     */
    private List<RankListData.DataBean> datalist = new ArrayList<RankListData.DataBean>();
    private Context mContext;
    private RankFragment fragment;

    public RankFragmentAdapter(Context mContext, List list, RankFragment mFragment) {
        this.datalist.addAll(list);
        this.mContext = mContext;
        this.fragment = mFragment;
    }

    /**
     * Appends after the existing entries, for example a further page of results, then rebinds
     * every row rather than only the new ones.
     */
    public void addData(List list){
        this.datalist.addAll(list);
        notifyDataSetChanged();

    }

    /**
     * Empties the list so the RecyclerView shows no rows until addData is called again.
     */
    public void clearData(){
        this.datalist.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = View.inflate(mContext, R.layout.item_ranklist, null);

        return new RankFragmentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RankListData.DataBean bean = datalist.get(position);

        if(holder instanceof RankFragmentHolder){
            RankFragmentHolder rankFragmentHolder = (RankFragmentHolder) holder;

            // Badge and colours are reset before styling. Without this, a recycled holder keeps
            // the previous row's look: a holder first bound at position 0 and later at position 7
            // would still show the first-place badge.
            rankFragmentHolder.mIvImageHeadCircle.setVisibility(View.INVISIBLE);
            rankFragmentHolder.mTvRankLocation.setTextColor(mContext.getResources().getColor(R.color.black));
            rankFragmentHolder.mTvStudyTime.setTextColor(mContext.getResources().getColor(R.color.black));
            // Only positions 0, 1 and 2 get a badge background and matching colours for rank and
            // study time; every other position keeps the defaults just set.
            if (position == 0) {
                rankFragmentHolder.mIvImageHeadCircle.setVisibility(View.VISIBLE);
                rankFragmentHolder.mIvImageHeadCircle.setBackgroundResource(R.mipmap.rank_top1);
                rankFragmentHolder.mTvRankLocation.setTextColor(mContext.getResources().getColor(R.color.text_rank1_color));
                rankFragmentHolder.mTvStudyTime.setTextColor(mContext.getResources().getColor(R.color.text_rank1_color));
            } else if (position == 1) {
                rankFragmentHolder.mIvImageHeadCircle.setVisibility(View.VISIBLE);
                rankFragmentHolder.mIvImageHeadCircle.setBackgroundResource(R.mipmap.rank_top2);
                rankFragmentHolder.mTvRankLocation.setTextColor(mContext.getResources().getColor(R.color.text_rank2_color));
                rankFragmentHolder.mTvStudyTime.setTextColor(mContext.getResources().getColor(R.color.text_rank2_color));
            } else if (position == 2) {
                rankFragmentHolder.mIvImageHeadCircle.setVisibility(View.VISIBLE);
                rankFragmentHolder.mIvImageHeadCircle.setBackgroundResource(R.mipmap.rank_top3);
                rankFragmentHolder.mTvRankLocation.setTextColor(mContext.getResources().getColor(R.color.text_rank3_color));
                rankFragmentHolder.mTvStudyTime.setTextColor(mContext.getResources().getColor(R.color.text_rank3_color));
            }
            // A value of 1 shows a day count and 2 shows a minute duration. With no fragment the
            // adapter uses 2, and any other value writes no study-time text.
            int dataType;
            if (fragment != null) {
                dataType = fragment.getDataType();
            } else {
                dataType = 2;
            }
            // Ranks are shown from one, so position 4 displays "5".
            rankFragmentHolder.mTvRankLocation.setText("" + (position + 1));
            // An entry with no name is shown as a fixed prefix followed by its customer id.
            if (TextUtils.isEmpty(bean.getName())) {
                rankFragmentHolder.mTvName.setText("学员" + bean.getCustomerId());
            } else {
                rankFragmentHolder.mTvName.setText(bean.getName());
            }
            if (dataType == 1) {
                rankFragmentHolder.mTvStudyTime.setText(bean.getDayNum() + "天");
            } else if (dataType == 2) {
                rankFragmentHolder.mTvStudyTime.setText(bean.getDuration() + "分钟");
            }

            // The same student image shows while the avatar loads and if loading fails.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.header_student)
                    .error(R.mipmap.header_student);
            Glide.with(mContext)
                    .load(bean.getHeadImg())
                    .apply(options)
                    .into(rankFragmentHolder.mIvImageHead);

        }
    }

    @Override
    public int getItemCount() {
        return datalist == null ? 0 : datalist.size();
    }

    /**
     * Holds the views of one row, looked up once when the holder is created so each bind reuses
     * them.
     */
    class RankFragmentHolder extends RecyclerView.ViewHolder {
        private TextView mTvRankLocation;
        private TextView mTvStudyTime;
        private TextView mTvName;
        private ImageView mIvImageHead;
        private ImageView mIvImageHeadCircle;

        RankFragmentHolder(View view) {
            super(view);
            initViews(view);
        }

        private void initViews(View view) {
            // With a null view, every field stays null.
            if (view != null) {
                mTvRankLocation = view.findViewById(R.id.rank_location);
                mTvStudyTime = view.findViewById(R.id.tv_study_time);
                mTvName = view.findViewById(R.id.tv_name_in_ranklist);
                mIvImageHead = view.findViewById(R.id.iv_head_in_ranklist);
                mIvImageHeadCircle = view.findViewById(R.id.iv_head_circle_in_ranklist);
            }
        }
    }





}
