package com.draremex.academy.download;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.DownloadStatus;
import com.draremex.academy.databean.DownloadType;
import com.draremex.academy.databean.VideoDownload;
import com.draremex.academy.databean.LiveDownload;
import com.draremex.academy.databean.LiveMoudle;
import com.draremex.academy.databean.LiveVo;
import com.draremex.academy.downloader.Downloader;
import com.draremex.academy.live.LiveTabFragmentTest;
import com.draremex.academy.me.SetActivity;
import com.draremex.academy.network.FailRequestWrapper;
import com.draremex.academy.network.NetUtils;
import com.draremex.academy.network.requests.GoodsDetailRequest;
import com.draremex.academy.utils.FileUtils;
import com.draremex.academy.vod.VodPlayerActivityTest;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The storage calls other parts rest on: logging out stops every lesson download and keeps it for later; settings
 * back the databases up; a failed request is kept and sent again until its third failure; replays in progress are
 * started, paused, resumed and deleted through the live SDK's downloader.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonDownloadTest {

    private String base;

    @Before
    public void setUp() throws Exception {
        base = AppTestSupport.pointAppAtServer();
        LiveTabFragmentTest.logIn("13800000001", "abc123");
    }

    @Test
    public void loggingOutPausesTheRunningAndQueuedLessons() throws Exception {
        VideoDownload running = RecordDownloadAdminActivityTest.lesson(base, 9003, "第3讲");
        VideoDownload queued = RecordDownloadAdminActivityTest.lesson(base, 9001, "第1讲");
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        AppTestSupport.tap(settings.findViewById(R.id.bt_login));
        android.view.View confirm = LiveDownloadedActivityTest.dialogButton(settings);

        Downloader.getInstance().start(running);
        Downloader.getInstance().start(queued);
        AppTestSupport.tap(confirm);
        assertTrue(AppTestSupport.waitUntil(settings::isFinishing, 5000));
        assertEquals(DownloadStatus.PAUSE, queued.getDownloadStatus());
        // the running one has stopped (or ended): nothing is left to start the queued one
        assertTrue(AppTestSupport.waitUntil(() -> running.getDownloadStatus() == DownloadStatus.PAUSE
                || running.getDownloadStatus() == DownloadStatus.DONE, 5000));
        assertEquals(DownloadStatus.PAUSE, queued.getDownloadStatus());
        assertNotEquals(DownloadStatus.LOADING, running.getDownloadStatus());
        assertEquals(0, new java.io.File(queued.getPath()).length());
    }

    @Test
    public void theSettingsBackupCopiesTheThreeDatabases() throws Exception {
        DBController.getInstance().newOrUpdateRecord(RecordDownloadAdminActivityTest.lesson(base, 9001, "第1讲"));
        DBController.getInstance().queryLiveDownloadings(9);
        DBController.getInstance().getFailRequests();
        // The backup entry shows only in a start that the dev tools' debug switch left out of release mode.
        java.lang.reflect.Field release = com.draremex.academy.main.AppContext.class.getDeclaredField("mIsRelease");
        release.setAccessible(true);
        release.setBoolean(null, false);
        SetActivity settings;
        try {
            settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        } finally {
            release.setBoolean(null, true);
        }
        AppTestSupport.tap(settings.findViewById(R.id.txt_backup));
        assertEquals("备份成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        java.io.File[] copies = CommonDownload.getBackupFolder().listFiles();
        assertEquals(java.util.Arrays.toString(copies), 3, copies.length);
        java.util.Set<String> kinds = new java.util.TreeSet<>();
        for (java.io.File copy : copies) {
            assertTrue(copy.length() > 0);
            kinds.add(copy.getName().replaceAll("_\\d.*", ""));
        }
        assertEquals("[download_live_back, download_record_back, draremex]", kinds.toString());
    }

    private static int tries() {
        java.util.List<FailRequestWrapper> kept = DBController.getInstance().getFailRequests();
        return kept.isEmpty() ? -1 : kept.get(0).getReTryCount();
    }

    @Test
    public void aFailedRequestIsSentAgainAndDroppedAtItsThirdFailure() {
        DBController.getInstance().saveFailRequest(new FailRequestWrapper(new GoodsDetailRequest(404404)));
        for (int sent = 1; sent <= 3; sent++) {
            NetUtils.uploadFailRequest();
            int left = sent < 3 ? sent : -1;
            assertTrue(AppTestSupport.waitUntil(() -> tries() == left, 5000));
        }
    }

    /** A replay whose download the room queued and a log out paused (LiveDownloadingActivity). */
    private static void pausedReplay(String vodId, String name, long queuedAt) {
        Gson gson = new Gson();
        LiveMoudle module = gson.fromJson("{\"categoryId\":9,\"subjectId\":31,\"subjectName\":\"实务\",\"moduleId\":6102,"
                + "\"moduleName\":\"实务直播课\",\"goodsId\":5101}", LiveMoudle.class);
        LiveVo live = gson.fromJson("{\"liveId\":7201,\"liveName\":\"" + name + "\",\"genseeId\":\"" + vodId
                + "\",\"categoryId\":9,\"subjectId\":31}", LiveVo.class);
        LiveDownload download = new LiveDownload(module, live, null, name, 7201, 262144);
        download.setDownloadStatus(DownloadStatus.PAUSE);
        download.downloadTime = queuedAt;
        DBController.getInstance().newOrUpdateLive(download);
    }

    private static DownloadStatus status(String vodId) {
        LiveDownload stored = DBController.getInstance().queryLiveDownload(vodId);
        return stored == null ? null : stored.getDownloadStatus();
    }

    /**
     * No reload is under way on the screen, its rows show its own list, and the first row is the replay given, in one
     * of the given states.
     */
    private static boolean settled(LiveDownloadingActivity screen, String vodId, DownloadStatus... states) {
        java.util.List<LiveDownload> shown = screen.mLiveDownloads;
        if (screen.mIsQuerying || shown == null || shown.isEmpty() || screen.mDownloadAdapter.mList != shown
                || !vodId.equals(shown.get(0).getGenseeId())) {
            return false;
        }
        return java.util.Arrays.asList(states).contains(shown.get(0).getDownloadStatus());
    }

    @Test
    public void startAllPauseResumeAndDeleteTheReplaysInProgress() {
        // The manager (a process singleton) starts afresh for this user, as after a log out.
        LiveDownloadManager.getInstance().release();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(FileUtils.sdcardPath(), 1 << 20, 1 << 19, 1 << 19);
        VodPlayerActivityTest.onWifi(true);
        pausedReplay("vod7201", "回放一", 1000L);
        pausedReplay("vod7202", "回放二", 2000L);
        pausedReplay("vod7203", "回放三", 3000L);
        LiveDownloadingActivity screen = Robolectric.buildActivity(LiveDownloadingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveDownloadingActivity.class)).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        assertTrue(AppTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 3, 10000));

        // Start all: the first replay is fetched, the others wait in the downloader's queue.
        AppTestSupport.tap(screen.findViewById(R.id.txt_all_start));
        assertTrue(AppTestSupport.waitUntil(() -> status("vod7201") == DownloadStatus.DONE
                && rows.getAdapter().getItemCount() == 2, 10000));
        assertTrue(new File(DBController.getInstance().queryLiveDownload("vod7201").getPlayPath()).isFile());

        // A replay in the queue is paused, then resumed and fetched; each tap waits for the reloaded row it means.
        assertTrue(AppTestSupport.waitUntil(() -> settled(screen, "vod7202", DownloadStatus.WAITING, DownloadStatus.LOADING), 10000));
        RecordDownloadAdminActivityTest.tapRow(rows, 0, R.id.layout_content);
        assertTrue(AppTestSupport.waitUntil(() -> status("vod7202") == DownloadStatus.PAUSE
                && settled(screen, "vod7202", DownloadStatus.PAUSE), 10000));

        // 全部暂停 reloads the list; rows chosen in 编辑 mode stay chosen through the next reload, which the
        // downloader's next report (LiveDeleteEvent) starts.
        java.util.List<LiveDownload> before = screen.mLiveDownloads;
        AppTestSupport.tap(screen.findViewById(R.id.txt_all_stop));
        assertTrue(AppTestSupport.waitUntil(() -> screen.mLiveDownloads != before
                && settled(screen, "vod7202", DownloadStatus.PAUSE), 10000));
        AppTestSupport.tap(screen.findViewById(R.id.top_tv_right));
        RecordDownloadAdminActivityTest.tapRow(rows, 0, R.id.layout_content);
        RecordDownloadAdminActivityTest.tapRow(rows, 1, R.id.layout_content);
        java.util.List<LiveDownload> chosen = screen.mLiveDownloads;
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.draremex.academy.event.LiveDeleteEvent());
        assertTrue(AppTestSupport.waitUntil(() -> screen.mLiveDownloads != chosen
                && settled(screen, "vod7202", DownloadStatus.PAUSE), 10000));
        assertEquals("删除(2)", ((android.widget.TextView) screen.findViewById(R.id.txt_delete)).getText().toString());
        for (int row = 0; row < 2; row++) {
            assertTrue(rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.imv_check).isSelected());
        }
        AppTestSupport.tap(screen.findViewById(R.id.top_tv_right));
        RecordDownloadAdminActivityTest.tapRow(rows, 0, R.id.layout_content);
        assertTrue(AppTestSupport.waitUntil(() -> status("vod7202") == DownloadStatus.DONE
                && rows.getAdapter().getItemCount() == 1, 10000));

        // The last one, paused in the queue, is deleted; the screen closes with nothing left. Each download
        // callback started a reload that may first wait a second (queryData): the rows settle past that second, and
        // the row is ticked again until the screen's own list holds it selected.
        long done = System.nanoTime();
        assertTrue(AppTestSupport.waitUntil(() -> System.nanoTime() - done > 1_500_000_000L
                && settled(screen, "vod7203", DownloadStatus.PAUSE), 10000));
        AppTestSupport.tap(screen.findViewById(R.id.top_tv_right));
        assertTrue(AppTestSupport.waitUntil(() -> {
            if (settled(screen, "vod7203", DownloadStatus.PAUSE)
                    && !screen.mLiveDownloads.get(0).isSelected()) {
                RecordDownloadAdminActivityTest.tapRow(rows, 0, R.id.layout_content);
            }
            return settled(screen, "vod7203", DownloadStatus.PAUSE)
                    && screen.mLiveDownloads.get(0).isSelected();
        }, 10000));
        AppTestSupport.tap(screen.findViewById(R.id.txt_delete));
        assertTrue(AppTestSupport.waitUntil(() -> status("vod7203") == DownloadStatus.DELETE && screen.isFinishing(), 10000));
        assertFalse(new File(DBController.getInstance().queryLiveDownload("vod7203").getPath()).exists());
    }
}
