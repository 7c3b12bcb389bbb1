/*
 * Logs in through the app, then logs the same account in again with a raw HTTP form POST that
 * bypasses the app. Building MessageActivity makes a call with the old session. The app is
 * expected to clear its session and start LoginActivity with the server's message in the KICK
 * extra. Launching that intent must show the same message as a toast.
 */
package com.draremex.academy.me;

import android.content.Intent;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.common.SharedSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A login of the same user on another phone ends this one's session: its next call logs the user out and opens Login with the server's message. */
@RunWith(RobolectricTestRunner.class)
public class KickTest {

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
    }

    @Test
    public void aLoginOnAnotherPhoneOpensLoginWithTheServersMessage() throws Exception {
        MeTestSupport.login("13800000001", "abc123");
        // The same user logs in on another phone, which ends this phone's session.
        HttpURLConnection other = (HttpURLConnection) new URL(StandInServer.baseUrl() + "customer/v1/login.do").openConnection();
        // setDoOutput(true) turns the request into a POST that carries the form body below.
        other.setDoOutput(true);
        other.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        other.getOutputStream().write("account=13800000001&password=abc123".getBytes(StandardCharsets.UTF_8));
        // Reading the input stream sends the request; the JSON must hold "s":1 before the test
        // goes on.
        assertTrue(new String(other.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"s\":1,"));
        // The screen is built only to trigger a server call that uses the old session.
        Robolectric.buildActivity(MessageActivity.class).setup();
        Intent next = AppTestSupport.waitForStartedActivity(5000);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", next.getStringExtra(LoginActivity.KICK));
        // The session is cleared before Login opens.
        assertFalse(SharedSession.getInstance().isLogin());

        // The kick intent itself is launched, so LoginActivity reads its KICK extra and shows it
        // as a toast.
        Robolectric.buildActivity(LoginActivity.class, next).setup();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
