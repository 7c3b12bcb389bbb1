// Stand-in for the Talkfun SDK's com.talkfun.sdk.offline.http.DownLoadManager observer type.
package com.talkfun.sdk.offline.http;

import com.talkfun.sdk.offline.mode.DownloadInfoMode;

public class DownLoadManager {

    public interface DownLoadObserver {
        void onDownLoadInfoChange(DownloadInfoMode mode);
    }
}
