package com.draremex.academy.live;

import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.main.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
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

    @Test
    public void aQuestionAskedInTheTalkfunRoomShowsInItsQaList() throws Exception {
        LiveHtActivity room = LiveActivityTest.enter(tab, "项目管理串讲");
        String ask = room.getString(R.string.network_4g_play_tips);
        assertTrue(AppTestSupport.waitUntil(() -> String.valueOf(LiveActivityTest.dialogText(room)).contains(ask), 5000));
        LiveActivityTest.dialog(room).findViewById(R.id.btn_ok).performClick();
        LiveHtQaFragment qa = null;
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveHtQaFragment) {
                qa = (LiveHtQaFragment) f;
            }
        }
        assertNotNull(qa);
        AppTestSupport.waitUntil(() -> false, 2500);
        EditText input = room.liveEditViewHt.findViewById(R.id.ed_input);
        input.setText("第三章考不考？");
        room.liveEditViewHt.findViewById(R.id.tv_send).performClick();
        LiveHtQaFragment list = qa;
        assertTrue(AppTestSupport.waitUntil(() -> list.rv.getAdapter().getItemCount() == 1, 5000));
        assertEquals("", input.getText().toString());
    }
}
