/*
 * Adds one row for the live trial lesson, using the Goods4SaleVo passed at construction. The
 * static layout is inflated, and tapping it opens the lesson screen for that goods and logs a
 * click event. With no goods the count is 0, so the row is absent.
 */
package com.draremex.academy.discover.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.draremex.academy.common.CommonStart;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.utils.AnalyzeUtils;

import com.draremex.academy.R;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

/**
 * 直播体验课
 */

public class ExperienceAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder>{
    /**
     * Decides both whether the row exists and what a tap opens.
     */
    private Goods4SaleVo experimentalGoods;

    public ExperienceAdapter(Goods4SaleVo experimentalGoods) {
        this.experimentalGoods = experimentalGoods;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_discover_experience_lesson, null);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The listener is set again on every bind. It reads the field only when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked again at tap time, even though a null goods already yields no row.
                if (experimentalGoods != null) {
                    CommonStart.toLessonActivity(view.getContext(), experimentalGoods);
                    AnalyzeUtils.event("发现首页——直播体验课-立即进入按钮点击量");
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // 0 or 1 rows, depending only on the constructor argument.
        return experimentalGoods == null? 0 : 1;
    }


    @Override
    public int getItemViewType(int position) {
        return AdapterType.EXPERIENCE;
    }
}
