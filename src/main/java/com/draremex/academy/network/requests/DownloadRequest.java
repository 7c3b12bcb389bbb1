package com.draremex.academy.network.requests;

/**
 * Downloads the file at url (an advert image); no parameters are sent.
 */
public class DownloadRequest extends BaseRequest {

    private transient String url;

    public DownloadRequest(String url) {
        this.url = url;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.DOWNLOAD;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
