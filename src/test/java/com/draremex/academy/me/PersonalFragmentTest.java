/*
 * Drives the "me" tab fragment against the app's server state, logged in as a seeded account, and
 * checks what the tab shows and where its entries lead. Each test begins in setUp, which points
 * the app at the server and keeps the opened fragment's root view. The text and opens helpers then
 * read labels from that view and tap its entries.
 */
package com.draremex.academy.me;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The "me" tab: the user, the daily check-in, and its entries. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    /**
     * Root view of the fragment opened in setUp; every lookup in these tests searches it.
     */
    private View root;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtServer();
        // The account and password passed here decide which seeded user the tab loads, which the
        // nickname check below relies on.
        root = MeTestSupport.openMeTab("13800000001", "abc123").getView();
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String opens(int id) {
        AppTestSupport.tap(root.findViewById(id));
        Intent next = AppTestSupport.waitForStartedActivity(2000);
        // Null when no activity was started within two seconds, so a wrong or missing target fails
        // the equality check instead of throwing.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void showsTheUserAndChecksInOncePerDay() {
        assertTrue(AppTestSupport.waitUntil(() -> "测试学员".equals(text(R.id.tv_nick)), 5000));
        // The day's check-in state is in (the label reads 签到 before it too).
        assertTrue(AppTestSupport.waitUntil(() -> !text(R.id.tv_sign_count).isEmpty(), 5000));
        // The check-in state loads after the view, so the label is awaited before the count is
        // read once with no wait.
        assertTrue(AppTestSupport.waitUntil(() -> "签到".equals(text(R.id.tv_sign)), 5000));
        // This account starts with no check-ins in the server state, so the count is zero before
        // the tap and one after it.
        assertEquals("累计0天", text(R.id.tv_sign_count));
        AppTestSupport.tap(root.findViewById(R.id.sign));
        assertTrue(AppTestSupport.waitUntil(() -> "已签到".equals(text(R.id.tv_sign)), 5000));
        assertEquals("累计1天", text(R.id.tv_sign_count));
        // Disabling the sign entry is how the screen keeps one check-in per day, and the server's
        // checkIns copy confirms that exactly one record was written.
        assertFalse(root.findViewById(R.id.sign).isEnabled());
        assertEquals(1, StandInServer.state().copy("checkIns").size());
    }

    @Test
    public void entriesOpenTheirScreens() {
        assertEquals(MessageActivity.class.getName(), opens(R.id.iv_message));
        assertEquals(SetActivity.class.getName(), opens(R.id.iv_setting));
        assertEquals(UserInfoActivity.class.getName(), opens(R.id.iv_avatar));
        assertEquals(ActivateStudyCardActiviy.class.getName(), opens(R.id.activate_study_card));
        assertEquals(SelectCategoryActivity.class.getName(), opens(R.id.tv_category));
    }
}
