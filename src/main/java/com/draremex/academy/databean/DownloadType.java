package com.draremex.academy.databean;

/**
 * Media kind of a download. See each constant's note.
 */
public enum DownloadType {
	//网校视频
	NORMAL,
	//直播视频
	LIVE,
	//音频
	AUDIO;
}
