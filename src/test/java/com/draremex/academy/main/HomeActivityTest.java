/*
 * Tests HomeActivity's tab switching and its double back press, and provides helpers that other
 * tests reuse. loginToHome drives LoginActivity against the test server and returns the intent it
 * starts; tests then pass that intent to Robolectric to build HomeActivity with a logged-in
 * session. Tab state is checked two ways: through isSelected on the tab views, and through the
 * simple class name of the fragment that shown finds.
 */
package com.draremex.academy.main;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.event.SelectTabEvent;
import com.draremex.academy.me.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home: its five tabs, chosen by tap, by SelectTabEvent and by extras; back twice to leave. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
    }

    /** Logs the seed user in through LoginActivity and returns the intent it opens Home with. */
    public static Intent loginToHome() {
        return loginToHome("13800000001");
    }

    /** The same for another seed user (password abc123). */
    public static Intent loginToHome(String account) {
        // The login screen is filled in and tapped as a user would do it. Idling the main looper
        // runs the work the tap posted, and the wait gives the server's answer up to 10 s to start
        // Home.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText("abc123");
        AppTestSupport.tap(login.findViewById(R.id.btn_login));
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = AppTestSupport.waitForStartedActivity(10000);
        // Fails here with a clear assertion rather than with a NullPointerException on the next
        // line when login starts nothing.
        assertNotNull(home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return home;
    }

    /** The fragment that the content area shows. */
    public static Fragment shown(HomeActivity home) {
        // Returns the first fragment that is added and not hidden, so it relies on tabs being
        // shown and hidden rather than replaced. It returns null before the first transaction is
        // committed.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /** Waits until the content area shows the fragment of that simple class name. */
    private static boolean shows(HomeActivity home, String fragment) {
        // shown is called twice; the null check short-circuits before getClass, so the lambda
        // keeps polling instead of throwing.
        return AppTestSupport.waitUntil(() -> shown(home) != null && fragment.equals(shown(home).getClass().getSimpleName()), 5000);
    }

    @Test
    public void tabsAreChosenByTapEventAndExtra() {
        Intent intent = loginToHome();
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        HomeActivity home = c.get();
        // Discover is the tab Home opens on.
        assertTrue(AppTestSupport.waitUntil(() -> shown(home) != null, 5000));
        assertTrue(home.findViewById(R.id.txt_tab_discover).isSelected());
        assertNotNull(shown(home));

        AppTestSupport.tap(home.findViewById(R.id.txt_tab_live));
        assertTrue(shows(home, "LiveTabFragment"));
        assertEquals("LiveTabFragment", shown(home).getClass().getSimpleName());
        AppTestSupport.tap(home.findViewById(R.id.txt_tab_exam));
        assertTrue(shows(home, "ExamTabFragment"));
        assertEquals("ExamTabFragment", shown(home).getClass().getSimpleName());

        // Posted on the test's main thread, so the handler runs before the wait begins; the wait
        // still covers the fragment swap.
        EventBus.getDefault().post(new SelectTabEvent(HomeActivity.TAB_TYPE_ME));
        assertTrue(shows(home, "PersonalFragment"));
        assertTrue(home.findViewById(R.id.txt_tab_me).isSelected());
        assertEquals("PersonalFragment", shown(home).getClass().getSimpleName());

        // A tab index outside 0..4 is dropped (the event is handled as it is posted on the main thread).
        EventBus.getDefault().post(new SelectTabEvent(7));
        assertTrue(home.findViewById(R.id.txt_tab_me).isSelected());

        // Last, as LessonFragment's goods answer is not waited for here.
        Intent activate = new Intent(home, HomeActivity.class).putExtra("IS_FROM_ACTIVATE", true);
        // newIntent delivers the extra through onNewIntent. executePendingTransactions commits the
        // fragment switch at once, so no wait is needed before the checks.
        c.newIntent(activate);
        home.getSupportFragmentManager().executePendingTransactions();
        assertTrue(home.findViewById(R.id.txt_tab_lesson).isSelected());
        assertEquals("LessonFragment", shown(home).getClass().getSimpleName());
    }

    @Test
    public void backNeedsTwoPresses() {
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, loginToHome()).setup();
        HomeActivity home = c.get();
        // The first press only shows the retry_back_tips toast. A second press straight after it
        // finishes the activity.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(home.getString(R.string.retry_back_tips), ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
