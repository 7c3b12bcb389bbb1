/*
 * Follows a finished lesson from the cache manager into its module screen, checks that playing it
 * hands the player the local file, then deletes it in edit mode. Downloads, list lookups, row taps
 * and check-box state come from RecordDownloadAdminActivityTest's helpers. Activity starts are
 * captured as intents and the module screen is launched by hand.
 */
package com.draremex.academy.download;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.databean.VideoDownload;
import com.draremex.academy.databean.VodModule;
import com.draremex.academy.downloader.Downloader;
import com.draremex.academy.live.LiveTabFragmentTest;
import com.draremex.academy.vod.VodPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Downloaded lessons of one module: opened from the cache manager, played in the player, deleted with the file. */
@RunWith(RobolectricTestRunner.class)
public class RecordDownloadedActivityTest {

    private String base;

    @Before
    public void setUp() throws Exception {
        base = AppTestSupport.pointAppAtServer();
        LiveTabFragmentTest.logIn("13800000001", "abc123");
    }

    @Test
    public void aDownloadedLessonOpensInThePlayerFromItsFileAndIsDeleted() throws Exception {
        VideoDownload download = RecordDownloadAdminActivityTest.lesson(base, 9001, "第1讲");
        Downloader.getInstance().start(download);
        assertTrue(AppTestSupport.waitUntil(() -> RecordDownloadAdminActivityTest.storedDone(download), 10000));
        RecordDownloadAdminActivity admin = Robolectric.buildActivity(RecordDownloadAdminActivity.class).setup().get();
        // The result is discarded; only an activity started after the row tap is checked.
        AppTestSupport.waitForStartedActivity(100);
        // Row 1 is the module row, and tapping it must start RecordDownloadedActivity.
        RecordDownloadAdminActivityTest.tapRow(RecordDownloadAdminActivityTest.list(admin, 2), 1, R.id.layout_content);
        Intent next = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(RecordDownloadedActivity.class.getName(), next.getComponent().getClassName());
        RecordDownloadedActivity module = AppTestSupport.launch(next);
        RecyclerView lessons = module.findViewById(R.id.recycler_view);
        // The module screen loads its lessons asynchronously, so the test waits for exactly the
        // one stored lesson.
        assertTrue(AppTestSupport.waitUntil(() -> lessons.getAdapter() != null && lessons.getAdapter().getItemCount() == 1, 10000));

        RecordDownloadAdminActivityTest.tapRow(lessons, 0, R.id.layout_content);
        Intent play = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(VodPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(203, play.getIntExtra("FROM_ENTRY_VIDEO", 0));
        VodModule played = (VodModule) play.getSerializableExtra("VIDEO_MODULE");
        // The module is passed serialised, and its download info must point at the downloaded file
        // so playback reads from disk.
        assertEquals(download.getPath(), played.getDownloadInfo().getPath());

        File file = new File(download.getPath());
        // The module screen uses the same edit toggle and delete button ids as the cache manager.
        AppTestSupport.tap(module.findViewById(R.id.top_tv_right));
        assertTrue(AppTestSupport.waitUntil(() -> module.findViewById(R.id.txt_delete).isShown(), 5000));
        RecordDownloadAdminActivityTest.tapRow(lessons, 0, R.id.layout_content);
        assertTrue(AppTestSupport.waitUntil(() -> RecordDownloadAdminActivityTest.checked(lessons, 0), 5000));
        AppTestSupport.tap(module.findViewById(R.id.txt_delete));
        assertTrue(AppTestSupport.waitUntil(() -> !file.exists(), 5000));
        assertFalse(file.exists());
    }
}
