/*
 * Drives the course tab of a home screen logged in with a test account; the page under test is the
 * first child fragment in the tab's child fragment manager. One test waits for that page's list to
 * hold two modules, taps the first row and checks that the started activity is the recorded-video
 * list carrying module 6101. The other test rewrites the saved goods selection in SharedConfig and
 * pulls to refresh, so the tab raises its expire dialog.
 */
package com.draremex.academy.lesson;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.databean.GoodsModuleVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One subject's modules on the course tab, fetched for the selected goods, and the warning for a selected goods that has expired. */
@RunWith(RobolectricTestRunner.class)
public class LessonItemFragmentTest {

    /**
     * The course tab, rebuilt in setUp for each test; both tests read its child fragments, and one
     * also reads its expireDialog field.
     */
    private LessonFragment tab;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtServer();
        tab = LessonFragmentTest.lessonTab(LessonFragmentTest.homeAt("13800000051"));
    }

    private LessonItemFragment firstPage() {
        // Child fragments are added asynchronously, so the list is polled for up to 10 s before
        // index 0 is taken; an empty list after that fails here instead of throwing on get(0).
        assertTrue(AppTestSupport.waitUntil(() -> !tab.getChildFragmentManager().getFragments().isEmpty(), 10000));
        return (LessonItemFragment) tab.getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void listsTheSubjectsModulesAndOpensARecordedOne() {
        RecyclerView rv = firstPage().getView().findViewById(R.id.rv);
        // Subject 实务 of goods 5101 has a recorded and a live module.
        assertTrue(AppTestSupport.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2, 10000));
        // The result is not asserted: the wait only gives the list time to lay out rows, so that
        // findViewHolderForAdapterPosition can return a holder; if no holder is laid out, the cast
        // below fails.
        AppTestSupport.waitUntil(() -> rv.getChildCount() > 0 && !rv.isLayoutRequested(), 5000);
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(0);
        AppTestSupport.tap(((LessonItemNewAdapter.LessonHolder) row).lessonItemNewView.rlContent);
        Intent next = AppTestSupport.waitForStartedActivity(5000);
        assertNotNull(next);
        assertEquals(LessonVodListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6101, ((GoodsModuleVo) next.getSerializableExtra("GOODS_MODULE")).getModuleId());
    }

    @Test
    public void aSelectedGoodsThatHasExpiredIsWarnedOf() {
        LessonItemFragment page = firstPage();
        // Waits for a page that is attached with no dialog yet shown, so the dialog checked later
        // can only come from the refresh below.
        assertTrue(AppTestSupport.waitUntil(() -> page.isAdded() && tab.expireDialog == null, 5000));
        // The selection was saved while 5104 was still in service.
        SharedConfig.getInstance().setGoodsIds("5101,5104");
        page.onPullRefresh();
        assertTrue(AppTestSupport.waitUntil(() -> tab.expireDialog != null, 10000));
        // Runs posted main-thread work so the dialog fragment's Dialog exists and is shown before
        // isShowing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab.expireDialog.getDialog().isShowing());
    }
}
