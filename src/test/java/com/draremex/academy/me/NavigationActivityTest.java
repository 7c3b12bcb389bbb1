/*
 * Starts NavigationActivity from a fresh config and from a saved login. On a fresh install it
 * shows five intro pages and the privacy dialog, and it records the current version code as seen;
 * the register button on the last page then opens registration and finishes the intro. With a
 * saved login it shows one page and opens Home by itself.
 */
package com.draremex.academy.me;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.main.HomeActivity;
import com.draremex.academy.utils.PackageUtils;
import com.draremex.academy.view.dialog.PrivacyAgreementDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The intro pages of a new version: five pages, the privacy dialog, then Login or Register. */
@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
    }

    @Test
    public void introPagesShowThePrivacyDialogThenOpenRegister() {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        String version = PackageUtils.getVersionCode(RuntimeEnvironment.getApplication());
        // After setup, isFirst returns false for this version, so the intro marks the version as
        // seen.
        assertFalse(SharedConfig.getInstance().isFirst(version));
        ViewPager pager = activity.findViewById(R.id.vp_navigation);
        assertEquals(5, pager.getAdapter().getCount());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyAgreementDialog);
        assertTrue(dialog.isShowing());
        // The agree button closes the dialog at once.
        AppTestSupport.tap(dialog.findViewById(R.id.btn_agree));
        assertFalse(dialog.isShowing());

        // Index 4 is the last of the five pages; passing false jumps there without scrolling, so
        // its views can be used straight away.
        pager.setCurrentItem(4, false);
        // The last page hides btn_experience and offers only the account buttons.
        assertEquals(View.GONE, pager.findViewById(R.id.btn_experience).getVisibility());
        AppTestSupport.tap(pager.findViewById(R.id.btn_register));
        Intent next = AppTestSupport.waitForStartedActivity(2000);
        assertNotNull(next);
        assertEquals(RegisterAndResetPassWordActivity.class.getName(), next.getComponent().getClassName());
        // Opening registration also finishes the intro.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLoggedInUserSeesOnePageThenHome() {
        SharedConfig config = SharedConfig.getInstance();
        config.setLoginAccount("13800000001");
        config.setUserPass("abc123");
        // The account, the password and the login flag together make a saved login.
        config.setLogin(true);
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_navigation)).getAdapter().getCount());
        // No tap is made, so Home must start on its own within four seconds.
        Intent next = AppTestSupport.waitForStartedActivity(4000);
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
