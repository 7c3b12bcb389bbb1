/*
 * Logs in through the real login screen, opens home, then taps the me tab so the survey config is
 * loaded into SharedSession. Each test then builds the Q&A list and runs it through to destroy,
 * which pops the survey for scene 9, and reads the dialog that shows. Tapping a score saves the
 * answer on the server, opens WebActivity with that answer in its URL and closes the dialog. The
 * server records each pop, and scene 9 allows one, so a second leave shows no dialog.
 */
package com.draremex.academy.view.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.main.HomeActivity;
import com.draremex.academy.main.WebActivity;
import com.draremex.academy.me.LoginActivity;
import com.draremex.academy.question.QuestionAnswerListActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The NPS survey dialog: Home loads the scenes, leaving the Q&A list pops scene 9 on the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class NpsModuleDialogTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtServer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("abc123");
        // Signing in through the real form stores the session the later screens use.
        AppTestSupport.tap(login.findViewById(R.id.btn_login));
        Intent next = AppTestSupport.waitForStartedActivity(10000);
        assertNotNull(next);
        HomeActivity home = AppTestSupport.launch(next);
        // Home must be showing a tab before the me tab is tapped.
        assertTrue(AppTestSupport.waitUntil(() -> com.draremex.academy.main.HomeActivityTest.shown(home) != null, 5000));
        AppTestSupport.tap(home.findViewById(R.id.txt_tab_me));
        // The survey config loads only after the me tab is opened, and leaving the list needs it
        // to pop anything.
        assertTrue(AppTestSupport.waitUntil(() -> SharedSession.getInstance().getNpsDialogConfig() != null, 5000));
    }

    /** Opens and leaves the Q&A list as the user does; returns the survey dialog that pops, or null. */
    private static NpsModuleDialog leaveQuestionList() {
        // The dialog shown before is kept, so an older dialog is not mistaken for the new survey.
        Dialog before = ShadowDialog.getLatestDialog();
        // The survey pops when the list is left, so the whole lifecycle runs up to destroy.
        Robolectric.buildActivity(QuestionAnswerListActivity.class).setup().pause().stop().destroy();
        // A timeout is not treated as a failure here; it falls through and returns null.
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing(), 3000);
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when no new dialog appeared, when it is another kind, or when it is not
        // showing.
        return d != before && d instanceof NpsModuleDialog && d.isShowing() ? (NpsModuleDialog) d : null;
    }

    @Test
    public void showsTheFirstQuestionOnceAndSavesTheScore() {
        NpsModuleDialog dialog = leaveQuestionList();
        assertNotNull("no survey dialog", dialog);
        assertEquals("您对本次问答服务满意吗？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        LinearLayout row = (LinearLayout) dialog.findViewById(R.id.lv_score);
        // There are nine score views, and the first one reads 1.
        assertEquals(9, row.getChildCount());
        assertEquals("1", ((TextView) row.getChildAt(0)).getText().toString());
        // The server records the pop as soon as the dialog shows, before any answer.
        assertTrue(AppTestSupport.waitUntil(() -> StandInServer.state().copy("npsPops").size() == 1, 3000));

        // One tap both saves the answer and starts the web page, which is then caught as the next
        // started activity.
        AppTestSupport.tap(row.getChildAt(6));
        assertEquals("比较满意，仍可改善", ((TextView) dialog.findViewById(R.id.tv_hint)).getText().toString());
        Intent web = AppTestSupport.waitForStartedActivity(3000);
        assertNotNull(web);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("WEB_URL").endsWith("&firstAnswer=4"));
        // The first saved answer's first request must carry the option that belongs to the tapped
        // score.
        JsonObject saved = StandInServer.state().copy("npsAnswers").get(0).getAsJsonObject();
        assertEquals(30114, saved.getAsJsonArray("questionAnswerRequestList").get(0).getAsJsonObject().get("questionOptionId").getAsInt());
        assertTrue(!dialog.isShowing());

        // The scene allows one pop: leaving the list again shows nothing.
        assertEquals(null, leaveQuestionList());
    }

    @Test
    public void aChosenScoreTurnsWhite() {
        NpsModuleDialog dialog = leaveQuestionList();
        assertNotNull("no survey dialog", dialog);
        TextView four = (TextView) ((LinearLayout) dialog.findViewById(R.id.lv_score)).getChildAt(6);
        AppTestSupport.tap(four);
        // 0xFFFFFFFF is opaque white, the text colour of the selected score.
        assertEquals(0xFFFFFFFF, four.getCurrentTextColor());
    }
}
