/*
 * Fills the login form through submit() and reads the outcome from the hint TextViews, from the
 * next started activity and from SharedConfig and SharedSession. Local checks fill tv_username or
 * tv_password straight after the tap. Server refusals arrive later, so the tests poll for them for
 * up to ten seconds.
 */
package com.draremex.academy.me;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.main.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in: the form's checks, the server's refusal, and a login that stores the user and opens Home. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void submit(String account, String password) {
        ((EditText) activity.findViewById(R.id.et_username)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        AppTestSupport.tap(activity.findViewById(R.id.btn_login));
        // Idling the main looper runs the work posted by the tap, so local hints can be asserted
        // without a wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void formChecksRefuseABadAccountAndAShortPassword() {
        // A bad account format is caught before the password is checked.
        submit("not-an-account", "abc123");
        assertEquals("请输入正确的账号!", ((TextView) activity.findViewById(R.id.tv_username)).getText().toString());
        // "abc" is three characters, under the six-character minimum in the hint.
        submit("13800000001", "abc");
        assertEquals("请输入6-16位密码!", ((TextView) activity.findViewById(R.id.tv_password)).getText().toString());
        // Neither submit may open a screen within one second.
        assertNull(AppTestSupport.waitForStartedActivity(1000));
        assertFalse(SharedSession.getInstance().isLogin());
    }

    @Test
    public void wrongPasswordAndABoundCardGetTheServersRefusal() {
        submit("13800000001", "wrong-password");
        // Server refusals appear in the username hint, not the password hint.
        TextView name = activity.findViewById(R.id.tv_username);
        assertTrue(AppTestSupport.waitUntil(() -> "账号或密码错误!".contentEquals(name.getText()), 10000));
        assertFalse(SharedSession.getInstance().isLogin());
        // 11110000004 is a study card already bound to a phone, so the server refuses the card
        // login and points to the phone.
        submit("11110000004", "abc123");
        assertTrue(AppTestSupport.waitUntil(() -> "该卡号已绑定手机号，请使用手机号登录".contentEquals(name.getText()), 10000));
        assertFalse(SharedSession.getInstance().isLogin());
    }

    @Test
    public void loginStoresTheUserAndOpensHome() {
        submit("13800000001", "abc123");
        // Success is seen as the started Home intent; the session check follows it.
        Intent next = AppTestSupport.waitForStartedActivity(10000);
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The account is kept in SharedConfig as the last login account.
        assertEquals("13800000001", SharedConfig.getInstance().getLoginAccount());
        assertTrue(SharedSession.getInstance().isLogin());
    }
}
