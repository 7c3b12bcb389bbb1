/*
 * Shows the discover page's ad carousel as one full-width row in a vlayout DelegateAdapter. The
 * fragment and ad list given at construction go to a single BannerView on every bind. The row
 * disappears when the list is null or empty.
 */
package com.draremex.academy.discover.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.draremex.academy.databean.AdVo;
import com.draremex.academy.discover.BannerView;

import java.util.List;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

/**
 * 发现页轮播图
 */

public class BannerAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder>{
    private Fragment fragment;
    private List<AdVo> adVos;

    public BannerAdapter(Fragment fragment, List<AdVo> adVos) {
        this.fragment = fragment;
        this.adVos = adVos;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        return helper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract. No child
        // views are cached, since binding only hands data to the BannerView.
        return new RecyclerView.ViewHolder(new BannerView(parent.getContext())) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof check only guards the cast. The same fragment and list are passed again
        // on every bind.
        if(holder.itemView instanceof BannerView) {
            ((BannerView)holder.itemView).setAdVos(fragment, adVos);
        }
    }

    @Override
    public int getItemCount() {
        // There is at most one row, because the whole list feeds a single carousel. Two ads still
        // give a count of 1, while a null or empty list gives 0.
        return adVos == null || adVos.isEmpty()? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return AdapterType.BANNER;
    }
}
