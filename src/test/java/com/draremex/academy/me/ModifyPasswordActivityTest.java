/*
 * Reaches ModifyPasswordActivity the way a user does: txt_change_psw in Settings opens
 * AccountSafeActivity, and its "修改密码" row opens the form. Each test fills the old and new password
 * fields and watches whether bt_submit is enabled. A successful change finishes the screen and
 * stores the new password both in SharedConfig and in the server's row for uid 10001. A wrong old
 * password shows a toast and changes nothing.
 */
package com.draremex.academy.me;

import android.content.Intent;
import android.widget.EditText;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.common.SharedConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Change password, reached from Settings through the account-safety screen. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

    private ModifyPasswordActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtServer();
        MeTestSupport.login("13800000001", "abc123");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        AppTestSupport.tap(set.findViewById(R.id.txt_change_psw));
        AccountSafeActivity safe = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000));
        // tapText finds the row by its visible text and returns the intent it starts.
        Intent next = MeTestSupport.tapText(safe, "修改密码");
        assertEquals(ModifyPasswordActivity.class.getName(), next.getComponent().getClassName());
        activity = AppTestSupport.launch(next);
    }

    private void type(String oldPassword, String newPassword) {
        ((EditText) activity.findViewById(R.id.et_old_password)).setText(oldPassword);
        ((EditText) activity.findViewById(R.id.et_new_password)).setText(newPassword);
    }

    @Test
    public void theNewPasswordIsStoredHereAndOnTheServer() {
        type("abc123", "xyz7890");
        // A six-character old password and a seven-character new one enable the button.
        assertTrue(activity.findViewById(R.id.bt_submit).isEnabled());
        AppTestSupport.tap(activity.findViewById(R.id.bt_submit));
        assertTrue(AppTestSupport.waitUntil(activity::isFinishing, 5000));
        // The local copy is updated too, so a later automatic login uses the new password.
        assertEquals("xyz7890", SharedConfig.getInstance().getUserPass());
        assertEquals("xyz7890", StandInServer.state().find("users", "uid", 10001).get("password").getAsString());
    }

    @Test
    public void theButtonWaitsForValidLengthsAndAWrongOldPasswordIsRefused() {
        // A one-character old password keeps the button disabled even though the new one is valid.
        type("a", "xyz7890");
        assertFalse(activity.findViewById(R.id.bt_submit).isEnabled());
        // A new password of two characters is too short as well.
        type("abc123", "xy");
        assertFalse(activity.findViewById(R.id.bt_submit).isEnabled());
        // Both lengths pass here, so only the server can refuse the change.
        type("wrong1", "xyz7890");
        AppTestSupport.tap(activity.findViewById(R.id.bt_submit));
        assertTrue(AppTestSupport.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(activity.isFinishing());
        // The server still holds the old password.
        assertEquals("abc123", StandInServer.state().find("users", "uid", 10001).get("password").getAsString());
    }
}
