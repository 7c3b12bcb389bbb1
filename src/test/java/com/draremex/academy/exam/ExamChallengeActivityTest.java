/*
 * Robolectric tests for the right-in-a-row challenge: the rankings screen opened from the exam
 * tab, and the run screen where each question has its own clock. On a run screen, a wrong answer
 * or a time-up ends the run, shows mChallengeDialog and writes a record to StandInServer's
 * examRecords. setUp seeds an earlier record for uid 10002 with 3 right, logs in and opens the
 * rankings; the records the logged-in user's runs produce are found by uid 10001. Tests start a
 * run, wait for its six questions, answer by each question's own key, and move the clock forward
 * with idleFor on the main looper. The helpers startRun and phone let a simulated call pause that
 * clock, and backdrop reports the colour a view is drawn on.
 */
package com.draremex.academy.exam;

import android.content.Intent;
import android.os.Looper;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.main.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The right-in-a-row challenge: the rankings, and a run that ends on the first wrong answer and is recorded. */
@RunWith(RobolectricTestRunner.class)
public class ExamChallengeActivityTest {

    /**
     * The rankings screen every test starts from.
     */
    private ExamChallengeActivity challenge;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtServer();
        // The record is seeded before login and before the screen opens, so the rankings load with
        // it. The field name textSourcese is used as the server names it, and its value 102 is
        // what the user's own run later records too.
        JsonObject earlier = new JsonObject();
        earlier.addProperty("recordId", 91000);
        earlier.addProperty("uid", 10002);
        earlier.addProperty("subjectId", 9101);
        earlier.addProperty("textSourcese", 102);
        earlier.addProperty("right", 3);
        earlier.addProperty("totalTime", 200);
        // Stamped with the current time. The test expects it to head the by-day ranking.
        earlier.addProperty("time", System.currentTimeMillis());
        StandInServer.state().table("examRecords").add(earlier);
        HomeActivity home = (HomeActivity) ExamTabFragmentTest.logIn("13800000001", "abc123");
        ExamTabItemFragment tab = ExamTabFragmentTest.openExamTab(home);
        AppTestSupport.tap(tab.getView().findViewById(R.id.layout_challenge));
        // Lets the tap's activity start happen before its Intent is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        challenge = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000));
    }

    @Test
    public void aRunEndsOnTheFirstWrongAnswerAndIsRecorded() throws Exception {
        android.widget.TextView allBest = challenge.findViewById(R.id.tv_all_data);
        // The all-time best shows 3, the seeded record's right count.
        assertTrue("the best run was not shown", AppTestSupport.waitUntil(() -> "3".contentEquals(allBest.getText()), 10000));
        assertEquals("新学员", challenge.mExamChallengeStatisticVo.getChallengeRankVosByDay().get(0).getNickName());
        // The white title and tab titles are drawn on the title colour, not on white.
        int titleColour = challenge.getResources().getColor(R.color.exam_challenge_title_color);
        android.widget.TextView title = challenge.findViewById(R.id.txt_title);
        assertEquals(android.graphics.Color.WHITE, title.getCurrentTextColor());
        // The white title must sit on the title colour. backdrop walks up to the nearest opaque
        // colour to check this.
        assertEquals(titleColour, backdrop(title));
        android.widget.TextView all = ExamChapterListActivityTest.findText(challenge.getWindow().getDecorView(), "全部");
        AppTestSupport.tap(all);
        // Tapping the 全部 tab moves the pager to page 1. Its title must then be white on the title
        // colour too.
        assertTrue(AppTestSupport.waitUntil(() -> challenge.vp.getCurrentItem() == 1, 5000));
        assertEquals(android.graphics.Color.WHITE, all.getCurrentTextColor());
        assertEquals(titleColour, backdrop(all));
        AppTestSupport.tap(challenge.findViewById(R.id.tv_start_challenge));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(ExamChallengeExamActivity.class.getName(), next.getComponent().getClassName());
        ExamChallengeExamActivity run = AppTestSupport.launch(next);
        // A run loads six questions before the first page is used.
        assertTrue(AppTestSupport.waitUntil(() -> run.mExamDataList != null && run.mExamDataList.size() == 6, 10000));

        ExamFragment first = ExamChapterTrainActivityTest.page(run, 0);
        // choose takes an index, which is the key's first letter minus 'A'. For example, key "B"
        // gives 1, so the first answer is always right.
        ExamChapterTrainActivityTest.choose(first, first.mExamQuestionVo.getExamResult().charAt(0) - 'A');
        AppTestSupport.tap(first.tv_showAnalysis);
        assertTrue(AppTestSupport.waitUntil(() -> run.vp.getCurrentItem() == 1, 5000));
        ExamFragment second = ExamChapterTrainActivityTest.page(run, 1);
        // Picks a wrong option: B (1) when the key starts with A, otherwise A (0).
        int wrong = second.mExamQuestionVo.getExamResult().charAt(0) == 'A' ? 1 : 0;
        ExamChapterTrainActivityTest.choose(second, wrong);
        AppTestSupport.tap(second.tv_showAnalysis);

        // The wrong answer ends the run, which shows the result dialog.
        assertTrue(AppTestSupport.waitUntil(() -> run.mChallengeDialog != null && run.mChallengeDialog.isAdded(), 10000));
        JsonObject record = null;
        // Keeps the last record with uid 10001, which skips the seeded uid 10002 row.
        for (com.google.gson.JsonElement e : StandInServer.state().copy("examRecords")) {
            if (e.getAsJsonObject().get("uid").getAsInt() == 10001) {
                record = e.getAsJsonObject();
            }
        }
        assertNotNull(record);
        assertEquals(102, record.get("textSourcese").getAsInt());
        // Only the first answer was right, so the record holds 1.
        assertEquals(1, record.get("right").getAsInt());
        // After the run ends, the screen is left in browse mode.
        assertTrue(CommonExam.isBroswerMode);
    }

    /** The questions run out (the next page comes back empty): the run goes on with the questions it has. */
    @Test
    public void aRunGoesOnWhenNoMoreQuestionsCome() throws Exception {
        AppTestSupport.tap(challenge.findViewById(R.id.tv_start_challenge));
        shadowOf(Looper.getMainLooper()).idle();
        ExamChallengeExamActivity run = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000));
        assertTrue(AppTestSupport.waitUntil(() -> run.mExamDataList != null && run.mExamDataList.size() == 6, 10000));
        ExamFragment first = ExamChapterTrainActivityTest.page(run, 0);
        ExamChapterTrainActivityTest.choose(first, first.mExamQuestionVo.getExamResult().charAt(0) - 'A');
        AppTestSupport.tap(first.tv_showAnalysis); // the second question is near the end, so the next page is asked for
        android.view.View empty = run.findViewById(R.id.no_data);
        // isLoading is private, so it is read by reflection.
        java.lang.reflect.Field loading = ExamChallengeExamActivity.class.getDeclaredField("isLoading");
        loading.setAccessible(true);
        assertTrue(AppTestSupport.waitUntil(() -> {
            try {
                // Waits until page 1 is shown and either the empty view has appeared or loading
                // has finished. The checks below then see how the next-page request ended.
                return run.vp.getCurrentItem() == 1 && (empty.isShown() || !loading.getBoolean(run));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }, 10000));
        assertFalse("the empty page replaced the run", empty.isShown());
        assertTrue(ExamChapterTrainActivityTest.page(run, 1).choicesView.isShown());
    }

    /** The run started and its questions loaded; a ringing phone can be put through from then on. */
    private ExamChallengeExamActivity startRun() throws Exception {
        // The permission is granted before the run starts, so the phone() calls in each call test
        // take effect.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        AppTestSupport.tap(challenge.findViewById(R.id.tv_start_challenge));
        shadowOf(Looper.getMainLooper()).idle();
        ExamChallengeExamActivity run = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000));
        // Every caller needs all six questions loaded before it picks a page.
        assertTrue(AppTestSupport.waitUntil(() -> run.mExamDataList != null && run.mExamDataList.size() == 6, 10000));
        return run;
    }

    /** Puts the phone in the given call state and tells the running screen. */
    private static void phone(ExamChallengeExamActivity run, int state) {
        // The shadow's call state is set first and the broadcast is sent after it, so the screen
        // reads the new state. The idle then runs the resulting work.
        android.telephony.TelephonyManager phone = (android.telephony.TelephonyManager) run.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(state);
        run.sendBroadcast(new Intent(android.telephony.TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A call that rings in a question's last second holds its time-up until the call is over; the run then ends. */
    @Test
    public void aCallInTheLastSecondHoldsTheTimeUpUntilItIsOver() throws Exception {
        ExamChallengeExamActivity run = startRun();
        ExamFragment first = ExamChapterTrainActivityTest.page(run, 0);
        ExamChapterTrainActivityTest.choose(first, first.mExamQuestionVo.getExamResult().charAt(0) - 'A');
        AppTestSupport.tap(first.tv_showAnalysis);
        assertTrue(AppTestSupport.waitUntil(() -> run.vp.getCurrentItem() == 1, 5000));
        // 118 s of simulated time bring page 1's 120 s clock near its end. The poll then waits for
        // a reading of 1 s.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(118));
        assertTrue(AppTestSupport.waitUntil(() -> run.examTitleBar.getExamTime() == 1, 10000));
        phone(run, android.telephony.TelephonyManager.CALL_STATE_RINGING);
        assertTrue(run.examTitleBar.isPause());
        // Five seconds of ringing leave the clock at 1 and do not end the run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(1, run.examTitleBar.getExamTime());
        assertFalse("the question timed out during the call", CommonExam.isBroswerMode);

        // Once the call is over, 2 s pass, which is more than the 1 s left. The time-up then fires
        // and the result dialog comes.
        phone(run, android.telephony.TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(AppTestSupport.waitUntil(() -> run.mChallengeDialog != null && run.mChallengeDialog.isAdded(), 10000));
    }

    /** A question answered in its last second hands the next question its full time. */
    @Test
    public void aQuestionAnsweredInItsLastSecondLeavesTheNextItsTime() throws Exception {
        ExamChallengeExamActivity run = startRun();
        ExamFragment first = ExamChapterTrainActivityTest.page(run, 0);
        // The first question's clock runs down to its last second before it is answered.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(118));
        assertTrue(AppTestSupport.waitUntil(() -> run.examTitleBar.getExamTime() == 1, 10000));
        ExamChapterTrainActivityTest.choose(first, first.mExamQuestionVo.getExamResult().charAt(0) - 'A');
        AppTestSupport.tap(first.tv_showAnalysis);
        assertTrue(AppTestSupport.waitUntil(() -> run.vp.getCurrentItem() == 1, 5000));
        // Two seconds later, more than the 1 s the first question had left, the run is still
        // going. The new question's clock reads above 100 of its 120 s.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse("the next question timed out at once", CommonExam.isBroswerMode);
        assertTrue(run.examTitleBar.getExamTime() > 100);
    }

    /** The next question comes up during a call; after that call a second call still stops the clock. */
    @Test
    public void aSecondCallStopsTheClockAfterAQuestionAnsweredDuringTheFirst() throws Exception {
        ExamChallengeExamActivity run = startRun();
        // The phone is ringing before the answer, so the next question comes up during the call.
        phone(run, android.telephony.TelephonyManager.CALL_STATE_RINGING);
        ExamFragment first = ExamChapterTrainActivityTest.page(run, 0);
        ExamChapterTrainActivityTest.choose(first, first.mExamQuestionVo.getExamResult().charAt(0) - 'A');
        AppTestSupport.tap(first.tv_showAnalysis);
        assertTrue(AppTestSupport.waitUntil(() -> run.vp.getCurrentItem() == 1, 5000));
        phone(run, android.telephony.TelephonyManager.CALL_STATE_IDLE);
        // Ten seconds after the call, with the clock running again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));

        phone(run, android.telephony.TelephonyManager.CALL_STATE_RINGING);
        // The reading taken as the second call rings must stay the same through 10 s of ringing.
        int shown = run.examTitleBar.getExamTime();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertEquals(shown, run.examTitleBar.getExamTime());
    }

    /** The colour a view is drawn on: the solid background of the view or of its nearest ancestor that has one. */
    static int backdrop(android.view.View view) {
        // Walks from the view up through its parents. The loop stops when a parent is not a View,
        // such as the view root.
        for (Object v = view; v instanceof android.view.View; v = ((android.view.View) v).getParent()) {
            android.graphics.drawable.Drawable background = ((android.view.View) v).getBackground();
            // Only fully opaque ColorDrawables count. Translucent or other drawables are passed
            // over, because the colour that shows through them comes from further up.
            if (background instanceof android.graphics.drawable.ColorDrawable
                    && android.graphics.Color.alpha(((android.graphics.drawable.ColorDrawable) background).getColor()) == 255) {
                return ((android.graphics.drawable.ColorDrawable) background).getColor();
            }
        }
        return android.graphics.Color.WHITE; // the window's
    }

    /** Each question has 120 s: when the clock runs out on one, it counts as wrong and the run ends with its result. */
    @Test
    public void aQuestionLeftPastItsTimeEndsTheRun() throws Exception {
        AppTestSupport.tap(challenge.findViewById(R.id.tv_start_challenge));
        shadowOf(Looper.getMainLooper()).idle();
        ExamChallengeExamActivity run = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000));
        assertTrue(AppTestSupport.waitUntil(() -> run.mExamDataList != null && run.mExamDataList.size() == 6, 10000));
        ExamFragment first = ExamChapterTrainActivityTest.page(run, 0);
        ExamChapterTrainActivityTest.choose(first, first.mExamQuestionVo.getExamResult().charAt(0) - 'A');
        AppTestSupport.tap(first.tv_showAnalysis);
        assertTrue(AppTestSupport.waitUntil(() -> run.vp.getCurrentItem() == 1, 5000));
        ExamChapterTrainActivityTest.page(run, 1);

        // At 100 s into page 1's 120 s no dialog exists yet. The next 21 s go past the limit.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(100));
        assertTrue(run.mChallengeDialog == null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(21));
        assertTrue(AppTestSupport.waitUntil(() -> run.mChallengeDialog != null && run.mChallengeDialog.isAdded(), 10000));
        JsonObject record = null;
        for (com.google.gson.JsonElement e : StandInServer.state().copy("examRecords")) {
            // Keeps the last record with uid 10001, which skips the seeded uid 10002 row.
            record = e.getAsJsonObject().get("uid").getAsInt() == 10001 ? e.getAsJsonObject() : record;
        }
        // The question left unanswered is not recorded; the run counts the one answered right.
        assertEquals(1, record.get("answered").getAsInt());
        assertEquals(1, record.get("right").getAsInt());
    }
}
