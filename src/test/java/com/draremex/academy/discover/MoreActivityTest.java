/*
 * Checks MoreActivity fed a list of lives through the LIVE_DISCOVER_MORE extra: the rows show,
 * tapping the replay row starts VodMobileActivity, and a pull refresh shows a live added to
 * StandInServer afterwards. HomeActivity is built and waited on first because the refresh is
 * served through the discover page's request, not through the extra.
 */
package com.draremex.academy.discover;

import android.content.Intent;
import android.view.View;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.databean.LiveMobileResponse;
import com.draremex.academy.main.HomeActivity;
import com.draremex.academy.main.HomeActivityTest;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import server.StandInServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static com.draremex.app.lx.lxnew.DiscoverNewFragmentTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** More lives: the lives it is given, each opening its room; a pull asks the discover page for the lives again. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    /**
     * The anonymous TypeToken keeps the generic element type, so Gson builds LiveMobileResponse
     * objects instead of plain maps.
     */
    private static ArrayList<LiveMobileResponse> lives(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<LiveMobileResponse>>() { }.getType());
    }

    @Test
    public void showsTheLivesOpensOneAndAPullTakesTheDiscoverPagesLives() {
        AppTestSupport.pointAppAtServer();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivityTest.loginToHome()).setup().get();
        // Home must show its loaded content before MoreActivity starts, so the discover page
        // exists when the pull asks it for lives.
        assertTrue(AppTestSupport.waitUntil(() -> findText(home.getWindow().getDecorView(), "王老师建筑工作室") != null, 10000));
        // The list holds a type 0 and a type 1 entry; only the type 1 entry, 802, is tapped below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class).putExtra("LIVE_DISCOVER_MORE",
                lives("[{\"id\":801,\"name\":\"一建实务直播\",\"type\":0,\"status\":1},{\"id\":802,\"name\":\"一建实务回放\",\"type\":1}]"));
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(AppTestSupport.waitUntil(() -> findText(root, "一建实务回放") != null, 5000));
        View row = findText(root, "一建实务回放");
        assertNotNull(row);
        // Climbs from the matched text to the first ancestor with a click listener, the row
        // itself.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        AppTestSupport.tap(row);
        assertEquals(VodMobileActivity.class.getName(), AppTestSupport.waitForStartedActivity(1000).getComponent().getClassName());

        // A new live of the category on the server comes in through the discover page's request.
        JsonObject live = new Gson().fromJson("{\"id\":803,\"categoryId\":9,\"name\":\"一建新直播\",\"type\":0,\"status\":1}", JsonObject.class);
        StandInServer.state().table("mobileLives").add(live);
        // onPullRefresh is called directly instead of through a drag; the live added to the server
        // table must then show within 5 s.
        activity.onPullRefresh();
        assertTrue(AppTestSupport.waitUntil(() -> findText(root, "一建新直播") != null, 5000));
    }
}
