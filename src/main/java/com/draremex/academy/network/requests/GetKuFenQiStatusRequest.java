/*
 * Asks by GET for the status of an installment application for one child order; only the child
 * order id is added to the common fields.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * 获取申请酷分期的状态
 */

public class GetKuFenQiStatusRequest extends BaseRequest {
	private long childOrderId;
	@Override
	public RequestType getRequestType() {
		return RequestType.GET;
	}

	@Override
	public String getUrl() {
		return URL.GET_KU_FENQI_STATUS;
	}

	public GetKuFenQiStatusRequest(long childOrderId) {
		super();
		this.childOrderId = childOrderId;
	}
}
