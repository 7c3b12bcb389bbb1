/*
 * Covers login and the question-bank tab. logIn and openExamTab are static helpers that the other
 * exam tests call to reach the tab. logIn fills the login form, taps login and launches the
 * activity that login starts. openExamTab taps the exam tab and polls the fragment tree until a
 * page has its statistics loaded. The test then checks the totals shown and that the chapter tile
 * starts the chapter list.
 */
package com.draremex.academy.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.main.HomeActivity;
import com.draremex.academy.me.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The question-bank tab: the subjects and their statistics from the server, and the tiles to the jobs. */
@RunWith(RobolectricTestRunner.class)
public class ExamTabFragmentTest {

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtServer();
        // Each test starts from a freshly logged-in Home screen.
        home = (HomeActivity) logIn("13800000001", "abc123");
    }

    /** Logs in through LoginActivity and returns the Home screen it opens. */
    static Activity logIn(String account, String password) throws Exception {
        // setup() drives the activity through create, start and resume, so its views exist before
        // the fields are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        AppTestSupport.tap(login.findViewById(R.id.btn_login));
        // The long wait covers the login round trip to the server before Home is started.
        Intent next = AppTestSupport.waitForStartedActivity(10000);
        assertNotNull(next);
        return AppTestSupport.launch(next);
    }

    /** Taps the exam tab and waits until its current page shows statistics. */
    static ExamTabItemFragment openExamTab(HomeActivity home) {
        AppTestSupport.tap(home.findViewById(R.id.txt_tab_exam));
        // A one-element array lets the polling lambda store its find, since a captured local must
        // be effectively final.
        ExamTabItemFragment[] page = new ExamTabItemFragment[1];
        AppTestSupport.waitUntil(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                // Only an added ExamTabFragment is searched, because its child manager is where
                // the tab pages live.
                if (f instanceof ExamTabFragment && f.isAdded()) {
                    for (Fragment p : f.getChildFragmentManager().getFragments()) {
                        // A page counts only once its statistics have loaded, so the totals read
                        // afterwards are filled in.
                        if (p instanceof ExamTabItemFragment && ((ExamTabItemFragment) p).isStatisticsVoLoad()) {
                            page[0] = (ExamTabItemFragment) p;
                        }
                    }
                }
            }
            return page[0] != null;
        }, 10000);
        // Fails with a message when the ten-second wait ends with no loaded page, instead of
        // failing later on a null.
        assertNotNull("the exam tab showed no statistics", page[0]);
        return page[0];
    }

    @Test
    public void tabShowsTheSubjectsStatisticsAndTheChapterTileOpensChapterPractice() {
        ExamTabItemFragment page = openExamTab(home);
        assertEquals("6", ((TextView) page.getView().findViewById(R.id.tv_total_count)).getText().toString());
        // Six questions in total and none done yet, so progress reads 0/6.
        assertEquals("0/6", ((TextView) page.getView().findViewById(R.id.tv_done_progress)).getText().toString());
        AppTestSupport.tap(page.getView().findViewById(R.id.chapter_test_ll));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = AppTestSupport.waitForStartedActivity(2000);
        assertNotNull(next);
        assertEquals(ExamChapterListActivity.class.getName(), next.getComponent().getClassName());
    }
}
