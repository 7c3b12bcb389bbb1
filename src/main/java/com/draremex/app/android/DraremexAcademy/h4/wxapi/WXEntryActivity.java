/*
 * Entry point the WeChat SDK calls back into after login or share requests; handleIntent
 * dispatches each result to onReq or onResp. A response whose transaction starts with js_prefix
 * came from the web page. The rest of that transaction is JSON naming a callback, and the outcome
 * is broadcast as share_scope or auth_userinfo_scope, after a server lookup of the user profile
 * for successful logins. Other responses show a toast for their error code. A successful share
 * with a pending task id in ShareConstants is reported to the server before the activity closes.
 */
package com.draremex.app.android.DraremexAcademy.h4.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.clockin.R;
import com.draremex.academy.clockin.common.ShareConstants;
import com.draremex.academy.clockin.request.ShareRequest;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.main.NativeObject4Web;
import com.draremex.academy.main.bean.WxUserInfoBean;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.WxUserInfoRequest;
import com.draremex.academy.utils.ToastAlone;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.CacheMode;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    private final String tag = "WXEntryActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The API is built and the intent handled before super.onCreate; a failure in handleIntent
        // is only logged.
        api = WXAPIFactory.createWXAPI(this, ShareConstants.APP_ID, false);

        try {
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            Log.e(tag, e.getMessage());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new callback rather than the one that
        // created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.i(tag, "COMMAND_GETMESSAGE_FROM_WX");
        // Requests coming from WeChat are only logged, and nothing is sent back.
        switch (req.getType()) { //处理第三方wxpi返回值
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                Log.i(tag, "COMMAND_GETMESSAGE_FROM_WX");
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                Log.i(tag, "COMMAND_GETMESSAGE_FROM_WX");
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i(tag, "COMMAND_GETMESSAGE_FROM_WX");
        // The prefix marks requests started by the web page; resp.transaction must be non-null
        // here.
        if (resp.transaction.startsWith("js_prefix")) {
            //网页发起的授权或分享
            if (resp instanceof SendAuth.Resp) {
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    // Only the auth code is passed on. The profile is fetched from the app server
                    // and broadcast when that request returns.
                    fetchWxUserInfo(((SendAuth.Resp)resp).code, resp);
                } else {
                    // Failed or cancelled logins broadcast WeChat's own errCode and errStr with no
                    // user info.
                    sendAuthFailure(resp);
                }
            } else {
                sendShareScopeBroadcast(resp);
            }
            finish();
        } else {

            // Codes outside this switch, such as ERR_COMM, keep the unknown-error text.
            int result = R.string.errcode_unknown;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    result = R.string.errcode_deny;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = R.string.errcode_cancel;
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    result = R.string.errcode_success;
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    result = R.string.errcode_unsupported;
                    break;

            }
            Toast toast = Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(result), Toast.LENGTH_LONG);
            toast.show();
            VdsAgent.showToast(toast);
            // Only a share whose transaction equals ShareConstants.transaction is counted. A
            // successful one with a task id above 0 keeps the activity open until
            // submitShareTask's request finishes and closes it.
            if (resp instanceof SendMessageToWX.Resp && resp.transaction.equals(ShareConstants.transaction)) { //分享进行统计
                if (resp.errCode == BaseResp.ErrCode.ERR_OK && ShareConstants.mshareTaskId > 0) {
                    submitShareTask();
                } else {
                    finish();
                    // -1 clears the pending share task, so later responses skip the report.
                    ShareConstants.mshareTaskId = -1;
                }
            } else {
                finish();
            }
        }

    }

    private void sendShareScopeBroadcast(BaseResp resp) {
        // Everything after js_prefix is JSON that Gson maps to TransactionBean, and its callback
        // id and name are copied into the broadcast.
        String cid = resp.transaction.replace("js_prefix", "");
        NativeObject4Web.TransactionBean bean = new Gson().fromJson(cid, NativeObject4Web.TransactionBean.class);
        Intent intent = new Intent();
        intent.setAction("share_scope");
        intent.putExtra("err_code", resp.errCode);
        intent.putExtra("err_msg", resp.errStr);
        intent.putExtra("callback_id", bean.getCallbackId());
        intent.putExtra("callback_name", bean.getCallbackName());
        sendBroadcast(intent);
    }

    private void sendAuthFailure(BaseResp resp) {
        // With useCustomError false, the -1 and empty message are ignored, and resp's own code and
        // text are sent.
        sendAuthBroadcast(resp, null, false, -1, "");
    }

    private void sendAuthBroadcast(BaseResp resp, WxUserInfoBean bean, boolean useCustomError, int error_code,
                                   String msg) {
        String cid = resp.transaction.replace("js_prefix", "");
        NativeObject4Web.TransactionBean bean1 = new Gson().fromJson(cid, NativeObject4Web.TransactionBean.class);
        Intent intent = new Intent();
        intent.setAction("auth_userinfo_scope");
        // fetchWxUserInfo passes custom codes: 0 when the profile was fetched, and 104 when login
        // succeeded but the profile request failed.
        if (useCustomError) {
            intent.putExtra("err_code", error_code);
            intent.putExtra("err_msg", msg);
        } else {
            intent.putExtra("err_code", resp.errCode);
            intent.putExtra("err_msg", resp.errStr);
        }
        intent.putExtra("wx_user_info", bean);
        intent.putExtra("callback_id", bean1.getCallbackId());
        intent.putExtra("callback_name", bean1.getCallbackName());
        sendBroadcast(intent);
    }

    private void fetchWxUserInfo(String code, final BaseResp resp) {

        // The request and its callback are built on the application context, which outlives this
        // activity.
        RequestExcutor.execute(getApplicationContext(), new WxUserInfoRequest(code),
            new HxJsonCallBack<WxUserInfoBean>(getApplicationContext()) {

                @Override
                public void onFail(Throwable t) {
                    ToastAlone.shortToast("获取用户信息失败");
                    sendAuthBroadcast(resp, null, true, 104, "授权成功,但获取微信用户信息失败，失败原因:" + t.getMessage());
                }

                @Override
                public void onSuccess(LzyResponse<WxUserInfoBean> response) {
                    WxUserInfoBean data = response.data;
                    sendAuthBroadcast(resp, data, true, 0, "授权成功,获取微信用户信息也成功");

                }
            });

    }

    public void submitShareTask() {
        // Reports the share of the pending task id. Both callbacks reset the id to -1 and close
        // the activity.
        if (ShareConstants.mshareTaskId > 0) {
            RequestExcutor.execute(this,CacheMode.NO_CACHE, new ShareRequest(ShareConstants.mshareTaskId), new HxJsonCallBack<Boolean>(this) {

                @Override
                public void onFail(Throwable t) {
                    Log.d(tag, "onFail");
                    ShareConstants.mshareTaskId = -1;
                    WXEntryActivity.this.finish();
                }

                @Override
                public void onSuccess(LzyResponse<Boolean> response) {
                    Log.d(tag, "onSuccess");
                    ShareConstants.mshareTaskId = -1;
                    WXEntryActivity.this.finish();
                }

            });
        }
    }
}
