/*
 * Drives the study-card activation screen against StandInServer as user 13800000001, whose server
 * uid is 10001. Each test types into et_activate_input, taps tv_exchange and polls for the
 * CheckCodeDialog message. Success is then checked in the server's studyCards rows and through the
 * history screen that opens next; failure is checked by no screen opening.
 */
package com.draremex.academy.me;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.view.dialog.CheckCodeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Study card: a 6-character code, in any case, is activated on the server, then the history lists it. */
@RunWith(RobolectricTestRunner.class)
public class ActivateStudyCardActiviyTest {

    private ActivateStudyCardActiviy activity;

    @Before
    public void setUp() {
        // Runs before the login and the activity build, so both of them talk to the test server.
        AppTestSupport.pointAppAtServer();
        MeTestSupport.login("13800000001", "abc123");
        activity = Robolectric.buildActivity(ActivateStudyCardActiviy.class).setup().get();
    }

    private String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The result is null when there is no dialog or the latest one is another type, because
        // instanceof is false for both; the waits keep polling until the right dialog shows.
        return !(dialog instanceof CheckCodeDialog) ? null : ((TextView) dialog.findViewById(R.id.tv_activate_message)).getText().toString();
    }

    @Test
    public void aValidCodeIsActivatedAndTheHistoryListsIt() throws Exception {
        // The hint says case does not matter: the card's A1B2C3 typed in lower case.
        ((EditText) activity.findViewById(R.id.et_activate_input)).setText("a1b2c3");
        // Six characters make the view clickable before any server call.
        assertTrue(activity.findViewById(R.id.tv_exchange).isClickable());
        AppTestSupport.tap(activity.findViewById(R.id.tv_exchange));
        assertTrue(AppTestSupport.waitUntil(() -> "激活成功".equals(dialogText()), 5000));
        // The row is found under the upper-case code even though lower case was typed.
        assertEquals(10001, StandInServer.state().find("studyCards", "code", "A1B2C3").get("uid").getAsInt());
        Intent next = AppTestSupport.waitForStartedActivity(4000);
        assertEquals(ActivatehistoryActivity.class.getName(), next.getComponent().getClassName());

        ActivatehistoryActivity history = AppTestSupport.launch(next);
        RecyclerView list = history.findViewById(R.id.rcv_activate_history);
        // Right after launch the adapter can still be null, so the wait checks for that before it
        // counts rows; the one row is the card just activated.
        assertTrue(AppTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 5000));
    }

    @Test
    public void aShortCodeKeepsTheButtonOffAndAUsedCodeFails() {
        ((EditText) activity.findViewById(R.id.et_activate_input)).setText("A1B2");
        // With four characters, tv_exchange stays unclickable.
        assertFalse(activity.findViewById(R.id.tv_exchange).isClickable());
        ((EditText) activity.findViewById(R.id.et_activate_input)).setText("USED01");
        AppTestSupport.tap(activity.findViewById(R.id.tv_exchange));
        assertTrue(AppTestSupport.waitUntil(() -> "激活失败".equals(dialogText()), 5000));
        // A refusal opens nothing within 2.5 seconds.
        assertNull(AppTestSupport.waitForStartedActivity(2500));
    }
}
