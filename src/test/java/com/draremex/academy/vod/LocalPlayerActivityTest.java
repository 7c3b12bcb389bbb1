package com.draremex.academy.vod;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.support.v4.app.Fragment;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.utils.VodUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A downloaded file opened from the download list: decrypted, then played (video for .mp4, audio otherwise). */
@RunWith(RobolectricTestRunner.class)
public class LocalPlayerActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
    }

    /** A file as the downloader leaves it: a media header, then encrypted by the app. */
    private static String encryptedFile(String name, String header) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(header.getBytes(StandardCharsets.ISO_8859_1));
            out.write(new byte[4096]);
        }
        VodUtils.encrypt(f.getPath());
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "120000");
        return f.getPath();
    }

    private static ActivityController<LocalPlayerActivity> open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalPlayerActivity.class)
                .putExtra("LOCAL_PATH", path).putExtra("LOCAL_FILE_NAME", "第一讲");
        return Robolectric.buildActivity(LocalPlayerActivity.class, intent).setup();
    }

    private static Fragment shown(LocalPlayerActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    @Test
    public void anEncryptedVideoIsDecryptedAndPlayed() throws IOException {
        String path = encryptedFile("lesson.mp4", "\0\0\0\u0018ftypmp42isom");
        assertTrue(VodUtils.isMp4Encrypt(path));
        LocalPlayerActivity a = open(path).get();
        assertTrue(shown(a) instanceof LocalVideoFragment);
        assertFalse(VodUtils.isMp4Encrypt(path));
        assertTrue(AppTestSupport.waitUntil(() -> VodPlayerActivityTest.player(shown(a)).isPlaying(), 5000));
    }

    @Test
    public void aLocalVideoScrubbedBackToTheStartPlaysFromTheStart() throws IOException {
        LocalPlayerActivity a = open(encryptedFile("start.mp4", "\0\0\0\u0018ftypmp42isom")).get();
        vodplayer.VideoPlayer player = VodPlayerActivityTest.player(shown(a));
        assertTrue(AppTestSupport.waitUntil(() -> player.getPosition() >= 3000, 10000));
        android.widget.SeekBar bar = shown(a).getView().findViewById(R.id.seek_bar);
        bar.setProgress(0);
        org.robolectric.Shadows.shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertTrue("at " + player.getPosition(), player.getPosition() < 1000);
    }

    @Test
    public void anOtherFileIsPlayedAsAudioAndAnEmptyPathShowsNothing() throws IOException {
        String path = encryptedFile("lesson.mp3", "ID3\u0003\0\0\0\0\0\0");
        assertTrue(VodUtils.isMp3Encrypt(path));
        LocalPlayerActivity a = open(path).get();
        assertTrue(shown(a) instanceof LocalAudioFragment);
        assertFalse(VodUtils.isMp3Encrypt(path));
        assertTrue(AppTestSupport.waitUntil(() -> VodPlayerActivityTest.player(shown(a)).isPlaying(), 5000));

        assertNull(shown(open("").get()));
    }

    @Test
    public void aFileThatCannotBePlayedIsToldAndReported() throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "broken.mp3");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write("ID3 but no audio".getBytes(StandardCharsets.ISO_8859_1));
        }
        open(f.getPath());
        assertTrue(AppTestSupport.waitUntil(() -> "播放出错".equals(ShadowToast.getTextOfLatestToast()), 5000));
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CrashReport")) {
            reported |= item.throwable != null && item.throwable.getMessage().contains(f.getPath());
        }
        assertTrue(reported);
    }
}
