/*
 * Drives the simulation-paper flow end to end under Robolectric: log in, open the question-bank
 * tab, open the simulation list and tap its one paper. That opens the paper's introduction, and
 * from there a timed paper is started. tapTheSimulation is shared by both tests and returns the
 * Intent it leads to, so each test launches that Intent itself. The timed test moves the main
 * looper's clock forward in five-minute steps until the time-up dialog appears. paperRecord reads
 * the server's examRecords table to check that the hand-in is stored only after that dialog is
 * confirmed.
 */
package com.draremex.academy.exam;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.databean.ExamPaperDescription;
import com.draremex.academy.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import com.google.gson.JsonObject;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Simulations: the subject's simulation papers from the server, an open one's introduction, and the timed paper with its report. */
@RunWith(RobolectricTestRunner.class)
public class ExamSimulationListActivityTest {

    /** Logs in, opens the simulation list from the question-bank tab and taps its only paper; returns what that starts. */
    static Intent tapTheSimulation() throws Exception {
        // The app must be pointed at the server before login, because every later step loads its
        // data from there.
        AppTestSupport.pointAppAtServer();
        HomeActivity home = (HomeActivity) ExamTabFragmentTest.logIn("13800000001", "abc123");
        ExamTabItemFragment tab = ExamTabFragmentTest.openExamTab(home);
        AppTestSupport.tap(tab.getView().findViewById(R.id.ll_simulate));
        // Runs the tap's posted work on the main looper so the list activity's start is recorded
        // before the wait.
        shadowOf(Looper.getMainLooper()).idle();
        ExamSimulationListActivity list = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000));
        // The list fills asynchronously; exactly one paper must arrive before its row can be found
        // and tapped.
        assertTrue(AppTestSupport.waitUntil(() -> list.adapter.getItemCount() == 1, 10000));
        AppTestSupport.tap(ExamChapterListActivityTest.rowShowing(list.rv, "建筑实务模拟卷一"));
        shadowOf(Looper.getMainLooper()).idle();
        return AppTestSupport.waitForStartedActivity(2000);
    }

    @Test
    public void aSimulationIsListedAndOpensItsIntroduction() throws Exception {
        Intent next = tapTheSimulation();
        assertEquals(ExamPaperDescriptionActivity.class.getName(), next.getComponent().getClassName());
        // 8601 is the paper id that paperRecord is later queried with, so the introduction carries
        // the same paper.
        assertEquals(8601, ((ExamPaperDescription) next.getSerializableExtra("EXAM_PAPER_DESCRIPTION")).getPaperId());
        // CommonExam.mExamType is static state set by the tap, and later screens read it to pick
        // the simulation behaviour.
        assertEquals(CommonExam.SIMULATION_TEST, CommonExam.mExamType);
    }

    /** The user's latest record of a paper on the server, or null. */
    static JsonObject paperRecord(int paperId) {
        // Stays null when no record matches; the loop keeps overwriting it, so the last match in
        // table order wins.
        JsonObject found = null;
        for (com.google.gson.JsonElement e : StandInServer.state().copy("examRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (r.has("paperId") && r.get("paperId").getAsInt() == paperId && r.get("uid").getAsInt() == 10001) {
                found = r;
            }
        }
        return found;
    }

    /** The timed paper: started from its introduction, it counts down the paper's time and hands in at time-up; the report shows the score. */
    @Test
    public void theTimedPaperHandsInWhenItsTimeIsUpAndReportsTheScore() throws Exception {
        ExamPaperDescriptionActivity intro = AppTestSupport.launch(tapTheSimulation());
        // A simulation offers no practice-mode checkbox, so the paper below always runs as a timed
        // exam.
        assertEquals(View.GONE, intro.findViewById(R.id.check_practice).getVisibility());
        AppTestSupport.tap(intro.findViewById(R.id.start));
        Intent started = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(ExamChapterActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(intro.isFinishing());
        ExamChapterActivity paper = AppTestSupport.launch(started);
        assertTrue(AppTestSupport.waitUntil(() -> paper.mExamDataList != null && paper.mExamDataList.size() == 2, 10000));
        ExamFragment first = ExamChapterTrainActivityTest.page(paper, 0);
        // Turns the first letter of the right answer into an option index, e.g. "C" gives 2, so
        // exactly one question is answered correctly.
        ExamChapterTrainActivityTest.choose(first, first.mExamQuestionVo.getExamResult().charAt(0) - 'A');

        // 7200 s on the clock; a touch now and then keeps the ten-minute idle pause away.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        DialogFragment[] timeUp = new DialogFragment[1];
        // Stepping in 5-minute jumps up to 125 minutes (at most 25 rounds) covers the 120-minute
        // clock with one step to spare. The loop stops as soon as the dialog tagged "done" exists.
        for (int minutes = 0; minutes < 125 && timeUp[0] == null; minutes += 5) {
            long now = SystemClock.uptimeMillis();
            paper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            looper.idleFor(Duration.ofMinutes(5));
            timeUp[0] = (DialogFragment) paper.getSupportFragmentManager().findFragmentByTag("done");
        }
        assertNotNull("no time-up dialog", timeUp[0]);
        // Reaching time-up alone stores nothing; the record is written only after the dialog's OK
        // is tapped.
        assertNull(paperRecord(8601));
        AppTestSupport.tap(timeUp[0].getDialog().findViewById(R.id.btn_ok));

        Intent report = AppTestSupport.waitForStartedActivity(10000);
        assertEquals(NewExamReportActivity.class.getName(), report.getComponent().getClassName());
        JsonObject record = paperRecord(8601);
        assertEquals(102, record.get("textStatus").getAsInt());
        // One of the two questions was answered correctly, so the stored score is 1.
        assertEquals(1, record.get("score").getAsInt());
        // The whole 7200 s ran out, so the stored time is at least the paper's full length.
        assertTrue(record.get("totalTime").getAsInt() >= 7200);
        NewExamReportActivity shown = AppTestSupport.launch(report);
        TextView score = shown.findViewById(R.id.tv_do_count);
        // The report fills its score asynchronously, so the test polls instead of reading it once.
        assertTrue(AppTestSupport.waitUntil(() -> "1".contentEquals(score.getText()), 5000));
        // Under the average score, its label alone reads (the layout stacks it on the correct-rate one).
        android.view.ViewGroup centre = (android.view.ViewGroup) shown.findViewById(R.id.txt_center_tip).getParent();
        StringBuilder read = new StringBuilder();
        for (int i = 0; i < centre.getChildCount(); i++) {
            // Joins the text of every visible child, so an empty string comes from hidden children
            // and only shown labels are counted.
            read.append(centre.getChildAt(i).isShown() ? ((TextView) centre.getChildAt(i)).getText() : "");
        }
        assertEquals("平均分", read.toString());
    }
}
