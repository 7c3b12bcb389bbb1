/*
 * Looks up an order by its order-number string with a GET to the endpoint at
 * URL.GET_JD_ORDER_INFO.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

public class FetchJdOrderRequest extends BaseRequest {
	private String orderNo;

	@Override
	public RequestType getRequestType() {
		return RequestType.GET;
	}

	@Override
	public String getUrl() {
		return URL.GET_JD_ORDER_INFO;
	}

	public FetchJdOrderRequest(String orderNo) {
		super();
		this.orderNo = orderNo;
	}
}
