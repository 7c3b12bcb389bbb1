/*
 * Covers the question practice that follows a video or a live class. CommonExam.doVodTest and
 * CommonLive.toLiveTestActivity each start ExamVodTestActivity with a different exam type, and the
 * tests check which questions the server returns for each. One test hands in a video practice and
 * checks the older ExamReportActivity report. The last test shows that a zero id or an empty name
 * starts nothing.
 */
package com.draremex.academy.exam;

import android.content.Intent;
import android.os.Looper;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Practice after a video: the video's questions from the server; without a video or a name nothing opens. */
@RunWith(RobolectricTestRunner.class)
public class ExamVodTestActivityTest {

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtServer();
        home = (HomeActivity) ExamTabFragmentTest.logIn("13800000001", "abc123");
    }

    @Test
    public void aVideosPracticeLoadsTheQuestionsOfWhatItTeaches() throws Exception {
        // The 9101 passed here matches the subjectId used in the seeded records elsewhere in these
        // tests.
        CommonExam.doVodTest(home, 7301, 9101, "建筑结构精讲");
        Intent next = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(ExamVodTestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CommonExam.VOD_TEST, CommonExam.mExamType);
        ExamVodTestActivity test = AppTestSupport.launch(next);
        assertTrue(AppTestSupport.waitUntil(() -> test.mExamDataList != null && test.mExamDataList.size() == 2, 10000));
        // This video's practice starts with question 81001.
        assertEquals(81001, test.mExamDataList.get(0).getExamQuestionId());
        // lets the statistics and the pages' detail requests come back before the next test's server
        assertTrue(AppTestSupport.waitUntil(() -> test.mExamDataList.stream().allMatch(
                q -> q.getExamStatus() == com.draremex.academy.databean.ExamQuestionVo.ExamStatus.LOAD), 10000));
    }

    /** Practice after a live class, as the live room starts it: the questions set for that live. */
    @Test
    public void aLivesPracticeLoadsTheQuestionsSetForIt() throws Exception {
        // Starts the practice the way the live room does, which sets the live exam type instead of
        // the video one.
        com.draremex.academy.live.CommonLive.toLiveTestActivity(home, 7103, 9101, "建筑实务精讲（回放）");
        Intent next = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(CommonExam.LIVE_TEST, CommonExam.mExamType);
        ExamVodTestActivity test = AppTestSupport.launch(next);
        assertTrue(AppTestSupport.waitUntil(() -> test.mExamDataList != null && test.mExamDataList.size() == 2, 10000));
        assertEquals(81002, test.mExamDataList.get(0).getExamQuestionId());
        // The live's questions are 81002 and 81004, in that order, so they differ from the video's
        // set.
        assertEquals(81004, test.mExamDataList.get(1).getExamQuestionId());
    }

    /** The old-style report that ExamActivity opens after a hand-in: the count done, the right rate, the outlines touched, and no wrong-only analysis without a wrong answer. */
    @Test
    public void aHandedInPracticeOpensItsReport() throws Exception {
        CommonExam.doVodTest(home, 7301, 9101, "建筑结构精讲");
        ExamVodTestActivity test = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000));
        assertTrue(AppTestSupport.waitUntil(() -> test.mExamDataList != null && test.mExamDataList.size() == 2, 10000));
        ExamFragment first = ExamChapterTrainActivityTest.page(test, 0);
        // Answers only the first of the two questions, and correctly.
        ExamChapterTrainActivityTest.choose(first, first.mExamQuestionVo.getExamResult().charAt(0) - 'A');
        ExamChapterTrainActivityTest.submitThroughAnswerSheet(test);

        Intent next = AppTestSupport.waitForStartedActivity(10000);
        // This hand-in goes to ExamReportActivity, not to NewExamReportActivity.
        assertEquals(ExamReportActivity.class.getName(), next.getComponent().getClassName());
        ExamReportActivity report = AppTestSupport.launch(next);
        TextView done = report.findViewById(R.id.tv_do_count);
        assertTrue(AppTestSupport.waitUntil(() -> "1".contentEquals(done.getText()), 5000));
        // One right out of two questions gives 50%.
        assertEquals("50%", ((TextView) report.findViewById(R.id.tv_right_rate)).getText().toString());
        ViewGroup tree = report.findViewById(R.id.ll_tree_wrapper);
        // The outline tree fills asynchronously, so the test polls for the outline's text.
        assertTrue(AppTestSupport.waitUntil(() -> ExamChapterListActivityTest.findText(tree, "1.1 建筑结构") != null, 5000));

        AppTestSupport.tap(report.findViewById(R.id.tv_wrong_analysis));
        shadowOf(Looper.getMainLooper()).idle();
        // With no wrong answer, tapping the wrong-only analysis shows a toast and starts nothing.
        assertEquals("你本次没有答错的试题", ShadowToast.getTextOfLatestToast());
        assertNull(AppTestSupport.waitForStartedActivity(500));
    }

    @Test
    public void noVideoOrNoNameOpensNothing() {
        // A zero id with a name, then a valid id with an empty name, and neither call may start an
        // activity.
        CommonExam.doVodTest(home, 0, 9101, "建筑结构精讲");
        CommonExam.doVodTest(home, 7301, 9101, "");
        assertNull(AppTestSupport.waitForStartedActivity(500));
    }
}
