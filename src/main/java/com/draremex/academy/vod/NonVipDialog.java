/*
 * Shows a fixed-size dialog with close and buy buttons, plus a coupon discount line when the
 * coupon request finds a usable coupon. Builder supplies the goods. onCreateDialog inflates and
 * binds the layout and starts the coupon request, whose success callback may reveal the coupon
 * line. Both buttons dismiss the dialog and log an analytics event whose name depends on whether a
 * coupon was found; buy also calls the listener given to setOnBtnClickListener.
 */
package com.draremex.academy.vod;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.CouponVo;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.listener.SimpleOnBtnClickListener;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.GetCouponListRequest;
import com.draremex.academy.order.CommonCoupon;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import com.draremex.academy.R;

public class NonVipDialog extends DialogFragment {

    @BindView(R.id.tv_coupon)
    public TextView mCoupon;

    /**
     * Set only through Builder.create and used to pick which coupon applies to these goods.
     */
    private Goods4SaleVo mGoods4SaleVo;
    private SimpleOnBtnClickListener mListener;
    /**
     * Null until the request returns a usable coupon; the close and buy handlers read it to choose
     * the event name.
     */
    private CouponVo mCouponVo;

    /**
     * The only way to hand goods to the dialog, because setGoods4SaleVo is private.
     */
    public static class Builder {

        private Goods4SaleVo mGoods4SaleVo;

        public Builder() {
        }

        public NonVipDialog.Builder setGoods4SaleVo(Goods4SaleVo vo) {
            mGoods4SaleVo = vo;
            return this;
        }

        public NonVipDialog create() {
            NonVipDialog dialog = new NonVipDialog();
            dialog.setGoods4SaleVo(mGoods4SaleVo);
            return dialog;
        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        View view = View.inflate(context, R.layout.dialog_non_vip, null);
        ButterKnife.bind(this, view);
        // The request starts before the dialog is shown, so the coupon line can appear after the
        // dialog is already visible.
        getCoupon(context);
        return new AlertDialog.Builder(context)
                .setView(view)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Color 0 is fully transparent, so only the inflated layout draws; the window is then
            // fixed at 300 × 400 dp converted to pixels.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(DimentionUtils.convertDpToPx(300), DimentionUtils.convertDpToPx(400));
        }
    }

    private void setGoods4SaleVo(Goods4SaleVo goods4SaleVo) {
        mGoods4SaleVo = goods4SaleVo;
    }

    public void setOnBtnClickListener(SimpleOnBtnClickListener listener) {
        mListener = listener;
    }

    public void show(FragmentManager fm) {
        if (fm != null) {
            FragmentTransaction transaction = fm.beginTransaction();
            // If the dialog is already added, it is removed in the same transaction before being
            // added again under the same tag. Committing with state loss allowed lets show run
            // even after the host has saved its state.
            if (isAdded()) {
                transaction.remove(this);
            }
            transaction.add(this, "hai_xue");
            transaction.commitAllowingStateLoss();
        }
    }

    private void getCoupon(final Context context) {
        int catgoryId = SharedSession.getInstance().getCategoryId();
        // The category comes from the shared session; the second argument 1 is passed as is.
        RequestExcutor.execute(context, new GetCouponListRequest(catgoryId, 1), new HxJsonCallBack<List<CouponVo>>(context) {

            @Override
            public void onSuccess(LzyResponse<List<CouponVo>> rsp) {
                // The response may arrive after the dialog is gone, so views are touched only
                // while the fragment is added.
                if (isAdded()) {
                    List<CouponVo> raw = rsp.data;
                    if (raw == null || raw.isEmpty()) {
                        return;
                    }
                    List<CouponVo> list = new ArrayList<>();
                    for (CouponVo vo : raw) {
                        // Only non-null coupons of type 1 are kept; if none pass, nothing is shown
                        // and mCouponVo stays null.
                        if (vo != null && vo.getCouponType() == 1) {
                            list.add(vo);
                        }
                    }
                    if (!list.isEmpty()) {
                        CommonCoupon.sort(list);
                        // The filtered list is sorted before getAvailableCoupon picks one against
                        // the goods; a null result leaves the coupon line as the layout set it.
                        mCouponVo = CommonCoupon.getAvailableCoupon(list, mGoods4SaleVo);
                        if (mCouponVo != null) {
                            mCoupon.setVisibility(View.VISIBLE);
                            // The message offers an immediate deduction of the coupon's nominal
                            // amount in yuan, formatted by NumberUtils.removeDecimal.
                            String price = "使用优惠券立即抵扣" + NumberUtils.removeDecimal(mCouponVo.getNominalAmount()) + "元";
                            mCoupon.setText(price);
                        }
                    }
                }
            }

            @Override
            public void onFail(Throwable t) {
            }
        });
    }

    @OnClick(R.id.iv_dialog_close)
    public void onCloseClick(View v) {
        // Dismissed with state loss allowed, so a click after the host saved its state does not
        // throw.
        dismissAllowingStateLoss();
        if (mCouponVo != null) {
            AnalyzeUtils.event("优惠券状态_关闭点击量");
        } else {
            AnalyzeUtils.event("关闭点击量");
        }
    }

    @OnClick(R.id.imv_buy)
    public void onBuyClick(View v) {
        dismissAllowingStateLoss();
        if (mCouponVo != null) {
            AnalyzeUtils.event("优惠券状态_立即购买点击量");
        } else {
            AnalyzeUtils.event("立即购买点击量");
        }
        // The listener is optional; without one, buy only closes the dialog and logs the event.
        if (mListener != null) {
            mListener.onPositiveClick();
        }
    }

}
