/*
 * Tests the home screen's live tab and provides helpers the other live tests reuse. logIn drives
 * LoginActivity through to the home screen, and openLiveTab waits until the tab's fragment shows a
 * non-empty list. names, live, adapter and tapLive read and tap rows through the fragment's
 * private LiveTabAdapter, matching rows by live name. The tests check which lives the first window
 * lists, the earlier day a pull refresh adds, and which room or toast a tapped live gives.
 */
package com.draremex.academy.live;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.databean.LiveTabData;
import com.draremex.academy.main.HomeActivity;
import com.draremex.academy.me.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The live tab: the flagged calendar days and the list in windows, refresh, and opening a live from it. */
@RunWith(RobolectricTestRunner.class)
public class LiveTabFragmentTest {

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtServer();
        home = (HomeActivity) logIn("13800000001", "abc123");
    }

    /** Logs in through LoginActivity and returns the Home screen it opens. */
    public static android.app.Activity logIn(String account, String password) throws Exception {
        // setup() takes LoginActivity through create, start and resume so its views can be filled
        // in and tapped.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        AppTestSupport.tap(login.findViewById(R.id.btn_login));
        // Up to 10 s is allowed for the login tap to start the next screen.
        Intent next = AppTestSupport.waitForStartedActivity(10000);
        // A call an earlier test left running meets this test's fresh server as a gone session and opens the kick screen.
        while (next != null && next.hasExtra("KICK")) {
            // Each KICK intent is skipped and the wait repeats until another screen or null comes
            // back; null then fails at assertNotNull.
            next = AppTestSupport.waitForStartedActivity(10000);
        }
        assertNotNull(next);
        // The returned activity is built from that intent by AppTestSupport.launch, and callers
        // cast it to HomeActivity.
        return AppTestSupport.launch(next);
    }

    public static LiveTabFragment openLiveTab(HomeActivity home) {
        AppTestSupport.tap(home.findViewById(R.id.txt_tab_live));
        // A one-element array holds the found fragment because the lambda cannot assign a local
        // variable.
        LiveTabFragment[] tab = new LiveTabFragment[1];
        AppTestSupport.waitUntil(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                // A fragment counts only once its list is visible and holds at least one row, so
                // callers get a tab that already shows lives.
                if (f instanceof LiveTabFragment && ((LiveTabFragment) f).recyclerView != null
                        && ((LiveTabFragment) f).recyclerView.getVisibility() == View.VISIBLE
                        && names((LiveTabFragment) f).size() > 0) {
                    tab[0] = (LiveTabFragment) f;
                }
            }
            return tab[0] != null;
        }, 10000);
        // The wait's result above is ignored; this check gives the failure message if no fragment
        // qualified within 10 s.
        assertNotNull("the live tab showed no list", tab[0]);
        return tab[0];
    }

    static List<String> names(LiveTabFragment tab) {
        List<String> out = new ArrayList<>();
        LiveTabAdapter adapter = adapter(tab);
        if (adapter != null && adapter.getList() != null) {
            for (LiveTabData d : adapter.getList()) {
                // Rows without a live are named "today", which keeps each index in step with the
                // adapter's list for live() and tapLive().
                out.add(d.getLive() == null ? "today" : d.getLive().getLiveName());
            }
        }
        return out;
    }

    /** The live of the listed row with the given name. */
    static com.draremex.academy.databean.LiveVo live(LiveTabFragment tab, String name) {
        // A name not listed gives indexOf -1, and get(-1) throws IndexOutOfBoundsException.
        return adapter(tab).getList().get(names(tab).indexOf(name)).getLive();
    }

    private static LiveTabAdapter adapter(LiveTabFragment tab) {
        // The RecyclerView's adapter is read only for the error message if the field cannot be
        // reached.
        RecyclerView.Adapter<?> a = tab.recyclerView.getAdapter();
        try {
            // The adapter comes from the private mLiveTabAdapter field, typed as LiveTabAdapter so
            // its getList() can be used.
            java.lang.reflect.Field f = LiveTabFragment.class.getDeclaredField("mLiveTabAdapter");
            f.setAccessible(true);
            return (LiveTabAdapter) f.get(tab);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(a + " " + e);
        }
    }

    /** Scrolls the list to the row of a live and taps it. */
    static void tapLive(LiveTabFragment tab, String name) {
        int position = names(tab).indexOf(name);
        assertTrue(name + " not listed", position >= 0);
        // The tap goes to the layout_shadow view of the row at that adapter position.
        LiveActivityTest.tapRow(tab.recyclerView, position, R.id.layout_shadow);
    }

    @Test
    public void liveTabListsTheCategorysLivesAndRefreshBringsEarlierDays() {
        // The first-entry flag is still set before the tab is opened, and the visit clears it.
        assertTrue(SharedConfig.getInstance().isFirstEnterLiveTab());
        LiveTabFragment tab = openLiveTab(home);
        List<String> shown = names(tab);
        assertTrue(shown.toString(), shown.contains("建筑实务精讲（一）"));
        assertTrue(shown.toString(), shown.contains("法规冲刺"));
        assertFalse("another category's live", shown.contains("二建直播"));
        assertFalse("yesterday is before the first window", shown.contains("建筑实务精讲（回放）"));
        assertFalse("the guide is shown once", SharedConfig.getInstance().isFirstEnterLiveTab());

        // The first pull refresh adds the earlier day, whose replay then heads the list at index
        // 0.
        tab.onPullRefresh();
        assertTrue(AppTestSupport.waitUntil(() -> names(tab).contains("建筑实务精讲（回放）"), 10000));
        assertEquals("建筑实务精讲（回放）", names(tab).get(0));
        // A second refresh adds nothing earlier and shows the toast read below.
        tab.onPullRefresh();
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingALiveOpensTheRoomOfItsSdkOrWaitsForTheStart() {
        LiveTabFragment tab = openLiveTab(home);
        // For 法规冲刺 the tap only shows video_start_30_tips and opens no room.
        tapLive(tab, "法规冲刺");
        assertEquals(home.getString(R.string.video_start_30_tips), ShadowToast.getTextOfLatestToast());
        // 建筑实务精讲（一） opens LiveActivity while 项目管理串讲 opens the Talkfun LiveHtActivity, so the room
        // started depends on the live tapped.
        tapLive(tab, "建筑实务精讲（一）");
        Intent room = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(LiveActivity.class.getName(), room.getComponent().getClassName());
        tapLive(tab, "项目管理串讲");
        room = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(LiveHtActivity.class.getName(), room.getComponent().getClassName());
    }
}
