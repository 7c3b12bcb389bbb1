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
        HomeActivityTest.loginToHome();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommonStart.toWebNoTitleActivity(host, "https://m.example/page.html");
        Intent intent = AppTestSupport.waitForStartedActivity(1000);
        activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView view = findWebView(activity.getWindow().getDecorView());
        web = shadowOf(view);
        bridge = (NativeObject4Web) web.getJavascriptInterface(WebActivity.JS_INTERFACE_NAME);
    }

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
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= 10 * 1024; i++) {
            text.append('a');
        }
        bridge.postMessage("{\"moduleName\":\"WechatApi\",\"actionName\":\"ShareToSceneSession\",\"callbackId\":\"cb1\","
                + "\"params\":{\"contentType\":\"text\",\"content\":\"" + text + "\"}}");
        AppTestSupport.waitUntil(() -> false, 200);
        String reply = web.getLastLoadedUrl();
        assertTrue(reply, reply.startsWith("javascript:window.hxBridge.Core.callbackDispatcher('cb1','"));
        assertTrue(reply, reply.contains("\"code\":100"));
    }

    @Test
    public void invalidMessageIsAnsweredWithCode102() {
        bridge.postMessage("null");
        AppTestSupport.waitUntil(() -> false, 200);
        String reply = web.getLastLoadedUrl();
        assertTrue(reply, reply.startsWith("javascript:window.hxBridge.Core.callbackDispatcher('unknown','"));
        assertTrue(reply, reply.contains("\"code\":102"));
    }

    @Test
    public void copyPutsTheTextOnTheClipboardAndClosesThePage() {
        bridge.postMessage("{\"moduleName\":\"Common\",\"actionName\":\"CopyToClipboard\",\"params\":{\"text\":\"邀请码 A1B2\"}}");
        AppTestSupport.waitUntil(() -> false, 200);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 A1B2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(activity.isFinishing());
    }
}
