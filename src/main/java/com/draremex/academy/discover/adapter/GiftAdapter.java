/*
 * Shows a single gift promotion row from one AdVo. All setup happens in onCreateViewHolder. It
 * inflates the layout, tags it with the ad id for GrowingIO, and drops the new-gift image's top
 * margin when index is 0. It also sets a click listener that opens the ad's content URL in a web
 * screen without a title. onBindViewHolder is empty, so the holder never changes after creation.
 */
package com.draremex.academy.discover.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.collection.GrowingIO;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.databean.AdVo;

import com.draremex.academy.R;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

/**
 * 有礼模块
 */

public class GiftAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private AdVo gift;
    /**
     * Only index 0 is treated specially: it removes the new-gift image's top margin.
     */
    private int index;

    public GiftAdapter(AdVo gift, int index) {
        this.gift = gift;
        this.index = index;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_discover_gift, null);
        if (gift != null) {
            GrowingIO.setViewContent(view, "广告id:" + gift.getAdId());
        }
        View newGift = view.findViewById(R.id.iv_new_gift);
        if (newGift != null) {
            if (index == 0) {
                // The cast requires the image's parent to supply MarginLayoutParams; otherwise a
                // ClassCastException is thrown here.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) newGift.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.topMargin = 0;
                    newGift.setLayoutParams(layoutParams);
                }
            }
        }
        // gift and its URL are checked at tap time. A null gift or an empty URL makes the tap do
        // nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gift == null) { return;}
                String url = gift.getContentUrl();
                if (TextUtils.isEmpty(url)) { return; }
                CommonStart.toWebNoTitleActivity(view.getContext(), url);
            }
        });
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int p) {

    }

    @Override
    public int getItemCount() {
        // 0 or 1 rows. With a null gift the holder is never created, so the null guards above go
        // unused.
        return gift == null? 0 : 1;
    }


    @Override
    public int getItemViewType(int position) {
        return AdapterType.GIFT;
    }
}
