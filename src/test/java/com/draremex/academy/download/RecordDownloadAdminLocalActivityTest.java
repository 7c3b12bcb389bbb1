/*
 * Checks that a finished recorded download is listed on the local-files screen reached from the
 * cache manager and opens in LocalPlayerActivity with its file path. The download and the row taps
 * use the static helpers of RecordDownloadAdminActivityTest. Each activity the app starts is
 * captured as an intent by AppTestSupport.waitForStartedActivity, checked, and launched by hand
 * when the test goes on into it.
 */
package com.draremex.academy.download;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.databean.DownloadType;
import com.draremex.academy.databean.VideoDownload;
import com.draremex.academy.databean.VideoVo;
import com.draremex.academy.databean.VodModule;
import com.draremex.academy.downloader.Downloader;
import com.draremex.academy.live.LiveTabFragmentTest;
import com.draremex.academy.vod.LocalPlayerActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Local media files: opened from the cache manager's "local" action, listed, and played in the local player. */
@RunWith(RobolectricTestRunner.class)
public class RecordDownloadAdminLocalActivityTest {

    private String base;

    @Before
    public void setUp() throws Exception {
        base = AppTestSupport.pointAppAtServer();
        LiveTabFragmentTest.logIn("13800000001", "abc123");
    }

    @Test
    public void aDownloadedFileIsListedAndOpensInTheLocalPlayer() throws Exception {
        Gson gson = new Gson();
        // Unlike lesson(), this VideoVo has no duration and the module has no subject fields; id
        // 9002 makes it fetch files/v9002.mp4.
        VideoVo video = gson.fromJson("{\"videoId\":9002,\"videoName\":\"第2讲\",\"sequence\":2,\"downloadUrl\":\""
                + base + "files/v9002.mp4\"}", VideoVo.class);
        VodModule module = gson.fromJson("{\"moduleId\":6101,\"moduleName\":\"精讲班\",\"parentId\":61}", VodModule.class);
        VideoDownload download = new VideoDownload(DownloadType.NORMAL, video, module);
        Downloader.getInstance().start(download);
        assertTrue(AppTestSupport.waitUntil(() -> RecordDownloadAdminActivityTest.storedDone(download), 10000));

        RecordDownloadAdminActivity admin = Robolectric.buildActivity(RecordDownloadAdminActivity.class).setup().get();
        // Waits for a nonzero width as well as visibility, so the view has been laid out before it
        // is tapped.
        assertTrue(AppTestSupport.waitUntil(() -> admin.findViewById(R.id.top_tv_right_local).isShown()
                && admin.findViewById(R.id.top_tv_right_local).getWidth() > 0, 5000));
        AppTestSupport.tap(admin.findViewById(R.id.top_tv_right_local));
        // Under Robolectric the tap only records the started activity; the intent is captured here
        // and launched by hand on the next line.
        Intent next = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(RecordDownloadAdminLocalActivity.class.getName(), next.getComponent().getClassName());
        RecordDownloadAdminLocalActivity local = AppTestSupport.launch(next);
        RecyclerView[] files = new RecyclerView[1];
        assertTrue(AppTestSupport.waitUntil(() -> {
            for (Fragment f : local.getSupportFragmentManager().getFragments()) {
                // The list is accepted only once it holds exactly one row, the file just
                // downloaded.
                if (f instanceof RecordDownloadAdminLocalFragment && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(R.id.recycler_view);
                    if (list.getAdapter() != null && list.getAdapter().getItemCount() == 1) {
                        files[0] = list;
                    }
                }
            }
            return files[0] != null;
        }, 10000));
        RecordDownloadAdminActivityTest.tapRow(files[0], 0, R.id.layout_content);
        Intent play = AppTestSupport.waitForStartedActivity(2000);
        assertNotNull(play);
        assertEquals(LocalPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The local player must receive the downloaded file's own path in the LOCAL_PATH extra.
        assertEquals(download.getPath(), play.getStringExtra("LOCAL_PATH"));
    }
}
