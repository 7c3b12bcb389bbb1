/*
 * Logs in on the home screen, waits for the course tab's pager to hold three subject pages, and
 * taps the more icon to start the subject chooser. The chooser is built from that started intent.
 * Tapping its third row must save index 2 in SharedConfig and set RESULT_OK. Passing that result
 * back to the tab with request code 301 must then move the pager to page 2.
 */
package com.draremex.academy.lesson;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.common.SharedConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking a subject from the course tab's grid moves the tab to it. */
@RunWith(RobolectricTestRunner.class)
public class SubjectChooseActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
    }

    @Test
    public void pickingASubjectMovesTheCourseTabToIt() throws Exception {
        LessonFragment tab = LessonFragmentTest.lessonTab(LessonFragmentTest.homeAt("13800000051"));
        ViewPager vp = tab.getView().findViewById(R.id.vp);
        assertTrue(AppTestSupport.waitUntil(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == 3, 10000));
        AppTestSupport.tap(tab.getView().findViewById(R.id.iv_more));
        Intent intent = AppTestSupport.waitForStartedActivity(5000);
        assertNotNull(intent);
        // Robolectric only records the started intent, so the chooser is built from it here and
        // receives the extras the tab sent.
        SubjectChooseActivity chooser = Robolectric.buildActivity(SubjectChooseActivity.class, intent).setup().get();
        RecyclerView rv = chooser.findViewById(R.id.rv);
        AppTestSupport.waitUntil(() -> rv.getChildCount() > 0 && !rv.isLayoutRequested(), 5000);
        assertEquals(3, rv.getAdapter().getItemCount());
        AppTestSupport.tap(rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_name));
        assertEquals(2, SharedConfig.getInstance().getLessonCurSubjectIndex());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The chooser's result does not reach the tab on its own here, so onActivityResult is
        // called directly, and the pager is expected on the index the chooser saved.
        tab.onActivityResult(301, Activity.RESULT_OK, null);
        assertEquals(2, vp.getCurrentItem());
    }
}
