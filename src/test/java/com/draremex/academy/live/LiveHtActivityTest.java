/*
 * Runs the Talkfun live room for 项目管理串讲 under Robolectric. setUp logs in and opens the live tab.
 * joinTalkfun enters the room and accepts the mobile data warning, and each test then waits for
 * mIsJoinSuccess before acting. The tests cover a question and its Q&A row, the advert after five
 * minutes of simulated time, switching line and operator from the more menu, and turning to
 * landscape and back. stateOfTheRoom reads the chosen line and operator from fields of the HtSdk
 * singleton by reflection.
 */
package com.draremex.academy.live;

import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.EditText;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.main.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The Talkfun live room: joined from the live tab, a question asked in it comes back in its Q&A list. */
@RunWith(RobolectricTestRunner.class)
public class LiveHtActivityTest {

    private LiveTabFragment tab;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtServer();
        tab = LiveTabFragmentTest.openLiveTab((HomeActivity) LiveTabFragmentTest.logIn("13800000001", "abc123"));
    }

    /** Joins the Talkfun room as a user on mobile data who accepts the data warning. */
    private static LiveHtActivity joinTalkfun(LiveTabFragment tab) throws Exception {
        LiveHtActivity room = LiveActivityTest.enter(tab, "项目管理串讲");
        String ask = room.getString(R.string.network_4g_play_tips);
        // String.valueOf turns a null dialog text into "null", so contains does not throw while
        // the dialog is not yet up.
        assertTrue(AppTestSupport.waitUntil(() -> String.valueOf(LiveActivityTest.dialogText(room)).contains(ask), 5000));
        AppTestSupport.tap(LiveActivityTest.dialog(room).findViewById(R.id.btn_ok));
        return room;
    }

    @Test
    public void aQuestionAskedInTheTalkfunRoomShowsInItsQaList() throws Exception {
        LiveHtActivity room = joinTalkfun(tab);
        LiveHtQaFragment qa = null;
        // If several LiveHtQaFragment instances are attached, the loop keeps the last one in the
        // list.
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveHtQaFragment) {
                qa = (LiveHtQaFragment) f;
            }
        }
        assertNotNull(qa);
        // The question is sent only after the room reports a finished join, waiting up to 10 s.
        assertTrue(AppTestSupport.waitUntil(() -> room.mIsJoinSuccess, 10000));
        EditText input = room.liveEditViewHt.findViewById(R.id.ed_input);
        input.setText("第三章考不考？");
        AppTestSupport.tap(room.liveEditViewHt.findViewById(R.id.tv_send));
        // qa is reassigned in the loop and so is not effectively final; this copy is what the
        // lambda below may capture.
        LiveHtQaFragment list = qa;
        assertTrue(AppTestSupport.waitUntil(() -> list.rv.getAdapter().getItemCount() == 1, 5000));
        // A sent question also empties the input box.
        assertEquals("", input.getText().toString());

        // Five minutes into the live the room's advert shows, and the question can still be read whole.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(5));
        assertTrue(room.layoutAdvert.isShown());
        android.view.View question = list.rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_question);
        android.graphics.Rect seen = new android.graphics.Rect();
        // getGlobalVisibleRect clips the row to its parents, so a visible height equal to the full
        // height means no part of the question is cut off while the advert shows.
        assertTrue(question.getGlobalVisibleRect(seen));
        assertEquals(question.getHeight(), seen.height());
        // A tap on the advert's close, beside the slide switch, takes it away.
        AppTestSupport.tap(room.findViewById(R.id.imv_advert_close));
        assertEquals(android.view.View.GONE, room.layoutAdvert.getVisibility());
    }

    @Test
    public void theTalkfunRoomMovesToTheLineAndOperatorChosenFromTheMoreMenu() throws Exception {
        LiveHtActivity room = joinTalkfun(tab);
        assertTrue(AppTestSupport.waitUntil(() -> room.mIsJoinSuccess, 10000));
        AppTestSupport.tap(room.findViewById(R.id.imv_more));
        assertTrue(AppTestSupport.waitUntil(() -> room.layoutSwitchLineCountGrid.getAdapter() != null, 2000));
        // Tapping more fills the line-count grid, which offers two lines.
        assertEquals(2, room.layoutSwitchLineCountGrid.getAdapter().getCount());
        // Child 1 is the second line; choosing it fills the operator grid with three operators.
        AppTestSupport.tap(room.layoutSwitchLineCountGrid.getChildAt(1));
        // This wait's result is not asserted; the count check on the next line fails instead if
        // three operators never appear.
        AppTestSupport.waitUntil(() -> room.layoutSwitchLineGrid.getAdapter() != null && room.layoutSwitchLineGrid.getAdapter().getCount() == 3, 2000);
        assertEquals(3, room.layoutSwitchLineGrid.getAdapter().getCount());
        // Child 2, the third operator, is the one the SDK then records as unicom.
        AppTestSupport.tap(room.layoutSwitchLineGrid.getChildAt(2));
        String done = room.getString(R.string.video_switch_success);
        assertTrue(AppTestSupport.waitUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()), 2000));
        // lineIndex counts from zero, so the second line reads as 1; the int is boxed and compared
        // as an Integer.
        assertEquals(1, stateOfTheRoom("lineIndex"));
        assertEquals("unicom", stateOfTheRoom("operator"));

        // Opened again, the menu shows the line and operator the room now serves.
        assertTrue(AppTestSupport.waitUntil(() -> room.layoutSwitchLineDefinition.getVisibility() != android.view.View.VISIBLE, 2000));
        AppTestSupport.tap(room.findViewById(R.id.imv_more));
        assertTrue(AppTestSupport.waitUntil(() -> room.layoutSwitchLineDefinition.getVisibility() == android.view.View.VISIBLE, 2000));
        android.widget.ListAdapter lines = room.layoutSwitchLineCountGrid.getAdapter();
        // getView builds a fresh row for position 1, and its selected state marks the line now in
        // use.
        assertTrue(lines.getView(1, null, room.layoutSwitchLineCountGrid).findViewById(R.id.layout_switch_count).isSelected());
        android.widget.ListAdapter operators = room.layoutSwitchLineGrid.getAdapter();
        // Position 2 of the operator adapter is the operator chosen above, shown by its name 联通.
        android.widget.TextView chosen = operators.getView(2, null, room.layoutSwitchLineGrid).findViewById(R.id.txt_switch);
        assertEquals("联通", chosen.getText().toString());
        assertTrue(chosen.isSelected());
    }

    @Test
    public void fullScreenTurnsTheTalkfunRoomToLandscapeAndBackTurnsItToPortraitAgain() throws Exception {
        AppTestSupport.waitForStartedActivity(100);
        LiveTabFragmentTest.tapLive(tab, "项目管理串讲");
        // Unlike joinTalkfun, the room is built through an ActivityController, which is needed to
        // deliver the configuration change below.
        org.robolectric.android.controller.ActivityController<LiveHtActivity> controller = org.robolectric.Robolectric
                .buildActivity(LiveHtActivity.class, AppTestSupport.waitForStartedActivity(2000)).setup();
        LiveHtActivity room = LiveActivityTest.acceptDataWarning(controller.get());
        assertTrue(AppTestSupport.waitUntil(() -> room.mIsJoinSuccess, 10000));
        AppTestSupport.tap(room.findViewById(R.id.imv_full));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());

        // Once the screen has turned, back turns it to portrait again and keeps the room open.
        org.robolectric.RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // A true return from onKeyDown shows the room consumed back itself instead of letting the
        // activity close.
        assertTrue(room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, room.getRequestedOrientation());
        assertFalse(room.isFinishing());
    }

    /**
     * Reads a private field of the HtSdk singleton by name; a field not found throws
     * NoSuchFieldException and fails the calling test.
     */
    private static Object stateOfTheRoom(String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = com.talkfun.sdk.HtSdk.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(com.talkfun.sdk.HtSdk.getInstance());
    }
}
