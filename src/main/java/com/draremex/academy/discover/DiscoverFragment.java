/*
 * Shows a discover page built from one DiscoverRequest of the session's category and direction,
 * sent when the page first loads and again on a network-error retry. On success the returned
 * HomeVo is split into ordered vlayout sub-adapters: one banner adapter, one adapter per gift, a
 * live grid, and a clock-in entry that is always last. All of them feed a single DelegateAdapter
 * created in initViews, so initViews must run before any response is handled. A failed request
 * shows the error page only while nothing has been loaded yet.
 */
package com.draremex.academy.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.draremex.academy.base.BaseAppFragment;
import com.draremex.academy.databean.AdVo;
import com.draremex.academy.databean.HomeVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.discover.adapter.BannerAdapter;
import com.draremex.academy.discover.adapter.ClockInAdapter;
import com.draremex.academy.discover.adapter.GiftAdapter;
import com.draremex.academy.discover.adapter.LiveGridAdapter;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.main.AdvertManager;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.DiscoverRequest;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.view.Header;
import com.draremex.academy.view.custom.CustomRecycleView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import com.draremex.academy.R;

/**
 * The built-in discover tab, shown when the routed DiscoverNewFragment is not available: the home
 * data of the user's category (DiscoverRequest) as banners (advert position 1), gift entries
 * (position 11), the mobile lives, and the clock-in entry.
 */
public class DiscoverFragment extends BaseAppFragment {

    /**
     * initViews uses both views directly, so they must be set before it runs.
     */
    Header header;
    CustomRecycleView recyclerView;

    private DelegateAdapter delegateAdapter;

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ids set below are R.id.header and R.id.recycler_view, so lookups by these ids find
        // the views built here.
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        Header headerView = new Header(inflater.getContext());
        headerView.setId(R.id.header);
        root.addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        CustomRecycleView listView = new CustomRecycleView(inflater.getContext());
        listView.setId(R.id.recycler_view);
        // Zero height with weight 1 makes the list take all the height left below the header.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    protected void initViews() {
        super.initViews();
        header.setCenterText("发现");
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        loadData();
    }

    @Override
    protected void onNetErrorRefresh() {
        super.onNetErrorRefresh();
        loadData();
    }

    private void loadData() {
        showProgressDialog();
        // "1,11" asks for the two advert positions that handleHomeVo sorts into banners and gifts.
        DiscoverRequest request = new DiscoverRequest(mSharedSession.getCategoryId(), "1,11", 3, mSharedSession.getDirectionId());
        RequestExcutor.execute(mActivity, request, new HxJsonCallBack<HomeVo>(mActivity) {
            @Override
            public void onSuccess(LzyResponse<HomeVo> response) {
                closeProgressDialog();
                // The response can arrive after the fragment is detached; touching the error page
                // or adapters then is skipped.
                if (isAdded()) {
                    showError(PageErrorStatus.NORMAL);
                    handleHomeVo(response.data);
                }
            }

            @Override
            public void onFail(Throwable e) {
                closeProgressDialog();
                // Only an empty page switches to the error view; a failed retry leaves earlier
                // content on screen.
                if (isAdded() && delegateAdapter.getItemCount() == 0) {
                    showError(PageErrorStatus.NET_ERROR);
                }
            }
        });
    }

    /**
     * A null HomeVo returns early and keeps whatever the list already shows. Each call rebuilds
     * every sub-adapter from the new data.
     */
    private void handleHomeVo(HomeVo homeVo) {
        if (homeVo == null) {
            return;
        }
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        List<AdVo> banners = new ArrayList<>();
        List<AdVo> gifts = new ArrayList<>();
        if (ListUtils.isNotEmpty(homeVo.getAdVos())) {
            for (AdVo adVo : homeVo.getAdVos()) {
                if (adVo == null) continue;
                // Adverts at any position other than 1 or 11 are dropped; for positions 1, 11, 1,
                // 5 this gives two banners and one gift.
                if (adVo.getPosition() == 1) {
                    banners.add(adVo);
                } else if (adVo.getPosition() == 11) {
                    gifts.add(adVo);
                }
            }
            // Runs only when the advert list is non-empty, so an empty response leaves the
            // manager's previous banners in place.
            AdvertManager.getInstance().setBanners(banners);
        }
        if (!banners.isEmpty()) {
            adapters.add(new BannerAdapter(this, banners));
        }
        for (int i = 0; i < gifts.size(); i++) {
            // Each gift gets its own adapter together with its index in the gift list.
            adapters.add(new GiftAdapter(gifts.get(i), i));
        }
        if (ListUtils.isNotEmpty(homeVo.getTencentLives())) {
            adapters.add(new LiveGridAdapter(homeVo.getTencentLives()));
        }
        // Because this entry is always added, any handled response leaves the adapter non-empty,
        // which is the count onFail checks.
        adapters.add(new ClockInAdapter(getActivity()));
        // Clearing first drops the sub-adapters of the previous load before the new set is
        // installed.
        delegateAdapter.clear();
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
    }

    /**
     * 重置滚动条
     */
    public void resetPosition() {
        // Does nothing before the views are set up or while the list is empty.
        if (recyclerView != null && delegateAdapter != null && delegateAdapter.getItemCount() > 0) {
            recyclerView.smoothScrollToPosition(0);
        }
    }
}
