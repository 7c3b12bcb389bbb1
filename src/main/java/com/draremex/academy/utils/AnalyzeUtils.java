/*
 * Sends analytics events to GrowingIO, each under a fixed event name with either a bare number or
 * a JSONObject of attributes keyed by the string constants here. The event overloads drop a null
 * or empty name and otherwise call track directly. The typed helpers build a fresh JSONObject per
 * call and route through them. A JSONException while filling the object is logged, and the event
 * is still sent with the keys already added.
 */
package com.draremex.academy.utils;

import android.text.TextUtils;

import com.growingio.android.sdk.collection.GrowingIO;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyzeUtils {
	public static final String DOWNLOAD = "download";
	public static final String download_result = "download_result";
	public static final String download_type = "download_type";
	public static final String success = "success";
	public static final String failure = "failure";
	public static final String media_type = "media_type";
	public static final String video = "video";
	public static final String liveback = "liveback";
	public static final String live = "live";
	public static final String media_id = "media_id";

	public static final String LAUNCH_TIME = "launch_time";
	public static final String HOME_LAUNCH_TIME = "home_launch_time";
	public static final String HOME_LAUNCH_TIME2 = "home_launch_time2";
	public static final String PLAY = "play";
	public static final String player_code = "player_code";
	public static final String live_talkfun = "live_talkfun";
	public static final String live_gensee = "live_gensee";

	public static final String API_REQUEST = "api_request";
	public static final String api_response_message = "api_response_message";
	public static final String api_request_endpoint = "api_request_endpoint";
	public static final String api_request_time = "api_request_time";
	public static final String api_request_code = "api_request_code";

	public static void event(String description) {
		if (!TextUtils.isEmpty(description)) {
			GrowingIO.getInstance().track(description);
		}
	}

	public static void event(String description, Number num) {
		if (!TextUtils.isEmpty(description)) {
			GrowingIO.getInstance().track(description, num);
		}
	}

	public static void event(String description, JSONObject param) {
		if (!TextUtils.isEmpty(description)) {
			GrowingIO.getInstance().track(description, param);
		}
	}

	public static void event(String description, Number num, JSONObject param) {
		if (!TextUtils.isEmpty(description)) {
			GrowingIO.getInstance().track(description, num, param);
		}
	}

	/**
	 * 下载信息统计
	 * 
	 * @param downloadResult
	 * @param mediaType
	 * @param mediaId
	 * @param size
	 */
	public static void downloadEvent(String downloadResult, String mediaType, String mediaId, long size) {
		// With org.json, putting a null String removes the key, so a null mediaId just leaves
		// media_id out. size is stored under the key size.
		JSONObject jObject = new JSONObject();
		try {
			jObject.put(AnalyzeUtils.download_result, downloadResult);
			jObject.put(AnalyzeUtils.media_type, mediaType);
			jObject.put(AnalyzeUtils.media_id, mediaId);
			jObject.put(AnalyzeUtils.size_str, size);
		} catch (JSONException e) {
			Ln.e(e);
		}
		AnalyzeUtils.event(AnalyzeUtils.DOWNLOAD, jObject);
	}

	public static final String size_str = "size";
	/**
	 * body_size holds the same key as size_str, so either constant writes the same attribute.
	 */
	public static final String body_size = "size";

	/**
	 * Api 统计
	 * 
	 * @param api_response_message
	 * @param api_request_endpoint
	 * @param api_request_time
	 * @param api_request_code
	 * @param size
	 */
	public static void apiRequestEvent(String api_response_message, String api_request_endpoint,
			float api_request_time,
			String api_request_code, int size) {
		JSONObject jObject = new JSONObject();
		try {
			jObject.put(AnalyzeUtils.api_response_message, api_response_message);
			jObject.put(AnalyzeUtils.api_request_endpoint, api_request_endpoint);
			// A NaN or infinite time makes put throw, so api_request_code and size are skipped and
			// the event carries only the first two keys.
			jObject.put(AnalyzeUtils.api_request_time, api_request_time);
			jObject.put(AnalyzeUtils.api_request_code, api_request_code);
			jObject.put(AnalyzeUtils.size_str, size);
		} catch (JSONException e) {
			Ln.e(e);
		}
		AnalyzeUtils.event(API_REQUEST, jObject);
	}

	/**
	 * 启动耗时
	 * 
	 * @param time 秒为单位
	 */
	public static void launchTimeEvent(float time) {
		// Times of 60 seconds or more are not reported: 59.9 is sent, 60.0 is not. NaN passes this
		// test because any comparison with it is false; put then throws, so the event goes out
		// with an empty object.
		if (time >= 60) {
			return;
		}
		JSONObject jObject = new JSONObject();
		try {
			jObject.put(LAUNCH_TIME, time);
		} catch (JSONException e) {
			Ln.e(e);
		}
		AnalyzeUtils.event(LAUNCH_TIME, jObject);
	}

	/**
	 * 首页启动耗时
	 * 
	 * @param time 秒为单位
	 */
	public static void homeLaunchTimeEvent(float time) {
		if (time >= 60) {
			return;
		}
		JSONObject jObject = new JSONObject();
		try {
			jObject.put(LAUNCH_TIME, time);
		} catch (JSONException e) {
			Ln.e(e);
		}
		// Sent under the event home_launch_time2 but with the attribute key launch_time, the same
		// key launchTimeEvent uses.
		AnalyzeUtils.event(HOME_LAUNCH_TIME2, jObject);
	}

	public static void homeLaunchTimeEventValue(float time) {
		if (time >= 60) {
			return;
		}
		// Passes time as the event's numeric value rather than as a JSON attribute. The float is
		// boxed for the Number parameter.
		AnalyzeUtils.event(HOME_LAUNCH_TIME, time);
	}

	/**
	 * 视频播放统计
	 * 
	 * @param player_code
	 * @param media_type live 直播 video点播
	 * @param media_id
	 */
	public static void playRequestEvent(String player_code, String media_type, float media_id) {
		JSONObject jObject = new JSONObject();
		try {
			jObject.put(AnalyzeUtils.player_code, player_code);
			jObject.put(AnalyzeUtils.media_type, media_type);
			// media_id is a float here, so the id is stored as a number, unlike downloadEvent,
			// which takes a String.
			jObject.put(AnalyzeUtils.media_id, media_id);
		} catch (JSONException e) {
			Ln.e(e);
		}
		AnalyzeUtils.event(PLAY, jObject);
	}

	public static final String gensee_live = "gensee_live";
	public static final String gensee_liveback = "gensee_liveback";
	public static final String talkfun_live = "talkfun_live";
	public static final String talkfun_liveback = "talkfun_liveback";

	public static String KEY_FLUTTER_DETAIL = "FlutterOrderDetail";
	public static String KEY_NATVIT_ORDER_DETAIL = "AndroidNativeOrderDetail";

	/**
	 * 题库首页使用时长统计
	 */
	public static void statisticsTestFragmentUseDuration(long time) {
		JSONObject jObject = new JSONObject();
		try {
			// time is in milliseconds, and integer division truncates: 125900 becomes 125, and
			// anything under 1000 becomes 0.
			jObject.put("本次使用时长(秒)", time / 1000);
		} catch (JSONException e) {
			Ln.e(e);
		}
		AnalyzeUtils.event("题库首页退出", jObject);
	}
}
