/*
 * Asks by GET for an H5 payment page address for one child order, sending the account holder's
 * name and a version fixed at 3.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * 百度金融h5
 */

public class GetBaiduUrlRequest extends BaseRequest {
	/**
	 * 使用默认值v3
	 */
	private int version = 3;

	/**
	 * 子订单id
	 */
	private long childOrderId;

	/**
	 * 银行卡开户姓名
	 */
	private String name;


	public GetBaiduUrlRequest(long childOrderId, String name) {
		super();
		this.childOrderId = childOrderId;
		this.name = name;
	}

	@Override
	public RequestType getRequestType() {
		return RequestType.GET;
	}

	@Override
	public String getUrl() {
		return URL.GET_ORDER_BAIDU_PAY_H5;
	}
}
