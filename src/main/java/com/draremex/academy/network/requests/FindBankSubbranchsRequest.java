/*
 * Asks by GET for bank branches that match a province, a city and a bank type code, all passed in
 * as ints by the caller.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

public class FindBankSubbranchsRequest extends BaseRequest {
	private int provinceId;
	private int cityId;
	private int bankTypeCode;
	
	public FindBankSubbranchsRequest(int provinceId, int cityId, int bankTypeCode) {
		super();
		this.provinceId = provinceId;
		this.cityId = cityId;
		this.bankTypeCode = bankTypeCode;
	}
	@Override
	public RequestType getRequestType() {
		return RequestType.GET;
	}

	@Override
	public String getUrl() {
		return URL.GET_BANK_SUBBRANCHS;
	}

}
