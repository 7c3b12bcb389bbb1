/*
 * Tests the settings screen. It covers the cache size label and clearing, the entries that open
 * other screens, and logging out, with and without a session. open builds a fresh SetActivity
 * after any login a test needs, because what the screen shows depends on the session at creation.
 * opens taps an entry and reports which activity it started. confirmDialog waits for the shown
 * CommonDialog and presses its OK, which clearing the cache and logging out both require.
 */
package com.draremex.academy.me;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.clockin.activity.ClockNotificationControllerActivity;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.view.dialog.CommonDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Settings: cache size and clearing, its entries, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    /**
     * Created by open inside each test, after the session is set, not in setUp.
     */
    private SetActivity activity;

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
    }

    private void open() {
        activity = Robolectric.buildActivity(SetActivity.class).setup().get();
    }

    private String opens(int id) {
        AppTestSupport.tap(activity.findViewById(id));
        Intent next = AppTestSupport.waitForStartedActivity(2000);
        return next == null ? null : next.getComponent().getClassName();
    }

    private void confirmDialog() {
        // A one-element array lets the lambda pass the found dialog out, since lambdas capture
        // only effectively final locals.
        CommonDialog[] shown = new CommonDialog[1];
        assertTrue("no dialog", AppTestSupport.waitUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // A CommonDialog fragment can be attached before its Dialog exists or is showing,
                // so both are checked.
                if (f instanceof CommonDialog && ((CommonDialog) f).getDialog() != null && ((CommonDialog) f).getDialog().isShowing()) {
                    shown[0] = (CommonDialog) f;
                    return true;
                }
            }
            return false;
        }, 3000));
        // R.id.btn_ok is looked up in the dialog's own views, not the activity's.
        AppTestSupport.tap(shown[0].getDialog().findViewById(R.id.btn_ok));
    }

    private String cacheSize() {
        return ((TextView) activity.findViewById(R.id.txt_cached_size)).getText().toString();
    }

    @Test
    public void showsTheCacheSizeAndClearsIt() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // Writes 200 KiB of zeros, so the size label is expected to begin with 200.
            out.write(new byte[200 * 1024]);
        }
        MeTestSupport.login("13800000001", "abc123");
        open();
        // The size is computed after the screen opens, so the label is awaited.
        assertTrue(AppTestSupport.waitUntil(() -> cacheSize().startsWith("200"), 3000));
        AppTestSupport.tap(activity.findViewById(R.id.rl_clear_cache));
        confirmDialog();
        // Clearing runs only after the dialog's OK. Both a changed label and the deleted file are
        // checked.
        assertTrue(AppTestSupport.waitUntil(() -> !cacheSize().startsWith("200"), 3000));
        assertFalse(cached.exists());
    }

    @Test
    public void entriesOpenTheirScreensAndDevToolsStayHidden() {
        MeTestSupport.login("13800000001", "abc123");
        open();
        // The developer tools entry must stay hidden for a normally logged-in user.
        assertEquals(View.GONE, activity.findViewById(R.id.dev_tools).getVisibility());
        assertEquals(ClockNotificationControllerActivity.class.getName(), opens(R.id.rl_notify));
        assertEquals(AboutUsActivity.class.getName(), opens(R.id.rl_about));
        assertEquals(AccountSafeActivity.class.getName(), opens(R.id.txt_change_psw));
    }

    @Test
    public void loggedOutTheAccountEntryOpensLoginAndLogoutIsHidden() {
        open();
        // Without a session the logout button is hidden, and the account entry routes to login
        // instead of AccountSafeActivity.
        assertEquals(View.GONE, activity.findViewById(R.id.bt_login).getVisibility());
        assertEquals(LoginActivity.class.getName(), opens(R.id.txt_change_psw));
    }

    @Test
    public void logoutAfterConfirmingEndsTheSessionAndOpensLogin() {
        MeTestSupport.login("13800000001", "abc123");
        open();
        AppTestSupport.tap(activity.findViewById(R.id.bt_login));
        confirmDialog();
        Intent next = AppTestSupport.waitForStartedActivity(3000);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // A confirmed logout clears the session and finishes settings, so the screen does not
        // remain behind login.
        assertFalse(SharedSession.getInstance().isLogin());
        assertTrue(activity.isFinishing());
    }
}
