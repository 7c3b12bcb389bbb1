/*
 * A list row showing a group of goods for sale, built from the item layout and bound with
 * ButterKnife. dataBind takes the cover, name, coupon line, teachers and prices from the first
 * goods element only, while the buyer count adds up every element. The coupon line appears only
 * when the best coupon gives a positive saving, and the struck-through list price appears only
 * when it is above the sale amount.
 */
package com.draremex.academy.discover;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.databean.CouponVo;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.databean.TeacherVo;
import com.draremex.academy.live.CommonLive;
import com.draremex.academy.order.CommonCoupon;
import com.draremex.academy.utils.CommonUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.NumberUtils;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.view.RoundImageView;

import java.util.List;

import com.draremex.academy.R;

/**
 * 发现-商品条目
 */

public class DiscoverGoodsView extends LinearLayout {

    @BindView(R.id.iv_course)
    public RoundImageView iv_course;
    @BindView(R.id.tv_label_name)
    public TextView tv_label_name;
    @BindView(R.id.tv_discount_intro)
    public TextView tv_discount_intro;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_discount)
    public TextView tv_discount;
    @BindView(R.id.tv_discount_number)
    public TextView tv_discount_number;
    @BindView(R.id.divider)
    public View divider;
    @BindView(R.id.ll_teacher)
    LinearLayout llTeacher;

    public DiscoverGoodsView(Context context) {
        super(context);
        init(context);
    }

    public DiscoverGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DiscoverGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // All three constructors come here; the layout is added to this view first so the bind can
        // find every field before dataBind is called.
        inflate(context, R.layout.item_discover_goods, this);
        ButterKnife.bind(this, this);
    }

    public void dataBind(List<Goods4SaleVo> goods, List<CouponVo> couponVoList) {
        // A null or empty list leaves all views as they were.
        if (ListUtils.isEmpty(goods)) {
            return;
        }

        Goods4SaleVo goods4SaleVo = goods.get(0);
        Context context = getContext();
        if (goods4SaleVo != null) {
            List<String> headImgUrlList = goods4SaleVo.getHeadImgUrls();
            String imgUrl = goods4SaleVo.getImgUrl();
            // The first head image is used only when imgUrl is null, so an empty URL string is
            // kept.
            if (imgUrl == null && ListUtils.isNotEmpty(headImgUrlList)) {
                imgUrl = headImgUrlList.get(0);
            }
            //显示课程封面
            ImageLoader.load(context, imgUrl, iv_course, R.drawable.default_place_img, R.drawable.default_goods_img);

            //商品name
            tv_label_name.setText(goods4SaleVo.getGoodsName());
            CommonUtils.setTextBold(tv_label_name);

            //商品优惠券
            if (couponVoList == null || couponVoList.isEmpty()) {
                tv_discount_intro.setVisibility(GONE);
            } else {
                // Coupons are first narrowed to those usable for this goods, the best one is
                // picked, and its saving is computed; no coupon or a saving of 0 or less hides the
                // line.
                List<CouponVo> availableCoupons = CommonCoupon.getAvailableCoupons(couponVoList, goods4SaleVo);
                CouponVo bestCoupon = CommonCoupon.findBestCoupon(availableCoupons, goods4SaleVo);
                if (bestCoupon != null) {
                    float couponMoney = CommonCoupon.getCouponMoney(bestCoupon, goods4SaleVo);
                    if (couponMoney > 0) {
                        tv_discount_intro.setVisibility(VISIBLE);
                        tv_discount_intro.setText(String.format(getResources().getString(R.string.sail_coupon_cut), NumberUtils.removeDecimal(couponMoney, false)));
                    } else {
                        tv_discount_intro.setVisibility(GONE);
                    }
                } else {
                    tv_discount_intro.setVisibility(GONE);
                }
            }

            //教师
            List<TeacherVo> teachers = goods4SaleVo.getTeachers();
            // The cast needs the view's context to be a BaseAppActivity.
            CommonLive.showTeachers((BaseAppActivity) context, llTeacher, teachers, false);

            //市场价格
            float amountReal = goods4SaleVo.getAmountReal();
            // The list price is shown struck through and is cleared when it is 0 or less.
            if (amountReal > 0) {
                SpannableString spannableString_price = StringUtils.getStrikethroughString("¥" + NumberUtils.removeDecimal(amountReal, false));
                tv_price.setText(spannableString_price);
            } else {
                tv_price.setText(null);
            }

            //真实价格
            float amount = goods4SaleVo.getAmount();
            SpannableString spannableString_discount = StringUtils.getRMBString(amount, false);
            tv_discount.setText(spannableString_discount);
            // INVISIBLE keeps the space; an amount of 99 against a list price of 199 shows the
            // struck-through 199, while 199 against 199 hides it.
            if (goods4SaleVo.getAmount() >= goods4SaleVo.getAmountReal()) {
                tv_price.setVisibility(INVISIBLE);
            } else {
                tv_price.setVisibility(VISIBLE);
            }

            //购买人数
            long total = 0;
            for (int i = 0; i < goods.size(); i++) {
                total += goods.get(i).getVirtualSoldNum();
            }
            tv_discount_number.setText("已有" + total + "人购买");
        }
    }
}
