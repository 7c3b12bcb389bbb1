/*
 * Tests WebActivity and its JavaScript bridge by calling NativeObject4Web's methods directly, as
 * the page's script would. Replies are javascript: URLs that call callbackDispatcher with the
 * message's callbackId, so they are read from ShadowWebView's last loaded URL. setUp logs a seed
 * user in, opens the page through CommonStart to get the app's own intent, builds the activity,
 * and takes the bridge registered under JS_INTERFACE_NAME. Link handling is exercised through the
 * WebViewClient's shouldOverrideUrlLoading. WeChat calls use the WeChatRequests shadow and replay
 * WeChat's answers through the entry activity.
 */
package com.draremex.academy.main;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.common.CommonStart;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web screen and its JavaScript bridge (NativeObject4Web), called as the page's script would. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private WebActivity activity;
    private ShadowWebView web;
    private NativeObject4Web bridge;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtServer();
        // The session this stores is what userInfo reports: uid 10001 with a non-empty sk.
        HomeActivityTest.loginToHome();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent is captured from CommonStart rather than built by hand, so the activity gets
        // exactly the extras the app sets.
        CommonStart.toWebNoTitleActivity(host, "https://m.example/page.html");
        Intent intent = AppTestSupport.waitForStartedActivity(1000);
        activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView view = findWebView(activity.getWindow().getDecorView());
        web = shadowOf(view);
        // The bridge is looked up by the name the activity registers; if that name were not
        // registered it would be null and every test would fail on use.
        bridge = (NativeObject4Web) web.getJavascriptInterface(WebActivity.JS_INTERFACE_NAME);
    }

    /**
     * A depth-first search of the view tree; it returns the first WebView in pre-order, or null
     * when there is none.
     */
    private static WebView findWebView(android.view.View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void pageLoadsItsUrlAndGetsTheUser() throws Exception {
        assertTrue(web.getLastLoadedUrl().startsWith("https://m.example/page.html"));
        JSONObject user = new JSONObject(bridge.userInfo());
        assertEquals(10001, user.getInt("uid"));
        assertTrue(user.getString("sk").length() > 0);
    }

    @Test
    public void overLongShareTextIsAnsweredWithCode100() {
        // The loop runs from 0 to 10240 inclusive, giving 10241 characters, which is one past 10 ×
        // 1024. That is enough for the share to be refused with code 100.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= 10 * 1024; i++) {
            text.append('a');
        }
        bridge.postMessage("{\"moduleName\":\"WechatApi\",\"actionName\":\"ShareToSceneSession\",\"callbackId\":\"cb1\","
                + "\"params\":{\"contentType\":\"text\",\"content\":\"" + text + "\"}}");
        // The reply may be loaded after postMessage returns, so the test waits for a javascript:
        // URL.
        assertTrue(AppTestSupport.waitUntil(() -> web.getLastLoadedUrl().startsWith("javascript:"), 5000));
        String reply = web.getLastLoadedUrl();
        assertTrue(reply, reply.startsWith("javascript:window.hxBridge.Core.callbackDispatcher('cb1','"));
        assertTrue(reply, reply.contains("\"code\":100"));
    }

    @Test
    public void invalidMessageIsAnsweredWithCode102() {
        // "null" is valid JSON but no message, so there is no callbackId to answer; the reply goes
        // to 'unknown' with code 102, and is loaded before postMessage returns.
        bridge.postMessage("null");
        String reply = web.getLastLoadedUrl();
        assertTrue(reply, reply.startsWith("javascript:window.hxBridge.Core.callbackDispatcher('unknown','"));
        assertTrue(reply, reply.contains("\"code\":102"));
    }

    @Test
    public void copyPutsTheTextOnTheClipboardAndClosesThePage() {
        // This message has no callbackId, so the test checks its effects instead: the clip's text
        // and the page finishing.
        bridge.postMessage("{\"moduleName\":\"Common\",\"actionName\":\"CopyToClipboard\",\"params\":{\"text\":\"邀请码 A1B2\"}}");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(AppTestSupport.waitUntil(clipboard::hasPrimaryClip, 5000));
        assertEquals("邀请码 A1B2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(activity.isFinishing());
    }

    /** What WeChat hands back to its entry activity for the last request the page made. */
    private static void weChatAnswers(com.tencent.mm.opensdk.modelbase.BaseResp resp) {
        // The answer takes the transaction of the last request sent, which lets the entry activity
        // match it to the page's pending call.
        resp.transaction = WeChatRequests.SENT.get(WeChatRequests.SENT.size() - 1).transaction;
        // A fresh WXEntryActivity is built with an empty intent and onResp is called on it
        // directly, the way WeChat's answer would arrive.
        Robolectric.buildActivity(com.draremex.app.android.DraremexAcademy.h4.wxapi.WXEntryActivity.class, new Intent())
                .setup().get().onResp(resp);
    }

    @Test
    @org.robolectric.annotation.Config(shadows = WeChatRequests.class)
    public void weChatLoginAndShareOfThePageAreAnsweredThroughTheEntryActivity() {
        // Cleared because SENT is static and keeps requests from earlier tests.
        WeChatRequests.SENT.clear();
        bridge.postMessage("{\"moduleName\":\"WechatApi\",\"actionName\":\"WechatLogin\",\"callbackId\":\"cb4\","
                + "\"callbackName\":\"window.hxBridge.Core.callbackDispatcher\"}");
        assertTrue(AppTestSupport.waitUntil(() -> WeChatRequests.SENT.size() == 1, 5000));
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp auth = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        assertEquals("snsapi_userinfo", ((com.tencent.mm.opensdk.modelmsg.SendAuth.Req) WeChatRequests.SENT.get(0)).scope);
        auth.code = "wx-auth-code-1";
        auth.errCode = 0;
        weChatAnswers(auth);
        assertTrue(AppTestSupport.waitUntil(() -> web.getLastLoadedUrl().startsWith(
                "javascript:window.hxBridge.Core.callbackDispatcher('cb4','"), 5000));
        // A successful auth answer must reach the page as code 0, carrying the name 微信学员 for this
        // auth code.
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("\"code\":0") && web.getLastLoadedUrl().contains("微信学员"));

        bridge.postMessage("{\"moduleName\":\"WechatApi\",\"actionName\":\"ShareToTimeLine\",\"callbackId\":\"cb5\","
                + "\"callbackName\":\"window.hxBridge.Core.callbackDispatcher\",\"params\":{\"contentType\":\"text\",\"content\":\"一起备考\"}}");
        assertTrue(AppTestSupport.waitUntil(() -> WeChatRequests.SENT.size() == 2, 5000));
        com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req share = (com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req) WeChatRequests.SENT.get(1);
        assertEquals(com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneTimeline, share.scene);
        assertEquals("一起备考", ((com.tencent.mm.opensdk.modelmsg.WXTextObject) share.message.mediaObject).text);
        com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp shared = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp();
        // The SDK's ERR_USER_CANCEL is -2, and the page receives that same value as its code.
        shared.errCode = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_USER_CANCEL;
        weChatAnswers(shared);
        assertTrue(AppTestSupport.waitUntil(() -> web.getLastLoadedUrl().startsWith(
                "javascript:window.hxBridge.Core.callbackDispatcher('cb5','"), 5000));
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("\"code\":-2"));
    }

    @Test
    public void surveyCommitResetsTheShownScenesCountAndIsAnnounced() {
        // Scene 9 is the current scene, with maxPopTime 2; a committed survey must set it to 0 and
        // post a sticky SurvetCommitSuccessEvent. Both are checked without waiting, so the
        // handling happens inside postMessage.
        com.draremex.academy.databean.NpsDialogConfigBean config = new com.google.gson.Gson().fromJson(
                "{\"currentIndex\":9,\"sceneList\":{\"9\":{\"surveyScene\":9,\"surveyId\":3,\"maxPopTime\":2}}}",
                com.draremex.academy.databean.NpsDialogConfigBean.class);
        com.draremex.academy.common.SharedSession.getInstance().setNpsDialogConfig(config);
        bridge.postMessage("{\"moduleName\":\"Survey\",\"actionName\":\"SurveyCommitSuccess\"}");
        assertEquals(0, config.getSceneList().get(9).getMaxPopTime());
        assertTrue(org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(
                com.draremex.academy.event.SurvetCommitSuccessEvent.class) != null);
    }

    @Test
    public void goodsLinkOfThePageOpensTheOrderSheetAndTheServerCreatesTheOrder() {
        WebView view = findWebView(activity.getWindow().getDecorView());
        // Returning true keeps the web view from loading the link; with present=sheet, the goods
        // open as an OrderDialog tagged "orderDialog" on this activity.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "hxkt://goods/detail?id=5004&present=sheet"));
        com.draremex.academy.order.OrderDialog[] sheet = new com.draremex.academy.order.OrderDialog[1];
        // The one-slot array lets the lambda keep the fragment it found. The wait ends only when
        // the coupon row shows -¥50, so the coupon has loaded before Pay is tapped.
        assertTrue(AppTestSupport.waitUntil(() -> (sheet[0] = (com.draremex.academy.order.OrderDialog) activity
                .getSupportFragmentManager().findFragmentByTag("orderDialog")) != null && sheet[0].getDialog() != null
                && "-¥50".contentEquals(((android.widget.TextView) sheet[0].getDialog().findViewById(com.draremex.academy.R.id.tv_coupon)).getText()), 5000));
        // The order count is taken before paying, so the new order is expected at index before.
        int before = server.StandInServer.state().copy("orders").size();
        AppTestSupport.tap(sheet[0].getDialog().findViewById(com.draremex.academy.R.id.tv_pay));
        assertTrue(AppTestSupport.waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.draremex.academy.order.PayDialog), 5000));
        com.google.gson.JsonArray orders = server.StandInServer.state().copy("orders");
        assertEquals(before + 1, orders.size());
        assertEquals(5004, orders.get(before).getAsJsonObject().get("goodsId").getAsInt());
        // The created order carries coupon 88002, the coupon the sheet showed.
        assertEquals(88002, orders.get(before).getAsJsonObject().get("couponId").getAsInt());
    }

    /** An order link with an empty value opens that order, its callback decoded. */
    @Test
    public void orderLinkWithAnEmptyValueOpensTheOrderWithItsDecodedCallback() {
        WebView view = findWebView(activity.getWindow().getDecorView());
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view,
                "hxkt://order/detail?id=71054&from=&callback=https%3A%2F%2Fm.example%2Fpaid%3Fid%3D71054"));
        Intent order = AppTestSupport.waitForStartedActivity(1000);
        assertEquals(com.draremex.academy.order.OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(71054L, order.getLongExtra("ORDER_ID", 0));
        assertEquals("https://m.example/paid?id=71054", order.getStringExtra("JAVASCRIPT_CALLBACK_URL"));
    }

    /** Content with quotes, a backslash, a line break and a percent sign reaches the page's setContent as it is. */
    @Test
    public void contentSetOnThePageReachesItsScriptUnchanged() throws Exception {
        com.draremex.academy.view.custom.CustomWebView view =
                (com.draremex.academy.view.custom.CustomWebView) findWebView(activity.getWindow().getDecorView());
        // The content holds a literal %22. If it were sent unescaped, Uri.decode would turn it
        // into a quote and the value would differ from content.
        String content = "He said \"it's\" \\ done\n100%22";
        view.setContent(content);
        String url = web.getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:setContent(") && url.endsWith(")"));
        // The web view percent-decodes a javascript: URL and then runs it; the argument is one string literal.
        String argument = android.net.Uri.decode(url.substring("javascript:setContent(".length(), url.length() - 1));
        // JSONTokener reads exactly one JSON value. nextClean then returns 0 only at the end of
        // input, which proves nothing follows the string literal.
        org.json.JSONTokener script = new org.json.JSONTokener(argument);
        assertEquals(content, script.nextValue());
        assertEquals(0, script.nextClean());
    }
}
