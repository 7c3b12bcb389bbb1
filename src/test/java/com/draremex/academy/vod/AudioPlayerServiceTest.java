/*
 * Checks audio mode. listen opens the paid lesson through VodPlayerActivityTest, waits until the
 * video plays and taps the audio switch. Playback must then move into the AudioPlayerService that
 * newProcess created and registered for binding, and a play/pause broadcast pauses it. When
 * offline, the same switch only shows a toast and keeps video mode. close runs closeAll after each
 * test.
 */
package com.draremex.academy.vod;

import android.content.Intent;
import android.os.Looper;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Audio mode: the lesson's audio plays in AudioPlayerService with its notification controls. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerServiceTest {

    @Before
    public void setUp() {
        VodPlayerActivityTest.prepare();
        VodPlayerActivityTest.onWifi(true);
    }

    /** Opens a bought lesson and switches it to audio mode as the user does. */
    static VodPlayerActivity listen() {
        VodPlayerActivity a = VodPlayerActivityTest.open(null, 0);
        // The switch is tapped only once the video is playing, as a user would do.
        assertTrue(AppTestSupport.waitUntil(() -> VodPlayerActivityTest.playing(a), 5000));
        AppTestSupport.tap(a.findViewById(R.id.ll_audio_layout));
        // Idling the main looper runs the work that the tap posted before callers check the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @After
    public void close() {
        new VodPlayerActivityTest().closeAll();
    }

    @Test
    public void listeningPlaysTheAudioInTheServiceWithItsNotification() {
        VodPlayerActivity activity = listen();
        // This is the instance whose binder newProcess registered, so its state is what the
        // activity bound to.
        AudioPlayerService service = VodPlayerActivityTest.audioService;
        assertFalse(activity.getPresenter().getPlaybackInfo().isVideoModel);
        assertTrue(AppTestSupport.waitUntil(service::isPlaying, 5000));
        // Once the service plays the audio, the video player must have stopped.
        assertFalse(VodPlayerActivityTest.playing(activity));
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        // Sent app-wide as the notification's play/pause action; the idle that follows delivers
        // it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioPlayerService.MEDIA_BUTTON_PLAY_PAUSE));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.isPlaying());
    }

    @Test
    public void offlineTheAudioButtonOnlyTellsTheUser() {
        VodPlayerActivity a = VodPlayerActivityTest.open(null, 0);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network is how this test makes the device offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppTestSupport.tap(a.findViewById(R.id.ll_audio_layout));
        shadowOf(Looper.getMainLooper()).idle();
        org.junit.Assert.assertEquals("网络连接已断开", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(a.getPresenter().getPlaybackInfo().isVideoModel);
    }
}
