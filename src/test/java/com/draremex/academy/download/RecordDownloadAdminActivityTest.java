/*
 * Runs the recorded-lesson cache manager end to end under Robolectric. Each test builds lessons
 * from JSON, has the Downloader fetch them from the server AppTestSupport points the app at, and
 * checks both the database row and the file on disk. It then opens RecordDownloadAdminActivity,
 * waits for the visible fragment's list, enters edit mode with the top-right view, chooses a row
 * and deletes. The static helpers here are also used by the other download tests in this package.
 * holdIo holds back delete work on the io scheduler so a test can act on the screen first, and
 * each test that calls it resets the handler in a finally block.
 */
package com.draremex.academy.download;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.DownloadStatus;
import com.draremex.academy.databean.DownloadType;
import com.draremex.academy.databean.VideoDownload;
import com.draremex.academy.databean.VideoVo;
import com.draremex.academy.databean.VodModule;
import com.draremex.academy.downloader.Downloader;
import com.draremex.academy.live.LiveTabFragmentTest;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Recorded lessons: a lesson fetched over HTTP by the Downloader, listed by module in the cache manager, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class RecordDownloadAdminActivityTest {

    /**
     * Server address from pointAppAtServer; lesson URLs put "files/..." straight after it with no
     * separator added.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        // Pointed at the server before logging in, so the login and every later download use that
        // address.
        base = AppTestSupport.pointAppAtServer();
        LiveTabFragmentTest.logIn("13800000001", "abc123");
    }

    /** The lesson and module as the player hands them to its download list. */
    static VideoDownload lesson(String base, int videoId, String name) {
        Gson gson = new Gson();
        // downloadUrl is base + "files/v" + videoId + ".mp4", so the id also picks the served
        // file. For example, 9001 gives files/v9001.mp4, which the tests expect to be 300000
        // bytes, and 9002 gives a 200000-byte file.
        VideoVo video = gson.fromJson("{\"videoId\":" + videoId + ",\"videoName\":\"" + name + "\",\"sequence\":1,"
                + "\"downloadUrl\":\"" + base + "files/v" + videoId + ".mp4\",\"duration\":60}", VideoVo.class);
        // Every lesson built here belongs to module 6101, which is why the tests query
        // queryRecordDownloadedsByModuleId(6101, ...).
        VodModule module = gson.fromJson("{\"moduleId\":6101,\"moduleName\":\"精讲班\",\"parentId\":61,"
                + "\"subjectId\":9101,\"subjectName\":\"建筑实务\"}", VodModule.class);
        return new VideoDownload(DownloadType.NORMAL, video, module);
    }

    /** Whether the download's row in the database says DONE (the status on the object is set just before the write). */
    static boolean storedDone(VideoDownload download) {
        // Reads the row back by id and type, so a test waits for the database write and not just
        // the in-memory status change that comes before it.
        VideoDownload stored = DBController.getInstance().queryRecordDownload(download.getId(), download.getDownloadType());
        // A missing row counts as not done, so a polling caller simply keeps waiting.
        return stored != null && stored.getDownloadStatus() == DownloadStatus.DONE;
    }

    /**
     * Returns the list of the visible admin fragment once its adapter holds exactly rows items,
     * and fails the test after 10 seconds.
     */
    static RecyclerView list(RecordDownloadAdminActivity admin, int rows) {
        // A one-element array lets the lambda pass the found view out, because a lambda may only
        // capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(AppTestSupport.waitUntil(() -> {
            for (Fragment f : admin.getSupportFragmentManager().getFragments()) {
                // More than one RecordDownloadAdminFragment can be attached at once; only the one
                // whose user-visible hint is set is taken.
                if (f instanceof RecordDownloadAdminFragment && f.getView() != null && f.getUserVisibleHint()) {
                    list[0] = f.getView().findViewById(R.id.recycler_view);
                }
            }
            // With one downloaded module the tests pass 2 here and then tap position 1, so the
            // module is the second row.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == rows;
        }, 10000));
        return list[0];
    }

    @Test
    public void aDownloadedLessonIsListedByModuleAndDeletingTheModuleRemovesItsFile() throws Exception {
        VideoDownload download = lesson(base, 9001, "第1讲");
        Downloader.getInstance().start(download);
        File file = new File(download.getPath());
        // Waits for the stored DONE, not for the file, so the length checked next is the finished
        // length.
        assertTrue(AppTestSupport.waitUntil(() -> storedDone(download), 10000));
        assertEquals(300000, file.length());

        RecordDownloadAdminActivity admin = Robolectric.buildActivity(RecordDownloadAdminActivity.class).setup().get();
        RecyclerView modules = list(admin, 2);
        // top_tv_right toggles edit mode; the delete button is only shown while it is on.
        AppTestSupport.tap(admin.findViewById(R.id.top_tv_right));
        assertTrue(AppTestSupport.waitUntil(() -> admin.findViewById(R.id.txt_delete).isShown(), 5000));
        // Deleting with no row chosen must only show a toast asking for a choice, and nothing is
        // removed.
        AppTestSupport.tap(admin.findViewById(R.id.txt_delete));
        assertEquals("请选择要删除的视频", ShadowToast.getTextOfLatestToast());
        assertTrue(AppTestSupport.waitUntil(() -> !admin.findViewById(R.id.txt_delete).isShown(), 5000));
        // Deleting leaves edit mode even with nothing chosen, so the user enters it again.
        AppTestSupport.tap(admin.findViewById(R.id.top_tv_right));
        assertTrue(AppTestSupport.waitUntil(() -> admin.findViewById(R.id.txt_delete).isShown(), 5000));
        // The unchosen colour is read before the tap, so the next assertion proves the drawn check
        // box changed and not only its selected flag.
        int unchosen = checkColour(modules, 1);
        RecordDownloadAdminActivityTest.tapRow(modules, 1, R.id.layout_content);
        // checked also waits for layout to settle, because the tap can rebind the row.
        assertTrue(AppTestSupport.waitUntil(() -> checked(modules, 1), 5000));
        assertNotEquals(unchosen, checkColour(modules, 1));
        AppTestSupport.tap(admin.findViewById(R.id.txt_delete));
        // The file is removed asynchronously, hence the wait; afterwards no NORMAL download of
        // module 6101 may remain in the database.
        assertTrue(AppTestSupport.waitUntil(() -> !file.exists(), 5000));
        assertTrue(DBController.getInstance().queryRecordDownloadedsByModuleId(6101, DownloadType.NORMAL).isEmpty());
    }

    @Test
    public void aMissingFileEndsInErrorAndAStoppedDownloadResumesWhereItsFileEnds() throws Exception {
        // Id 9404 asks for files/v9404.mp4, which this test treats as missing; the download must
        // end in ERROR and not hang.
        VideoDownload missing = lesson(base, 9404, "不存在");
        Downloader.getInstance().start(missing);
        // Polls the in-memory status, because no DONE row is expected for this download.
        assertTrue(AppTestSupport.waitUntil(() -> missing.getDownloadStatus() == DownloadStatus.ERROR, 10000));

        VideoDownload download = lesson(base, 9002, "第2讲");
        File file = new File(download.getPath());
        // Creates the directory and a 50000-byte file of zeros at the download's own path, so the
        // Downloader finds a partial file before it starts.
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream half = new java.io.FileOutputStream(file)) {
            half.write(new byte[50000]);
        }
        Downloader.getInstance().start(download);
        assertTrue(AppTestSupport.waitUntil(() -> download.getDownloadStatus() == DownloadStatus.DONE, 10000));
        // The 50000 bytes already there plus the rest of the 200000-byte file must come to exactly
        // 200000; appending the whole body after them would give 250000.
        assertEquals(200000, file.length());
        assertEquals(200000, download.getFileSize());
        // The row is written after the status flips to DONE, so the database list is polled and
        // not read once.
        assertTrue(AppTestSupport.waitUntil(() ->
                !DBController.getInstance().queryRecordDownloadedsByModuleId(6101, DownloadType.NORMAL).isEmpty(), 5000));
    }

    @Test
    public void deletingTheOnlyModuleShowsNothingCachedAndTurnsEditOffOnceItsRowsAreGone() throws Exception {
        VideoDownload download = lesson(base, 9001, "第1讲");
        Downloader.getInstance().start(download);
        File file = new File(download.getPath());
        assertTrue(AppTestSupport.waitUntil(() -> storedDone(download), 10000));

        RecordDownloadAdminActivity admin = Robolectric.buildActivity(RecordDownloadAdminActivity.class).setup().get();
        RecyclerView modules = list(admin, 2);
        TextView cached = admin.findViewById(R.id.txt_cached_size);
        // 300000 bytes / 1024 = 292.97 after rounding, so the label shows binary kilobytes with
        // two decimals.
        assertEquals("已缓存292.97KB", cached.getText().toString());
        AppTestSupport.tap(admin.findViewById(R.id.top_tv_right));
        assertTrue(AppTestSupport.waitUntil(() -> admin.findViewById(R.id.txt_delete).isShown(), 5000));
        tapRow(modules, 1, R.id.layout_content);
        assertTrue(AppTestSupport.waitUntil(() -> checked(modules, 1), 5000));
        // From here on, io work waits on the latch and runs on its own thread, so the delete tap
        // returns before anything is removed.
        CountDownLatch io = holdIo();
        try {
            AppTestSupport.tap(admin.findViewById(R.id.txt_delete));
            // Released straight after the tap; the waits below then see the deletion that the io
            // thread completes.
            io.countDown();
            assertTrue(AppTestSupport.waitUntil(() -> !file.exists(), 5000));
            // Once the only module is gone, the size label must fall to zero bytes.
            assertTrue(AppTestSupport.waitUntil(() -> "已缓存0B".equals(cached.getText().toString()), 5000));
            // With no rows left, the edit toggle must be disabled.
            assertFalse(admin.findViewById(R.id.top_tv_right).isEnabled());
        } finally {
            // A second count-down is harmless at zero and still frees held threads if an assertion
            // failed first; clearing the handler gives later tests the default io scheduler.
            io.countDown();
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }

    @Test
    public void turningToTheAudioTabRightAfterDeletingAVideoModuleKeepsTheAudioOfThatModule() throws Exception {
        VideoDownload video = lesson(base, 9001, "第1讲");
        // An AUDIO download for the same video id and module, fetched from files/a9001.mp3, so the
        // module has both kinds.
        VideoDownload audio = new VideoDownload(DownloadType.AUDIO, new Gson().fromJson("{\"videoId\":9001,\"videoName\":\"第1讲\","
                + "\"sequence\":1,\"audioUrl\":\"" + base + "files/a9001.mp3\",\"audioSize\":120000,\"duration\":60}", VideoVo.class),
                new Gson().fromJson("{\"moduleId\":6101,\"moduleName\":\"精讲班\",\"parentId\":61,"
                        + "\"subjectId\":9101,\"subjectName\":\"建筑实务\"}", VodModule.class));
        Downloader.getInstance().start(video);
        Downloader.getInstance().start(audio);
        File file = new File(video.getPath());
        // Both rows must be stored as DONE before the manager opens, or the module's rows could
        // still be changing.
        assertTrue(AppTestSupport.waitUntil(() -> storedDone(video) && storedDone(audio), 10000));

        RecordDownloadAdminActivity admin = Robolectric.buildActivity(RecordDownloadAdminActivity.class).setup().get();
        RecyclerView modules = list(admin, 2);
        AppTestSupport.tap(admin.findViewById(R.id.top_tv_right));
        assertTrue(AppTestSupport.waitUntil(() -> admin.findViewById(R.id.txt_delete).isShown(), 5000));
        tapRow(modules, 1, R.id.layout_content);
        assertTrue(AppTestSupport.waitUntil(() -> checked(modules, 1), 5000));
        // Holding io lets the tab switch happen while the deletion of the video module is still
        // pending.
        CountDownLatch io = holdIo();
        try {
            AppTestSupport.tap(admin.findViewById(R.id.txt_delete));
            ArrayList<View> audioTab = new ArrayList<>();
            // The audio tab is found by its visible label inside the indicator.
            admin.findViewById(R.id.magic_indicator).findViewsWithText(audioTab, "音频", View.FIND_VIEWS_WITH_TEXT);
            AppTestSupport.tap(audioTab.get(0));
            // Released only after switching tabs, so the deletion finishes while the audio page is
            // showing.
            io.countDown();
            assertTrue(AppTestSupport.waitUntil(() -> !file.exists(), 5000));
            assertTrue(DBController.getInstance().queryRecordDownloadedsByModuleId(6101, DownloadType.NORMAL).isEmpty());
            // Only the module's NORMAL rows may go; its single AUDIO row must remain.
            assertEquals(1, DBController.getInstance().queryRecordDownloadedsByModuleId(6101, DownloadType.AUDIO).size());
        } finally {
            io.countDown();
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }

    /**
     * Makes work sent to the io scheduler wait until the returned latch is counted down, as it waits on a busy
     * phone, so the screen can be used in between. The caller clears the handler when done.
     */
    static CountDownLatch holdIo() {
        CountDownLatch held = new CountDownLatch(1);
        // The handler ignores the default scheduler and returns one that starts a new thread for
        // each task. Each thread blocks on the latch and then runs its task, so tasks queued
        // before the count-down all run right after it, and later tasks run at once.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(work -> new Thread(() -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag and still runs the work, so an interrupted wait does
                // not drop the task.
                Thread.currentThread().interrupt();
            }
            work.run();
        }).start()));
        return held;
    }

    /** Taps a view of a row that the list shows, as a user does. */
    /** Whether a row's check box shows it chosen, once the list has laid out its rows again. */
    static boolean checked(RecyclerView list, int position) {
        // The holder is null until the row is bound, and isLayoutRequested rejects a row that may
        // still be rebound by a pending layout.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row != null && !list.isLayoutRequested() && row.itemView.findViewById(R.id.imv_check).isSelected();
    }

    /** The colour a row's check box draws (the shape its selector shows now). */
    static int checkColour(RecyclerView list, int position) {
        assertTrue(AppTestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null && !list.isLayoutRequested(), 5000));
        ImageView check = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imv_check);
        // Casts the selector's current state drawable to GradientDrawable and returns the default
        // colour of its colour list, so the value changes when the selector switches state.
        return ((GradientDrawable) check.getDrawable().getCurrent()).getColor().getDefaultColor();
    }

    /**
     * Waits up to 5 seconds for the row at that adapter position to be bound and laid out, then
     * taps the given child view of the row.
     */
    static void tapRow(RecyclerView list, int position, int viewId) {
        if (list.findViewHolderForAdapterPosition(position) == null || list.isLayoutRequested()) {
            assertTrue(AppTestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null && !list.isLayoutRequested(), 5000));
        }
        AppTestSupport.tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId));
    }
}
