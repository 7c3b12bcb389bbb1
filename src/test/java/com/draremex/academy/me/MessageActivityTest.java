/*
 * Shows MessageActivity in its three states. User 13800000001 has two messages, 13800000002 has
 * none, and a stopped server produces the error page. The list test reaches the screen through the
 * Me tab and checks that each title's text fits its view. The error test stops the server and
 * restarts it on the same port in a finally block, so the app's base URL works again even if an
 * assertion fails.
 */
package com.draremex.academy.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.net.URI;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Messages: the user's list, the empty page, and the error page with its retry. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
    }

    private MessageActivity open(String account) {
        MeTestSupport.login(account, "abc123");
        // The screen is built directly after a login, without going through Home.
        return Robolectric.buildActivity(MessageActivity.class).setup().get();
    }

    /**
     * Native graphics mode measures text for real, so the layout heights compared below mean
     * something.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listsTheUsersMessagesWhole() throws Exception {
        PersonalFragment me = MeTestSupport.openMeTab("13800000001", "abc123");
        AppTestSupport.tap(me.getView().findViewById(R.id.iv_message));
        MessageActivity activity = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(3000));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The wait also requires a bound holder at position 1, so both rows are laid out before
        // they are measured.
        assertTrue(AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2
                && list.findViewHolderForAdapterPosition(1) != null, 5000));
        assertEquals(View.GONE, activity.findViewById(R.id.no_data).getVisibility());
        for (int i = 0; i < 2; i++) {
            TextView title = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_message_title);
            // A title is whole when its text layout is no taller than the view minus its top and
            // bottom padding; if it is taller, lines are cut off.
            assertTrue("the whole message shows: " + title.getText(), title.getLayout().getHeight()
                    <= title.getHeight() - title.getTotalPaddingTop() - title.getTotalPaddingBottom());
        }
    }

    @Test
    public void noMessagesShowTheEmptyPage() {
        MessageActivity activity = open("13800000002");
        assertTrue(AppTestSupport.waitUntil(() -> activity.findViewById(R.id.no_data).getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void aFailedCallShowsTheErrorPageAndItsRetryLoadsAgain() throws Exception {
        MeTestSupport.login("13800000001", "abc123");
        // The port is saved first so the restart can reuse it and the app's configured host stays
        // valid.
        int port = URI.create(StandInServer.baseUrl()).getPort();
        StandInServer.stop();
        MessageActivity activity;
        try {
            activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
            View error = activity.findViewById(R.id.net_error);
            // Without a server, the call fails and net_error shows within eight seconds.
            assertTrue(AppTestSupport.waitUntil(() -> error.getVisibility() == View.VISIBLE, 8000));
        } finally {
            StandInServer.start(port);
        }
        // The login is repeated against the restarted server before the retry is tapped.
        MeTestSupport.login("13800000001", "abc123");
        AppTestSupport.tap(activity.findViewById(R.id.iv_refresh));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The retry loads the same two messages as the list test.
        assertTrue(AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2, 5000));
    }
}
