/*
 * Holds a user id and an exchange code for a GET to the activation code-check endpoint.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

public class CheckExchangeCodeRequest extends BaseRequest {
	/**
	 * This field hides BaseRequest's uid and holds the caller's value instead of the session's.
	 */
	private int uid;
	private String code;
	public CheckExchangeCodeRequest(int uid, String code) {
		super();
		this.uid = uid;
		this.code = code;
	}

	@Override
	public RequestType getRequestType() {
		return RequestType.GET;
	}

	@Override
	public String getUrl() {
		return URL.GET_ACTIVATE_CHECK_EXCHANGE_CODE;
	}

}
