/*
 * Drives the in-progress screen for recorded lessons (DOWNLOAD_TYPE NORMAL) with rows written
 * straight into the database as paused. One test starts every paused lesson after a confirmation
 * dialog and checks the fetched file sizes. The other deletes the paused lesson and checks that
 * the finished one is kept. In both tests the screen closes itself when its list is used up, and
 * the test waits for isFinishing before it checks files and rows.
 */
package com.draremex.academy.download;

import android.support.v7.widget.RecyclerView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.DownloadStatus;
import com.draremex.academy.databean.DownloadType;
import com.draremex.academy.databean.VideoDownload;
import com.draremex.academy.live.LiveTabFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Lessons in progress: paused lessons started again over HTTP from the in-progress screen. */
@RunWith(RobolectricTestRunner.class)
public class RecordDownloadingActivityTest {

    private String base;

    @Before
    public void setUp() throws Exception {
        base = AppTestSupport.pointAppAtServer();
        LiveTabFragmentTest.logIn("13800000001", "abc123");
    }

    /** Opens the in-progress screen of recorded lessons and waits for its rows. */
    private static RecordDownloadingActivity open(int rows) {
        // DOWNLOAD_TYPE NORMAL selects recorded video downloads for this screen.
        android.content.Intent open = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                RecordDownloadingActivity.class).putExtra("DOWNLOAD_TYPE", DownloadType.NORMAL);
        RecordDownloadingActivity downloading = Robolectric.buildActivity(RecordDownloadingActivity.class, open).setup().get();
        RecyclerView list = downloading.findViewById(R.id.recycler_view);
        // Waits for an exact row count, so extra or missing rows fail within 10 seconds.
        assertTrue(AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == rows, 10000));
        return downloading;
    }

    @Test
    public void startAllInTheInProgressScreenFetchesThePausedLessonsAndClosesItWhenDone() throws Exception {
        VideoDownload first = RecordDownloadAdminActivityTest.lesson(base, 9001, "第1讲");
        VideoDownload second = RecordDownloadAdminActivityTest.lesson(base, 9002, "第2讲");
        // The rows are stored as PAUSE without any download, so the files appear only when the
        // screen starts them.
        for (VideoDownload paused : new VideoDownload[]{first, second}) {
            paused.setDownloadStatus(DownloadStatus.PAUSE);
            DBController.getInstance().newOrUpdateRecord(paused);
        }
        RecordDownloadingActivity downloading = open(2);
        AppTestSupport.tap(downloading.findViewById(R.id.top_tv_right));
        AppTestSupport.tap(downloading.findViewById(R.id.txt_delete));
        // Deleting with nothing chosen only shows the prompt toast.
        assertEquals("请选择要删除的视频", ShadowToast.getTextOfLatestToast());
        AppTestSupport.tap(downloading.findViewById(R.id.top_tv_right));
        // The start-all button is awaited after the second toggle, before it is tapped.
        assertTrue(AppTestSupport.waitUntil(() -> downloading.findViewById(R.id.txt_all_start).isShown(), 5000));
        AppTestSupport.tap(downloading.findViewById(R.id.txt_all_start));
        // Start-all asks for confirmation first; the dialog's button is found with the live
        // download test's helper.
        android.view.View ask = LiveDownloadedActivityTest.dialogButton(downloading);
        AppTestSupport.tap(ask);
        // The screen finishes once the paused lessons are fetched, and only then are the full
        // lengths of 300000 and 200000 bytes checked.
        assertTrue(AppTestSupport.waitUntil(downloading::isFinishing, 10000));
        assertEquals(300000, new File(first.getPath()).length());
        assertEquals(200000, new File(second.getPath()).length());
    }

    @Test
    public void deletingALessonInProgressLeavesItOutOfTheDownloadedLessons() throws Exception {
        VideoDownload done = RecordDownloadAdminActivityTest.lesson(base, 9001, "第1讲");
        com.draremex.academy.downloader.Downloader.getInstance().start(done);
        assertTrue(AppTestSupport.waitUntil(() -> RecordDownloadAdminActivityTest.storedDone(done), 10000));
        VideoDownload paused = RecordDownloadAdminActivityTest.lesson(base, 9002, "第2讲");
        paused.setDownloadStatus(DownloadStatus.PAUSE);
        DBController.getInstance().newOrUpdateRecord(paused);
        // Only the paused lesson counts as in progress, so the screen shows a single row while the
        // DONE lesson is left out.
        RecordDownloadingActivity downloading = open(1);
        AppTestSupport.tap(downloading.findViewById(R.id.top_tv_right));
        AppTestSupport.tap(downloading.findViewById(R.id.txt_all_select));
        AppTestSupport.tap(downloading.findViewById(R.id.txt_delete));
        // Selecting all and deleting empties the list, and the screen then closes itself.
        assertTrue(AppTestSupport.waitUntil(downloading::isFinishing, 10000));
        // The finished lesson of module 6101 is kept, while the paused lesson's row is gone.
        assertEquals(1, DBController.getInstance().queryRecordDownloadedsByModuleId(6101, DownloadType.NORMAL).size());
        assertEquals(null, DBController.getInstance().queryRecordDownload(paused.getId(), DownloadType.NORMAL));
    }
}
