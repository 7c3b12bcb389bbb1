/*
 * Adapts the library's FileCallback into two callbacks: onSuccess gets the downloaded File and
 * onFail gets the error. Both constructors build the adapter in init after path and fileName are
 * set, so the no-argument form passes null for both. No constructor here sets a context, so
 * contextNotNull passes and non-null results are forwarded.
 */
package com.draremex.academy.network;

import java.io.File;

import unnamed.FileCallback;
import unnamed.CallResult;

public abstract class HxDownloadCallBack extends HxCallBack {

    String path;
    String fileName;

    public HxDownloadCallBack(){
        init();
    }

    public HxDownloadCallBack(String path, String fileName) {
        this.path = path;
        this.fileName = fileName;
        init();
    }

    /**
     * 成功的回调
     *
     * @param file 下载得到的文件
     */
    public abstract void onSuccess(File file);

    /**
     * 失败的回调
     */
    public abstract void onFail(Throwable throwable);

    private void init() {
        absCallback = new FileCallback(path, fileName) {

            @Override
            public void onSuccess(CallResult<File> result) {
                if (result != null && contextNotNull()) {
                    File file = result.getBody();
                    HxDownloadCallBack.this.onSuccess(file);
                }
            }

            @Override
            public void onError(CallResult<File> result) {
                super.onError(result);
                if (result != null && contextNotNull()) {
                    HxDownloadCallBack.this.onFail(result.getException());
                }
            }

            @Override
            public void onCacheSuccess(CallResult<File> result) {
                super.onCacheSuccess(result);
                // A cached file goes to the same onSuccess as a fresh download, so callers cannot
                // tell the two apart.
                if (result != null && contextNotNull()) {
                    File file = result.getBody();
                    HxDownloadCallBack.this.onSuccess(file);
                }
            }

        };
    }
}
