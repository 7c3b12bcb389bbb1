package com.draremex.academy.listener;

import com.draremex.academy.databean.VideoDownload;

public interface OnVideoClickListener {

    void onItemClick(VideoDownload currentData);
}
