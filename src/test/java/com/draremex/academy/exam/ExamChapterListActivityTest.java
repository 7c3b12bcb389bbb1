package com.draremex.academy.exam;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.main.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chapter practice list: the outline tree with each chapter's progress, and a chapter tap starting its practice. */
@RunWith(RobolectricTestRunner.class)
public class ExamChapterListActivityTest {

    private ExamChapterListActivity list;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtServer();
        list = openChapterList();
    }

    /** From the start: log in, open the exam tab and tap its chapter tile. */
    static ExamChapterListActivity openChapterList() throws Exception {
        HomeActivity home = (HomeActivity) ExamTabFragmentTest.logIn("13800000001", "abc123");
        ExamTabItemFragment page = ExamTabFragmentTest.openExamTab(home);
        AppTestSupport.tap(page.getView().findViewById(R.id.chapter_test_ll));
        shadowOf(Looper.getMainLooper()).idle();
        ExamChapterListActivity list = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000));
        assertTrue("the outline tree was not shown",
                AppTestSupport.waitUntil(() -> findText(list.getWindow().getDecorView(), "第一章 建筑工程技术") != null, 10000));
        return list;
    }

    /** The shown TextView whose text is the given one, or null. */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a list on screen that shows the text, once the list has laid it out. */
    static View rowShowing(ViewGroup list, String text) {
        assertTrue(text + " not listed", AppTestSupport.waitUntil(() -> findText(list, text) != null, 10000));
        View row = findText(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Brings a pager's page to rest, each computeScroll standing in for one frame of its slide. */
    public static void settle(android.support.v4.view.ViewPager pager) {
        assertTrue("the pager did not come to rest", AppTestSupport.waitUntil(() -> {
            pager.computeScroll();
            return pager.getScrollX() == pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin());
        }, 10000));
    }

    /** Taps the view with the given id in the tree row that shows the text. */
    static void tapInRow(View root, String text, int id) {
        View row = findText(root, text);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        AppTestSupport.tap(row.findViewById(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void treeShowsTheChaptersAndATapStartsThatChaptersPractice() {
        tapInRow(list.getWindow().getDecorView(), "第一章 建筑工程技术", R.id.iv_do_exam);
        Intent next = AppTestSupport.waitForStartedActivity(2000);
        assertNotNull(next);
        assertEquals(ExamChapterTrainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(910100, next.getIntExtra("BUSINESS_ID", 0));
        assertEquals(CommonExam.CHAPTER, CommonExam.mExamType);
    }

    @Test
    public void progressOfAnUntouchedChapterSaysNothingIsDoneYet() {
        tapInRow(list.getWindow().getDecorView(), "第一章 建筑工程技术", R.id.tv_do_exam_progress);
        assertEquals("您还没有做过题目哦", ShadowToast.getTextOfLatestToast());
        assertEquals(null, AppTestSupport.waitForStartedActivity(500));
    }
}
