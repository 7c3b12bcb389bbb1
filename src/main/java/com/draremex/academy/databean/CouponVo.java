/*
 * Coupon data bean. Its natural order puts larger nominal amounts first, and a nested comparator
 * puts status-1 coupons first. isCurrentCategory tests whether a category id is in categoryIds.
 * isBetweenTimePeriod reads both limit dates as epoch milliseconds and checks the current time
 * against them. Fields are filled through the setters; nothing is checked on the way in.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

import unnamed.ExceptionLogger;

public class CouponVo implements Serializable, Comparable<CouponVo> {

	private List<Integer> categoryIds;
	private int couponId;
	private String couponName;
	private String couponNo;
	private int couponStatus;
	private int couponType;
	private List<Integer> goodsIds;
	private float limitAmount;
	private String limitEndDate;
	private String limitStartDate;
	private float nominalAmount;
	
	public List<Integer> getCategoryIds() {
		return categoryIds;
	}

	public void setCategoryIds(List<Integer> categoryIds) {
		this.categoryIds = categoryIds;
	}

	public int getCouponId() {
		return couponId;
	}

	public void setCouponId(int couponId) {
		this.couponId = couponId;
	}

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public String getCouponNo() {
		return couponNo;
	}

	public void setCouponNo(String couponNo) {
		this.couponNo = couponNo;
	}

	public int getCouponStatus() {
		return couponStatus;
	}

	public void setCouponStatus(int couponStatus) {
		this.couponStatus = couponStatus;
	}

	public int getCouponType() {
		return couponType;
	}

	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}

	public List<Integer> getGoodsIds() {
		return goodsIds;
	}

	public void setGoodsIds(List<Integer> goodsIds) {
		this.goodsIds = goodsIds;
	}

	public float getLimitAmount() {
		return limitAmount;
	}

	public void setLimitAmount(float limitAmount) {
		this.limitAmount = limitAmount;
	}

	public String getLimitEndDate() {
		return limitEndDate;
	}

	public void setLimitEndDate(String limitEndDate) {
		this.limitEndDate = limitEndDate;
	}

	public String getLimitStartDate() {
		return limitStartDate;
	}

	public void setLimitStartDate(String limitStartDate) {
		this.limitStartDate = limitStartDate;
	}

	public float getNominalAmount() {
		return nominalAmount;
	}

	public void setNominalAmount(float nominalAmount) {
		this.nominalAmount = nominalAmount;
	}

	@Override
	public String toString() {
		return "CouponVo{" + "categoryIds=" + categoryIds + ", couponId="
				+ couponId + ", couponName='" + couponName + '\''
				+ ", couponNo='" + couponNo + '\'' + ", couponStatus="
				+ couponStatus + ", couponType=" + couponType + ", goodsIds="
				+ goodsIds + ", limitAmount=" + limitAmount + ", limitEndDate='"
				+ limitEndDate + '\'' + ", limitStartDate='" + limitStartDate
				+ '\'' + ", nominalAmount=" + nominalAmount + '}';
	}

	/**
	 * Larger amounts sort first: 50 against 20 gives -1. Equal amounts give 0. A null argument
	 * puts this coupon first.
	 */
	@Override
	public int compareTo(CouponVo obj) {
		if(obj == null){
			return -1;
		}
		
		return Float.compare(obj.getNominalAmount(), this.getNominalAmount());
	}
	
	
	public boolean isCurrentCategory(int categoryId){
		// A coupon with no category list matches no category.
		if(categoryIds == null){
			return false;
		}
		
		// The id is boxed so that contains compares Integer values with equals.
		return categoryIds.contains(Integer.valueOf(categoryId));
	}
	
	/**
	 * Bounds are inclusive: start "1000", end "2000" and a current time of 1500 give true. A null
	 * or non-numeric date makes parseLong throw NumberFormatException, which is logged, and the
	 * method returns false.
	 */
	public boolean isBetweenTimePeriod(){
		boolean isBetween = false;
		
		try {
			long currentTime = System.currentTimeMillis();
			long startTime = Long.parseLong(limitStartDate);
			long endTime = Long.parseLong(limitEndDate);
			
			if(currentTime >= startTime && currentTime <= endTime){
				isBetween = true;
			}
			
		} catch (NumberFormatException e) {
			ExceptionLogger.log(e);
		}
		
		return isBetween;
	}
	
	/**
	 * 状态为1的优惠券排在前面
	 */
	public static class CouponComparator implements Comparator<CouponVo>{

		@Override
		public int compare(CouponVo couponVo0, CouponVo couponVo1) {
			// A null on either side counts as equal, so it is not moved.
			if(couponVo0 == null || couponVo1 == null){
				return 0;
			}

			//大于号代表后面，小于号代表前面
			if(couponVo0.getCouponStatus() == 1){
				// Status 1 against any other status returns -1, so the status-1 coupon goes first.
				if(couponVo1.getCouponStatus() != 1){
					return -1;
				}
			}else{
				if(couponVo1.getCouponStatus() == 1){
					return 1;
				}
			}
			
			// Both coupons with status 1, or both without it, compare as equal. A stable sort then
			// keeps their earlier order, so statuses [2,1,3,1] sort to [1,1,2,3].
			return 0;
		}
		
		
	}
	
}
