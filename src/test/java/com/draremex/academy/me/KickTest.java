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

import java.net.URI;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** A reply that says the session is gone logs the user out and opens Login with the server's message. */
@RunWith(RobolectricTestRunner.class)
public class KickTest {

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
    }

    @Test
    public void aLostSessionOpensLoginWithTheServersMessage() throws Exception {
        MeTestSupport.login("13800000001", "abc123");
        // The server forgets every session (fresh state on the same address).
        StandInServer.start(URI.create(StandInServer.baseUrl()).getPort());
        Robolectric.buildActivity(MessageActivity.class).setup();
        Intent next = AppTestSupport.waitForStartedActivity(5000);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", next.getStringExtra(LoginActivity.KICK));
        assertFalse(SharedSession.getInstance().isLogin());

        Robolectric.buildActivity(LoginActivity.class, next).setup();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
