/*
 * Exercises the camp detail page reached by tapping a card on the camp list, logged in as one seed
 * learner. openCamp keeps the list in a field so that a test can later feed the detail page's
 * result back to that same list. applied reads the server's clockApplies table to confirm that a
 * sign-up request really arrived. Three paths are covered: signing up for a camp not yet begun,
 * signing up for one that starts on sign-up and jumps to my clock-in, and a camp the server has
 * taken offline.
 */
package com.draremex.academy.clockin.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.clockin.bean.ClockInTaskBean;
import com.draremex.academy.question.QuestionAnswerListActivityTest;
import com.draremex.academy.view.dialog.CommonDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A camp's detail page as the list opens it: sign up, then wait for the start or go to my clock-in. */
@RunWith(RobolectricTestRunner.class)
public class ClockTaskSignUpActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
        // Every test here signs up from this account; applied looks for rows with uid 10001.
        QuestionAnswerListActivityTest.logIn("13800000001");
    }

    /**
     * Set by openCamp and read after the detail page returns, so the result goes to the list that
     * started the page.
     */
    private ClockInListActivity list;

    /** Opens the camp list and the detail page of the card at this place. */
    private ClockTaskSignUpActivity openCamp(int position) throws Exception {
        list = Robolectric.buildActivity(ClockInListActivity.class).setup().get();
        // The first camp's title appearing means the list has loaded, so the card tap below hits a
        // real card.
        assertTrue(AppTestSupport.waitUntil(() -> QuestionAnswerListActivityTest.findText(
                list.getWindow().getDecorView(), "21天实务打卡营") != null, 10000));
        AppTestSupport.tap(ClockInListActivityTest.card(list, position));
        // Launches whatever the card tap started; the people-count prefix check shows the page has
        // filled its header.
        ClockTaskSignUpActivity detail = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(3000));
        TextView people = detail.findViewById(R.id.clock_in_people_number);
        assertTrue(people.getText().toString().startsWith("参与人数: "));
        return detail;
    }

    private static boolean applied(int taskId) {
        // A row counts only when both taskId and uid match, so another learner's sign-up for the
        // same camp returns false.
        for (com.google.gson.JsonElement e : StandInServer.state().copy("clockApplies")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("taskId").getAsInt() == taskId && r.get("uid").getAsInt() == 10001) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void signingUpForACampNotBegunShowsTheWaitingImageAndTellsTheList() throws Exception {
        ClockTaskSignUpActivity detail = openCamp(1);
        // Card 1 is camp 812, the id that applied and the offline test use.
        assertEquals("7天法规打卡营", ((TextView) detail.findViewById(R.id.clock_in_name)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_sign_up).getVisibility());
        AppTestSupport.tap(detail.findViewById(R.id.iv_sign_up));
        // Sign-up is asynchronous: the waiting image appears only after the server answers, and
        // the sign-up image is hidden then.
        assertTrue(AppTestSupport.waitUntil(() -> detail.findViewById(R.id.iv_wait).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, detail.findViewById(R.id.iv_sign_up).getVisibility());
        assertTrue(applied(812));
        detail.onBackPressed();
        // Going back reports RESULT_OK, which is the list's signal to reload.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The list reloads on that result and counts the new learner.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // After the reload card 1 must show the new count; card() scrolls it into view before each
        // read.
        assertTrue(AppTestSupport.waitUntil(() -> "已有61人参加".equals(((TextView) ClockInListActivityTest.card(list, 1)
                .findViewById(R.id.tv_person_number)).getText().toString()), 5000));
    }

    @Test
    public void aCampThatStartsOnSignUpOpensMyClockInWithTheWindowFromTheServersDay() throws Exception {
        // Card 2 is camp 813, signed up by day, so its page shows the application deadline rather
        // than a study window.
        ClockTaskSignUpActivity detail = openCamp(2);
        assertTrue(((TextView) detail.findViewById(R.id.clock_in_date)).getText().toString().startsWith("报名截止时间:"));
        AppTestSupport.tap(detail.findViewById(R.id.iv_sign_up));
        Intent mine = AppTestSupport.waitForStartedActivity(5000);
        assertNotNull(mine);
        assertEquals(MyClockInActivity.class.getName(), mine.getComponent().getClassName());
        assertTrue(applied(813));
        // The task handed to my clock-in must carry the study window the app worked out.
        ClockInTaskBean task = mine.getParcelableExtra(MyClockInActivity.KEY_CLOCK_IN_TASK);
        // The expected begin is local midnight of the server's current day, taken from
        // SharedSession rather than the device clock; for example, a server time of 15:42 on the
        // 10th gives 00:00:00.000 on the 10th.
        Calendar begin = Calendar.getInstance();
        begin.setTimeInMillis(com.draremex.academy.common.SharedSession.getInstance().getServerTime());
        begin.set(Calendar.HOUR_OF_DAY, 0);
        begin.set(Calendar.MINUTE, 0);
        begin.set(Calendar.SECOND, 0);
        begin.set(Calendar.MILLISECOND, 0);
        assertEquals(begin.getTimeInMillis(), task.getStudyBeginTime());
        // The end is 13 days after that midnight: a begin on the 10th gives an end at 00:00 on the
        // 23rd.
        begin.add(Calendar.DAY_OF_MONTH, 13);
        assertEquals(begin.getTimeInMillis(), task.getStudyEndTime());
        // Coming back from my clock-in closes the page and refreshes the list.
        shadowOf(detail).receiveResult(mine, Activity.RESULT_CANCELED, null);
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void aCampTakenOfflineRefusesTheSignUpAndThenClosesThePage() throws Exception {
        ClockTaskSignUpActivity detail = openCamp(1);
        // Camp 812 is marked offline only after the page has loaded, so only the sign-up request
        // meets it.
        StandInServer.state().find("clockTasks", "id", 812).addProperty("offline", true);
        AppTestSupport.tap(detail.findViewById(R.id.iv_sign_up));
        assertTrue(AppTestSupport.waitUntil(() -> "报名失败!".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // A new page for the same camp, built from a bean with just id and name, as if it were
        // opened again.
        ClockInTaskBean gone = new ClockInTaskBean();
        gone.setId(812);
        gone.setName("7天法规打卡营");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClockTaskSignUpActivity.class);
        intent.putExtra(MyClockInActivity.KEY_CLOCK_IN_TASK, (android.os.Parcelable) gone);
        ClockTaskSignUpActivity again = Robolectric.buildActivity(ClockTaskSignUpActivity.class, intent).setup().get();
        // One-element array so the lambda can hand the dialog it finds back out.
        CommonDialog[] dialog = new CommonDialog[1];
        assertTrue(AppTestSupport.waitUntil(() -> {
            for (Fragment f : again.getSupportFragmentManager().getFragments()) {
                if (f instanceof CommonDialog && f.isAdded()) {
                    dialog[0] = (CommonDialog) f;
                }
            }
            return dialog[0] != null;
        }, 5000));
        // The dialog cannot be cancelled: confirming it is the only way out, and that closes the
        // page with RESULT_OK.
        assertTrue(!dialog[0].isCancelable());
        AppTestSupport.tap(dialog[0].getDialog().findViewById(R.id.btn_ok));
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }
}
