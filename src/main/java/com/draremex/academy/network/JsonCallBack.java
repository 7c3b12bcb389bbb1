/*
 * Turns OkHttp responses into the app's response types and handles the outcome. convertResponse
 * parses the JSON and turns a server-side failure into an exception. onSuccess stores the server
 * time carried in the body. onError shows a toast for the error and files a report built from the
 * request and response. The sign string is set through HxCallBack.setSignStr and only decides
 * whether the report says a sign was present. time is set when conversion starts and read in
 * onSuccess for the elapsed-time log.
 */
package com.draremex.academy.network;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.draremex.academy.base.BaseContanst;
import com.draremex.academy.base.BaseInitHelper;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.error.ErrorReport;
import com.draremex.academy.utils.ActivityUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.ToastAlone;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.ApiException;
import unnamed.ExceptionLogger;
import com.draremex.academy.R;
import unnamed.AbsCallback;
import unnamed.CallResult;

public abstract class JsonCallBack<B> extends AbsCallback<B> {

    private Type mType;
    long time;
    private String sign = "";


    public JsonCallBack(Type type) {
        this.mType = type;
    }

    @Override
    public B convertResponse(Response response) throws Throwable {

        time = System.currentTimeMillis();
        //noinspection unchecked
        Type token = TypeToken.getParameterized(LzyResponse.class, mType).getType();
        if (!(token instanceof ParameterizedType)) {
            throw new IllegalStateException("没有填写泛型函数！");
        }

        Type rawType = ((ParameterizedType) token).getRawType();
        Type typeArgument = ((ParameterizedType) token).getActualTypeArguments()[0];
        ResponseBody body = response.body();

        // A response with no body converts to null without reading anything.
        if (body == null) return null;
        Gson gson = new Gson();

        B data;

        // The body can be read only once, so it is kept as a string to be both logged and parsed.
        String json = body.string();

        Ln.e("convertResponse url = " + response.request().url().toString());
        Ln.e("convertResponse jsonReader = " + json);

        if (rawType != LzyResponse.class) {
            //以下代码是通过泛型解析实际参数,泛型必须传
            data = gson.fromJson(json, token);
            response.close();
            return data;
        } else {
            // A Void payload is parsed as SimpleResponse. Any s other than 1 becomes a
            // RequestFailException carrying the server's m and s; otherwise the result is
            // converted to an LzyResponse.
            if (typeArgument == Void.class) {
                SimpleResponse simpleResponse = gson.fromJson(json, SimpleResponse.class);
                response.close();
                if (simpleResponse.s != 1) {
                    Ln.e("convertSuccess RequestFailException");
                    throw new RequestFailException(simpleResponse.m, simpleResponse.s);
                }
                return (B) simpleResponse.toLzyResponse();
            } else {
                LzyResponse lzyResponse = gson.fromJson(json, token);
                response.close();
                //noinspection unchecked
                data = (B) lzyResponse;
                // Gson returns null for an empty body, and that null is raised as a parse error
                // instead of being passed on.
                if (data == null) {
                    Ln.e("convertSuccess JsonParseException");
                    throw new JsonParseException("JsonParseException");
                }
                if (!lzyResponse.isSuccess()) {
                    // A kick response clears the stored user and opens the screen named by
                    // BaseInitHelper, with the server message under "KICK". No exception is
                    // thrown, so the response itself is still returned as the result.
                    if (lzyResponse.isKick()) {
                        //清除登录用户信息
                        SharedSession.getInstance().setUserInfo(null);
                        Bundle bundle = new Bundle();
                        if (lzyResponse.m != null) {
                            bundle.putString("KICK", lzyResponse.m);
                        }
                        // The stored context is the application, so the screen starts in a new
                        // task from it rather than from an Activity.
                        Context context = BaseContanst.getInstance().getContext();
                        // NEW_TASK with CLEAR_TASK clears the task the screen starts in, so it
                        // becomes the only activity there.
                        context.startActivity(new Intent().setClassName(context, BaseInitHelper.getInstance().getNetFailKickClassName())
                                .putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    } else {
                        Ln.e("convertSuccess RequestFailException");
                        throw new RequestFailException(lzyResponse.m, lzyResponse.s);
                    }
                }
                return data;
            }
        }
    }

    @Override
    public void onSuccess(CallResult<B> result) {
        // The elapsed time is counted from the start of convertResponse, so it covers parsing and
        // what follows, not the wait for the network.
        Ln.e("cost time : " + (System.currentTimeMillis() - time));
        try {
            // The cast fails when B is not an LzyResponse. That failure and a null body are caught
            // and logged. The server time is stored only when it is not zero.
            LzyResponse lzyResponse = (LzyResponse) result.getBody();
            if (lzyResponse.currServerDate != 0L) {
                SharedSession.getInstance().setServerTime(lzyResponse.currServerDate);
            }
        } catch (Exception e) {
            Ln.e("onSuccess = " + e.toString());
            ExceptionLogger.log(e);
        }
    }

    @Override
    public void onError(CallResult<B> result) {
        super.onError(result);
        if (result != null) {
            Throwable t =  result.getException();
            if(t != null) {
                boolean isLogTimeOut = false;
                // The toast is chosen by exception class, checked in this order. A
                // RequestFailException shows its message only when isShowToast is true, and any
                // type not listed gets the general network message.
                if ( t instanceof JsonSyntaxException || t instanceof JsonParseException) {
                    ToastAlone.shortToast(R.string.error_net_data);
                } else if (t instanceof SocketTimeoutException ) {
                    ToastAlone.shortToast(R.string.error_net_timeout);
                } else if(t instanceof ApiException) {
                    ToastAlone.shortToast(t.getMessage());
                } else if(t instanceof UnknownHostException || t instanceof ConnectException ) {
                    //当设置有网络而请求不到的时候出现的错误
                    ToastAlone.shortToast(R.string.error_net);
                    // Connection failures get a toast but no error report below.
                    isLogTimeOut = true;
                } else if(t instanceof RequestFailException) {
                    if(((RequestFailException) t).isShowToast()) {
                        ToastAlone.shortToast(t.getMessage());
                    }
                } else {
                    ToastAlone.shortToast(R.string.error_net);
                }

                // The report text is built step by step: the error message, then the request url,
                // method, media type and a body placeholder, then response details when there is a
                // response.
                String errorMessage = "错误信息：" + t.getMessage();
                Call call = result.getRawCall();
                if(call != null && call.request() != null) {
                    Request request = result.getRawCall().request();
                    RequestBody requestBody = request.body();

                    String urlLog = errorMessage + "，requestUrl：" + call.request().url();
                    String methodLog = urlLog + "，requestMethod：" + call.request().method();

                    String mediaType =  "" ;
                    String bodyLog =  "" ;
                    if(requestBody != null) {
                        MediaType mediaTypeInstance = requestBody.contentType() ;
                        if( mediaTypeInstance != null) {
                            mediaType = mediaTypeInstance.toString() ;
                            // Bodies are replaced by a placeholder so their content is not logged.
                            bodyLog = NetUtils.isText(mediaTypeInstance) ? "[text body not logged]" : "maybe [file part] , too large too print , ignored!";
                        }
                    }

                    String mediaTypeLog = methodLog + "，mediaType：" + mediaType;
                    errorMessage = mediaTypeLog + "，bodyContent：" + bodyLog;
                }

                // The sign is noted, without its value, only after setSign gave a non-empty value.
                if(!TextUtils.isEmpty(sign)) {
                    errorMessage += "\n" + "，signString：[set, not logged]" ;
                }

                Response response = result.getRawResponse();
                if(response != null) {
                    // The copy shares the original's body object, so reading it below reads the
                    // same stream.
                    Response cloneResponse = response.newBuilder().build();
                    String responseCodeMessage = errorMessage + "\n" + "，responseCode：" + cloneResponse.code();
                    String responseProtocol = responseCodeMessage + "，responseProtocol：" + cloneResponse.protocol() ;

                    if(!TextUtils.isEmpty(cloneResponse.message())) {
                        responseProtocol= responseProtocol + "，responseMessage：" +  cloneResponse.message() ;
                    }

                    ResponseBody  responseBody =  cloneResponse.body() ;

                    String mediaType =  "" ;
                    String bodyLog =  "" ;
                    if(responseBody != null) {
                        MediaType mediaTypeInstance =  responseBody.contentType() ;
                        if(mediaTypeInstance != null) {
                            mediaType = mediaTypeInstance.toString();
                            // Only text bodies are read into the report; other media types get a
                            // fixed note. If reading fails, the body text stays empty.
                            if(NetUtils.isText(mediaTypeInstance)) {
                                bodyLog = "";
                                try {
                                    bodyLog = responseBody.string();
                                } catch (Exception e1) {
                                    ExceptionLogger.log(e1);
                                }
                            } else {
                                bodyLog = "responseBody's content :  maybe [file part] , too large too print , ignored!";
                            }
                        }
                    }
                    String mediaTypeLog = responseProtocol + "，responseBody's mediaType：" + mediaType;
                    errorMessage = mediaTypeLog + "，responseBody's bodyContent：" + bodyLog;
                }

                Ln.e("onError message = " + errorMessage);

                // A message containing that text is reported with code 12. Otherwise a code 5
                // report is filed, except for connection failures and RequestFailException, so
                // failures declared by the server are not reported here.
                if (errorMessage.contains("sig参数格式")){
                    ErrorReport.getInstance().errorReport(12, errorMessage);
                } else if(!isLogTimeOut && !(t instanceof RequestFailException)) {
                    ErrorReport.getInstance().errorReport(5, errorMessage);
                }
            }
        }
    }

    public String getSign() {
        return sign;
    }

    /**
     * Called from HxCallBack.setSignStr, which skips empty values and logs any exception thrown
     * here.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }
}
