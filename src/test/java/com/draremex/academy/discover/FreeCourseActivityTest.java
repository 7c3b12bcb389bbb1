/*
 * Drives FreeCourseActivity the way CommonStart launches it: a plain Activity serves as launcher,
 * the intent it starts is captured, and the real activity is built from that intent. One test
 * waits for the free goods title of the category. The other stops StandInServer to force a network
 * failure, waits for the error view, restarts the server on the same port and taps refresh, which
 * must load the goods and hide the error view.
 */
package com.draremex.academy.discover;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.main.HomeActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

import static com.draremex.app.lx.lxnew.DiscoverNewFragmentTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Free courses: the free goods of the user's category, and the error page with its retry. */
@RunWith(RobolectricTestRunner.class)
public class FreeCourseActivityTest {

    /**
     * Launcher only; CommonStart needs a context to start from, and the intent it starts is read
     * back rather than followed.
     */
    private Activity host;

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
        HomeActivityTest.loginToHome();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Building from the captured intent keeps the extras exactly as CommonStart sets them.
     */
    private FreeCourseActivity open() {
        CommonStart.toFreeCourseActivity(host);
        Intent intent = AppTestSupport.waitForStartedActivity(1000);
        return Robolectric.buildActivity(FreeCourseActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheFreeGoodsOfTheCategory() {
        FreeCourseActivity activity = open();
        View root = activity.getWindow().getDecorView();
        assertTrue(AppTestSupport.waitUntil(() -> findText(root, "一级建造师免费体验课") != null, 10000));
    }

    @Test
    public void networkErrorShowsTheErrorPageAndRetryLoads() throws Exception {
        int port = Integer.parseInt(StandInServer.baseUrl().replaceAll(".*:(\\d+)/$", "$1"));
        StandInServer.stop();
        FreeCourseActivity activity;
        try {
            activity = open();
            View error = activity.findViewById(R.id.net_error);
            assertTrue(AppTestSupport.waitUntil(() -> error.getVisibility() == View.VISIBLE, 10000));
        } finally {
            // Restarting inside finally keeps the server up for the retry and for later tests even
            // when the error assertion fails.
            StandInServer.start(port);
        }
        AppTestSupport.tap(activity.findViewById(R.id.iv_refresh));
        View root = activity.getWindow().getDecorView();
        assertTrue(AppTestSupport.waitUntil(() -> findText(root, "一级建造师免费体验课") != null, 10000));
        // A successful retry must leave the error view GONE, not merely INVISIBLE.
        assertEquals(View.GONE, activity.findViewById(R.id.net_error).getVisibility());
    }
}
