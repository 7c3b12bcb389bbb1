/*
 * Covers the Q&A list and supplies the other question tests with their shared helpers: logIn,
 * findText, clickText and showFavourites. Tests open QuestionAnswerListActivity either plain,
 * which lists the logged-in user's own questions, or with exam mode and a source id, which lists
 * questions from more than one user on that item. The ask tests log in as different seed users.
 * They check that the 提问 tap either starts QuestionSelectionActivity or shows the matching refusal
 * toast and starts nothing. Each check that depends on the server waits on a condition instead of
 * assuming a single idle pass is enough.
 */
package com.draremex.academy.question;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.me.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Q&A list as the Me tab and an exam item open it, its favourites mode, and the can-I-ask check behind its ask button. */
@RunWith(RobolectricTestRunner.class)
public class QuestionAnswerListActivityTest {

    @Before
    public void setUp() {
        // Each test logs in on its own, so setUp only points the app at the server.
        AppTestSupport.pointAppAtServer();
    }

    /** Logs a seed user in as LoginActivity does. */
    public static void logIn(String mobile) {
        // A fresh LoginActivity is built on each call, and every seed user shares the password
        // typed below.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText("abc123");
        AppTestSupport.tap(login.findViewById(R.id.btn_login));
        // Idling runs the tap's handlers before the wait polls the session.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppTestSupport.waitUntil(() -> SharedSession.getInstance().isLogin(), 10000));
        // The returned intent is ignored; this short wait lets the screen the login starts be
        // taken before the caller looks for its own.
        AppTestSupport.waitForStartedActivity(100);
    }

    /** The first shown view under root whose text holds this text, or null. */
    public static View findText(View root, String text) {
        // Skips INVISIBLE and GONE views together with their whole subtree, so hidden text never
        // matches.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // This is a contains match, so "完成" also finds a button reading "完成(1/3)"; the search goes
        // depth first in child order and returns the first hit.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing the text, or the nearest clickable parent that holds it. */
    static void clickText(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no view shows " + text, v);
        // Climbs to the first ancestor that has a click listener, since the text is often a child
        // of the clickable row; if none has one, it stops at the top view and taps that.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        AppTestSupport.tap(v);
        // Idling after the tap lets the click's posted work run before the caller's next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Switches the list to "my favourites" through the title's dropdown, as a user does. */
    static void showFavourites(QuestionAnswerListActivity list) {
        clickText(list.header, "我的问答");
        // The dropdown is read as the latest popup the application showed, so it must be the one
        // the title tap opened.
        PopupWindow dropdown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(dropdown.isShowing());
        AppTestSupport.tap(dropdown.getContentView().findViewById(R.id.collect));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static QuestionAnswerListActivity open(Intent intent) {
        return Robolectric.buildActivity(QuestionAnswerListActivity.class, intent).setup().get();
    }

    @Test
    public void myQuestionsThenAnExamItemsQuestions() {
        logIn("13800000901");
        // A plain intent opens the list in its default mode, which shows the logged-in user's own
        // questions.
        QuestionAnswerListActivity mine = open(new Intent(RuntimeEnvironment.getApplication(), QuestionAnswerListActivity.class));
        View root = mine.getWindow().getDecorView();
        assertTrue(AppTestSupport.waitUntil(() -> findText(root, "流水步距怎么算？") != null, 10000));
        assertNotNull(findText(root, "我的问答"));
        // The other user's question is absent here but does appear in the exam list below.
        assertNull("another user's question is not mine", findText(root, "关键线路如何确定？"));

        Intent exam = new Intent(RuntimeEnvironment.getApplication(), QuestionAnswerListActivity.class);
        // Exam mode with source id 6901 lists the questions asked on that exam item.
        exam.putExtra("QUESTION_LIST_MODE", QuestionAnswerListActivity.MODE_EXAM);
        exam.putExtra("QUESTION_SOURCE_ID", 6901);
        QuestionAnswerListActivity examList = open(exam);
        View examRoot = examList.getWindow().getDecorView();
        assertTrue(AppTestSupport.waitUntil(() -> findText(examRoot, "流水步距怎么算？") != null, 10000));
        // The second question sits at position 1 and only binds once scrolled there.
        examList.rv.scrollToPosition(1);
        assertTrue("the other user's question on the same item", AppTestSupport.waitUntil(() -> findText(examRoot, "关键线路如何确定？") != null, 5000));
    }

    @Test
    public void theTitleSwitchesToMyFavourites() {
        logIn("13800000901");
        QuestionAnswerListActivity list = open(new Intent(RuntimeEnvironment.getApplication(), QuestionAnswerListActivity.class));
        View root = list.getWindow().getDecorView();
        assertTrue(AppTestSupport.waitUntil(() -> findText(root, "流水步距怎么算？") != null, 10000));
        showFavourites(list);
        assertTrue(AppTestSupport.waitUntil(() -> findText(root, "流水节拍和流水步距有何区别？") != null, 10000));
        assertNotNull(findText(list.header, "我的收藏"));
        // In favourites mode the user's own unmarked question disappears, so the list was replaced
        // rather than added to.
        assertNull("an own question that is not marked", findText(root, "流水步距怎么算？"));
    }

    @Test
    public void askOpensTheSelectionOnlyWithTheQaService() {
        logIn("13800000901");
        QuestionAnswerListActivity list = open(new Intent(RuntimeEnvironment.getApplication(), QuestionAnswerListActivity.class));
        // This user has the Q&A service, so the tap ends in a start of QuestionSelectionActivity.
        clickText(list.header, "提问");
        Intent next = AppTestSupport.waitForStartedActivity(10000);
        assertNotNull(next);
        assertEquals(QuestionSelectionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void askIsRefusedWithoutTheQaService() {
        logIn("13800000902");
        QuestionAnswerListActivity list = open(new Intent(RuntimeEnvironment.getApplication(), QuestionAnswerListActivity.class));
        clickText(list.header, "提问");
        // The expected toast is read from resources, so the check follows the app's wording.
        String noService = list.getString(R.string.qa_answer_ask_no_service);
        assertTrue(AppTestSupport.waitUntil(() -> noService.equals(ShadowToast.getTextOfLatestToast()), 10000));
        // No start is recorded after the refusal.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void askIsRefusedWhenNothingIsPaid() {
        logIn("13800000001");
        QuestionAnswerListActivity list = open(new Intent(RuntimeEnvironment.getApplication(), QuestionAnswerListActivity.class));
        clickText(list.header, "提问");
        String notPaid = list.getString(R.string.qa_answer_ask_not_paid);
        assertTrue(AppTestSupport.waitUntil(() -> notPaid.equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void askIsRefusedOnceTheServiceCountIsUsedUp() {
        logIn("13800000901");
        // A third question of this learner already on the server uses up the 3 the bought goods allow.
        com.google.gson.JsonObject asked = new com.google.gson.JsonObject();
        // 10901 is the uid the server rows use for user 13800000901, the same id QuestionViewTest
        // looks for in its marks.
        asked.addProperty("uid", 10901);
        asked.addProperty("categoryId", 9);
        asked.add("questionVo", com.google.gson.JsonParser.parseString(
                "{\"questionId\":9399,\"categoryId\":9,\"questionContentArray\":[{\"type\":\"text\",\"content\":\"三\"}]}"));
        server.StandInServer.state().table("questions").add(asked);
        QuestionAnswerListActivity list = open(new Intent(RuntimeEnvironment.getApplication(), QuestionAnswerListActivity.class));
        clickText(list.header, "提问");
        // The message is formatted with 3, the limit that the bought goods allow.
        String usedUp = String.format(list.getString(R.string.qa_answer_ask_no_service_count), 3);
        assertTrue(AppTestSupport.waitUntil(() -> usedUp.equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Neither ask screen opens (a late call of an earlier test may still open the login screen).
        for (Intent next; (next = shadowOf(list).getNextStartedActivity()) != null; ) {
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
