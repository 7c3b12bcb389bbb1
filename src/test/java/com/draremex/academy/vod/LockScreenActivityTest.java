/*
 * Starts audio mode through AudioPlayerServiceTest.listen, broadcasts screen-off and expects the
 * player to request LockScreenActivity. The lock screen is then built from that intent. Its title
 * must show the first lesson's name, its next button must move the service's position ahead by at
 * least 15 s, and its start button must pause the service. The service comes from
 * VodPlayerActivityTest.audioService, and closeAll runs after the test.
 */
package com.draremex.academy.vod;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lock screen that audio mode opens when the screen goes off: title, skip and pause of the audio service. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

    @Before
    public void setUp() {
        VodPlayerActivityTest.prepare();
        VodPlayerActivityTest.onWifi(true);
    }

    @After
    public void close() {
        new VodPlayerActivityTest().closeAll();
    }

    @Test
    public void theLockScreenShowsTheLessonAndSkipsAndPauses() {
        VodPlayerActivity activity = AudioPlayerServiceTest.listen();
        AudioPlayerService service = VodPlayerActivityTest.audioService;
        assertTrue(AppTestSupport.waitUntil(service::isPlaying, 5000));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records the start request, so the lock screen is built by hand from
        // this intent below.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());

        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, started).setup().get();
        assertEquals("第一讲", ((TextView) lock.findViewById(R.id.tv_title)).getText().toString());
        long before = service.getCurrentPosition();
        AppTestSupport.tap(lock.findViewById(R.id.iv_next));
        // For example, from 4000 ms the next button must reach at least 19000 ms.
        assertTrue(service.getCurrentPosition() >= before + 15000);
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.tap(lock.findViewById(R.id.iv_start));
        // The pause posted by the tap takes effect only after this idle, so the check comes after
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.isPlaying());
    }
}
