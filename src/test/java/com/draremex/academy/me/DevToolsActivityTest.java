/*
 * Checks that the dev_tools entry in Settings follows the application's FLAG_DEBUGGABLE bit. Each
 * test sets or clears the bit before settings() builds SetActivity, so the screen sees the bit
 * when it is set up. On a debuggable device, the test follows the entry into DevToolsActivity and
 * then into ChangeUrlActivity, and checks what they store.
 */
package com.draremex.academy.me;

import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Dev tools: shown in Settings only on a development device, with its switches and the server-host choice. */
@RunWith(RobolectricTestRunner.class)
public class DevToolsActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
    }

    private SetActivity settings() {
        // Settings needs a logged-in user; DevToolsActivity then shows this user's uid, 10001.
        MeTestSupport.login("13800000001", "abc123");
        return Robolectric.buildActivity(SetActivity.class).setup().get();
    }

    @Test
    public void aDebuggableDeviceOpensTheToolsWhoseSwitchesAndHostAreStored() throws Exception {
        // |= sets only the debuggable bit and keeps the other flags.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        SetActivity set = settings();
        assertEquals(View.VISIBLE, set.findViewById(R.id.dev_tools).getVisibility());
        AppTestSupport.tap(set.findViewById(R.id.dev_tools));
        DevToolsActivity tools = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000));
        assertEquals("用户ID:10001", ((TextView) tools.findViewById(R.id.user_id)).getText().toString());
        ((CheckBox) tools.findViewById(R.id.debug_mode_checked)).setChecked(true);
        // Checking the box stores KEY_USE_DEBUG right away, with no save step.
        assertTrue(SpUtil.getInstance().getBoolean("KEY_USE_DEBUG"));

        AppTestSupport.tap(tools.findViewById(R.id.change_env));
        ChangeUrlActivity hosts = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000));
        View root = hosts.getWindow().getDecorView();
        String base = SharedConfig.getInstance().getUserHostAPP();
        // The current app host is typed as the custom host, so later calls still reach the test
        // server.
        MeTestSupport.find(root, EditText.class, null).setText(base);
        AppTestSupport.tap(MeTestSupport.find(root, TextView.class, "自定义"));
        // The tap stores a host choice of 6 and copies the typed text into the API host, then
        // finishes the screen.
        assertEquals(6, SharedConfig.getInstance().getHost());
        assertEquals(base, SharedConfig.getInstance().getUserHostAPI());
        assertTrue(hosts.isFinishing());
    }

    @Test
    public void aReleaseBuildHidesTheTools() {
        // &= ~ clears only the debuggable bit, in case an earlier test set it.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertEquals(View.GONE, settings().findViewById(R.id.dev_tools).getVisibility());
    }
}
