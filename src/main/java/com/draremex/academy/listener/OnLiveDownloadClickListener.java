package com.draremex.academy.listener;

import android.view.View;

import com.draremex.academy.databean.LiveDownload;

public interface OnLiveDownloadClickListener {

    void onItemClick(int position, View v, LiveDownload liveDownload);
}
