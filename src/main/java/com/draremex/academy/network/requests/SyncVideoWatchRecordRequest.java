/*
 * Posts a data string of video watch records, already built by the caller, to
 * URL.SYNC_RECORD_BY_VIDEO; the string is stored unchanged.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

public class SyncVideoWatchRecordRequest extends BaseRequest {

	private String data;

	public SyncVideoWatchRecordRequest(String data) {
		this.data=data;
	}

	@Override
	public RequestType getRequestType() {
		return RequestType.POST;
	}

	@Override
	public String getUrl() {
		return URL.SYNC_RECORD_BY_VIDEO;
	}
}
