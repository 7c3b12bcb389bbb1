package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * State of a video or live download. ORMLite stores it by name (DBController's raw SQL compares
 * 'START', 'WAITING', 'LOADING').
 */
public enum DownloadStatus {
    NOT_DOWNLOAD,
    WAITING,
    START,
    LOADING,
    PAUSE,
    ERROR,
    DONE,
    DELETE
}
