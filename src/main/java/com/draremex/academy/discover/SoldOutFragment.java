/*
 * Shows the sold-out screen for a goods item. newInstance packs the Goods4SaleVo into the fragment
 * arguments, the layout comes from fragment_sold_out, and once the view exists the inherited
 * empty-state view gets a sold-out message and image. The back button goes through GoodsActivity's
 * own back handling when hosted there; otherwise it finishes the activity.
 */
package com.draremex.academy.discover;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draremex.academy.base.BaseAppFragment;
import com.draremex.academy.databean.Goods4SaleVo;

import com.draremex.academy.R;

public class SoldOutFragment extends BaseAppFragment {
    @BindView(R.id.tv_title)
    TextView tv_title;

    public SoldOutFragment() {
    }

    public static SoldOutFragment newInstance(Goods4SaleVo vo) {
        Bundle bundle = new Bundle();
        SoldOutFragment fragment = new SoldOutFragment();
        // Stored as Serializable under "GOODS_SALE_VO" in the arguments, which the framework keeps
        // when it recreates the fragment.
        bundle.putSerializable("GOODS_SALE_VO", vo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getContext(), R.layout.fragment_sold_out, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // noData comes from the base fragment and is null-checked; the hint tells the user the
        // item is off sale and suggests looking at others.
        if (noData != null) {
            noData.setHint("商品已下架，去看看别的吧");
            noData.setIvEmpty(R.mipmap.goods_sold_out);
        }
    }

    @OnClick(R.id.iv_back1)
    public void iv_back(View view) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (activity instanceof GoodsActivity) {
                ((GoodsActivity) activity).onBackClick();
            } else {
                activity.finish();
            }
        }
    }
}
