/*
 * Bottom sheet listing a goods' coupon batches and letting the user claim unclaimed ones through a
 * shared GoodsPresenter. setPresenter and setGoodsId must be called before the dialog is created,
 * because onCreateDialog reads both. There the dialog registers its DetailView listener, shows the
 * presenter's current list and asks for one only when the presenter has none. Replies come back
 * through the listener: a new list replaces the rows, and a successful claim re-binds them. The
 * listener is removed in onDestroyView, pairing with its registration.
 */
package com.draremex.academy.discover;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draremex.academy.databean.CouponsBatchVo;
import com.draremex.academy.order.CommonCoupon;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.NumberUtils;
import com.draremex.academy.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import com.draremex.academy.R;

/**
 * Bottom dialog listing the coupon batches of a goods (the presenter's list; loaded for goodsId
 * when the presenter has none yet). A batch not yet got can be claimed; the row turns to 已领取
 * once the presenter reports success.
 */
public class GoodsCouponDialog extends DialogFragment {

    private GoodsPresenter presenter;
    private int goodsId;
    /**
     * The adapter's own copy of the batches; setCoupons replaces its contents, and the list object
     * itself stays the same.
     */
    private final List<CouponsBatchVo> coupons = new ArrayList<>();
    private final CouponAdapter adapter = new CouponAdapter();

    /**
     * Only the coupon-list and claim-success callbacks act; the other callbacks are ignored here.
     */
    private final GoodsPresenter.DetailView detailView = new GoodsPresenter.DetailView() {
        @Override
        public void syncCategorySuccess(String categoryName) {
        }

        @Override
        public void syncCategoryFail() {
        }

        @Override
        public void onCouponList(List<CouponsBatchVo> couponsBatchVos) {
            setCoupons(couponsBatchVos);
        }

        @Override
        public void onEnableCoupon(CouponsBatchVo orderCoupon, CouponsBatchVo rebuildCoupon) {
        }

        @Override
        public void onCouponGetSuccess() {
            // Re-binding re-reads getIsGot from the held batch objects, so a row turns to claimed
            // only if that state has been updated on them.
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Without a presenter the dialog opens empty and loads nothing.
     */
    public void setPresenter(GoodsPresenter presenter) {
        this.presenter = presenter;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context activity = getContext();
        Dialog dialog = new Dialog(activity);
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // The window is styled as a bottom sheet: no title, slide animation, dimmed background
            // and transparent frame.
            window.setWindowAnimations(R.style.bottomDialogAnim);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.BOTTOM;
            attributes.dimAmount = 0.7f;
            window.setAttributes(attributes);
            window.setBackgroundDrawableResource(R.color.transparent);
        }

        View view = View.inflate(activity, R.layout.dialog_goods_service, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (presenter != null) {
            presenter.addDetailView(detailView);
            setCoupons(presenter.getCouponsBatchVos());
            // Only a missing list (null) triggers loading; an empty list is shown as is. A goodsId
            // of zero or below skips the request.
            if (presenter.getCouponsBatchVos() == null && goodsId > 0 && getActivity() != null) {
                presenter.getAvailableCouponsForGoods(getActivity(), goodsId);
            }
        }
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Setting the layout to the screen width makes the sheet span edge to edge, with
            // height following its content.
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(getContext()), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Stops the presenter from calling back into a dialog whose views are gone.
            presenter.removeDetailView(detailView);
        }
    }

    /**
     * A null list empties the rows rather than keeping the old ones.
     */
    private void setCoupons(List<CouponsBatchVo> couponsBatchVos) {
        coupons.clear();
        if (couponsBatchVos != null) {
            coupons.addAll(couponsBatchVos);
        }
        adapter.notifyDataSetChanged();
    }

    private class CouponAdapter extends RecyclerView.Adapter<CouponHolder> {

        @Override
        public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CouponHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(CouponHolder holder, int position) {
            final CouponsBatchVo coupon = coupons.get(position);
            // Type 1 is an amount off, type 2 a discount.
            CharSequence value = coupon.getCouponsType() == 1
                    ? "¥" + NumberUtils.removeDecimal(coupon.getFaceValue(), false)
                    : CommonCoupon.getFromCutOff(coupon.getFaceValue());
            holder.tvValue.setText(value);
            // Only isGot 1 counts as claimed; a claimed row is greyed, disabled and has no click
            // listener, while any other value leaves the row claimable.
            boolean got = coupon.getIsGot() == 1;
            holder.tvGet.setText(got ? "已领取" : "领取");
            holder.tvGet.setEnabled(!got);
            holder.tvGet.setTextColor(got ? Color.parseColor("#999999") : Color.parseColor("#f5a623"));
            holder.tvGet.setOnClickListener(got ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null && getActivity() != null) {
                        // Claims by batch id; the row changes only when the presenter later
                        // reports success.
                        presenter.getGoodsCouponsForCustomer(getActivity(), coupon.getId());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return coupons.size();
        }
    }

    /**
     * Each row is built in code: the value text takes the remaining width on the left, with the
     * claim text at the right end.
     */
    private static class CouponHolder extends RecyclerView.ViewHolder {
        final TextView tvValue;
        final TextView tvGet;

        CouponHolder(Context context) {
            // RecyclerView layout params let the row match the list's width.
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setBackgroundColor(Color.WHITE);
            int padding = DimentionUtils.convertDpToPx(15);
            row.setPadding(padding, padding, padding, padding);
            tvValue = new TextView(context);
            tvValue.setTextSize(20);
            tvValue.setTextColor(Color.parseColor("#f5a623"));
            row.addView(tvValue, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            tvGet = new TextView(context);
            tvGet.setTextSize(14);
            row.addView(tvGet);
        }
    }
}
