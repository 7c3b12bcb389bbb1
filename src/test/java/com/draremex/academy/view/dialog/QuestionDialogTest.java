/*
 * Drives the player's question dialog end to end against StandInServer. setUp logs a user in
 * through LoginActivity and switches the network to Wi-Fi. The test then opens the player, taps
 * the ask link on the first exam-point row and finds the dialog among the activity's fragments. A
 * send with empty text must show a toast and leave the server's question count as it was. A send
 * with text must add exactly one question containing that text; a CommonDialog then appears as a
 * child of the question dialog, and its OK button must dismiss the question dialog as well.
 */
package com.draremex.academy.view.dialog;

import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.me.LoginActivity;
import com.draremex.academy.vod.VodPlayerActivity;
import com.draremex.academy.vod.VodPlayerActivityTest;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Asking a question from the player's panel: the Q&A check passes for a user with the service, the text is required. */
@RunWith(RobolectricTestRunner.class)
public class QuestionDialogTest {

    @Before
    public void setUp() {
        // prepare runs before any activity is built, so the app already points at the server and
        // the player's first-visit guide counts as seen.
        VodPlayerActivityTest.prepare();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000901");
        ((EditText) login.findViewById(R.id.et_password)).setText("abc123");
        // The login tap must start another activity within 10 s; the assertNotNull fails setUp if
        // it does not, so the test never runs logged out.
        AppTestSupport.tap(login.findViewById(R.id.btn_login));
        assertNotNull(AppTestSupport.waitForStartedActivity(10000));
        // On mobile data the player would first ask before playing, as mobileDataAsksBeforePlaying
        // shows; Wi-Fi skips that question.
        VodPlayerActivityTest.onWifi(true);
    }

    /**
     * Counts the questions in the server's state whose uid field is 10901; the test takes this
     * count before and after each send.
     */
    private static int asked() {
        int n = 0;
        for (JsonElement e : StandInServer.state().copy("questions")) {
            // Each element adds 1 when its uid matches and 0 otherwise.
            n += e.getAsJsonObject().get("uid").getAsInt() == 10901 ? 1 : 0;
        }
        return n;
    }

    private static android.view.View firstPointAsk(VodPlayerActivity player) {
        // The caller must make sure the playlist fragment and its view exist first; the test's
        // waitUntil checks both before this is used.
        android.view.ViewGroup points = player.getPlaylistFragment().getView().findViewById(R.id.recycler_view);
        return points.getChildAt(0).findViewById(R.id.goto_do_qa_tv);
    }

    @Test
    public void asksFromThePlayerOnceTheTextIsGiven() {
        ActivityController<VodPlayerActivity> c = VodPlayerActivityTest.start(null, 0);
        VodPlayerActivity player = c.get();
        // The lesson has exam points: the question is asked on the first point's row.
        assertTrue(AppTestSupport.waitUntil(() -> player.getPlaylistFragment() != null && player.getPlaylistFragment().getView() != null
                && ((android.view.ViewGroup) player.getPlaylistFragment().getView().findViewById(R.id.recycler_view)).getChildCount() > 0
                && firstPointAsk(player).isShown(), 5000));
        AppTestSupport.tap(firstPointAsk(player));
        // A one-element array lets the lambda below store its result, because a lambda can only
        // capture effectively final locals.
        QuestionDialog[] shown = new QuestionDialog[1];
        assertTrue("no question dialog", AppTestSupport.waitUntil(() -> {
            for (Fragment f : player.getSupportFragmentManager().getFragments()) {
                // A fragment that is not a QuestionDialog with a live dialog keeps the earlier
                // value, so a later fragment in the list cannot reset a match.
                shown[0] = f instanceof QuestionDialog && ((QuestionDialog) f).getDialog() != null ? (QuestionDialog) f : shown[0];
            }
            return shown[0] != null;
        }, 5000));
        QuestionDialog dialog = shown[0];
        // The baseline is read only once the dialog is up, so both sends are compared with the
        // same count.
        int before = asked();
        AppTestSupport.tap(dialog.getDialog().findViewById(R.id.tv_send));
        // With no text, the dialog shows this toast instead of sending; the unchanged count shows
        // nothing reached the server.
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
        assertEquals(before, asked());

        ((EditText) dialog.getDialog().findViewById(R.id.et_content)).setText("第一讲的例题怎么做？");
        AppTestSupport.tap(dialog.getDialog().findViewById(R.id.tv_send));
        // Waits up to 5 s for exactly one more stored question, so a double send would also fail.
        assertTrue(AppTestSupport.waitUntil(() -> asked() == before + 1, 5000));
        assertTrue(StandInServer.state().copy("questions").toString().contains("第一讲的例题怎么做？"));
        QuestionDialog asking = dialog;
        // The success notice is looked up in the question dialog's own child fragment manager, not
        // in the activity's.
        assertTrue("no success dialog", AppTestSupport.waitUntil(() -> !asking.getChildFragmentManager().getFragments().isEmpty()
                && asking.getChildFragmentManager().getFragments().get(0) instanceof CommonDialog, 3000));
        CommonDialog done = (CommonDialog) asking.getChildFragmentManager().getFragments().get(0);
        assertTrue(AppTestSupport.waitUntil(() -> done.getDialog() != null && done.getDialog().findViewById(R.id.btn_ok).isShown(), 3000));
        AppTestSupport.tap(done.getDialog().findViewById(R.id.btn_ok));
        // Tapping OK on the notice must remove the question dialog itself, not only the notice.
        assertTrue(AppTestSupport.waitUntil(() -> !asking.isAdded(), 3000));
        // This class has no @After closeAll, so the player is destroyed here.
        c.pause().stop().destroy();
    }
}
