/*
 * Base for the VOD fragments: on attach it takes the presenter and its PlaybackInfo from the
 * hosting VodPlayerActivity, and on create it calls the activity's scheduleFragment. From view
 * creation until onDestroy it passes WifiObservable's Wi-Fi, 4G and disconnect events to handle
 * methods that subclasses override; the defaults do nothing.
 */
package com.draremex.academy.vod;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

abstract class BaseVodFragment extends AbstractPlayerFragment {

    protected PlaybackInfo mPlaybackInfo;
    protected Contract.VodPresenter mVodPresenter;
    protected VodPlayerActivity mActivity;
    protected boolean was4gConnected;

    protected WifiObservable.WifiObserver mWifiObserver = new WifiObservable.DefaultWifiObserver() {

        @Override
        public void onWifiConnected() {
            handleWifiConnected();
        }

        @Override
        public void on4gConnected() {
            handle4gConnected();
        }

        @Override
        public void onDisConnected() {
            handleDisConnected();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a VodPlayerActivity or this cast throws; if the presenter is null,
        // mPlaybackInfo stays null.
        mActivity = (VodPlayerActivity) context;
        if (mActivity != null) {
            mVodPresenter = mActivity.getPresenter();
            if (mVodPresenter != null) {
                mPlaybackInfo = mVodPresenter.getPlaybackInfo();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity.scheduleFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer is registered here and removed in onDestroy.
        WifiObservable.getInstance().register(mWifiObserver);
    }

    protected void handleWifiConnected() {

    }

    protected void handle4gConnected() {

    }

    protected void handleDisConnected() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WifiObservable.getInstance().unregister(mWifiObserver);
    }

}
