/*
 * Checks that DiscoverFragment, added by hand into HomeActivity's content container, lists a live
 * from StandInServer and that tapping its row starts LiveMobileActivity. The server must be
 * pointed at and the login done before the activity is built, because HomeActivity is started with
 * the intent the login returns.
 */
package com.draremex.academy.discover;

import android.content.Intent;
import android.view.View;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.main.HomeActivity;
import com.draremex.academy.main.HomeActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.draremex.app.lx.lxnew.DiscoverNewFragmentTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The built-in discover tab that Home falls back to: the category's mobile lives, opened by a tap. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

    @Test
    public void showsTheLivesOfTheCategoryAndOpensOne() {
        AppTestSupport.pointAppAtServer();
        // Hosted where Home puts it when the routed discover fragment is not there.
        HomeActivity host = Robolectric.buildActivity(HomeActivity.class, HomeActivityTest.loginToHome()).setup().get();
        host.getSupportFragmentManager().beginTransaction().hide(HomeActivityTest.shown(host))
                .add(R.id.layout_content, new DiscoverFragment()).commitNow();
        View root = host.getWindow().getDecorView();
        assertTrue(AppTestSupport.waitUntil(() -> findText(root, "一建实务直播") != null, 10000));
        View row = findText(root, "一建实务直播");
        // The matched text view need not carry the click listener itself, so the walk climbs
        // parents to the first view that has one; if none does, getParent leaves the view tree and
        // the cast to View throws.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        AppTestSupport.tap(row);
        Intent next = AppTestSupport.waitForStartedActivity(3000);
        // The started intent's component class tells which screen the row tap chose.
        assertEquals(LiveMobileActivity.class.getName(), next.getComponent().getClassName());
    }
}
