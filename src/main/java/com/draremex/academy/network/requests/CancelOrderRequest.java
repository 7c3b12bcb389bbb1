/*
 * Carries one order id for a POST to the cancel-order endpoint; BaseRequest adds the session sk
 * and uid when the user is logged in.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

public class CancelOrderRequest extends BaseRequest {
	long orderId;

	@Override
	public RequestType getRequestType() {
		return RequestType.POST;
	}

	@Override
	public String getUrl() {
		return URL.POST_CANCEL_ORDER;
	}

	public CancelOrderRequest(long orderId) {
		super();
		this.orderId = orderId;
	}
}
