/*
 * Fetches by GET the installment content for one child order, identified by the id passed to the
 * constructor.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * 获取酷分期内容
 */

public class GetKuFenQiRequest extends BaseRequest {

	private long childOrderId;
	
	@Override
	public RequestType getRequestType() {
		return RequestType.GET;
	}

	@Override
	public String getUrl() {
		return URL.GET_KU_FENQI_CONTENT;
	}

	public GetKuFenQiRequest(long childOrderId) {
		super();
		this.childOrderId = childOrderId;
	}
}
