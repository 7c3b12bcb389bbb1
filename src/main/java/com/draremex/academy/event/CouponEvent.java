/*
 * Coupon notification whose type says how to read it. It starts as TYPE_NORMAL, and
 * setHasGotNewUserGift switches it to TYPE_NEW_USER even when passed false, while setCouponVos
 * leaves the type alone. There is no type setter, so an event stays TYPE_NORMAL only if
 * setHasGotNewUserGift was never called.
 */
package com.draremex.academy.event;

import com.draremex.academy.databean.CouponVo;

import java.util.List;

public class CouponEvent {
    public static final int TYPE_NORMAL = 0;//普通优惠券广播，下次进页面的时候重新刷新
    public static final int TYPE_NEW_USER = 1;//获取新人优惠券
    private List<CouponVo> couponVos;
    //新人优惠券，领到了没？
    private boolean hasGotNewUserGift;
    private int type = TYPE_NORMAL;

    public int getType() {
        return type;
    }

    public boolean isHasGotNewUserGift() {
        return hasGotNewUserGift;
    }

    public void setHasGotNewUserGift(boolean hasGotNewUserGift) {
        this.type = TYPE_NEW_USER;
        this.hasGotNewUserGift = hasGotNewUserGift;
    }

    public List<CouponVo> getCouponVos() {
        return couponVos;
    }

    public void setCouponVos(List<CouponVo> couponVos) {
        this.couponVos = couponVos;
    }
}
