/*
 * Robolectric tests that drive the chapter-practice answering screen through its own controls and
 * check the results in StandInServer tables, toasts, dialogs and shared settings. Each test begins
 * in setUp, which logs in through the chapter list, taps chapter one's practice button, waits for
 * its three questions and keeps the activity in exam and its first page in first. Most steps tap a
 * view, run queued main-looper work with idle, then poll with waitUntil for a toast or a server
 * row. Static state such as CommonExam.isNightMode and the SharedConfig singleton is read straight
 * after the more-menu taps.
 */
package com.draremex.academy.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.RadioButton;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The answering screen's own actions on a question: favourite, report an error, and asking behind the Q&A purchase check. */
@RunWith(RobolectricTestRunner.class)
public class ExamActivityTest {

    private ExamChapterTrainActivity exam;
    private ExamFragment first;

    @Before
    public void setUp() throws Exception {
        // Runs before any screen opens, because everything setUp opens next and every test's
        // checks read StandInServer state.
        AppTestSupport.pointAppAtServer();
        ExamChapterListActivity list = ExamChapterListActivityTest.openChapterList();
        ExamChapterListActivityTest.tapInRow(list.getWindow().getDecorView(), "第一章 建筑工程技术", R.id.iv_do_exam);
        exam = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000));
        // The test needs the list to hold exactly three questions, not just to exist, so the load
        // has finished before page 0 is looked up.
        assertTrue(AppTestSupport.waitUntil(() -> exam.mExamDataList != null && exam.mExamDataList.size() == 3, 10000));
        // page() also waits for the pager's slide to end, so the fragment's views are on screen
        // before any tap.
        first = ExamChapterTrainActivityTest.page(exam, 0);
    }

    /**
     * Runs every message already queued on the main looper, so work posted by click handlers, such
     * as showing a dialog, is done before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void favouriteTogglesTheQuestionInTheUsersFavourites() {
        // The first tap adds the question to the favourites. The reply is asynchronous, so the
        // toast is polled rather than read at once.
        AppTestSupport.tap(exam.findViewById(R.id.ll_colllect));
        assertTrue(AppTestSupport.waitUntil(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // There is exactly one favourite row, and it holds the first question's id 81001 as a
        // number.
        assertEquals(1, StandInServer.state().copy("examFavorites").size());
        assertEquals(81001, StandInServer.state().copy("examFavorites").get(0).getAsJsonObject().get("examQuestionId").getAsInt());
        // Drains the first request's handling before the second tap, which must toggle the same
        // favourite off.
        idle();
        AppTestSupport.tap(exam.findViewById(R.id.ll_colllect));
        assertTrue(AppTestSupport.waitUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The second tap removes the row, so the table is empty again.
        assertEquals(0, StandInServer.state().copy("examFavorites").size());
    }

    @Test
    public void reportingAnErrorNeedsATypeAndSendsItWithTheQuestion() throws Exception {
        // The report link sits on the question page, not in the title bar.
        AppTestSupport.tap(first.getView().findViewById(R.id.tv_report_error));
        idle();
        Intent next = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(ExamReportErrorActivity.class.getName(), next.getComponent().getClassName());
        Activity report = AppTestSupport.launch(next);
        // With no error type chosen, the submit button must only show a toast, and no row may
        // reach the server.
        AppTestSupport.tap(report.findViewById(R.id.bt_login));
        idle();
        assertEquals("请选择纠错类型", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StandInServer.state().copy("examErrors").size());

        ((RadioButton) report.findViewById(R.id.rb_error_answer)).setChecked(true);
        ((EditText) report.findViewById(R.id.et_desc)).setText("答案应为B");
        AppTestSupport.tap(report.findViewById(R.id.bt_login));
        // Once a type is chosen the send goes through. The report screen finishing is the signal
        // that it is done.
        assertTrue(AppTestSupport.waitUntil(report::isFinishing, 10000));
        JsonObject row = StandInServer.state().copy("examErrors").get(0).getAsJsonObject();
        assertEquals("答案有误", row.get("errorType").getAsString());
        assertEquals("答案应为B", row.get("errorDesc").getAsString());
        // The error row carries the question id as the string "81001", while the favourites row
        // stores it as the number 81001.
        assertEquals("81001", row.get("questionId").getAsString());
    }

    @Test
    public void askingWithoutAPaidCourseIsRefused() {
        // With no paid course, the ask tap shows a dialog tagged "hai_xue" instead of opening a
        // screen.
        AppTestSupport.tap(first.getView().findViewById(R.id.tv_ask));
        // A one-element array lets the lambda hand back the fragment it found.
        Fragment[] dialog = new Fragment[1];
        assertTrue(AppTestSupport.waitUntil(() -> (dialog[0] = exam.getSupportFragmentManager().findFragmentByTag("hai_xue")) != null, 10000));
        assertNotNull(ExamChapterListActivityTest.findText(((DialogFragment) dialog[0]).getDialog().getWindow().getDecorView(),
                exam.getString(R.string.qa_answer_ask_not_paid)));
        // Waits 500 ms and expects no started activity, so the refusal does not also open an ask
        // screen.
        assertNull(AppTestSupport.waitForStartedActivity(500));
    }

    /** The more menu: a larger text size is applied to the question and kept, night mode turns on, and show-answer-at-once marks a choice straight away. */
    @Test
    public void theMoreMenuSetsTextSizeNightModeAndShowAnswerAtOnce() {
        AppTestSupport.tap(exam.findViewById(R.id.ll_more));
        idle();
        // The dialog is created by the tap. The idle above makes sure it is showing before its
        // window is read.
        android.view.View menu = exam.mExamMoreDialog.getDialog().getWindow().getDecorView();
        assertEquals(android.view.View.GONE, menu.findViewById(R.id.rl_auto_remove).getVisibility());
        // The text size is read before the change so the larger setting can be compared against
        // it.
        float before = first.tv_showAnalysis.getTextSize();
        AppTestSupport.tap(menu.findViewById(R.id.rb_large));
        // The large option stores level 2 in SharedConfig. The value is polled because the write
        // may be posted.
        assertTrue(AppTestSupport.waitUntil(() -> com.draremex.academy.common.SharedConfig.getInstance().getExamTextSize() == 2, 2000));
        assertTrue(first.tv_showAnalysis.getTextSize() > before);

        AppTestSupport.tap(menu.findViewById(R.id.rb_night));
        idle();
        assertTrue(CommonExam.isNightMode);

        // Night mode restyles the switch, which gets ready again when the screen next draws it: draw one frame.
        menu.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(menu.getWidth(), menu.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        AppTestSupport.tap(menu.findViewById(R.id.switch_single_fast));
        idle();
        // With show-at-once on, choosing option B (index 1, a wrong choice for question 81001)
        // marks the question WRONG straight away, without a submit tap.
        assertTrue(com.draremex.academy.common.SharedConfig.getInstance().singleQuestionShowImmediately());
        ExamChapterTrainActivityTest.choose(first, 1);
        assertEquals(com.draremex.academy.databean.ExamQuestionStatisticVo.DoState.WRONG,
                first.mExamQuestionVo.getExamQuestionStatisticVo().getDoState());
    }

    /** A pull past the top that the page swipe takes over (the scroll view gets a cancel) puts the answered question back in place. */
    @Test
    public void aPullPastTheTopThatIsCancelledPutsTheQuestionBack() {
        // Answers the question and opens its analysis, so the pull acts on the answered layout.
        ExamChapterTrainActivityTest.choose(first, 1);
        AppTestSupport.tap(first.tv_showAnalysis);
        idle();
        android.view.View content = first.scrollView.getChildAt(0);
        // Stores the content's resting top so the test can check that the content returns to it
        // exactly.
        int top = content.getTop();
        // All three events share one timestamp, because only their y coordinates matter here.
        long t = android.os.SystemClock.uptimeMillis();
        first.scrollView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Moving from y 100 to y 300 pulls 200 px past the top, so the content must shift down.
        first.scrollView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 100, 300, 0));
        assertTrue(content.getTop() > top);
        // A cancel rather than an up is the event the scroll view gets when a parent takes the
        // gesture. The content must still go back to its old top.
        first.scrollView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_CANCEL, 100, 300, 0));
        assertEquals(top, content.getTop());
    }

    /** A ringing phone pauses the exam clock; it goes on when the call is over. */
    @Test
    public void aRingingPhonePausesTheClockUntilTheCallIsOver() {
        // Grants the phone-state permission before any call state is simulated.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        android.telephony.TelephonyManager phone = (android.telephony.TelephonyManager) exam.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        // The exam clock is running before any call.
        assertTrue(!exam.examTitleBar.isPause());
        shadowOf(phone).setCallState(android.telephony.TelephonyManager.CALL_STATE_RINGING);
        // The shadow sets the call state, and the broadcast tells the app about it. Both are
        // needed for the screen to react.
        exam.sendBroadcast(new Intent(android.telephony.TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        idle();
        assertTrue(exam.examTitleBar.isPause());
        shadowOf(phone).setCallState(android.telephony.TelephonyManager.CALL_STATE_IDLE);
        // Going back to idle must resume the clock.
        exam.sendBroadcast(new Intent(android.telephony.TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        idle();
        assertTrue(!exam.examTitleBar.isPause());
    }
}
