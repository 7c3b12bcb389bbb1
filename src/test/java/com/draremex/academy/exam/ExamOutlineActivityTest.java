/*
 * Before every test, logs in, opens the outline page for outline 910101, and waits for its title
 * from the server. Tests then tap the video rows, and bind rows directly through the adapter to
 * read fields regardless of layout. One test plays a permitted video in the multi-task player
 * after giving Robolectric's metadata retriever a duration. Others reload the page after dropping
 * and restoring the network, or start the outline's practice. Two tests end by waiting for the
 * app's outstanding work, so late requests do not reach a later test's server.
 */
package com.draremex.academy.exam;

import android.widget.FrameLayout;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.databean.VodModule;
import com.draremex.academy.exam.net.bean.OutlineVideoTimePointVo;
import com.draremex.academy.exam.net.bean.OutlineVideoVo;
import com.draremex.academy.main.HomeActivity;
import com.draremex.academy.vod.VodPlayerActivity;
import com.draremex.academy.vod.VodPlayerActivityMultiTask;
import com.draremex.academy.vod.VodPlayerActivityTest;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exam-outline page: its name and count from the server, videos behind the authority check, and its practice. */
@RunWith(RobolectricTestRunner.class)
public class ExamOutlineActivityTest {

    /**
     * The outline page opened in setUp, already showing its title.
     */
    private ExamOutlineActivity outline;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtServer();
        HomeActivity home = (HomeActivity) ExamTabFragmentTest.logIn("13800000001", "abc123");
        // The start is recorded rather than run, so its intent is caught and launched by hand on
        // the next line.
        CommonStart.toExamOutLineActivity(home, 910101L);
        outline = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000));
        TextView name = outline.findViewById(R.id.exam_point_tv);
        // The title comes from the server, so waiting for it means the page data has loaded before
        // any test body runs.
        assertTrue(AppTestSupport.waitUntil(() -> "1.1 建筑结构".contentEquals(name.getText()), 10000));
    }

    /** Binds video row i as the list shows it and taps it. */
    private void tapVideo(int i) {
        RecyclerView.Adapter adapter = ((RecyclerView) outline.findViewById(R.id.recycler_view)).getAdapter();
        // The list must hold exactly two videos, because the tests tap rows 0 and 1.
        assertEquals(2, adapter.getItemCount());
        RecyclerView videos = outline.findViewById(R.id.recycler_view);
        // Rows exist only after layout, so the helper waits for both children before reading one
        // by index.
        assertTrue(AppTestSupport.waitUntil(() -> videos.getChildCount() == 2, 10000));
        AppTestSupport.tap(ExamChapterTrainActivityTest.clickable(videos.getChildAt(i)));
        // Idling lets the tap's toast or activity start be posted before the caller checks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The outline's points in the recent past papers are charted, and each video names its exam season. */
    @Test
    public void aVideoWithoutAuthorityDoesNotPlay() {
        // This check runs before the tap, on the page as setUp left it.
        assertEquals(android.view.View.VISIBLE, outline.findViewById(R.id.ll_recently_rate).getVisibility());
        tapVideo(0);
        RecyclerView.Adapter adapter = ((RecyclerView) outline.findViewById(R.id.recycler_view)).getAdapter();
        // A fresh holder bound by hand reads row 0 whatever the list has laid out or recycled.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(outline), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        assertEquals("2026考季", ((TextView) holder.itemView.findViewById(R.id.tv_study_season)).getText().toString());
        // The refusal is a toast with the unauthorized message, and no activity starts within 500
        // ms.
        assertEquals(outline.getString(R.string.video_unauthorized), ShadowToast.getTextOfLatestToast());
        assertNull(AppTestSupport.waitForStartedActivity(500));
    }

    /** A video row that comes without its video still binds: it shows its time point's length, and "--" for the teachers. */
    @Test
    public void aVideoRowWithoutItsVideoStillShows() {
        // Gson accepts the unquoted keys. The span from 0 to 120 seconds is what the row should
        // show as 2 minutes.
        OutlineVideoTimePointVo point = new Gson().fromJson("{startTime: 0, endTime: 120}", OutlineVideoTimePointVo.class);
        RecyclerView.Adapter adapter = new ExamOutlineVideoAdapter(java.util.Collections.singletonList(
                new OutlineVideoVo(910101L, java.util.Collections.singletonList(point), null)), outline);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(outline), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        assertEquals("--", ((TextView) holder.itemView.findViewById(R.id.region_tv)).getText().toString());
        // The duration comes from the time point alone: 120 − 0 = 120 s, formatted as 2 minutes.
        assertEquals(outline.getString(R.string.minute_format_str, 2),
                ((TextView) holder.itemView.findViewById(R.id.duration_tv)).getText().toString());
    }

    /** A video the user may watch plays its served media in the multi-task player, on from its time point. */
    @Test
    public void aFreeVideoPlaysFromItsTimePoint() {
        // Both settings are made before the tap, so the player sees Wi-Fi and a non-first lesson
        // entry when it opens.
        VodPlayerActivityTest.onWifi(true);
        SharedConfig.getInstance().setIsFirstEnterLessonPlay(false);
        tapVideo(1);
        Intent next = AppTestSupport.waitForStartedActivity(2000);
        // Row 1 is the video the user may watch; unlike row 0, it starts the multi-task player.
        assertEquals(VodPlayerActivityMultiTask.class.getName(), next.getComponent().getClassName());
        // Robolectric decodes no media: its media stand-in gets the served file's length.
        String url = ((VodModule) next.getSerializableExtra("VIDEO_MODULE")).getPlaylist().get(0).getVideoUrl();
        // Registers a duration of 1800000 ms, which is 30 minutes, for exactly the URL the player
        // will open.
        ShadowMediaMetadataRetriever.addMetadata(url, MediaMetadataRetriever.METADATA_KEY_DURATION, "1800000");
        // setup runs create, start and resume on a player built from the captured intent.
        ActivityController<VodPlayerActivityMultiTask> c = Robolectric.buildActivity(VodPlayerActivityMultiTask.class, next).setup();
        VodPlayerActivity a = c.get();
        assertTrue(AppTestSupport.waitUntil(() -> VodPlayerActivityTest.playing(a), 10000));
        long at = VodPlayerActivityTest.player(a.getVideoFragment()).getPosition();
        // Playback must begin under 5000 ms into the media.
        assertTrue("started at " + at, at < 5000);
        // Within 10 s the position must then move at least 2000 ms past where it started.
        assertTrue(AppTestSupport.waitUntil(() -> VodPlayerActivityTest.player(a.getVideoFragment()).getPosition() >= at + 2000, 10000));
        // The player is torn down before closeAll so its final work is issued and can complete.
        c.pause().stop().destroy();
        new VodPlayerActivityTest().closeAll(); // lets its last watch record go up before the next test's server
    }

    /** With no network the page shows its error view; its retry, tapped once the network is back, loads the page. */
    @Test
    public void offlineTheErrorViewsRetryLoadsThePageOnceOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline before the second outline page
        // opens.
        shadowOf(cm).setActiveNetworkInfo(null);
        // A new page instance is started from the first one, so its initial load happens while
        // offline.
        CommonStart.toExamOutLineActivity(outline, 910101L);
        ExamOutlineActivity offline = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000));
        TextView name = offline.findViewById(R.id.exam_point_tv);
        // An empty title shows the offline page never loaded its data.
        assertEquals("", name.getText().toString());
        View error = offline.findViewById(R.id.net_error);
        assertTrue(error.isShown());
        ViewGroup frame = (ViewGroup) error.getParent();
        // Views after the error view in its parent are drawn above it, so each must be hidden for
        // the error view to be seen.
        for (int i = frame.indexOfChild(error) + 1; i < frame.getChildCount(); i++) {
            assertFalse("nothing is drawn over the error view", frame.getChildAt(i).isShown());
        }

        // The network is restored before the retry tap, so the reload can succeed.
        VodPlayerActivityTest.onWifi(true);
        View retry = ExamChapterListActivityTest.findText(error, "刷新");
        assertNotNull("the retry shows no word", retry);
        AppTestSupport.tap(retry);
        assertTrue(AppTestSupport.waitUntil(() -> "1.1 建筑结构".contentEquals(name.getText()), 10000));
        // After the reload the error view must be GONE, not merely covered.
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(name.isShown());
    }

    @Test
    public void practiceOpensTheOutlinesTraining() throws Exception {
        AppTestSupport.tap(outline.findViewById(R.id.bottom_btn));
        // Idling lets the practice start be posted before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(ExamOutlineTrainActivity.class.getName(), next.getComponent().getClassName());
        // The exam type is already set when the start is recorded, before the training screen is
        // launched.
        assertEquals(CommonExam.OUTLINE_TEST, CommonExam.mExamType);
        ExamOutlineTrainActivity train = AppTestSupport.launch(next);
        // The outline's practice is expected to hold two questions.
        assertTrue(AppTestSupport.waitUntil(() -> train.mExamDataList != null && train.mExamDataList.size() == 2, 10000));
        // lets the statistics and the pages' detail requests come back before the next test's server:
        // both pages (the shown one and its neighbour) hold their details
        assertTrue(AppTestSupport.waitUntil(() -> train.mExamDataList.stream().allMatch(
                q -> q.getExamStatus() == com.draremex.academy.databean.ExamQuestionVo.ExamStatus.LOAD), 10000));
    }
}
