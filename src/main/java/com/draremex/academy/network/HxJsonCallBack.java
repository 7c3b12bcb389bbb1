/*
 * Wraps JsonCallBack so callers get a parsed response through onSuccess(LzyResponse<T>) and errors
 * through onFail. It also sends each finished network request as a GrowingIO "api_request" event.
 * The type T is read from the subclass's generic declaration, so each instance must be a subclass
 * that fills in T, such as an anonymous class. contextNotNull gates delivery unless
 * callBackOnContextNull is set. The event is sent for network results either way, but not for
 * cache hits.
 */
package com.draremex.academy.network;

import android.content.Context;
import android.text.TextUtils;

import com.growingio.android.sdk.collection.GrowingIO;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.utils.Ln;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CallResult;

public abstract class HxJsonCallBack<T> extends HxCallBack implements Serializable {

    /**
     * 包含 context 判断当cotext 被销毁时 不进行回调方法
     */
    public HxJsonCallBack(Context context) {
        this.mContext = context;
        init(false, false);
    }

    /**
     * callBackOnContextNull 不包含 context 判断当cotext 被销毁时  进行回调方法
     */
    public HxJsonCallBack(Context context, boolean callBackOnContextNull) {
        this.mContext = context;
        init(callBackOnContextNull, false);
    }

    /**
     * callBackOnContextNull 不包含 context 判断当cotext 被销毁时  进行回调方法
     * noErrorToast  是否需要默认的错误提示
     */
    public HxJsonCallBack(Context context, boolean callBackOnContextNull, boolean noErrorToast) {
        this.mContext = context;
        init(callBackOnContextNull, noErrorToast);
    }

    private void init(final boolean callBackOnContextNull, final boolean noErrorToast) {
        //noinspection unchecked
        Type mType = ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // JsonCallBack gets the bare T and wraps it in LzyResponse itself when it builds its Gson
        // type.
        absCallback = new JsonCallBack<LzyResponse<T>>(mType) {

            @Override
            public void onCacheSuccess(CallResult<LzyResponse<T>> result) {
                Ln.e("onCacheSuccess");
                super.onCacheSuccess(result);
                // A ClassCastException thrown while the cached body is handled goes to onFail
                // instead of escaping.
                try {
                    if (contextNotNull() || callBackOnContextNull) {
                        HxJsonCallBack.this.onSuccess(result.getBody());
                    }
                } catch (ClassCastException e) {
                    HxJsonCallBack.this.onFail(e);
                }
            }

            @Override
            public void onSuccess(CallResult<LzyResponse<T>> result) {
                // super.onSuccess runs first, so the server time from the body is stored before
                // the caller sees the response.
                super.onSuccess(result);
                if (contextNotNull() || callBackOnContextNull) {
                    HxJsonCallBack.this.onSuccess(result.getBody());
                }
                // The event is sent even when delivery was skipped for a finishing activity.
                gioHandle(result, true);
            }

            @Override
            public void onError(CallResult<LzyResponse<T>> result) {

                // noErrorToast skips only the toast and the error report in super.onError.
                if (!noErrorToast) {
                    super.onError(result);
                }
                // With callBackOnContextNull set, the failure reaches onFail even after the
                // activity has begun finishing.
                if (contextNotNull() || callBackOnContextNull) {
                    Throwable e = result.getException();
                    HxJsonCallBack.this.onFail(e);
                }
                gioHandle(result, false);
            }


        };

    }

    /**
     * 成功的回调
     *
     * @param response 解析得到的实体
     */
    public abstract void onSuccess(LzyResponse<T> response);

    /**
     * 失败的回调
     */
    public abstract void onFail(Throwable throwable);

    /**
     * GIO 统计 api 数据请求字段
     */
    private void gioHandle(CallResult<LzyResponse<T>> result, boolean isSuccess) {

        // On success the event message is the body's m field; on failure it is the exception's
        // message.
        String message = "";
        if (isSuccess) {
            message = result.getBody().m;
        } else {
            message = result.getException().getMessage();
        }

        String url = "";
        // The raw response can be missing for failures that never reached the server. The event is
        // still sent then, with code "1001", zero time, size -1, and any path read so far added to
        // the url label.
        try {
            url = result.getRawResponse().request().url().url().getPath();
            long sentAt = result.getRawResponse().sentRequestAtMillis();
            long receiveAt = result.getRawResponse().receivedResponseAtMillis();
            ResponseBody body = result.getRawResponse().body();
            long size = body == null ? -1 : body.contentLength();
            // The time is in seconds: sent at 1000 ms and received at 1350 ms gives 0.35. Size is
            // -1 when there is no body, and contentLength can also give -1 when the length is
            // unknown.
            apiRequestEvent(message, url, (receiveAt - sentAt) / 1000f, String.valueOf(result.getRawResponse().code()), size);
        } catch (Exception e) {
            apiRequestEvent(message + ":" + e.getMessage(), "gio report error url path" + (TextUtils.isEmpty(url) ? "" : url), 0f, "1001", -1);
        }
    }

    public static void apiRequestEvent(String message, String url, float requestTime, String code, long size) {
        // A JSONException from put is only logged, and the event is still tracked with the
        // properties added before it.
        JSONObject properties = new JSONObject();
        try {
            properties.put("api_response_message", message);
            properties.put("api_request_endpoint", url);
            properties.put("api_request_time", requestTime);
            properties.put("api_request_code", code);
            properties.put("size", size);
        } catch (JSONException e) {
            Ln.e(e);
        }
        GrowingIO.getInstance().track("api_request", properties);
    }
}
