/*
 * Fills a coupon card inflated from coupon_item. bindData turns one coupon into an amount or
 * discount badge, a validity line, a scope line with a status icon and a seal for unusable states,
 * while select only flips the check mark. Every constructor funnels into init, so the child view
 * fields are bound before any caller can reach bindData or select. The goods argument only decides
 * whether the check mark is shown, so the same card serves both picking and plain display.
 */
package com.draremex.academy.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.databean.CouponVo;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.utils.DateUtil;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.NumberUtils;
import com.draremex.app.lx.R;


public class CouponView extends LinearLayout {

    @BindView(R.id.tv_prefix)
    BoldTextView tvPrefix;
    @BindView(R.id.tv_suffix)
    BoldTextView tvSuffix;
    @BindView(R.id.tv_limit_amount)
    TextView tvLimitAmount;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.iv_seal)
    ImageView ivSeal;
    @BindView(R.id.ll_label)
    LinearLayout llLabel;
    private LayoutInflater inflater;

    public CouponView(Context context) {
        super(context);
        init();
    }

    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CouponView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(getContext());
        // Inflating with attachToRoot true puts the layout's views inside this LinearLayout, which
        // ButterKnife then searches to fill the annotated fields; binding has to come after
        // inflation or the lookups find nothing.
        inflater.inflate(R.layout.coupon_item, this, true);
        ButterKnife.bind(this, CouponView.this);
    }

    /**
     * A null coupon leaves every view as it was. resId holds the status icon chosen in the type
     * branch so that it can be drawn in front of the scope text further down.
     */
    public void bindData(CouponVo coupon, Goods4SaleVo goods) {
        if (coupon != null) {
            int resId;
            float nominal = coupon.getNominalAmount();//金额
            // The limit is cast to int before formatting, so a limit of 99.9 shows as 99.
            tvLimitAmount.setText(String.format(getResources().getString(R.string.couponLimitPrice), (int) coupon.getLimitAmount()));
            // Start and end dates go through the same year.month.day pattern and are joined by a
            // dash.
            tvTime.setText(DateUtil.formatDate(coupon.getLimitStartDate(),
                    "yyyy.MM.dd") + "-" + DateUtil.formatDate(coupon.getLimitEndDate(),
                    "yyyy.MM.dd"));

            //增加优惠券类型金额与折扣区分
            if (coupon.getCouponType() == 1) {

                //显示金额
                llLabel.setBackgroundResource(R.drawable.coupon_amount_label);
                // Type 1 is a cash amount, shown as a small currency sign before a large number;
                // every other type is treated as a discount with the two sizes swapped.
                tvPrefix.setTextSize(17);
                tvPrefix.setText("¥");
                tvSuffix.setTextSize(32);
                tvSuffix.setText(String.valueOf(NumberUtils.removeDecimal(nominal, false)));
                if (coupon.getCouponStatus() == 1) {
                    resId = R.drawable.coupon_amount_logo;
                } else {
                    resId = R.drawable.coupon_amount_disable_logo;
                }
            } else {
                //显示折扣
                llLabel.setBackgroundResource(R.drawable.coupon_rebate_label);
                String rebate;
                // A whole discount such as 8.0 is printed through a long cast as "8", while 8.5
                // keeps its fraction as "8.5"; the zero test on the remainder is left to
                // NumberUtils.isDoubleZero.
                if (NumberUtils.isDoubleZero(nominal % 1)) {
                    rebate = String.valueOf((long) nominal);
                } else {
                    rebate = String.valueOf(nominal);
                }
                tvPrefix.setTextSize(32);
                tvPrefix.setText(rebate);
                tvSuffix.setTextSize(17);
                tvSuffix.setText("折");
                // Only status 1 gets the active icon; any other status gets the disabled one.
                if (coupon.getCouponStatus() == 1) {
                    resId = R.drawable.coupon_rebate_logo;
                } else {
                    resId = R.drawable.coupon_rebate_disable_logo;
                }
            }


            String desc;
            // The coupon counts as valid for all goods only when both the goods id list and the
            // category id list are empty; entries in either list narrow it to some goods.
            if (ListUtils.isEmpty(coupon.getGoodsIds()) && ListUtils.isEmpty(coupon.getCategoryIds())) {
                desc = "全部商品可用";
            } else {
                desc = "部分商品可用";
            }
            // Two leading spaces: the span over index 0 replaces the first one with the status
            // icon, and the second leaves a gap before the text.
            SpannableStringBuilder builder = new SpannableStringBuilder("  " + desc);
            builder.setSpan(new VerticalImageSpan(getContext(), resId), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvName.setText(builder);
            // This switch runs after the type branch, so for every status except 1 its disabled
            // label background replaces the one the type branch set.
            switch (coupon.getCouponStatus()) {
                case 1:
                    ivSeal.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    llLabel.setBackgroundResource(R.drawable.coupon_disable_label);
                    ivSeal.setVisibility(View.VISIBLE);
                    ivSeal.setImageResource(R.drawable.coupon_seal_used);
                    break;
                case 3:
                    llLabel.setBackgroundResource(R.drawable.coupon_disable_label);
                    ivSeal.setVisibility(View.VISIBLE);
                    ivSeal.setImageResource(R.drawable.coupon_seal_disable);
                    break;

                case 4:
                    llLabel.setBackgroundResource(R.drawable.coupon_disable_label);
                    ivSeal.setVisibility(View.VISIBLE);
                    ivSeal.setImageResource(R.drawable.coupon_seal_disable);
                    break;


                case 5:
                    llLabel.setBackgroundResource(R.drawable.coupon_disable_label);
                    ivSeal.setVisibility(View.VISIBLE);
                    ivSeal.setImageResource(R.drawable.coupon_seal_disable);
                    break;
                // An unknown status gets the disabled label but leaves ivSeal at whatever
                // visibility and image it had before.
                default:
                    llLabel.setBackgroundResource(R.drawable.coupon_disable_label);
                    break;
            }


            if (goods == null) {
                ivCheck.setVisibility(View.GONE);
            } else {
                ivCheck.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Changes only the selected state of the check mark; whether it is visible at all is decided
     * in bindData.
     */
    public void select(boolean select) {
        ivCheck.setSelected(select);
    }

}
