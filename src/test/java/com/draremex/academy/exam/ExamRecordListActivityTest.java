/*
 * Seeds an unfinished practice record (92000) for user 10001 in outline 910200. Each test then
 * opens the exam history from the question-bank tab and checks what tapping a record starts.
 * tapOnlyRecord is the shared path: it finds the record fragment whose TEST_STATUS argument
 * matches and whose list has one row, switches to the finished tab for status 102, and taps the
 * first row. The finished-record tests either seed a finished record with two answers or hand in a
 * chapter practice through the app. They then follow the record into a report and check its
 * figures and the questions left in CommonExam.
 */
package com.draremex.academy.exam;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.main.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Exam history: an unfinished chapter practice is listed and resumes; a finished practice opens its report. */
@RunWith(RobolectricTestRunner.class)
public class ExamRecordListActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
        JsonObject open = new JsonObject();
        open.addProperty("recordId", 92000);
        open.addProperty("uid", 10001);
        open.addProperty("subjectId", 9101);
        open.addProperty("outlineId", 910200);
        open.addProperty("textSourcese", 101);
        // textStatus 101 matches the TEST_STATUS of the tab the unfinished-record test searches.
        open.addProperty("textStatus", 101);
        open.addProperty("total", 1);
        open.addProperty("right", 0);
        open.addProperty("totalTime", 30);
        open.addProperty("time", System.currentTimeMillis());
        // Because this is seeded in setUp, the finished-record tests also carry this record, but
        // it sits in the other tab.
        StandInServer.state().table("examRecords").add(open);
    }

    /** Opens the history from the question-bank tab and taps the only record of the tab with the given status. */
    private static void tapOnlyRecord(int status) throws Exception {
        // Login happens here, after each test has added its rows, so the history loads them.
        HomeActivity home = (HomeActivity) ExamTabFragmentTest.logIn("13800000001", "abc123");
        ExamTabItemFragment tab = ExamTabFragmentTest.openExamTab(home);
        AppTestSupport.tap(tab.getView().findViewById(R.id.layout_test_histroy));
        shadowOf(Looper.getMainLooper()).idle();
        Intent toList = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(ExamRecordListActivity.class.getName(), toList.getComponent().getClassName());
        ExamRecordListActivity list = AppTestSupport.launch(toList);
        ExamRecordFragment[] records = new ExamRecordFragment[1];
        // Fragments for both tabs can exist at once; the wait ends when the one with the wanted
        // status has loaded exactly one record.
        assertTrue(AppTestSupport.waitUntil(() -> {
            for (Fragment f : list.getSupportFragmentManager().getFragments()) {
                if (f instanceof ExamRecordFragment && ((ExamRecordFragment) f).adapter != null
                        && ((ExamRecordFragment) f).adapter.getItemCount() == 1 && f.getArguments().getInt("TEST_STATUS") == status) {
                    records[0] = (ExamRecordFragment) f;
                }
            }
            return records[0] != null;
        }, 10000));
        // Finished records sit on a second tab. The helper taps that tab's title and settles the
        // pager so the fragment's rows get laid out.
        if (status == 102) {
            AppTestSupport.tap(ExamChapterListActivityTest.findText(list.getWindow().getDecorView(), "已完成"));
            ExamChapterListActivityTest.settle((android.support.v4.view.ViewPager) records[0].getView().getParent());
        }
        // Rows appear only after layout, and the first row is the single record.
        assertTrue(AppTestSupport.waitUntil(() -> records[0].rv.getChildCount() > 0, 10000));
        AppTestSupport.tap(records[0].rv.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finished video practice in the history opens its old-style report; wrong-only analysis shows just the wrong question. */
    @Test
    public void aFinishedPracticeOpensItsReport() throws Exception {
        JsonObject done = new JsonObject();
        done.addProperty("recordId", 92001);
        done.addProperty("uid", 10001);
        done.addProperty("subjectId", 9101);
        done.addProperty("outlineId", 7301);
        done.addProperty("textSourcese", 103);
        done.addProperty("textStatus", 102);
        done.addProperty("total", 2);
        // With two answered out of two and one right, the report should show 2 done and 50%.
        done.addProperty("answered", 2);
        done.addProperty("right", 1);
        done.addProperty("totalTime", 95);
        done.addProperty("time", System.currentTimeMillis());
        StandInServer.state().table("examRecords").add(done);
        for (int id : new int[]{81001, 81002}) {
            JsonObject a = new JsonObject();
            a.addProperty("uid", 10001);
            a.addProperty("examQuestionId", id);
            a.addProperty("answer", "A");
            // Only 81001 is correct, which leaves 81002 as the single wrong question for the
            // wrong-only analysis.
            a.addProperty("correct", id == 81001);
            // The recordId ties both answers to record 92001.
            a.addProperty("recordId", 92001);
            StandInServer.state().table("examAnswers").add(a);
        }
        tapOnlyRecord(102);
        Intent next = AppTestSupport.waitForStartedActivity(10000);
        assertEquals(ExamReportActivity.class.getName(), next.getComponent().getClassName());
        // The first EXAM_TIME value is expected to be 1 for this record's totalTime of 95.
        assertEquals(1, next.getIntArrayExtra("EXAM_TIME")[0]);
        ExamReportActivity report = AppTestSupport.launch(next);
        android.widget.TextView done2 = report.findViewById(R.id.tv_do_count);
        assertTrue(AppTestSupport.waitUntil(() -> "2".contentEquals(done2.getText()), 5000));
        // One right out of two answered gives 50%.
        assertEquals("50%", ((android.widget.TextView) report.findViewById(R.id.tv_right_rate)).getText().toString());

        AppTestSupport.tap(report.findViewById(R.id.tv_wrong_analysis));
        Intent wrong = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(ExamVodTestActivity.class.getName(), wrong.getComponent().getClassName());
        assertEquals(CommonExam.ExamReportMode.WrongAnalysis, wrong.getSerializableExtra("EXAM_REPORT_MODE"));
        // CommonExam.mExamData already holds only the wrong question before the analysis screen is
        // launched.
        assertEquals(1, CommonExam.mExamData.size());
        assertEquals(81002, CommonExam.mExamData.get(0).getExamQuestionId());
    }

    /** A chapter practice handed in through the app is listed as finished and opens its report from the server again. */
    @Test
    public void aHandedInChapterPracticeOpensItsReportAgain() throws Exception {
        ExamChapterListActivity chapters = ExamChapterListActivityTest.openChapterList();
        ExamChapterListActivityTest.tapInRow(chapters.getWindow().getDecorView(), "第一章 建筑工程技术", R.id.iv_do_exam);
        ExamChapterTrainActivity train = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000));
        assertTrue(AppTestSupport.waitUntil(() -> train.mExamDataList != null && train.mExamDataList.size() == 3, 10000));
        // Only the first of the three questions is answered, and it is answered right.
        ExamChapterTrainActivityTest.choose(ExamChapterTrainActivityTest.page(train, 0), 0); // A: right
        ExamChapterTrainActivityTest.submitThroughAnswerSheet(train);
        // Handing in must reach the server and start the new report within 10 s.
        assertEquals(NewExamReportActivity.class.getName(), AppTestSupport.waitForStartedActivity(10000).getComponent().getClassName());
        // Clearing the static report means the score checked below must be loaded again when the
        // record is opened.
        CommonExam.mPaperReport = null;

        tapOnlyRecord(102);
        Intent again = AppTestSupport.waitForStartedActivity(10000);
        assertNotNull(again);
        assertEquals(NewExamReportActivity.class.getName(), again.getComponent().getClassName());
        // One right answer out of three is expected to score 1.
        assertEquals(1f, CommonExam.mPaperReport.getScore(), 0.001);
        // All three questions come back, the unanswered ones included.
        assertEquals(3, CommonExam.mExamData.size());
        // Launching checks that the report screen can build from the state that opening the record
        // left.
        AppTestSupport.launch(again);
    }

    @Test
    public void anUnfinishedPracticeIsListedAndResumes() throws Exception {
        HomeActivity home = (HomeActivity) ExamTabFragmentTest.logIn("13800000001", "abc123");
        ExamTabItemFragment tab = ExamTabFragmentTest.openExamTab(home);
        AppTestSupport.tap(tab.getView().findViewById(R.id.layout_test_histroy));
        shadowOf(Looper.getMainLooper()).idle();
        Intent toList = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(ExamRecordListActivity.class.getName(), toList.getComponent().getClassName());
        ExamRecordListActivity list = AppTestSupport.launch(toList);
        ExamRecordFragment[] unfinished = new ExamRecordFragment[1];
        // This is the same search as tapOnlyRecord for the status-101 tab; this test then taps a
        // row by its chapter title instead of by position.
        assertTrue(AppTestSupport.waitUntil(() -> {
            for (Fragment f : list.getSupportFragmentManager().getFragments()) {
                if (f instanceof ExamRecordFragment && ((ExamRecordFragment) f).adapter != null
                        && ((ExamRecordFragment) f).adapter.getItemCount() == 1 && f.getArguments().getInt("TEST_STATUS") == 101) {
                    unfinished[0] = (ExamRecordFragment) f;
                }
            }
            return unfinished[0] != null;
        }, 10000));
        // Taps the row that shows the chapter title expected for the seeded outline.
        AppTestSupport.tap(ExamChapterListActivityTest.rowShowing(unfinished[0].rv, "第二章 施工管理"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(ExamChapterTrainActivity.class.getName(), next.getComponent().getClassName());
        // BUSINESS_ID carries the seeded outlineId 910200, so the practice resumes in that
        // chapter.
        assertEquals(910200, next.getIntExtra("BUSINESS_ID", 0));
    }
}
