/*
 * Shows a list of coupons in a RecyclerView and tracks which one the user has picked. When a goods
 * item is set and the list is non-empty, the adapter runs in choose mode: an extra "no coupon" row
 * sits at position 0 and each coupon row moves down by one. Clicking a coupon row or the "no
 * coupon" row updates the shared selectedCoupon and redraws every row, so only the current choice
 * is marked selected. It then passes the choice, null for no coupon, to the registered listener.
 */
package com.draremex.academy.order;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.databean.CouponVo;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.view.CouponView;

import java.util.List;

import com.draremex.academy.R;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {
    /**
     * Row type codes returned by getItemViewType; only the equality with TYPE_NORMAL matters in
     * onCreateViewHolder.
     */
    private static final int TYPE_NORMAL = 100;
    private static final int TYPE_SELECT_NONE = 200;

    private Context mContext;
    private List<CouponVo> datas;
    private CouponVo selectedCoupon;
    private Goods4SaleVo goods4SaleVo;
    private OnChooseClickListener onChooseClickListener;

    CouponAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public CouponAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == TYPE_NORMAL) {
            view = new CouponView(mContext);
        } else {
            // Inflated with no parent, so the row gets no layout params from XML; the lines below
            // set full width, 40dp height, a 10dp top margin and 15dp side padding by hand.
            view = LayoutInflater.from(mContext).inflate(R.layout.coupon_select_none, null);
            view.setPadding(DimentionUtils.convertDpToPx(15), 0, DimentionUtils.convertDpToPx(15), 0);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimentionUtils.convertDpToPx(40));
            params.setMargins(0, DimentionUtils.convertDpToPx(10), 0, 0);
            view.setLayoutParams(params);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CouponAdapter.ViewHolder holder, final int position) {
        if (holder.isNormal) {
            CouponView couponView = holder.couponView;
            if (couponView != null) {
                CouponVo couponVo = null;
                // In choose mode position 0 is the "no coupon" row, so position 3 reads
                // datas.get(2).
                if (isChoose()) {
                    couponVo = datas.get(position - 1);
                } else {
                    couponVo = datas.get(position);
                }
                if (couponVo == null) {
                    return;
                }

                // Matching is by getCouponId rather than by object identity.
                if (selectedCoupon != null && couponVo.getCouponId() == selectedCoupon.getCouponId()) { // 选中了优惠券
                    couponView.select(true);
                } else {
                    couponView.select(false);
                }

                couponView.bindData(couponVo, goods4SaleVo);

                final CouponVo finalCouponVo = couponVo;
                couponView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        selectedCoupon = finalCouponVo;
                        // Rebinding every row clears the mark from the previously selected coupon.
                        notifyDataSetChanged();

                        if (onChooseClickListener != null) {
                            onChooseClickListener.onChoose(finalCouponVo);
                        }
                    }
                });
            }
        } else {
            // The "no coupon" row looks checked exactly when nothing is selected.
            if (selectedCoupon == null) {
                holder.ivSelectNoneCheck.setSelected(true);
            } else {
                holder.ivSelectNoneCheck.setSelected(false);
            }
            holder.rlSelectNone.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    holder.ivSelectNoneCheck.setSelected(true);
                    selectedCoupon = null;
                    notifyDataSetChanged();

                    if (onChooseClickListener != null) {
                        onChooseClickListener.onChoose(null);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // With 3 coupons and a goods item set this returns 4, and with no goods item it returns 3;
        // a list that ListUtils.isEmpty treats as empty gives 0 and no "no coupon" row.
        if (ListUtils.isEmpty(datas)) {
            return 0;
        } else {
            if (isChoose()) {
                return datas.size() + 1;
            } else {
                return datas.size();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isChoose() && position == 0) {
            return TYPE_SELECT_NONE;
        } else {
            return TYPE_NORMAL;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        boolean isNormal;
        CouponView couponView;
        @Nullable
        @BindView(2131493403)
        ImageView ivSelectNoneCheck;
        @Nullable
        @BindView(2131493898)
        RelativeLayout rlSelectNone;

        /**
         * Row kind is decided by view class: a CouponView is a normal row, and anything else is
         * the "no coupon" row, whose views ButterKnife binds as optional.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            if (itemView instanceof CouponView) {
                couponView = (CouponView) itemView;
                isNormal = true;
            } else {
                isNormal = false;
            }
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Choose mode needs both a list that ListUtils counts as non-empty and a goods item.
     * getItemCount, getItemViewType and onBindViewHolder all use this same test, so positions stay
     * in step.
     */
    private boolean isChoose() {
        if (ListUtils.isNotEmpty(datas) && goods4SaleVo != null) {
            return true;
        }
        return false;
    }

    public List<CouponVo> getDatas() {
        return datas;
    }

    /**
     * Replaces the list reference and redraws all rows.
     */
    public void setDatas(List<CouponVo> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw; the new goods item changes choose mode only from the next bind or data
     * change onward.
     */
    public void setGoods4SaleVo(Goods4SaleVo goods4SaleVo) {
        this.goods4SaleVo = goods4SaleVo;
    }

    /**
     * Also does not redraw by itself.
     */
    public void setSelectedCoupon(CouponVo selectedCoupon) {
        this.selectedCoupon = selectedCoupon;
    }

    interface OnChooseClickListener {
        public void onChoose(CouponVo couponVo);
    }

    void setOnChooseClickListener(OnChooseClickListener onChooseClickListener) {
        this.onChooseClickListener = onChooseClickListener;
    }


}
