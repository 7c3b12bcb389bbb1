/*
 * Covers choosing a study category after login and, where the category has them, a direction.
 * openAfterLogin logs in a seeded account and opens the category screen from the intent the login
 * returns. It then waits for the server's rows. Each test taps a row, follows the started
 * activities, and checks both SharedSession and the user that the server stores. The session is
 * set before home opens, while the server copy arrives later, so server checks wait.
 */
package com.draremex.academy.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.main.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Choosing the category, then its direction: stored in the session and synced to the server. */
@RunWith(RobolectricTestRunner.class)
public class SelectCategoryActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
    }

    /**
     * Besides opening the screen, this confirms that a login for this account routes to the
     * category choice.
     */
    private SelectCategoryActivity openAfterLogin() throws Exception {
        Intent next = MeTestSupport.login("13800000002", "abc123");
        assertEquals(SelectCategoryActivity.class.getName(), next.getComponent().getClassName());
        SelectCategoryActivity activity = AppTestSupport.launch(next);
        RecyclerView list = activity.findViewById(R.id.rv);
        // The three rows come from the server, so tapping before they load would hit an empty
        // list.
        assertTrue(AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 3, 5000));
        return activity;
    }

    private JsonObject serverUser() {
        return StandInServer.state().find("users", "mobile", "13800000002");
    }

    @Test
    public void aCategoryWithDirectionsOpensTheDirectionGridAndTheChoiceIsStoredAndSynced() throws Exception {
        SelectCategoryActivity activity = openAfterLogin();
        // Row 0 is a category that has directions, so it opens the direction grid instead of home.
        MeTestSupport.tapRow(activity.findViewById(R.id.rv), 0, R.id.layout_category);
        Intent next = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(SelectDirectionActivity.class.getName(), next.getComponent().getClassName());
        // Tapping the category already stores a QQ value in SharedConfig, before any direction is
        // chosen.
        assertEquals("800000001", SharedConfig.getInstance().getQQ());

        SelectDirectionActivity directions = AppTestSupport.launch(next);
        MeTestSupport.tapRow(directions.findViewById(R.id.rv), 1, R.id.layout_category);
        // Selecting a direction enables the OK button.
        assertTrue(directions.findViewById(R.id.btn_ok).isEnabled());
        AppTestSupport.tap(directions.findViewById(R.id.btn_ok));
        assertEquals(HomeActivity.class.getName(), AppTestSupport.waitForStartedActivity(2000).getComponent().getClassName());
        // The session holds category 9 and direction 902 once home opens, while the server copy is
        // awaited below.
        assertEquals(9, SharedSession.getInstance().getCategoryId());
        assertEquals(902, SharedSession.getInstance().getDirectionId());
        assertTrue(AppTestSupport.waitUntil(() -> serverUser().has("directionId") && serverUser().get("directionId").getAsInt() == 902, 3000));
        assertEquals(9, serverUser().get("categoryId").getAsInt());
    }

    @Test
    public void aCategoryWithoutDirectionsIsSavedAtOnceAndBackIsBlocked() throws Exception {
        SelectCategoryActivity activity = openAfterLogin();
        // onKeyDown returning true for BACK means the key is consumed, so the screen cannot be
        // left without a choice.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        MeTestSupport.tapRow(activity.findViewById(R.id.rv), 1, R.id.layout_category);
        Intent next = AppTestSupport.waitForStartedActivity(2000);
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10, SharedSession.getInstance().getCategoryId());
        // A category with no directions leaves the session's directionId at 0.
        assertEquals(0, SharedSession.getInstance().getDirectionId());
        assertTrue(AppTestSupport.waitUntil(() -> serverUser().has("categoryId") && serverUser().get("categoryId").getAsInt() == 10, 3000));
    }
}
