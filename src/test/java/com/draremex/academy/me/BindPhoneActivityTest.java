/*
 * Logs in with study-card account 11110000003, whose login opens BindPhoneActivity instead of
 * Home; setUp asserts this and then launches that screen. The tests fill et_username and
 * et_verification and tap the fetch view and the bind button. Local rejections show at once in the
 * hint TextViews. Server replies need a wait, and a successful bind is checked in the started
 * Login intent and in the server's users row.
 */
package com.draremex.academy.me;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A study-card account binds a phone, then logs in with it. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    private BindPhoneActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtServer();
        Intent next = MeTestSupport.login("11110000003", "abc123");
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        activity = AppTestSupport.launch(next);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void bindingAPhoneWithItsCodeOpensLoginWithThatPhone() {
        type(R.id.et_username, "13900000005");
        // Reads the code from the server's captchas rows, because the SMS itself is never
        // delivered.
        String code = MeTestSupport.requestCode(activity, R.id.tv_fetch_verification, "13900000005");
        assertNotNull(code);
        type(R.id.et_verification, code);
        AppTestSupport.tap(activity.findViewById(R.id.bt_bind));
        Intent next = AppTestSupport.waitForStartedActivity(5000);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Login receives the bound phone as its LOGIN_PHONE extra.
        assertEquals("13900000005", next.getStringExtra("LOGIN_PHONE"));
        // Uid 10003 is the card account logged in during setUp; its mobile field now holds the new
        // phone.
        assertEquals("13900000005", StandInServer.state().find("users", "uid", 10003).get("mobile").getAsString());
    }

    @Test
    public void aBadPhoneABadCodeAndATakenPhoneGetTheirHints() {
        type(R.id.et_username, "123");
        AppTestSupport.tap(activity.findViewById(R.id.tv_fetch_verification));
        // Asserted without a wait, so "123" is rejected on the screen before any request.
        assertEquals(activity.getString(R.string.phone_error), text(R.id.tv_username));

        type(R.id.et_username, "13800000001");
        AppTestSupport.tap(activity.findViewById(R.id.tv_fetch_verification));
        // 13800000001 already belongs to another user; that answer comes from the server, hence
        // the wait.
        assertTrue(AppTestSupport.waitUntil(() -> activity.getString(R.string.bind_phone_success_binded).equals(text(R.id.tv_username)), 3000));

        type(R.id.et_username, "13900000004");
        type(R.id.et_verification, "12");
        AppTestSupport.tap(activity.findViewById(R.id.bt_bind));
        // A two-digit code fails the local check at once.
        assertEquals(activity.getString(R.string.code_error), text(R.id.tv_verification));

        type(R.id.et_verification, "123456");
        AppTestSupport.tap(activity.findViewById(R.id.bt_bind));
        // 123456 is well formed but was never sent to this phone, so the server's refusal shows in
        // the verification hint.
        assertTrue(AppTestSupport.waitUntil(() -> "验证码错误".equals(text(R.id.tv_verification)), 3000));
    }
}
