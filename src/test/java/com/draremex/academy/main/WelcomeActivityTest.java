/*
 * Tests which first screen WelcomeActivity starts: the intro pages, login, Home or category
 * choice. The choice depends on the SharedConfig state set before launch and on the test server's
 * answer to the stored credentials. firstScreen grants both storage permissions before building
 * the activity, so the welcome flow gets past its permission request, then waits up to 10 s for
 * the activity it starts. setUp also checks that the running application is AppContext, whose
 * inits the flow relies on.
 */
package com.draremex.academy.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.me.LoginActivity;
import com.draremex.academy.me.NavigationActivity;
import com.draremex.academy.me.SelectCategoryActivity;
import com.draremex.academy.utils.PackageUtils;
import com.draremex.academy.utils.PermissionProcessor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the application's inits, then the first screen that WelcomeActivity picks. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private SharedConfig config;

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
        config = SharedConfig.getInstance();
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppContext);
    }

    private void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    /**
     * Marks the intro as seen for the current version code; without it, Welcome opens
     * NavigationActivity.
     */
    private void introSeen() {
        config.setFirst(PackageUtils.getVersionCode(RuntimeEnvironment.getApplication()));
    }

    /**
     * Account, password and the login flag are all set, so Welcome logs in again with them instead
     * of showing login.
     */
    private void storedUser(String account, String password) {
        config.setLoginAccount(account);
        config.setUserPass(password);
        config.setLogin(true);
    }

    private String firstScreen() {
        grantStorage();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = AppTestSupport.waitForStartedActivity(10000);
        assertNotNull("Welcome opened no screen", next);
        return next.getComponent().getClassName();
    }

    @Test
    public void newVersionShowsTheIntroPages() {
        assertEquals(NavigationActivity.class.getName(), firstScreen());
    }

    @Test
    public void noStoredUserGoesToLogin() {
        introSeen();
        assertEquals(LoginActivity.class.getName(), firstScreen());
    }

    @Test
    public void storedUserLogsInAgainThenGoesHome() {
        introSeen();
        storedUser("13800000001", "abc123");
        assertEquals(HomeActivity.class.getName(), firstScreen());
    }

    @Test
    public void storedUserWithoutCategoryChoosesOne() {
        introSeen();
        // This seed account logs in but has no category, so Welcome sends it to
        // SelectCategoryActivity.
        storedUser("13800000002", "abc123");
        assertEquals(SelectCategoryActivity.class.getName(), firstScreen());
    }

    @Test
    public void storedUserWhosePasswordChangedGoesToLogin() {
        introSeen();
        // The server refuses the stored password, so Welcome falls back to LoginActivity.
        storedUser("13800000001", "wrong-password");
        assertEquals(LoginActivity.class.getName(), firstScreen());
    }

    @Test
    public void refusedStoragePermissionShowsItsMessageAndFinishes() {
        introSeen();
        // Storage is not granted here. Instead the result is delivered directly with both
        // permissions denied, which must show the exit message and finish the activity.
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        activity.onRequestPermissionsResult(PermissionProcessor.REQUEST_CODE_STORAGE, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("您没有给予APP存储权限哦,APP即将退出", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
