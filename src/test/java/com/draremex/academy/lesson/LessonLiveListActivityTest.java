/*
 * Opens the live-lesson list for a module parsed from JSON with type 1, after a login on the home
 * screen, and waits for a pager with two pages. In the first page's list it finds the rows whose
 * titles contain 直播一 and 直播二. It taps the 直播二 row and expects the video_start_30_tips toast, then
 * taps the 直播一 row and expects an activity of the live package to start.
 */
package com.draremex.academy.lesson;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.databean.GoodsModuleVo;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A live module's lessons by track: a finished live with playback opens the live room, one days ahead is refused. */
@RunWith(RobolectricTestRunner.class)
public class LessonLiveListActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
    }

    @Test
    public void showsATrackPerPageAndOpensAFinishedLivesPlayback() throws Exception {
        // The returned home activity is not used; the call is made only for what it leaves behind
        // for the list activity.
        LessonFragmentTest.homeAt("13800000051");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonLiveListActivity.class);
        intent.putExtra("GOODS_MODULE", new Gson().fromJson(
                "{\"moduleId\":6102,\"moduleName\":\"实务直播课\",\"goodsId\":5101,\"goodsCatalogId\":9102,\"type\":1}", GoodsModuleVo.class));
        LessonLiveListActivity activity = Robolectric.buildActivity(LessonLiveListActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertTrue(AppTestSupport.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2, 10000));
        // Flushes main-looper work so the pager's fragments are attached before the fragment
        // manager is read.
        shadowOf(Looper.getMainLooper()).idle();
        LessonLiveListFragment first = (LessonLiveListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rv = first.getView().findViewById(R.id.recycler_view);
        assertTrue(AppTestSupport.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 2, 5000));
        AppTestSupport.waitUntil(() -> rv.getChildCount() > 0 && !rv.isLayoutRequested(), 5000);
        LessonLiveListFragmentAdapter.LiveViewHolder ahead = null;
        LessonLiveListFragmentAdapter.LiveViewHolder finished = null;
        // Rows are matched by title, not by position, and holders that are not LiveViewHolders, or
        // not laid out, are skipped.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            if (h instanceof LessonLiveListFragmentAdapter.LiveViewHolder) {
                String title = ((LessonLiveListFragmentAdapter.LiveViewHolder) h).txtTitle.getText().toString();
                if (title.contains("直播一")) {
                    finished = (LessonLiveListFragmentAdapter.LiveViewHolder) h;
                } else if (title.contains("直播二")) {
                    ahead = (LessonLiveListFragmentAdapter.LiveViewHolder) h;
                }
            }
        }
        assertNotNull(ahead);
        AppTestSupport.tap(ahead.layoutInfo);
        // The toast is posted to the main looper, so the looper is flushed before the latest toast
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.video_start_30_tips), ShadowToast.getTextOfLatestToast());
        AppTestSupport.tap(finished.layoutInfo);
        Intent room = AppTestSupport.waitForStartedActivity(5000);
        assertNotNull(room);
        // Only the class-name prefix is checked, so any activity in the live package whose name
        // starts with Live passes.
        assertTrue(room.getComponent().getClassName().startsWith("com.draremex.academy.live.Live"));
    }
}
