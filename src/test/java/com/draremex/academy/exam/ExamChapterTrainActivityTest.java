/*
 * Robolectric tests for chapter practice. They cover questions loaded from the server into a pager
 * of ExamFragments, options chosen, a commit through AnswerSheetActivity, and the outcome. The
 * outcome is checked in the StandInServer record, the paper report, the Q&A pick list, EventBus
 * delivery and the DBController fail-request queue. The static helpers are shared by the other
 * exam tests: page brings a page to rest and returns its fragment, choose taps an option through
 * clickable, and submitThroughAnswerSheet commits (confirming when a dialog asks) and hands the
 * sheet's result back to the exam screen. setUp opens chapter one's practice without waiting for
 * questions, so each test waits for the list itself.
 */
package com.draremex.academy.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.event.CollectViewClickEvent;
import com.draremex.academy.event.LikeViewEvent;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import com.draremex.academy.database.DBController;
import com.draremex.academy.network.NetUtils;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chapter practice: questions from the server, answered, submitted through the answer sheet, marked there, then the report. */
@RunWith(RobolectricTestRunner.class)
public class ExamChapterTrainActivityTest {

    /**
     * Kept so a test can open another chapter from the same list.
     */
    private ExamChapterListActivity list;
    private ExamChapterTrainActivity train;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtServer();
        list = ExamChapterListActivityTest.openChapterList();
        ExamChapterListActivityTest.tapInRow(list.getWindow().getDecorView(), "第一章 建筑工程技术", R.id.iv_do_exam);
        train = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000));
    }

    /** Shows page i and waits until its question is loaded; returns its fragment. */
    static ExamFragment page(ExamActivity exam, int i) {
        // setCurrentItem only starts the move, and the page's fragment may not exist yet, so it is
        // found by polling.
        exam.vp.setCurrentItem(i);
        ExamFragment[] found = new ExamFragment[1];
        AppTestSupport.waitUntil(() -> {
            // The top-level fragments are copied, so the child fragments of material pages can be
            // added while the manager's own list is being looped over.
            java.util.List<Fragment> pages = new java.util.ArrayList<>(exam.getSupportFragmentManager().getFragments());
            for (Fragment f : exam.getSupportFragmentManager().getFragments()) {
                if (f instanceof ExamMaterialFragment && f.isAdded()) {
                    pages.addAll(f.getChildFragmentManager().getFragments()); // a material's page holds its question's
                }
            }
            // The last match wins. A page counts only once its question is set and its options
            // have been built.
            for (Fragment f : pages) {
                // the same question (a reload of the list hands the pages new objects for it)
                if (f instanceof ExamFragment && ((ExamFragment) f).mExamQuestionVo != null
                        && ((ExamFragment) f).mExamQuestionVo.getExamQuestionId() == exam.mExamDataList.get(i).getExamQuestionId()
                        && ((ExamFragment) f).choicesView != null && ((ExamFragment) f).choicesView.getChildCount() > 0) {
                    found[0] = (ExamFragment) f;
                }
            }
            return found[0] != null;
        }, 10000);
        assertNotNull("page " + i + " showed no question", found[0]);
        // The pager slides to the page over a few frames; each computeScroll stands in for one frame.
        assertTrue("page " + i + " did not come to rest", AppTestSupport.waitUntil(() -> {
            exam.vp.computeScroll();
            // The page's left edge equals the pager's on screen once the slide has ended.
            int[] page = new int[2];
            int[] pager = new int[2];
            found[0].getView().getLocationOnScreen(page);
            exam.vp.getLocationOnScreen(pager);
            return page[0] == pager[0];
        }, 10000));
        return found[0];
    }

    /** Taps option n (0 = A) of the page's question. */
    static void choose(ExamFragment page, int n) {
        // Option n is the nth child of choicesView. The tap goes to the first view inside it that
        // has a click listener.
        View option = page.choicesView.getChildAt(n);
        AppTestSupport.tap(clickable(option));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first view with a click listener, either the given view or one of
     * its descendants. Returns null when none has one.
     */
    static View clickable(View v) {
        if (v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    /** Opens the answer sheet from the title bar, commits there and hands its result back. */
    static void submitThroughAnswerSheet(ExamActivity exam) throws Exception {
        // The answer sheet is opened from the exam screen's title bar.
        AppTestSupport.tap(exam.findViewById(R.id.ll_answer_sheet));
        shadowOf(Looper.getMainLooper()).idle();
        Intent toSheet = AppTestSupport.waitForStartedActivity(2000);
        assertNotNull(toSheet);
        assertEquals(AnswerSheetActivity.class.getName(), toSheet.getComponent().getClassName());
        Activity sheet = AppTestSupport.launch(toSheet);
        AppTestSupport.tap(sheet.findViewById(R.id.tv_commit_answer));
        shadowOf(Looper.getMainLooper()).idle();
        // Looks for a confirm dialog with the "hai_xue" tag, the same tag the other exam dialogs
        // use.
        Fragment confirm = ((android.support.v4.app.FragmentActivity) sheet).getSupportFragmentManager().findFragmentByTag("hai_xue");
        if (confirm != null) {
            // Questions are left undone: the sheet asks first, and 交卷 commits.
            View commit = ExamChapterListActivityTest.findText(
                    ((android.support.v4.app.DialogFragment) confirm).getDialog().getWindow().getDecorView(), sheet.getString(R.string.string_commit));
            AppTestSupport.tap(commit);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The sheet was launched by hand, so its result code and intent are passed to the exam
        // screen by hand, as a returning activity's result would be.
        ShadowActivity s = shadowOf(sheet);
        assertTrue("the answer sheet did not close", sheet.isFinishing());
        shadowOf(exam).receiveResult(toSheet, s.getResultCode(), s.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void answersAreMarkedByTheServerAndTheReportOpens() throws Exception {
        assertTrue(AppTestSupport.waitUntil(() -> train.mExamDataList != null && train.mExamDataList.size() == 3, 10000));
        ExamFragment first = page(train, 0);
        // Submit stays disabled until a choice is made, and a tap before then must not show the
        // analysis.
        assertFalse("提交 is enabled before a choice", first.tv_showAnalysis.isEnabled());
        AppTestSupport.tap(first.tv_showAnalysis);
        assertEquals("a tap with nothing chosen showed the key", View.GONE, first.ll_analysis.getVisibility());
        choose(first, 0); // A: right
        assertTrue("提交 is not enabled after a choice", first.tv_showAnalysis.isEnabled());
        choose(page(train, 1), 0); // A: wrong (B is right)
        submitThroughAnswerSheet(train);

        Intent report = AppTestSupport.waitForStartedActivity(10000);
        assertNotNull(report);
        assertEquals(NewExamReportActivity.class.getName(), report.getComponent().getClassName());
        JsonObject record = null;
        // Ends on the last row, which is the record this submit just wrote.
        for (JsonElement e : StandInServer.state().copy("examRecords")) {
            record = e.getAsJsonObject();
        }
        assertNotNull(record);
        // 910100 is the outline id that the chapter list passed as BUSINESS_ID.
        assertEquals(910100, record.get("outlineId").getAsInt());
        assertEquals(2, record.get("answered").getAsInt());
        assertEquals(1, record.get("right").getAsInt());
        // One right answer out of two gives a report score of 1.
        assertEquals(1f, CommonExam.mPaperReport.getScore(), 0.001);
        AppTestSupport.launch(report);
    }

    /** Chapter two holds a case-analysis material: its text shows above its question, which is answered and marked. */
    @Test
    public void aMaterialsTextShowsAboveItsQuestionWhichIsAnswered() throws Exception {
        // The second chapter is opened from the same list kept by setUp.
        ExamChapterListActivityTest.tapInRow(list.getWindow().getDecorView(), "第二章 施工管理", R.id.iv_do_exam);
        ExamChapterTrainActivity second = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000));
        assertTrue(AppTestSupport.waitUntil(() -> second.mExamDataList != null && second.mExamDataList.size() == 3, 10000));
        // Page 1 holds the material question, which is a child of an ExamMaterialFragment page.
        ExamFragment question = page(second, 1);
        assertTrue("the question is not on a material's page", question.getParentFragment() instanceof ExamMaterialFragment);
        View[] material = new View[1];
        // Waits until the text is found and laid out with a height, so its screen position can be
        // trusted.
        assertTrue("the material's text did not show", AppTestSupport.waitUntil(() -> (material[0] = ExamChapterListActivityTest.findText(
                question.getParentFragment().getView(), "某办公楼工程，框架结构，地上六层。施工单位编制的双代号网络计划中，工作A、B、D依次相连，"
                        + "持续时间分别为5天、12天、8天，是关键线路；施工中工作B因故拖延3天。")) != null && material[0].getHeight() > 0, 10000));
        int[] text = new int[2];
        int[] options = new int[2];
        material[0].getLocationOnScreen(text);
        question.choicesView.getLocationOnScreen(options);
        // The text's bottom (its top y plus its height) must be at or above the top of the
        // options.
        assertTrue("the material is not above its question", text[1] + material[0].getHeight() <= options[1]);
        assertEquals("案例分析题", ((android.widget.TextView) question.getParentFragment().getView().findViewById(R.id.tv_question_type_label)).getText().toString());
        choose(question, 0); // A: right
        submitThroughAnswerSheet(second);
        assertNotNull("the report", AppTestSupport.waitForStartedActivity(10000));
        JsonArray records = StandInServer.state().copy("examRecords");
        // The last row is the record of this chapter's submit.
        JsonObject record = records.get(records.size() - 1).getAsJsonObject();
        assertEquals(910200, record.get("outlineId").getAsInt());
        assertEquals(1, record.get("answered").getAsInt());
        assertEquals(1, record.get("right").getAsInt());
    }

    @Test
    public void anAnsweredQuestionIsOfferedToAskAbout() throws Exception {
        assertTrue(AppTestSupport.waitUntil(() -> train.mExamDataList != null && train.mExamDataList.size() == 3, 10000));
        choose(page(train, 0), 0);
        submitThroughAnswerSheet(train);
        assertNotNull("the report", AppTestSupport.waitForStartedActivity(10000));

        // A fresh QuestionSelectionActivity. Checking its exam radio button lists the questions
        // the user has answered.
        android.app.Activity selection = org.robolectric.Robolectric.buildActivity(
                com.draremex.academy.question.QuestionSelectionActivity.class).setup().get();
        ((android.widget.RadioButton) selection.findViewById(R.id.btn_examination)).setChecked(true);
        assertTrue("the exam tab of what to ask about lists the answered question", AppTestSupport.waitUntil(
                () -> ExamChapterListActivityTest.findText(selection.getWindow().getDecorView(), "框架结构的主要受力构件是") != null, 10000));
    }

    /**
     * Filled by onSubscriberException from the SubscriberExceptionEvent that EventBus posts when a
     * subscriber throws.
     */
    private final java.util.List<SubscriberExceptionEvent> failedDeliveries = new java.util.ArrayList<>();

    @Subscribe
    public void onSubscriberException(SubscriberExceptionEvent event) {
        failedDeliveries.add(event);
    }

    /** A like or favourite from a Q&A list reaches every open page; a page without a Q&A has nothing to update. */
    @Test
    public void aLikeFromAQaListPassesAPageWithoutQa() throws Exception {
        assertTrue(AppTestSupport.waitUntil(() -> train.mExamDataList != null && train.mExamDataList.size() == 3, 10000));
        page(train, 0);
        // This instance is registered only around the two posts and is unregistered in finally, so
        // no later event reaches it.
        EventBus.getDefault().register(this);
        try {
            EventBus.getDefault().post(new LikeViewEvent());
            EventBus.getDefault().post(new CollectViewClickEvent());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue("a page failed on the event: " + failedDeliveries, failedDeliveries.isEmpty());
    }

    @Test
    public void aSubmitThatFailsIsKeptAndSentWhenTheNetworkIsBack() throws Exception {
        assertTrue(AppTestSupport.waitUntil(() -> train.mExamDataList != null && train.mExamDataList.size() == 3, 10000));
        choose(page(train, 0), 0);
        // The port is kept so the server can come back at the same base URL.
        int port = java.net.URI.create(StandInServer.baseUrl()).getPort();
        // The state is kept so the restarted server still has the logged-in session.
        server.State before = StandInServer.state();
        StandInServer.stop();
        submitThroughAnswerSheet(train);
        // The failed submit is kept as exactly one fail request, and no report screen opens.
        assertTrue(AppTestSupport.waitUntil(() -> DBController.getInstance().getFailRequests().size() == 1, 10000));
        assertNull(AppTestSupport.waitForStartedActivity(500));

        StandInServer.start(port);
        // The server comes back as it was (sessions and all), as after a dropped connection.
        java.lang.reflect.Field state = StandInServer.class.getDeclaredField("state");
        state.setAccessible(true);
        state.set(null, before);
        NetUtils.uploadFailRequest(); // what Home does when the network comes back
        assertTrue(AppTestSupport.waitUntil(() -> DBController.getInstance().getFailRequests().isEmpty(), 10000));
        // The re-sent submit is the first record, and it holds the one right answer.
        JsonObject record = StandInServer.state().copy("examRecords").get(0).getAsJsonObject();
        assertEquals(1, record.get("right").getAsInt());
    }
}
