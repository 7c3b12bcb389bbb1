/*
 * Covers the past-paper list. setUp logs in, opens the list from the tab and waits for its two
 * papers. Rows are tapped by the title the list builds from a year. The tests check that the 2022
 * paper is blocked with a no-authority dialog and the 2023 paper opens its introduction. They also
 * check a practice run, an exam run that returns to its undone questions before handing in, and a
 * handed-in paper that reopens its report. handedIn reads the adapter's private paper list by
 * reflection.
 */
package com.draremex.academy.exam;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.databean.ExamPaperDescription;
import com.draremex.academy.main.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Past papers: the list from the server, the authority check that keeps a paid paper closed, and a free paper's intro. */
@RunWith(RobolectricTestRunner.class)
public class ExamTrueListActivityTest {

    /**
     * The list activity that setUp launches and that every test taps rows in.
     */
    private ExamTrueListActivity list;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtServer();
        HomeActivity home = (HomeActivity) ExamTabFragmentTest.logIn("13800000001", "abc123");
        ExamTabItemFragment tab = ExamTabFragmentTest.openExamTab(home);
        AppTestSupport.tap(tab.getView().findViewById(R.id.ll_history_true));
        shadowOf(Looper.getMainLooper()).idle();
        list = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000));
        // Both papers must be loaded before any row is looked up by its title.
        assertTrue(AppTestSupport.waitUntil(() -> list.adapter.getItemCount() == 2, 10000));
    }

    /** Binds the row of the paper of the given year as the list shows it and taps it. */
    private void tapPaper(int year) {
        // Builds the row title from the same string resource the list uses, so the lookup matches
        // the bound text.
        String title = list.getString(R.string.oe_exam_item_year, year);
        AppTestSupport.tap(ExamChapterListActivityTest.rowShowing(list.rv, title));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the list's data (as the refresh answered it) has the paper of that year handed in. */
    @SuppressWarnings("unchecked")
    private boolean handedIn(int year) {
        try {
            // paperVos is private, so it is read by reflection to see the data the last refresh
            // gave the adapter.
            java.lang.reflect.Field papers = com.draremex.academy.exam.ExamTrueListAdapter.class.getDeclaredField("paperVos");
            papers.setAccessible(true);
            for (com.draremex.academy.databean.ExamPaperEntity p
                    : (java.util.List<com.draremex.academy.databean.ExamPaperEntity>) papers.get(list.adapter)) {
                if (p.getYear() == year) {
                    return p.isRecordStatus();
                }
            }
            // A year not in the list counts as not handed in.
            return false;
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked, so the test fails at once.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aPaperWithoutAuthorityStaysClosed() {
        // The 2022 paper is the one the user has no authority for.
        tapPaper(2022);
        Fragment dialog = list.getSupportFragmentManager().findFragmentByTag("hai_xue");
        assertNotNull(dialog);
        assertNotNull(ExamChapterListActivityTest.findText(((DialogFragment) dialog).getDialog().getWindow().getDecorView(),
                list.getString(R.string.oe_st_no_authority)));
        // No activity starts within half a second, so the dialog is all that happens.
        assertNull(AppTestSupport.waitForStartedActivity(500));
    }

    @Test
    public void aFreePaperOpensItsIntroduction() {
        tapPaper(2023);
        Intent next = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(ExamPaperDescriptionActivity.class.getName(), next.getComponent().getClassName());
        ExamPaperDescription description = (ExamPaperDescription) next.getSerializableExtra("EXAM_PAPER_DESCRIPTION");
        // 8501 is the paper id the record checks below query.
        assertEquals(8501, description.getPaperId());
        assertEquals(CommonExam.TRUE_EXAM, CommonExam.mExamType);
    }

    /** A past paper done as practice: the clock counts up, the answers are handed in through the sheet and marked, and the report opens. */
    @Test
    public void aPracticePaperIsHandedInAndReported() throws Exception {
        tapPaper(2023);
        ExamPaperDescriptionActivity intro = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000));
        android.widget.CheckBox practice = intro.findViewById(R.id.check_practice);
        assertEquals(android.view.View.VISIBLE, practice.getVisibility());
        // Ticking practice makes the next screen count up and stores the record in practice mode.
        practice.setChecked(true);
        AppTestSupport.tap(intro.findViewById(R.id.start));
        ExamChapterActivity paper = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000));
        // isPracticeMode is static state the introduction sets before the paper opens.
        assertTrue(CommonExam.isPracticeMode);
        assertTrue(AppTestSupport.waitUntil(() -> paper.mExamDataList != null && paper.mExamDataList.size() == 3, 10000));
        assertEquals(com.draremex.academy.view.ExamTitleBar.CounterType.UP, paper.examTitleBar.getCounterType());
        ExamFragment first = ExamChapterTrainActivityTest.page(paper, 0);
        ExamChapterTrainActivityTest.choose(first, first.mExamQuestionVo.getExamResult().charAt(0) - 'A');
        ExamChapterTrainActivityTest.submitThroughAnswerSheet(paper);

        Intent report = AppTestSupport.waitForStartedActivity(10000);
        assertEquals(NewExamReportActivity.class.getName(), report.getComponent().getClassName());
        com.google.gson.JsonObject record = ExamSimulationListActivityTest.paperRecord(8501);
        // The practice run is stored with doneExamMode 0, unlike the seeded exam record further
        // down, which uses 1.
        assertEquals(0, record.get("doneExamMode").getAsInt());
        // Only the first of three questions is answered, and correctly, so the score is 1.
        assertEquals(1, record.get("score").getAsInt());
        assertEquals(102, record.get("textStatus").getAsInt());
    }

    /** An exam paper: handing in from the sheet with questions left, going back to do them, then handing in again. */
    @Test
    public void aPaperHandedInAfterGoingBackToItsUndoneQuestionsIsReported() throws Exception {
        tapPaper(2023);
        ExamPaperDescriptionActivity intro = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000));
        AppTestSupport.tap(intro.findViewById(R.id.start));
        ExamChapterActivity paper = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000));
        assertTrue(AppTestSupport.waitUntil(() -> paper.mExamDataList != null && paper.mExamDataList.size() == 3, 10000));
        // Answering the last of the three questions opens the answer sheet.
        ExamChapterTrainActivityTest.choose(ExamChapterTrainActivityTest.page(paper, 2), 0); // the last one opens the sheet
        assertTrue(AppTestSupport.waitUntil(() -> paper.mAnswerSheetView.isShown(), 5000));
        // Handing in with questions left brings up a confirm dialog instead of handing in at once.
        AppTestSupport.tap(paper.mAnswerSheetView.findViewById(R.id.tv_commit_answer));
        DialogFragment confirm = (DialogFragment) paper.getSupportFragmentManager().findFragmentByTag("hai_xue");
        // The continue button closes the dialog, and tapping number 1 on the sheet jumps back to
        // the first question and hides the sheet.
        AppTestSupport.tap(ExamChapterListActivityTest.findText(confirm.getDialog().getWindow().getDecorView(), "继续做题"));
        AppTestSupport.tap(ExamChapterListActivityTest.findText(paper.mAnswerSheetView, "1"));
        assertTrue(AppTestSupport.waitUntil(() -> !paper.mAnswerSheetView.isShown(), 5000));
        for (int i = 0; i < 3; i++) { // each choice moves on to the next question, and the last one to the sheet
            ExamChapterTrainActivityTest.choose(ExamChapterTrainActivityTest.page(paper, i), 1);
            int next = i + 1;
            // Each choice advances one page, but the last page stays at index 2, e.g. i = 2 gives
            // next = 3 and Math.min returns 2.
            assertTrue(AppTestSupport.waitUntil(() -> paper.vp.getCurrentItem() == Math.min(next, 2), 5000));
        }
        assertTrue(AppTestSupport.waitUntil(() -> paper.mAnswerSheetView.isShown(), 5000));
        AppTestSupport.tap(paper.mAnswerSheetView.findViewById(R.id.tv_commit_answer));
        Intent report = AppTestSupport.waitForStartedActivity(10000);
        assertNotNull("handing in did nothing", report);
        // All three questions were answered before the second hand-in, so the record stores 3.
        assertEquals(3, ExamSimulationListActivityTest.paperRecord(8501).get("answered").getAsInt());
    }

    /** A handed-in paper opens its report from its record; "once more" loads the paper again and opens its introduction. */
    @Test
    public void aHandedInPaperOpensItsReportAndCanBeTakenAgain() throws Exception {
        // Seeds a handed-in exam record for paper 8501 with 2 of 3 right and 600 s spent.
        com.google.gson.JsonObject record = new com.google.gson.JsonObject();
        record.addProperty("recordId", 95001);
        record.addProperty("uid", 10001);
        record.addProperty("subjectId", 9101);
        record.addProperty("paperId", 8501);
        record.addProperty("paperType", 1023);
        record.addProperty("textSourcese", 107);
        record.addProperty("textStatus", 102);
        record.addProperty("doneExamMode", 1);
        record.addProperty("total", 3);
        record.addProperty("right", 2);
        record.addProperty("score", 2);
        record.addProperty("totalTime", 600);
        server.StandInServer.state().table("examRecords").add(record);
        // Ties two answers to record 95001 so the report can rebuild what was answered.
        for (int id : new int[]{81001, 81002}) {
            com.google.gson.JsonObject a = new com.google.gson.JsonObject();
            a.addProperty("uid", 10001);
            a.addProperty("examQuestionId", id);
            a.addProperty("answer", id == 81001 ? "A" : "B");
            a.addProperty("correct", true);
            a.addProperty("recordId", 95001);
            server.StandInServer.state().table("examAnswers").add(a);
        }
        // A refresh is needed because the seeded record was added after setUp had loaded the list.
        list.onPullRefresh();
        assertTrue(AppTestSupport.waitUntil(() -> list.adapter.getItemCount() == 2, 10000));
        // Waits until the refreshed data marks 2023 as handed in and layout has settled, so the
        // tapped row is bound to the new data.
        assertTrue(AppTestSupport.waitUntil(() -> handedIn(2023) && !list.rv.isLayoutRequested(), 10000));
        tapPaper(2023);

        Intent next = AppTestSupport.waitForStartedActivity(10000);
        assertEquals(NewExamReportActivity.class.getName(), next.getComponent().getClassName());
        // The 600 s stored in the record reach the report as 10 in the first slot, i.e. 600 / 60 =
        // 10.
        assertEquals(10, next.getIntArrayExtra("EXAM_TIME")[0]);
        NewExamReportActivity report = AppTestSupport.launch(next);
        android.widget.TextView score = report.findViewById(R.id.tv_do_count);
        // The report shows the seeded score of 2.
        assertTrue(AppTestSupport.waitUntil(() -> "2".contentEquals(score.getText()), 5000));
        AppTestSupport.tap(report.findViewById(R.id.tv_do_next));
        Intent again = AppTestSupport.waitForStartedActivity(10000);
        assertEquals(ExamPaperDescriptionActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(8501, ((ExamPaperDescription) again.getSerializableExtra("EXAM_PAPER_DESCRIPTION")).getPaperId());
        // Going on to take the paper again finishes the report.
        assertTrue(report.isFinishing());
    }
}
