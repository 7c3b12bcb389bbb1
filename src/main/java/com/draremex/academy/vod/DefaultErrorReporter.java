/*
 * Receives player errors and sends them to ErrorReport according to their type. Error type 0
 * becomes report code 9, sent with the IP address resolved from the URI. Type 2 is dropped, and
 * every other type becomes code 3 with the URI and the exception message.
 */
package com.draremex.academy.vod;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.draremex.academy.error.ErrorReport;
import com.draremex.academy.utils.NetWorkUtils;

import vodplayer.PlayerErrorListener;
import vodplayer.PlayerException;
import unnamed.ExceptionLogger;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

/**
 * 统计异常视频的类
 */
public class DefaultErrorReporter implements PlayerErrorListener {

    @Override
    public void report(final String uri, PlayerException playerException) {
        // Type 0 sends no message, because the IP-based message is built later on a background
        // thread.
        if (playerException.errorType == 0) {
            reportError(uri, 9, null);
        } else if (playerException.errorType != 2) {
            reportError(uri, 3, "播放 uri : " + uri + " 错误信息 : " + playerException.getMessage());
        }
    }

    /**
     * Any exception thrown while dispatching is logged, so a failing report never reaches the
     * player.
     */
    private void reportError(final String uri, final int type, final String msg) {
        try {
            switch (type) {
                case 3:
                    ErrorReport.getInstance().errorReport(type, msg);
                    break;
                case 9:
                    // 在后台线程解析地址后上报
                    Observable.create(new ObservableOnSubscribe<Void>() {
                        @Override
                        public void subscribe(@NonNull ObservableEmitter<Void> e) throws Exception {
                            // The address is resolved on an IO scheduler thread to keep the lookup
                            // off the caller's thread; nothing is reported when no IP is found.
                            String ip = NetWorkUtils.getIPAddress(uri);
                            if (!TextUtils.isEmpty(ip)) {
                                ErrorReport.getInstance().errorReport(type, "播放异常 uri : " + uri + "ip : " + ip);
                            }
                        }
                    }).subscribeOn(Schedulers.io())
                            .subscribe();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

}
