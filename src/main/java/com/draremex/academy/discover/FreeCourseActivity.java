/*
 * Shows the goods for the current category in a list, with type-1 coupons attached to the goods.
 * initData starts a coupon request and a goods request, and the two can finish in either order.
 * The goods response stores either a DiscoverGoodsAdapter or an EmptyAdapter in adapterMap, then
 * rebuildAdapters pushes what is there into the DelegateAdapter. pendingCouponVos is shared by
 * both callbacks, so the coupons reach the goods adapter whichever response comes first. A failed
 * goods request shows the network error page, and onNetErrorRefresh retries only the goods
 * request.
 */
package com.draremex.academy.discover;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.databean.CouponVo;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.discover.adapter.DiscoverGoodsAdapter;
import com.draremex.academy.discover.adapter.EmptyAdapter;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.FreeCourseRequest;
import com.draremex.academy.order.CommonCoupon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.draremex.academy.R;

public class FreeCourseActivity extends BaseAppActivity {
    /**
     * Keys into adapterMap; rebuildAdapters always places the SAIL entry above the EMPTY entry.
     */
    private static final String SAIL = "sail";
    private static final String EMPTY = "empty";

    @BindView(R.id.list_view)
    RecyclerView recyclerView;

    private DelegateAdapter delegateAdapter;
    /**
     * After each goods response at most one of the two entries is non-null: goods present puts a
     * DiscoverGoodsAdapter under SAIL and null under EMPTY, and no goods does the reverse.
     */
    private Map<String, DelegateAdapter.Adapter> adapterMap = new HashMap<>();
    /**
     * Latest filtered and sorted coupons; stays null until a coupon response with at least one
     * type-1 coupon arrives, and is read whenever a new goods adapter is built.
     */
    private List<CouponVo> pendingCouponVos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_course);
    }

    @Override
    protected void initViews() {
        super.initViews();
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // DelegateAdapter is built over the same layout manager the RecyclerView uses.
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void onNetErrorRefresh() {
        super.onNetErrorRefresh();
        loadDataFromServer();
    }

    @Override
    protected void initData() {
        super.initData();

        // The coupon request runs alongside the goods request. Its result is kept and applied to
        // the goods adapter now or whenever one is created later.
        DataProvider.getCouponList(this, mSharedSession.getCategoryId(), 1, new DataProvider.OnRespondListener<List<CouponVo>>() {
            @Override
            public void onSuccess(List<CouponVo> couponVos) {
                // A null or empty response leaves any earlier pendingCouponVos in place.
                if (couponVos == null || couponVos.isEmpty()) {
                    return;
                }
                List<CouponVo> newVoList = new ArrayList<>();
                for (CouponVo couponVo : couponVos) {
                    // Keeps only non-null coupons of type 1; for example types [1, 2, null, 1]
                    // leave two coupons.
                    if (couponVo != null && couponVo.getCouponType() == 1) {
                        newVoList.add(couponVo);
                    }
                }
                if (newVoList.isEmpty()) {
                    return;
                }

                // Sorting before storing gives the same order whether the list is applied now or
                // when goods arrive later.
                CommonCoupon.sort(newVoList);
                pendingCouponVos = newVoList;

                // If the goods response has not arrived yet, or it came back empty, there is no
                // adapter under SAIL and the kept list is applied once goods are loaded.
                DelegateAdapter.Adapter adapter = adapterMap.get(SAIL);
                if (adapter != null && adapter instanceof DiscoverGoodsAdapter) {
                    DiscoverGoodsAdapter goodsAdapter = (DiscoverGoodsAdapter) adapter;
                    goodsAdapter.setCouponVos(newVoList);
                }


            }
        });
        loadDataFromServer();
    }

    private void loadDataFromServer() {
        showProgressDialog();
        FreeCourseRequest request = new FreeCourseRequest(mSharedSession.getCategoryId());
        RequestExcutor.execute(this, request, new HxJsonCallBack<List<Goods4SaleVo>>(this) {
            @Override
            public void onSuccess(LzyResponse<List<Goods4SaleVo>> response) {
                // Stops the callback from touching views after the activity has finished.
                if (isFinish()) {
                    return;
                }
                // Clears an error page left by an earlier failed attempt, such as NET_ERROR from
                // onFail.
                showError(PageErrorStatus.NORMAL);
                closeProgressDialog();
                List<Goods4SaleVo> goodsList = response.data;
                if (goodsList != null && !goodsList.isEmpty()) {
                    // Sorts the response list in place by the natural ordering of Goods4SaleVo.
                    Collections.sort(goodsList);
                    DiscoverGoodsAdapter goodsAdapter = new DiscoverGoodsAdapter(goodsList);
                    // Covers coupons that arrived before goods; coupons arriving later are applied
                    // by the coupon callback when it finds this adapter under SAIL.
                    if (pendingCouponVos != null) {
                        goodsAdapter.setCouponVos(pendingCouponVos);
                    }
                    adapterMap.put(SAIL, goodsAdapter);
                    // Clearing the other key stops a reload from showing both views: an empty
                    // first load sets EMPTY, and a retry that returns goods then sets EMPTY back
                    // to null.
                    adapterMap.put(EMPTY, null);
                } else {
                    adapterMap.put(SAIL, null);
                    adapterMap.put(EMPTY, new EmptyAdapter());
                }
                rebuildAdapters();
            }

            @Override
            public void onFail(Throwable e) {
                if (isFinish()) {
                    return;
                }
                closeProgressDialog();
                showError(PageErrorStatus.NET_ERROR);
            }
        });
    }

    /**
     * Does nothing while delegateAdapter is null, that is before initViews has created it;
     * otherwise it clears and refills it from adapterMap.
     */
    private void rebuildAdapters() {
        if (delegateAdapter != null) {
            delegateAdapter.clear();
            LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
            DelegateAdapter.Adapter goodsAdapter = adapterMap.get(SAIL);
            if (goodsAdapter != null) {
                adapters.add(goodsAdapter);
            }
            DelegateAdapter.Adapter emptyAdapter = adapterMap.get(EMPTY);
            if (emptyAdapter != null) {
                adapters.add(emptyAdapter);
            }
            // The list order is the display order, so goods always sit above the empty view.
            delegateAdapter.setAdapters(adapters);
        }
    }

    /**
     * The back button simply closes this page.
     */
    @OnClick(R.id.back)
    public void back(View view) {
        finish();
    }
}
