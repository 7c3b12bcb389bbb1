/*
 * Walks the replay cache under Robolectric. setUp logs in, opens the live tab and downloads a
 * replay into a LiveActivity room. The test goes from that room to the cache list and into one
 * module, plays the replay and deletes it. next() checks and launches each started screen in turn,
 * listOf waits for a list with an exact row count, and dialogButton is shared with other tests
 * that need a dialog's OK button.
 */
package com.draremex.academy.download;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.LiveDownload;
import com.draremex.academy.live.LiveActivity;
import com.draremex.academy.live.LiveActivityTest;
import com.draremex.academy.live.LiveTabFragment;
import com.draremex.academy.live.LiveTabFragmentTest;
import com.draremex.academy.main.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Live-replay downloads: the cache list, a module's downloaded replays played in the live room, and deleted. */
@RunWith(RobolectricTestRunner.class)
public class LiveDownloadedActivityTest {

    private LiveActivity room;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtServer();
        LiveTabFragment tab = LiveTabFragmentTest.openLiveTab((HomeActivity) LiveTabFragmentTest.logIn("13800000001", "abc123"));
        room = LiveActivityTest.downloadReplay(tab);
    }

    private static <T extends android.app.Activity> T next(Class<T> expected) throws Exception {
        // Fails unless a started screen of the expected class is seen within 3 s. Robolectric only
        // records the intent, so the helper launches it.
        Intent intent = AppTestSupport.waitForStartedActivity(3000);
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return AppTestSupport.launch(intent);
    }

    private static RecyclerView listOf(android.app.Activity screen, int rows) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // An exact count is awaited, not a minimum, so a list that loads more rows than expected
        // fails here.
        assertTrue(AppTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows, 10000));
        return list;
    }

    @Test
    public void aDownloadedReplayPlaysFromTheCacheAndIsDeletedWithItsFiles() throws Exception {
        // The result is dropped, so an intent started before the tap below is not mistaken for the
        // admin screen by next().
        AppTestSupport.waitForStartedActivity(500);
        AppTestSupport.tap(room.findViewById(R.id.layout_download_view));
        LiveDownloadAdminListActivity admin = next(LiveDownloadAdminListActivity.class);
        // The cache list holds two rows; the second opens this module's screen, which lists one
        // replay.
        RecordDownloadAdminActivityTest.tapRow(listOf(admin, 2), 1, R.id.layout_content);
        LiveDownloadedActivity module = next(LiveDownloadedActivity.class);
        RecyclerView replays = listOf(module, 1);
        RecordDownloadAdminActivityTest.tapRow(replays, 0, R.id.layout_content);
        LiveActivity offline = next(LiveActivity.class);
        SeekBar seek = offline.findViewById(R.id.seek_bar);
        // A positive max and progress show that the offline room is playing the cached replay.
        assertTrue(AppTestSupport.waitUntil(() -> seek.getMax() > 0 && seek.getProgress() > 0, 10000));

        LiveDownload stored = DBController.getInstance().queryLiveDownloaded("vod7103");
        File files = new File(stored.getPath());
        // The replay is stored as a directory, so its deletion is checked on the whole folder.
        assertTrue(files.isDirectory());
        AppTestSupport.tap(module.findViewById(R.id.top_tv_right));
        assertTrue(AppTestSupport.waitUntil(() -> module.findViewById(R.id.txt_delete).isShown(), 5000));
        AppTestSupport.tap(module.findViewById(R.id.txt_delete));
        // With no row ticked, delete answers with this toast.
        assertEquals("请选择要删除的视频", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        RecordDownloadAdminActivityTest.tapRow(replays, 0, R.id.layout_content);
        assertTrue(AppTestSupport.waitUntil(() -> RecordDownloadAdminActivityTest.checked(replays, 0), 5000));
        // The row's own delayed work after its touch (its pressed state ends 64 ms on) runs before the next touch.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        AppTestSupport.tap(module.findViewById(R.id.txt_delete));
        // Deletion counts as done once the database no longer finds the replay; the folder must be
        // gone with it.
        assertTrue(AppTestSupport.waitUntil(() -> DBController.getInstance().queryLiveDownloaded("vod7103") == null, 10000));
        assertFalse(files.exists());
    }

    /** The OK button of the dialog that a screen shows (e.g. the mobile-data warning). */
    static android.view.View dialogButton(android.support.v4.app.FragmentActivity screen) {
        // A one-element array lets the lambda hand the button out. If several dialogs are showing,
        // the last one in the fragment manager's list wins. The wait fails after 5 s if there is
        // none. CommonDownloadTest uses this for the log-out confirmation.
        android.view.View[] ok = new android.view.View[1];
        assertTrue(AppTestSupport.waitUntil(() -> {
            for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof android.support.v4.app.DialogFragment && ((android.support.v4.app.DialogFragment) f).getDialog() != null) {
                    ok[0] = ((android.support.v4.app.DialogFragment) f).getDialog().findViewById(R.id.btn_ok);
                }
            }
            return ok[0] != null;
        }, 5000));
        return ok[0];
    }
}
