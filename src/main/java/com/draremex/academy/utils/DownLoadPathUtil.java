/*
 * Builds per-user, per-module download folders under the app folder with FileUtils.getDstDir,
 * which creates each level when missing; the uid is read from SharedSession on every call.
 */
package com.draremex.academy.utils;

import com.draremex.academy.common.SharedSession;

import java.io.File;

/**
 * Folders of the recorded downloads: DownloadVideo / DownloadAudio, then uid, then module.
 */
public class DownLoadPathUtil {

    public static File getDownloadVideoFolder() {
        return FileUtils.getDstDir("DownloadVideo");
    }

    public static File getDownloadAudioFolder() {
        return FileUtils.getDstDir("DownloadAudio");
    }

    public static File getDownloadVideoPath(String moduleId) {
        // E.g. moduleId "12" for uid "5" gives DownloadVideo/5/12 inside the app folder.
        return FileUtils.getDstDir(FileUtils.getDstDir(getDownloadVideoFolder(), SharedSession.getInstance().getUidStr()), moduleId);
    }

    public static File getDownloadAudioPath(String moduleId) {
        return FileUtils.getDstDir(FileUtils.getDstDir(getDownloadAudioFolder(), SharedSession.getInstance().getUidStr()), moduleId);
    }
}
