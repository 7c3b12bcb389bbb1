package com.draremex.academy.listener;

import com.draremex.academy.databean.LiveDownload;

public interface OnLiveClickListener {

    void onItemClick(LiveDownload download);
}
