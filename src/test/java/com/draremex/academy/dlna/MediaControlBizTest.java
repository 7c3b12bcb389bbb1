/*
 * Drives a whole cast session in a Robolectric VodPlayerActivity: setUp readies the player, Wi-Fi
 * and the device service, the single test walks the menu, the device picker, a back press and
 * stop, and the After hook closes every screen. The click helper drains the main looper after each
 * tap, so the screen's posted work has run before the next check.
 */
package com.draremex.academy.dlna;

import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.view.dialog.CommonDialog;
import com.draremex.academy.view.dialog.VideoDlnaDialog;
import com.draremex.academy.vod.VodPlayerActivity;
import com.draremex.academy.vod.VodPlayerActivityTest;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vodplayer.VideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cast to a TV from the player: find the TV, play on it, leave only after asking, stop and go on from the TV's place. */
@RunWith(RobolectricTestRunner.class)
public class MediaControlBizTest {

    @Before
    public void setUp() {
        VodPlayerActivityTest.prepare();
        VodPlayerActivityTest.onWifi(true);
        // Makes the activity's bindService for UpnpDeviceService receive the binder of a service
        // that Robolectric builds and creates here, so device search runs against a real service
        // object.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), UpnpDeviceService.class),
                Robolectric.buildService(UpnpDeviceService.class).create().get().onBind(null));
    }

    private static void click(VodPlayerActivity a, int id) {
        AppTestSupport.tap(a.findViewById(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void close() {
        new VodPlayerActivityTest().closeAll();
    }

    @Test
    public void castingPlaysOnTheTvAndStoppingContinuesFromItsPosition() {
        VodPlayerActivity a = VodPlayerActivityTest.open(null, 0);
        assertTrue(AppTestSupport.waitUntil(() -> VodPlayerActivityTest.playing(a), 5000));
        click(a, R.id.more);
        click(a, R.id.dlna_search);
        VideoDlnaDialog picker = VodPlayerActivityTest.dialog(a, VideoDlnaDialog.class);
        assertNotNull(picker);
        ListView devices = findList((ViewGroup) picker.getView());
        // The adapter count and the laid-out child count are awaited separately, because the row
        // must exist as a view before it can be tapped.
        assertTrue(AppTestSupport.waitUntil(() -> devices.getAdapter().getCount() == 1, 5000));
        assertTrue(AppTestSupport.waitUntil(() -> devices.getChildCount() == 1, 5000));
        AppTestSupport.tap(devices.getChildAt(0));
        TextView tips = a.findViewById(R.id.txt_dlna_tips);
        assertTrue(AppTestSupport.waitUntil(() -> "正在投屏".contentEquals(tips.getText()), 5000));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_dlna).getVisibility());
        VideoPlayer local = VodPlayerActivityTest.player(a.getVideoFragment());
        assertFalse(local.isPlaying());
        // Casting paused the local player; this position is the baseline that the resumed playback
        // is measured against.
        long pausedAt = local.getPosition();

        // Back while casting must ask first: a CommonDialog appears and the activity is not
        // finishing. Dismissing the dialog keeps the session going.
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        CommonDialog ask = VodPlayerActivityTest.dialog(a, CommonDialog.class);
        assertNotNull(ask);
        assertFalse(a.isFinishing());
        ask.dismiss();

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500)); // the TV plays on meanwhile
        click(a, R.id.dlna_stop);
        // Resuming at least 5000 ms past the paused position shows that the local player took up
        // the TV's place rather than its own.
        assertTrue(AppTestSupport.waitUntil(() -> local.getPosition() >= pausedAt + 5000, 5000));
        assertTrue(local.isPlaying());
    }

    /**
     * Looks only at the dialog view's direct children; a list nested deeper is not found, and the
     * test fails with this error.
     */
    private static ListView findList(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ListView) {
                return (ListView) root.getChildAt(i);
            }
        }
        throw new AssertionError("no device list");
    }
}
