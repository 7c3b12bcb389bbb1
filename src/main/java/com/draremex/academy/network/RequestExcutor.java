/*
 * Sends BaseRequest objects through the HTTP client according to their request type and turns
 * reply text into LzyResponse objects. Both execute overloads first build the signed parameter map
 * with buildParams. The callback overload moves signStringT from the map to the callback, tags
 * each request with the context, and handles GET, POST, JSON POST, file upload and download. The
 * blocking overload covers GET and POST only and returns the raw Response or null.
 * convertLzyResponse finds the data type from the callback's generic superclass, parses the mock
 * JSON kept for the URL, and either throws or opens the kick screen when the status reports
 * failure.
 */
package com.draremex.academy.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.draremex.academy.base.BaseContanst;
import com.draremex.academy.base.BaseInitHelper;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.network.requests.BaseRequest;
import com.draremex.academy.network.requests.UploadAvatarRequest;
import com.draremex.academy.network.requests.UploadImageQiniuRequest;
import com.draremex.academy.utils.ActivityUtils;
import com.draremex.academy.utils.Ln;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Response;

import unnamed.CacheMode;
import unnamed.GetRequest;
import unnamed.HttpHeader;
import unnamed.HttpRequestFactory;
import unnamed.PostRequest;

public class RequestExcutor {


	/**
	 * Uses REQUEST_FAILED_READ_CACHE as the default cache mode.
	 */
	public static void execute(Context context, BaseRequest request, HxCallBack callBack) {
		execute(context, CacheMode.REQUEST_FAILED_READ_CACHE, request, callBack);
	}

	public static void execute(Context context, CacheMode cacheMode, BaseRequest baseRequest, HxCallBack callBack) {
		// With a null callback nothing is built or sent.
		if (callBack != null) {
			TreeMap<String, String> paramsMap = RequestExcutor.buildParams(baseRequest);
			// The raw signed string is taken out so it is not sent with the parameters; only sig
			// goes out, and the callback keeps the raw string.
			if (paramsMap.containsKey("signStringT")) {
				String signStringTStr = paramsMap.get("signStringT");
				callBack.setSignStr(signStringTStr);
				paramsMap.remove("signStringT");
			}
			if (baseRequest.getRequestType() == BaseRequest.RequestType.GET) {
				// With no cache id the client picks its own cache key; otherwise the request's
				// cache id is used as the key.
				if (baseRequest.getCacheId() == null) {
					GetRequest request = HttpRequestFactory.get(baseRequest.getUrl()).tag(context);
					request = request.params(paramsMap);
					request.cacheMode(cacheMode).execute(callBack.getAbsCallback());
				} else {
					GetRequest request = HttpRequestFactory.get(baseRequest.getUrl()).tag(context);
					request = request.params(paramsMap);
					request = (GetRequest) request.cacheMode(cacheMode);
					((GetRequest) request.cacheKey(baseRequest.getCacheId())).execute(callBack.getAbsCallback());
				}

			} else if (baseRequest.getRequestType() == BaseRequest.RequestType.POST) {
				PostRequest request = HttpRequestFactory.post(baseRequest.getUrl()).tag(context);
				request = request.params(paramsMap);
				request.execute(callBack.getAbsCallback());
			} else if (baseRequest.getRequestType() == BaseRequest.RequestType.POST_JSON) {
				// For JSON posts the signed map goes into the query string and the body is
				// getJson, e.g. map {a=1, sig=x} gives url + "?a=1&sig=x".
				PostRequest request = HttpRequestFactory.post(baseRequest.getUrl() + getUrlParamsByMap(paramsMap)).tag(context);
				request = (PostRequest) request.upJson(baseRequest.getJson());
				request.execute(callBack.getAbsCallback());
			} else if (baseRequest.getRequestType() == BaseRequest.RequestType.POST_FILE) {
				// Only these two request classes are handled; any other POST_FILE request reaches
				// no branch and is never sent.
				if (baseRequest instanceof UploadAvatarRequest) {
					PostRequest request = HttpRequestFactory.post(baseRequest.getUrl()).tag(context);
					request = (PostRequest) request.params("file", ((UploadAvatarRequest) baseRequest).getFile());
					request = request.params(paramsMap);
					request.execute(callBack.getAbsCallback());
				} else if (baseRequest instanceof UploadImageQiniuRequest) {
					PostRequest request = HttpRequestFactory.post(baseRequest.getUrl()).tag(context);
					request = (PostRequest) request.addFileParams("files", ((UploadImageQiniuRequest) baseRequest).getFiles());
					request = request.params(paramsMap);
					request.execute(callBack.getAbsCallback());
				}

			} else if (baseRequest.getRequestType() == BaseRequest.RequestType.DOWNLOAD) {
				// Downloads attach no parameters, so no signature is sent.
				GetRequest request = HttpRequestFactory.get(baseRequest.getUrl()).tag(context);
				request.cacheMode(cacheMode).execute(callBack.getAbsCallback());
			}

		}
	}

	/**
	 * Runs the request without a callback and returns its Response; types other than GET and POST
	 * give null, and an IOException is logged and also gives null.
	 */
	public static <T extends BaseRequest> Response execute(Context context, T baseRequest) {

		Response response = null;
		TreeMap<String, String> paramsMap = RequestExcutor.buildParams(baseRequest);
		try {
			if (baseRequest.getRequestType() == BaseRequest.RequestType.GET) {
				if (baseRequest.getCacheId() == null) {
					GetRequest request = HttpRequestFactory.get(baseRequest.getUrl()).tag(context);
					request = request.params(paramsMap);
					response = request.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).execute();
				} else {
					GetRequest request = HttpRequestFactory.get(baseRequest.getUrl()).tag(context);
					request = request.params(paramsMap);
					request = (GetRequest) request.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
					response = request.cacheKey(baseRequest.getCacheId()).execute();
				}

			} else if (baseRequest.getRequestType() == BaseRequest.RequestType.POST) {
				PostRequest request = HttpRequestFactory.post(baseRequest.getUrl()).tag(context);
				request = request.params(paramsMap);
				response = request.execute();
			}
			return response;
		} catch (IOException e) {
			Ln.e(e);
		}
		return null;
	}

	/**
	 * Returns null when the request is null or when reading its fields throws; the exception is
	 * only logged.
	 */
	@Nullable
	public static <T extends BaseRequest> TreeMap<String, String> buildParams(T baseRequest) {
		TreeMap<String, String> paramsMap = null;
		try {
			paramsMap = NetUtils.buildPrimaryMap(baseRequest);
		} catch (Exception e) {
			Ln.e(e);
		}
		return paramsMap;
	}

	/**
	 * Skips every key containing "body", and adds "&" only before a kept key once something is
	 * written, so {a=1, body=x, c=2} gives "?a=1&c=2"; a null or empty map gives "", and values
	 * are not encoded.
	 */
	public static String getUrlParamsByMap(Map<String, String> map) {
		if (map == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (sb.length() > 0 && !entry.getKey().contains("body")) {
				sb.append("&");
			}

			if (!entry.getKey().contains("body"))
				sb.append(entry.getKey()).append("=").append(entry.getValue());
		}
		if (sb.length() > 0) {
			sb.insert(0, "?");
		}

		return sb.toString();
	}

	private static HttpHeader gzipHeader() {
		return new HttpHeader("Accept-Encoding", "gzip");
	}

	//构建返回的数据模型
	public static LzyResponse convertLzyResponse(Context context, HxCallBack callBack,String url) throws Throwable {
		//以下代码是通过解析获取LzyResponse的泛型参数
		Type superClass = callBack.getClass().getGenericSuperclass();
		// The callback must be an instance of a class that directly extends a parameterized type,
		// e.g. new HxJsonCallBack<Foo>(ctx){}, which yields Foo; otherwise this cast throws.
		Type type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
		// Wraps the found type as LzyResponse<Foo> so Gson can fill both the status fields and the
		// data.
		type = TypeToken.getParameterized(LzyResponse.class, type).getType();

		if (!(type instanceof ParameterizedType)) {
			throw new IllegalStateException("没有填写泛型函数！");
		}

		Type rawType = ((ParameterizedType) type).getRawType();
		Type typeArgument = ((ParameterizedType) type).getActualTypeArguments()[0];

		Gson gson = new Gson();
		LzyResponse lzyResponse = null;

		// The text parsed is the mock reply stored for this URL; a URL with no entry gives null
		// and a failed read gives "", both of which Gson parses to null.
		String jsonReader = MockUtil.getMockData(url);
		Ln.e("convertRespons  e jsonReader = " + jsonReader);
		if (rawType != LzyResponse.class) {
			//没有外层的那个状态实体 说明api定义有误
			lzyResponse = gson.fromJson(jsonReader, type);
			return lzyResponse;
		} else {
			// LzyResponse<Void> replies are read as SimpleResponse, taking only m and s, and then
			// copied into an LzyResponse.
			if (typeArgument == Void.class) {
				SimpleResponse simple = gson.fromJson(jsonReader, SimpleResponse.class);
				lzyResponse = simple.toLzyResponse();
				return lzyResponse;
			} else {
				lzyResponse = gson.fromJson(jsonReader, type);
				//判断返回数据是否有误
				if (lzyResponse == null) {
					Ln.e("convertSuccess JsonParseException");
					throw new JsonParseException("JsonParseException");
				}
				// A failed status that is not a kick throws RequestFailException with message m
				// and code s, which callers can test with isShowToast.
				if (!lzyResponse.isSuccess()) {

					if (!lzyResponse.isKick()) {
						Ln.e("convertSuccess RequestFailException");
						throw new RequestFailException(lzyResponse.m, lzyResponse.s);
					} else {

						// On a kick the stored user is cleared and the failure screen from
						// BaseInitHelper is started in a new cleared task, with m passed as the
						// "KICK" extra when present; the failed response is then returned, not
						// thrown.
						SharedSession.getInstance().setUserInfo(null);

						Bundle bundle = new Bundle();
						if (lzyResponse.m != null){
							bundle.putString("KICK", lzyResponse.m);
						}
						
						ActivityUtils.nextClass((Activity) BaseContanst.getInstance().getContext(), BaseInitHelper.getInstance().getNetFailKickClassName(), bundle, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					}
				}
			}
		}

		return lzyResponse;
	}


}
