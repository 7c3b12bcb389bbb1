/*
 * Drives the live filter screen under Robolectric. Each test logs in, opens the live tab, taps the
 * filter button and waits for the filter screen's two subjects. It then picks a watch status and
 * subjects and confirms. Confirming finishes the screen and stores the choice in the SharedSession
 * filter, and the test checks the tab's reloaded list against it. openFilter, subject and
 * tapSubject are the shared steps each test builds on.
 */
package com.draremex.academy.live;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.main.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The live filter: watch status and subjects chosen on the filter screen, then the live tab reloads. */
@RunWith(RobolectricTestRunner.class)
public class LiveFilterActivityTest {

    private HomeActivity home;
    private LiveTabFragment tab;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtServer();
        // logIn returns a plain Activity, so it is cast to the HomeActivity that login opens.
        home = (HomeActivity) LiveTabFragmentTest.logIn("13800000001", "abc123");
        tab = LiveTabFragmentTest.openLiveTab(home);
    }

    /** Taps the filter button, opens the screen it starts and waits for its subjects. */
    private LiveFilterActivity openFilter() throws Exception {
        AppTestSupport.waitForStartedActivity(100);
        AppTestSupport.tap(tab.getView().findViewById(R.id.imv_filter));
        Intent next = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(LiveFilterActivity.class.getName(), next.getComponent().getClassName());
        LiveFilterActivity filter = AppTestSupport.launch(next);
        RecyclerView subjects = filter.findViewById(R.id.rv_subjects);
        assertTrue(AppTestSupport.waitUntil(() -> subjects.getAdapter().getItemCount() == 2, 10000));
        // The adapter can report two items before the rows exist as child views, and subject()
        // searches only laid-out children, so both waits are needed.
        assertTrue(AppTestSupport.waitUntil(() -> subjects.getChildCount() == 2, 5000));
        return filter;
    }

    private static TextView subject(LiveFilterActivity filter, String name) {
        RecyclerView subjects = filter.findViewById(R.id.rv_subjects);
        for (int i = 0; i < subjects.getChildCount(); i++) {
            TextView tv = subjects.getChildAt(i).findViewById(R.id.tv_name);
            // contentEquals compares the shown CharSequence with the name without building a
            // String from it first.
            if (name.contentEquals(tv.getText())) {
                return tv;
            }
        }
        // A name with no laid-out row fails the test here rather than returning null.
        throw new AssertionError(name + " not shown");
    }

    private void tapSubject(LiveFilterActivity filter, String name) {
        AppTestSupport.tap(subject(filter, name));
    }

    @Test
    public void filterByWatchStatusAndSubjectReloadsTheTab() throws Exception {
        LiveFilterActivity filter = openFilter();
        // rb_no_watched is the status stored as 1, as the assertion after confirming shows.
        AppTestSupport.tap(filter.findViewById(R.id.rb_no_watched));
        // Both subjects start chosen, so this tap takes 建筑实务 out and leaves only 项目管理 selected.
        tapSubject(filter, "建筑实务");
        // A subject left out looks unlike a chosen one.
        TextView out = subject(filter, "建筑实务");
        TextView chosen = subject(filter, "项目管理");
        assertTrue(chosen.isSelected() && !out.isSelected());
        assertTrue(chosen.getCurrentTextColor() != out.getCurrentTextColor());
        // getCurrent picks the drawable for the view's present state, so a selector background
        // yields the colour actually shown; the cast fails the test if either one is not a plain
        // colour.
        assertTrue(((android.graphics.drawable.ColorDrawable) chosen.getBackground().getCurrent()).getColor()
                != ((android.graphics.drawable.ColorDrawable) out.getBackground().getCurrent()).getColor());
        AppTestSupport.tap(filter.findViewById(R.id.tv_ok));
        assertTrue(filter.isFinishing());
        assertEquals(1, SharedSession.getInstance().getFilterEntity().getWatchStatus());
        // With only 项目管理 left, the stored subject string is the single id 9102 with no separator.
        assertEquals("9102", SharedSession.getInstance().getFilterEntity().getSelectedSubjectIds());
        // The tab reloads asynchronously, so the test waits for 建筑实务精讲（一） to drop out before
        // reading the list; the list text is the failure message below.
        assertTrue(AppTestSupport.waitUntil(() -> !LiveTabFragmentTest.names(tab).contains("建筑实务精讲（一）"), 10000));
        List<String> shown = LiveTabFragmentTest.names(tab);
        assertTrue(shown.toString(), shown.contains("项目管理串讲") && shown.contains("法规冲刺"));
    }

    @Test
    public void aFilterWithNoLivesShowsItsEmptyPageWhoseButtonClearsTheFilter() throws Exception {
        LiveFilterActivity filter = openFilter();
        // Watched status with only 项目管理 chosen matches no live, as the waits below expect, so the
        // tab hides its list and shows the no_data page.
        AppTestSupport.tap(filter.findViewById(R.id.rb_watched));
        tapSubject(filter, "建筑实务");
        AppTestSupport.tap(filter.findViewById(R.id.tv_ok));
        View empty = tab.getView().findViewById(R.id.no_data);
        assertTrue(AppTestSupport.waitUntil(() -> tab.recyclerView.getVisibility() == View.GONE, 10000));
        assertEquals(View.VISIBLE, empty.getVisibility());
        AppTestSupport.tap(empty.findViewById(R.id.btn_ok));
        // The filter is already null right after the tap, with no wait, while the reload that
        // follows is waited for.
        assertNull(SharedSession.getInstance().getFilterEntity());
        assertTrue(AppTestSupport.waitUntil(() -> LiveTabFragmentTest.names(tab).contains("建筑实务精讲（一）"), 10000));
        // The unfiltered reload shows the first window again, which leaves out yesterday's replay.
        assertFalse(LiveTabFragmentTest.names(tab).contains("建筑实务精讲（回放）"));
    }
}
