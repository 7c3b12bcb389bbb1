/*
 * Event carrying a DownloadType, set through the constructor or setType; getType returns null only
 * if null was passed.
 */
package com.draremex.academy.event;

import com.draremex.academy.databean.DownloadType;

/**
 * 点播全选状态通知
 */

public class VodAllChildDeleteEvent {
    private DownloadType type;

    public DownloadType getType() {
        return type;
    }

    public void setType(DownloadType type) {
        this.type = type;
    }

    public VodAllChildDeleteEvent(DownloadType type) {
        this.type = type;
    }
}
