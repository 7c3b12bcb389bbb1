package com.draremex.academy.download;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.DownloadStatus;
import com.draremex.academy.databean.DownloadType;
import com.draremex.academy.databean.VideoDownload;
import com.draremex.academy.downloader.Downloader;
import com.draremex.academy.live.LiveTabFragmentTest;
import com.draremex.academy.me.SetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The storage calls other parts rest on: logging out stops every lesson download and keeps it for later. */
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
        settings.findViewById(R.id.bt_login).performClick();
        android.view.View confirm = LiveDownloadedActivityTest.dialogButton(settings);

        Downloader.getInstance().start(running);
        Downloader.getInstance().start(queued);
        confirm.performClick();
        assertTrue(AppTestSupport.waitUntil(settings::isFinishing, 5000));
        assertEquals(DownloadStatus.PAUSE, queued.getDownloadStatus());
        AppTestSupport.waitUntil(() -> false, 500);
        assertEquals(DownloadStatus.PAUSE, queued.getDownloadStatus());
        assertNotEquals(DownloadStatus.LOADING, running.getDownloadStatus());
        assertEquals(0, new java.io.File(queued.getPath()).length());
    }
}
