// Stand-in for the Talkfun SDK's com.talkfun.sdk.offline.http.PreDownLoad listener type.
package com.talkfun.sdk.offline.http;

public class PreDownLoad {

    public interface OnappendDownloadListener {
        void success();

        /** code 1 bad token or id, 2 no room on the storage, 3 already added. */
        void fail(int code, String msg);
    }
}
