/*
 * Shows the user's coupons in a list, either in browse mode or in choose mode. In browse mode the
 * coupons are fetched from the server and pull-to-refresh is on; in choose mode a goods item was
 * passed in and the coupons come from the fragment arguments. Every list, whether from the
 * network, the arguments or a CouponEvent, goes through couponDataProcess, which sorts it, hands
 * it to the adapter and shows the empty page when nothing is left. Coupon choices from the adapter
 * are passed on to the listener set by the hosting activity.
 */
package com.draremex.academy.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.draremex.academy.base.BaseAppFragment;
import com.draremex.academy.databean.CouponVo;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.event.CouponEvent;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.utils.ListUtils;

import java.util.Collections;
import java.util.List;

import com.draremex.academy.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CouponFragment extends BaseAppFragment {

    @BindView(2131493925)
    RecyclerView rv;

    private List<CouponVo> mCoupons;
    private Goods4SaleVo mSaleVo;
    private CouponVo mSelectedCoupon;
    private boolean isChoose;

    private CouponAdapter adapter;

    /**
     * Set by the hosting activity before the fragment is shown; if it stays null, choices are
     * dropped.
     */
    CouponAdapter.OnChooseClickListener onChooseClickListener;

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_list, null);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Coupons redeemed in CouponExchangeActivity arrive through onCouponEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // This must match the register call in onCreate, or the bus keeps a reference to the
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();

        Bundle args = getArguments();
        // Arguments must be set, because getArguments() is read without a null check; the keys
        // match what CouponListActivity puts in.
        mCoupons = (List<CouponVo>) args.getSerializable("COUPON_CHOOSE");
        mSaleVo = (Goods4SaleVo) args.getSerializable("GOODS_SALE_VO");
        // Choose mode here depends only on a goods item being present; the adapter also requires a
        // non-empty list.
        isChoose = (mSaleVo != null);
        mSelectedCoupon = (CouponVo) args.getSerializable("COUPON_ENTRY");
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (noData != null) {
            noData.setIvEmpty(R.drawable.no_coupon);
        }
    }

    @Override
    public boolean isPullRefreshEnable() {
        return !isChoose;
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        adapter = new CouponAdapter(getActivity());
        if (mSaleVo != null) {
            adapter.setGoods4SaleVo(mSaleVo);
        }
        // The selection is set before setAdapter, so the first bind already shows it.
        adapter.setSelectedCoupon(mSelectedCoupon);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(adapter);

        if (!isChoose) {
            loadData(true);
        } else {
            couponDataProcess(mCoupons);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        adapter.setOnChooseClickListener(new CouponAdapter.OnChooseClickListener() {
            @Override
            public void onChoose(CouponVo couponVo) {
                if (!isAdded()) {
                    return;
                }
                if (onChooseClickListener != null) {
                    onChooseClickListener.onChoose(couponVo);
                }
            }
        });
    }

    /**
     * 网络请求
     */
    private void loadData(boolean showProgress) {

        if (showProgress) {
            showProgressDialog();
        }

        // Fetches by the session's category id; results that arrive after the fragment is detached
        // are ignored.
        DataProvider.getCouponList(getActivity(), mSharedSession.getCategoryId(), 0, new DataProvider.OnRespondListener<List<CouponVo>>() {
            @Override
            public void onSuccess(List<CouponVo> r) {
                if (!isAdded()) {
                    return;
                }

                closeProgressDialog();
                couponDataProcess(r);
            }

            @Override
            protected void onFail(String e) {
                super.onFail(e);

                if (!isAdded()) {
                    return;
                }

                closeProgressDialog();
                showError(PageErrorStatus.NET_ERROR);
            }
        });
    }

    /**
     * 排序并展示优惠券，无数据时显示空页面
     */
    private void couponDataProcess(List<CouponVo> coupons) {
        this.mCoupons = coupons;
        // sortCoupons sorts the given list in place, so mCoupons and the adapter share the same
        // sorted list.
        adapter.setDatas(sortCoupons(coupons));

        // The count is 0 only when ListUtils.isEmpty reports the list empty, since otherwise it is
        // at least the list size.
        if (adapter.getItemCount() == 0) {
            showError(PageErrorStatus.NO_DATA);
        }
    }

    @Override
    protected void onPullRefresh() {
        super.onPullRefresh();

        // In choose mode the list came from the arguments, so there is nothing to reload.
        if (!isChoose) {
            loadData(false);
        }
    }

    @Override
    protected void onNetErrorRefresh() {
        super.onNetErrorRefresh();

        if (!isChoose) {
            loadData(true);
        }
    }

    /**
     * 排序
     */
    private List<CouponVo> sortCoupons(List<CouponVo> coupons) {
        // A null list is passed through unsorted.
        if (coupons != null) {
            Collections.sort(coupons, new CouponVo.CouponComparator());
        }
        return coupons;
    }

    @Subscribe
    public void onCouponEvent(CouponEvent couponEvent) {
        if (!isAdded()) {
            return;
        }

        List<CouponVo> couponVos = couponEvent.getCouponVos();
        if (ListUtils.isNotEmpty(couponVos)) {
            // In either mode, non-empty event lists replace what is shown, and empty ones are
            // ignored.
            couponDataProcess(couponVos);
        }
    }

    public void setOnChooseClickListener(CouponAdapter.OnChooseClickListener onChooseClickListener) {
        this.onChooseClickListener = onChooseClickListener;
    }
}
