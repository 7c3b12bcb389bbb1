// Stand-in for the Gensee SDK's com.gensee.download.VodDownLoadEntity: one replay in the download list.
package com.gensee.download;

public class VodDownLoadEntity {
    private final String downLoadId;

    VodDownLoadEntity(String downLoadId) {
        this.downLoadId = downLoadId;
    }

    public String getDownLoadId() {
        return downLoadId;
    }
}
