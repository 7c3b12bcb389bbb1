/*
 * Checks LessonCheckActivity, where the user picks which bought goods to study. setUp logs in,
 * waits for the course tab's goods, taps its change button and builds the activity from the intent
 * that started, waiting until the list is laid out so that row holders exist. The course tab has
 * already chosen the in-time goods 5101 and 5102, so a tap on one of their rows unchecks it. The
 * tests read what the confirm button saves and whether it is enabled.
 */
package com.draremex.academy.lesson;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.common.SharedConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing the bought goods to study: labels against the server's date, expired goods refused, the choice saved. */
@RunWith(RobolectricTestRunner.class)
public class LessonCheckActivityTest {

    private LessonCheckActivity activity;
    private RecyclerView rv;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtServer();
        LessonFragment tab = LessonFragmentTest.lessonTab(LessonFragmentTest.homeAt("13800000051"));
        // The change button is tapped only after the tab has loaded the user's goods.
        assertTrue(AppTestSupport.waitUntil(() -> tab.userGoods != null, 10000));
        AppTestSupport.tap(tab.getView().findViewById(R.id.tv_change_goods));
        Intent intent = AppTestSupport.waitForStartedActivity(5000);
        assertNotNull(intent);
        activity = Robolectric.buildActivity(LessonCheckActivity.class, intent).setup().get();
        rv = activity.findViewById(R.id.rv);
        // The wait's result is ignored; without rows, row(i) returns null and the test fails.
        AppTestSupport.waitUntil(() -> rv.getChildCount() > 0 && !rv.isLayoutRequested(), 5000);
    }

    /**
     * Null when the position has no bound holder, so callers rely on the layout wait in setUp.
     */
    private LessonCheckAdapter.ViewHolder row(int i) {
        return (LessonCheckAdapter.ViewHolder) rv.findViewHolderForAdapterPosition(i);
    }

    @Test
    public void labelsEachGoodsAndSavesTheInTimeChoice() {
        assertEquals(3, rv.getAdapter().getItemCount());
        // 5101 ends in about a year, 5102 within 30 days; the expired 5104 is listed last.
        assertTrue(row(0).tvOutOfDate.getText().toString().endsWith("课程到期"));
        assertTrue(row(1).tvOutOfDate.getText().toString().endsWith("天后到期，请尽快完成学习"));
        assertTrue(row(2).tvOutOfDate.getText().toString().startsWith("课程已于"));
        // Row 1 is 5102, already chosen by the tab, so the tap unchecks it and only 5101 is left
        // to save.
        AppTestSupport.tap(row(1).rlBackground);
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.tap(activity.findViewById(R.id.tv_yes));
        assertEquals("5101", SharedConfig.getInstance().getGoodsIds());
        // Confirming returns RESULT_OK and finishes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void expiredGoodsCannotBeChosenAndNothingCheckedCannotBeConfirmed() {
        // Row 2 is the expired 5104, so the tap only shows the toast and checks nothing.
        AppTestSupport.tap(row(2).rlBackground);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("课程已到期，看看别的吧", ShadowToast.getTextOfLatestToast());
        AppTestSupport.tap(row(0).rlBackground);
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.tap(row(1).rlBackground);
        shadowOf(Looper.getMainLooper()).idle();
        // Rows 0 and 1 were the only checked goods, so unchecking both leaves nothing to confirm.
        assertFalse(activity.findViewById(R.id.tv_yes).isEnabled());
    }
}
