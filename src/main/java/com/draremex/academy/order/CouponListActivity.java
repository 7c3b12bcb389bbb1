/*
 * Hosts CouponFragment and turns its coupon choices into an activity result. The incoming intent
 * decides the mode: with a goods item the screen is a chooser that returns the picked coupon to
 * the caller, and without one it is a browse screen whose header links to CouponExchangeActivity.
 * The same three intent extras are passed on unchanged as the fragment's arguments.
 */
package com.draremex.academy.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.databean.CouponVo;
import com.draremex.academy.databean.Goods4SaleVo;

import java.io.Serializable;
import java.util.List;

import com.draremex.academy.R;

public class CouponListActivity extends BaseAppActivity {

    @BindView(2131493867)
    RelativeLayout rlContainer;

    private List<CouponVo> mCoupons;
    private Goods4SaleVo mSaleVo;
    private CouponVo mSelectedCoupon;
    private boolean isChoose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_coupon_list);
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();

        Intent intent = getIntent();
        mCoupons = (List<CouponVo>) intent.getSerializableExtra("COUPON_CHOOSE");
        mSaleVo = (Goods4SaleVo) intent.getSerializableExtra("GOODS_SALE_VO");
        // A missing GOODS_SALE_VO extra means browse mode, and mCoupons and mSelectedCoupon may
        // then be null.
        isChoose = (mSaleVo != null);
        mSelectedCoupon = (CouponVo) intent.getSerializableExtra("COUPON_ENTRY");
    }

    @Override
    protected void initViews() {
        super.initViews();

        if (!isChoose) {
            // The exchange link exists only in browse mode.
            header.setRightText(R.string.exchange_coupon, new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (!isChoose) {
                        startActivity(new Intent(CouponListActivity.this, CouponExchangeActivity.class));
                    }
                }
            });
        }

        header.setCenterText("我的优惠券");
    }

    @Override
    protected void initData() {
        super.initData();

        // The listener is set before the fragment is added, so its first choice already reaches
        // onChooseCoupon.
        CouponFragment couponFragment = new CouponFragment();
        couponFragment.setOnChooseClickListener(new CouponAdapter.OnChooseClickListener() {
            @Override
            public void onChoose(CouponVo couponVo) {
                onChooseCoupon(couponVo);
            }
        });

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        Bundle args = new Bundle();
        // These keys must match the ones CouponFragment reads in beforeInit.
        args.putSerializable("COUPON_CHOOSE", (Serializable) mCoupons);
        args.putSerializable("GOODS_SALE_VO", mSaleVo);
        args.putSerializable("COUPON_ENTRY", mSelectedCoupon);
        couponFragment.setArguments(args);

        int containerId = R.id.rl_container;
        // The replace runs while the last argument is evaluated, and VdsAgent receives the
        // transaction it returned.
        VdsAgent.onFragmentTransactionReplace(fragmentTransaction, containerId, couponFragment,
                fragmentTransaction.replace(containerId, couponFragment));
        // Unlike commit, this does not throw if the activity state was already saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 选择优惠券
     */
    private void onChooseCoupon(CouponVo couponVo) {
        // Choosing "no coupon" returns result code 1 with no COUPON_ENTRY extra and closes the
        // screen.
        if (couponVo == null) { // 不使用优惠券
            setResult(1, new Intent());
            this.finish();
            return;
        }

        if (mSaleVo != null && isChoose) {
            // Only a coupon whose status is 1 is returned; with any other status nothing happens
            // and the screen stays open.
            if (couponVo.getCouponStatus() == 1) {
                Intent intent = new Intent();
                intent.putExtra("COUPON_ENTRY", couponVo);
                setResult(1, intent);
                this.finish();
            }
        }
    }


}
