/*
 * Static helpers that decide which CouponVo entries apply to a Goods4SaleVo, work out what they
 * save and format discount labels. A type 1 coupon takes nominalAmount off the price. A type 2
 * coupon is a rate where nominalAmount / 10 is the share still paid, so 8 on a price of 100 saves
 * 20. Eligibility combines status 1, a price of at least the coupon's limit amount, the time
 * period, the goods and category lists, and a saving inside the goods' couponMin to couponMax
 * range. The LiveGoodsResponse overloads wrap their argument in a Goods4SaleVo and delegate.
 */
package com.draremex.academy.order;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.draremex.academy.databean.CouponVo;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.databean.LiveGoodsResponse;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.NumberUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ExceptionLogger;

public class CommonCoupon {

    /**
     * @param coupons 优惠券列表
     */
    public static void sort(List<CouponVo> coupons) {
        // Sorts in place using CouponVo's own compareTo; a null list throws.
        Collections.sort(coupons);
    }

    /**
     * Returns the first coupon, in list order, that passes every check, so the caller's ordering
     * decides the winner; null inputs or no match give null.
     */
    public static CouponVo getAvailableCoupon(List<CouponVo> coupons, Goods4SaleVo goods4SaleVo) {
        if (coupons == null || goods4SaleVo == null) {
            return null;
        }
        // 判断优惠券是否可用
        for (CouponVo couponVo : coupons) {
            if (couponVo == null) {
                continue;
            }
            // Type 2 coupons are compared by the money they save, every other type by
            // nominalAmount as it is. For a price of 200, a type 2 coupon with nominal 9 saves 20,
            // which passes a range of 10 to 50.
            float nominalAmount = couponVo.getCouponType() == 2 ? getCouponMoney(couponVo, goods4SaleVo) : couponVo.getNominalAmount();
            // 面额不在有效范围内，跳过
            if (nominalAmount < goods4SaleVo.getCouponMin() || nominalAmount > goods4SaleVo.getCouponMax()) {
                continue;
            }
            // 优惠券没有可用，跳过
            if (couponVo.getCouponStatus() != 1) {
                continue;
            }
            // 商品总价小于满减金额，不可用，跳过
            if (goods4SaleVo.getAmount() < couponVo.getLimitAmount()) {
                continue;
            }
            // 有效期不对，不可用，跳过
            if (!couponVo.isBetweenTimePeriod()) {
                continue;
            }
            // 分类不正确，跳过
            if (!isInCategoryLimit(couponVo, goods4SaleVo)) {
                continue;
            }
            // 商品不一致，跳过
            if (!isInGoodLimit(couponVo, goods4SaleVo)) {
                continue;
            }
            // Reached only after all six checks pass; here both the category list and the goods
            // list must admit the goods.
            return couponVo;
        }
        return null;
    }

    /**
     * 某张优惠券是否可用
     */
    public static boolean isCouponCanUse2Goods(CouponVo couponVo, Goods4SaleVo goods) {
        // Uses the same checks as getAvailableCoupon, but the goods and category lists go through
        // isInLimit, and a coupon type other than 1 or 2 fails in the final amount check.
        if (couponVo == null || goods == null) {
            return false;
        }
        // 优惠券没有可用，返回
        if (couponVo.getCouponStatus() != 1) {
            return false;
        }
        // 商品总价小于满减金额，不可用，返回
        if (goods.getAmount() < couponVo.getLimitAmount()) {
            return false;
        }
        // 有效期不对，不可用，返回
        if (!couponVo.isBetweenTimePeriod()) {
            return false;
        }
        // 分类或者商品不匹配，返回
        if (!isInLimit(couponVo, goods)) {
            return false;
        }
        // 优惠券价格范围不对，返回
        return isCouponAmountInGoodsLimit(couponVo, goods);
    }

    /**
     * 优惠券是否在当前商品价格限制范围内
     */
    private static boolean isCouponAmountInGoodsLimit(CouponVo couponVo, Goods4SaleVo goods) {
        if (couponVo == null || goods == null) {
            return false;
        }
        float couponAmount;
        // A type 2 saving is the price minus the discounted price, so 100 at nominal 7 gives 100 -
        // 70 = 30; any other type is rejected.
        if (couponVo.getCouponType() == 1) {
            // 面额
            couponAmount = couponVo.getNominalAmount();
        } else if (couponVo.getCouponType() == 2) {
            // 折扣
            couponAmount = goods.getAmount() - (goods.getAmount() * couponVo.getNominalAmount() / 10f);
        } else {
            return false;
        }
        // Both bounds are inclusive.
        return couponAmount >= goods.getCouponMin() && couponAmount <= goods.getCouponMax();
    }

    /**
     * 优惠券是否在指定商品或者分类中
     */
    private static boolean isInLimit(CouponVo couponVo, Goods4SaleVo goods) {
        // When the coupon lists goods ids, only those goods qualify and the categories are
        // ignored. Otherwise an empty category list admits any goods, and a non-empty one must
        // contain the goods' category.
        if (goods == null || couponVo == null) {
            return false;
        }
        // 指定商品可用
        if (ListUtils.isNotEmpty(couponVo.getGoodsIds())) {
            return couponVo.getGoodsIds().contains(goods.getGoodsId());
        } else {
            // 指定分类可用
            return ListUtils.isEmpty(couponVo.getCategoryIds()) || couponVo.getCategoryIds().contains(goods.getCategoryId());
        }
    }

    private static boolean isInGoodLimit(CouponVo couponVo, Goods4SaleVo goods4SaleVo) {
        // A null or empty goods list admits any goods.
        return ListUtils.isEmpty(couponVo.getGoodsIds()) || couponVo.getGoodsIds().contains(goods4SaleVo.getGoodsId());
    }

    private static boolean isInCategoryLimit(CouponVo couponVo, Goods4SaleVo goods4SaleVo) {
        // A null or empty category list admits any category.
        List<Integer> list = couponVo.getCategoryIds();
        return list == null || list.isEmpty() || list.contains(goods4SaleVo.getCategoryId());
    }


    /**
     * 返回最佳优惠券
     *
     * @param coupons  优惠券列表
     * @param goodsVo 购买商品
     */
    public static CouponVo findBestCoupon(List<CouponVo> coupons, Goods4SaleVo goodsVo) {
        if (ListUtils.isEmpty(coupons) || goodsVo == null) {
            return null;
        }
        // While nothing is picked yet, the first non-null coupon is always taken.
        float maxNeedPayAmount = 0f;
        CouponVo maxCouponVo = null;
        for (CouponVo couponVo : coupons) {
            if (couponVo == null) {
                continue;
            }
            // Amount left to pay after the coupon. For a price of 100, a type 1 coupon of 15
            // leaves 85 and a type 2 coupon of 8 leaves 80, so the type 2 coupon wins.
            float payAmount = 0f;
            if (couponVo.getCouponType() == 1) {
                // 面额优惠券
                payAmount = goodsVo.getAmount() - couponVo.getNominalAmount();
            } else if (couponVo.getCouponType() == 2) {
                // 折扣优惠券
                payAmount = goodsVo.getAmount() * (couponVo.getNominalAmount() / 10f);
            }
            // 计算哪个优惠券最有利
            if (maxCouponVo == null || payAmount < maxNeedPayAmount) {
                // Strict less-than keeps the earlier coupon on a tie. Only the amount to pay is
                // compared; none of the eligibility checks run.
                maxNeedPayAmount = payAmount;
                maxCouponVo = couponVo;
            }
        }
        return maxCouponVo;
    }

    /**
     * 从coupons in orderGoodsVo 中找出最优惠的优惠券
     */
    public static CouponVo findBestCoupon(List<CouponVo> coupons, LiveGoodsResponse orderGoodsVo) {
        if (orderGoodsVo == null) {
            return null;
        }
        // Wraps the response and delegates, so an empty coupon list still gives null.
        return findBestCoupon(coupons, new Goods4SaleVo(orderGoodsVo));
    }

    public static CharSequence getFromCutOff(float discount) {
        String endText;
        // Whole rates drop the fraction, so 8.0 gives "8折" while 8.5 stays "8.5折";
        // NumberUtils.isDoubleZero decides what counts as whole.
        if (NumberUtils.isDoubleZero(discount % 1.0)) {
            long zheKou = (long) discount;
            endText = zheKou + "折";
        } else {
            endText = discount + "折";
        }
        SpannableString spannableString = new SpannableString(endText);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
        try {
            // Shrinks the last character, the unit sign, to 0.6 of the text size; any failure is
            // logged, and the unscaled text is still returned.
            spannableString.setSpan(sizeSpan, endText.length() - 1, endText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return spannableString;
    }

    /**
     * 获取优惠券优惠的金额
     */
    public static float getCouponMoney(CouponVo couponVo, Goods4SaleVo goodsVo) {
        if (couponVo == null || goodsVo == null) {
            return 0f;
        }
        float couponMoney = 0f;
        // Any type other than 1 or 2 saves 0; a type 2 coupon of 9 on a price of 200 saves 200 -
        // 180 = 20.
        if (couponVo.getCouponType() == 1) {
            // 面额优惠券
            couponMoney = couponVo.getNominalAmount();
        } else if (couponVo.getCouponType() == 2) {
            // 折扣优惠券
            couponMoney = goodsVo.getAmount() - (goodsVo.getAmount() * couponVo.getNominalAmount()) / 10f;
        }
        return couponMoney;
    }

    /**
     * 获取优惠券优惠的金额
     */
    public static float getCouponMoney(CouponVo couponVo, LiveGoodsResponse goodsVo) {
        if (goodsVo == null) {
            return 0f;
        }
        return getCouponMoney(couponVo, new Goods4SaleVo(goodsVo));
    }

    /**
     * 从couponList中找出某些商品能够使用的优惠券列表
     */
    public static List<CouponVo> getAvailableCoupons(List<CouponVo> couponList, Goods4SaleVo orderGoodsList)
    {
        // Always returns a new list, which is empty for empty input and keeps the input order of
        // the coupons that pass isCouponCanUse2Goods.
        List<CouponVo> availableCoupons = new ArrayList<>();
        if (ListUtils.isEmpty(couponList) || orderGoodsList == null) {
            return availableCoupons;
        }
        for (CouponVo couponVo : couponList) {
            if (couponVo == null) {
                continue;
            }
            if (isCouponCanUse2Goods(couponVo, orderGoodsList)) {
                availableCoupons.add(couponVo);
            }
        }
        return availableCoupons;
    }

}
