/*
 * Builds HomeActivity after logging in and checks the discover fragment it shows first. Views are
 * found by their visible text with findText, a depth-first search of the view tree, and a found
 * text is then climbed up to its work room row. Tapping a row opens the native details screen or
 * the Flutter page, and the choice follows a setting held in DynamicServerConfig. setUp clears
 * that config singleton through reflection before Home is built.
 */
package com.draremex.app.lx.lxnew;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.common.DynamicServerConfig;
import com.draremex.academy.main.HomeActivity;
import com.draremex.academy.main.HomeActivityTest;
import com.taobao.idlefish.flutterboostexample.FlutterWorkRoomFragmentPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The discover tab reached through ARouter: category tabs, banners, work rooms, and the work room detail. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverNewFragmentTest {

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtServer();
        // Nulls the static singleton so a setting put by one test is not seen by the next.
        java.lang.reflect.Field f = DynamicServerConfig.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
        home = Robolectric.buildActivity(HomeActivity.class, HomeActivityTest.loginToHome()).setup().get();
    }

    /**
     * Searches depth-first, children in order, and returns the first shown TextView whose text
     * equals the given string exactly, or null. Hidden matches are skipped.
     */
    public static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The work room row that shows the name, once the discover page has loaded it. */
    private View workRoomRow(String name) {
        View root = home.getWindow().getDecorView();
        // The page loads its data asynchronously, so this waits up to ten seconds for the name to
        // show.
        assertTrue("no work room " + name, AppTestSupport.waitUntil(() -> findText(root, name) != null, 10000));
        View v = findText(root, name);
        // Climbs parents up to the enclosing WorkRoomOutlineView, so the found text must sit
        // inside such a row.
        while (!(v instanceof WorkRoomOutlineView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void discoverTabShowsTheCategoriesAndTheirWorkRooms() {
        Fragment shown = HomeActivityTest.shown(home);
        assertTrue(shown instanceof DiscoverNewFragment);
        View row = workRoomRow("王老师建筑工作室");
        ViewPager pager = shown.getView().findViewById(com.draremex.app.lx.R.id.vp);
        // Only the categories that have work rooms get a tab: 9 and 10.
        assertEquals(2, pager.getAdapter().getCount());
        // The title row, then both work rooms of category 9.
        assertEquals(3, ((android.support.v7.widget.RecyclerView) row.getParent()).getAdapter().getItemCount());
    }

    @Test
    public void theServerSettingChoosesTheNativeOrTheFlutterWorkRoomPage() throws Exception {
        // The setting "1" must open the native details screen and "0" the Flutter page, as the two
        // halves of this test check.
        DynamicServerConfig.getInstance().putString(DynamicServerConfig.KEY_FLUTTER_WORK_ROM, "1");
        AppTestSupport.tap(workRoomRow("王老师建筑工作室"));
        Intent next = AppTestSupport.waitForStartedActivity(3000);
        assertEquals(WorkRoomDetailsActivity.class.getName(), next.getComponent().getClassName());
        // 301 is the tapped work room's id and arrives as an int extra.
        assertEquals(301, next.getIntExtra("workRoomId", -1));
        // The launched details screen must show the room's course title once its data has loaded.
        WorkRoomDetailsActivity details = AppTestSupport.launch(next);
        View root = details.getWindow().getDecorView();
        assertTrue(AppTestSupport.waitUntil(() -> findText(root, "建筑实务精讲") != null, 10000));

        DynamicServerConfig.getInstance().putString(DynamicServerConfig.KEY_FLUTTER_WORK_ROM, "0");
        AppTestSupport.tap(workRoomRow("王老师建筑工作室"));
        next = AppTestSupport.waitForStartedActivity(3000);
        assertEquals(FlutterWorkRoomFragmentPageActivity.class.getName(), next.getComponent().getClassName());
        // The Flutter page gets the same id 301 as a string inside the "bundle" extra.
        assertEquals("301", next.getBundleExtra("bundle").getString("workRoomId"));
    }

    @Test
    public void workRoomPageWithoutAnIdCloses() {
        // An intent without a workRoomId extra makes the details screen finish itself.
        WorkRoomDetailsActivity details = Robolectric.buildActivity(WorkRoomDetailsActivity.class,
                new Intent(home, WorkRoomDetailsActivity.class)).setup().get();
        assertTrue(details.isFinishing());
    }
}
