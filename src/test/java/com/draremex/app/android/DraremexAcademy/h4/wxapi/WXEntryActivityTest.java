/*
 * Creates WXEntryActivity with an empty intent and calls onResp with responses built the way the
 * WeChat SDK builds them. It then checks what the activity broadcasts, toasts and finishes. A
 * login response carries a transaction made of js_prefix followed by JSON that names the callback,
 * and the activity answers with an auth_userinfo_scope broadcast holding err_code, callback_id
 * and, after the server exchange, the user info. A share response is matched against
 * ShareConstants' transaction, and task 42 leads to one share report on the server. Broadcasts are
 * read from Robolectric's record of sent intents, so a test clears that record before it expects a
 * new broadcast.
 */
package com.draremex.app.android.DraremexAcademy.h4.wxapi;

import android.content.Intent;
import android.widget.EditText;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.clockin.common.ShareConstants;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.me.LoginActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat's answers as its SDK hands them to the entry activity (IWXAPIEventHandler.onResp): a web
 * page's login gets the user info from the server by broadcast, a native share is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * Login transaction for every auth response: the JSON after js_prefix has callbackId 7, which
     * must come back as the broadcast's callback_id.
     */
    private static final String WEB = "js_prefix{\"callbackId\":\"7\",\"callbackName\":\"onWx\"}";

    private WXEntryActivity activity;

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
        activity = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
    }

    /**
     * Returns the first recorded broadcast with this action, or null. The record keeps growing, so
     * an earlier broadcast wins unless the record is cleared.
     */
    private Intent broadcast(String action) {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (Intent intent : sent) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Builds a login response as the SDK would; the refused-login test passes a null code.
     */
    private static SendAuth.Resp auth(String code, int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = errCode;
        resp.transaction = WEB;
        return resp;
    }

    @Test
    public void aWebPagesLoginGetsTheWeChatUserByBroadcast() {
        activity.onResp(auth("wx-auth-code-1", BaseResp.ErrCode.ERR_OK));
        // The activity finishes at once; the user info arrives later by broadcast, hence the wait.
        assertTrue(activity.isFinishing());
        assertTrue(AppTestSupport.waitUntil(() -> broadcast("auth_userinfo_scope") != null, 5000));
        Intent result = broadcast("auth_userinfo_scope");
        assertEquals(0, result.getIntExtra("err_code", -1));
        assertEquals("7", result.getStringExtra("callback_id"));
        // The user info arrives as a Serializable, so it is checked through its Gson JSON form.
        assertTrue(new Gson().toJson(result.getSerializableExtra("wx_user_info")).contains("微信学员"));
    }

    @Test
    public void aRefusedLoginOrAnUnknownCodeIsReportedAsAFailure() {
        activity.onResp(auth(null, BaseResp.ErrCode.ERR_AUTH_DENIED));
        assertEquals(BaseResp.ErrCode.ERR_AUTH_DENIED, broadcast("auth_userinfo_scope").getIntExtra("err_code", 0));
        // Cleared so the first response's broadcast is not found again when the second one is
        // checked.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();

        // The SDK reports success here, but the server rejects the code, so the failure reaches
        // the broadcast as err_code 104.
        activity.onResp(auth("expired-code", BaseResp.ErrCode.ERR_OK));
        assertTrue(AppTestSupport.waitUntil(() -> broadcast("auth_userinfo_scope") != null, 5000));
        assertEquals(104, broadcast("auth_userinfo_scope").getIntExtra("err_code", 0));
    }

    @Test
    public void aNativeShareIsToastedAndReportedOnce() {
        // Signs in through the login screen and waits for the session before the share response is
        // handled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("abc123");
        AppTestSupport.tap(login.findViewById(R.id.btn_login));
        assertTrue(AppTestSupport.waitUntil(() -> SharedSession.getInstance().isLogin(), 5000));
        // The response's transaction must equal the one stored when sharing; 42 is the task id the
        // share report must carry.
        ShareConstants.transaction = "share-42";
        ShareConstants.mshareTaskId = 42;
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = "share-42";
        activity.onResp(resp);
        assertEquals(activity.getString(R.string.errcode_success), ShadowToast.getTextOfLatestToast());
        // mshareTaskId returns to -1 once the report is done, and only then is the server's shares
        // table read: one entry, task 42.
        assertTrue(AppTestSupport.waitUntil(() -> ShareConstants.mshareTaskId == -1, 5000));
        assertEquals(1, StandInServer.state().copy("shares").size());
        assertEquals(42, StandInServer.state().copy("shares").get(0).getAsJsonObject().get("taskId").getAsInt());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNativeShareWithoutATaskClosesTheActivity() {
        ShareConstants.transaction = "share-43";
        // A task id of 0 stands for no task, so the activity only has to finish.
        ShareConstants.mshareTaskId = 0;
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = "share-43";
        activity.onResp(resp);
        assertTrue(activity.isFinishing());
    }
}
