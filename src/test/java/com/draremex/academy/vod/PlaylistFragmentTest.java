/*
 * Tests the playlist and the exam-point panel under the player, using VodPlayerActivityTest's
 * two-lesson playlist (1001, 1002) in module 6101. The tests cover five cases: tapping a row
 * switches lessons and destroying the player saves the last play in DBController; a watch record
 * resumes 5 s early; a local record survives while the mobile-data question is open; a null entry
 * still opens; exam points seek and open exam training, and a lesson without points shows its Q&A.
 * tapRow is also used by VodPlayerActivityTest.
 */
package com.draremex.academy.vod;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.LessonLastPlay;
import com.draremex.academy.exam.ExamOutlineTrainActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The playlist under the player (switch lesson, last play saved) and the exam points / related Q&A of each lesson. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistFragmentTest {

    @Before
    public void setUp() {
        VodPlayerActivityTest.prepare();
        VodPlayerActivityTest.onWifi(true);
    }

    static void tapRow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
        // waits for rows and a finished layout; the wait's result is not asserted, and a missing
        // holder throws on the next line.
        AppTestSupport.waitUntil(() -> list.getChildCount() > 0 && !list.isLayoutRequested(), 5000);
        AppTestSupport.tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_content));
    }

    @After
    public void close() {
        new VodPlayerActivityTest().closeAll();
    }

    @Test
    public void tappingALessonSwitchesToItAndClosingSavesTheLastPlay() {
        ActivityController<VodPlayerActivity> c = VodPlayerActivityTest.start(null, 0);
        VodPlayerActivity a = c.get();
        assertTrue(AppTestSupport.waitUntil(() -> VodPlayerActivityTest.playing(a), 5000));
        tapRow(a.findViewById(R.id.list_view), 1);
        // The lesson id changes as soon as the row is tapped, while the new URL and playback are
        // waited for below.
        assertEquals(1002, a.getPresenter().getPlaybackInfo().videoId);
        assertTrue(AppTestSupport.waitUntil(() -> VodPlayerActivityTest.playing(a)
                && VodPlayerActivityTest.URL_2.equals(a.getPresenter().getPlaybackInfo().videoUri), 5000));
        assertEquals(1, a.getPlaylistFragment().getIndex());
        // Destroying the player writes the last play, which is read back by module id 6101, the
        // module that start passes to CommonStart.
        c.pause().stop().destroy();
        LessonLastPlay last = DBController.getInstance().queryLastWatchRecordByModuleId(6101);
        assertNotNull(last);
        assertEquals(1002, last.getVodModule().getVideoId());
    }

    @Test
    public void aLessonResumesFiveSecondsBeforeWhereItWasLeft() {
        java.util.List<com.draremex.academy.databean.VideoVo> list = VodPlayerActivityTest.playlist();
        // watchEnd is 120 s, so a start 5 s before it is 115000 ms; the check allows 115000 to
        // 125000 ms.
        list.get(0).setWatchRecordVo(new com.google.gson.Gson().fromJson("{\"watchEnd\":120}",
                com.draremex.academy.databean.WatchRecordVo.class));
        ActivityController<VodPlayerActivity> c = VodPlayerActivityTest.start(null, 0, list);
        VodPlayerActivity a = c.get();
        assertTrue(AppTestSupport.waitUntil(() -> VodPlayerActivityTest.playing(a), 5000));
        long at = VodPlayerActivityTest.player(a.getVideoFragment()).getPosition();
        assertTrue("started at " + at, at >= 115000 && at < 125000);

        // Played on past the server's record: the local record (kept every 10 s) wins next time.
        VodPlayerActivityTest.player(a.getVideoFragment()).seekTo(300000);
        // 12 s of idling covers at least one of the 10 s local saves after the seek to 300000 ms,
        // so the next open must resume at or after 295000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(12));
        c.pause().stop().destroy();
        // The same list is passed again, with its server record still at 120 s, so a resume near
        // 295000 ms can only come from the local record.
        VodPlayerActivity again = VodPlayerActivityTest.start(null, 0, list).get();
        assertTrue(AppTestSupport.waitUntil(() -> VodPlayerActivityTest.playing(again), 5000));
        long resumed = VodPlayerActivityTest.player(again.getVideoFragment()).getPosition();
        assertTrue("resumed at " + resumed, resumed >= 295000);
    }

    @Test
    public void aLessonWaitingOnTheMobileDataQuestionKeepsItsResumePoint() {
        VodPlayerActivityTest.onWifi(false);
        // The saved record reads back with end 300; the check after idling shows the periodic save
        // during the open question did not overwrite it with an unplayed position.
        DBController.getInstance().saveVideoRecord(new com.draremex.academy.databean.VideoRecord(1001, 280, 300, 20, 0L, 5001));
        VodPlayerActivity a = VodPlayerActivityTest.start(null, 0).get();
        // Not played yet: the record is kept every 10 s while the question is open.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(12));
        assertFalse(VodPlayerActivityTest.playing(a));
        assertEquals(300, DBController.getInstance().queryVideoRecordById(1001).getEnd());
    }

    @Test
    public void aPlaylistWithAnEmptyEntryStillOpensAndPlays() {
        java.util.List<com.draremex.academy.databean.VideoVo> list = VodPlayerActivityTest.playlist();
        // The null entry makes the list 3 long, and the adapter must count it rather than fail.
        list.add(null);
        VodPlayerActivity a = VodPlayerActivityTest.start(null, 0, list).get();
        assertTrue(AppTestSupport.waitUntil(() -> VodPlayerActivityTest.playing(a), 5000));
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.list_view)).getAdapter().getItemCount());
    }

    @Test
    public void examPointsSeekAndALessonWithoutThemShowsItsQuestions() {
        VodPlayerActivity a = VodPlayerActivityTest.open(null, 0);
        RecyclerView points = a.findViewById(R.id.recycler_view);
        // The first lesson's exam points load with the player; the test waits for the outline
        // adapter with its two points.
        assertTrue(AppTestSupport.waitUntil(() -> points.getAdapter() instanceof VideoOutlineAdapter
                && points.getAdapter().getItemCount() == 2, 5000));
        assertTrue(AppTestSupport.waitUntil(() -> VodPlayerActivityTest.playing(a), 5000));
        // Row 1 may be off screen, so the list is scrolled before its view holder is looked up.
        points.scrollToPosition(1);
        AppTestSupport.waitUntil(() -> points.findViewHolderForAdapterPosition(1) != null && !points.isLayoutRequested(), 5000);
        AppTestSupport.tap(points.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_title_wrapper));
        long at = VodPlayerActivityTest.player(a.getVideoFragment()).getPosition();
        // Tapping point 1's title seeks to that point's start; the 300000 to 310000 ms window
        // leaves room for playback moving on after the seek.
        assertTrue("seeked to " + at, at >= 300000 && at < 310000);
        shadowOf(Looper.getMainLooper()).idle();
        points.scrollToPosition(0);
        AppTestSupport.waitUntil(() -> points.findViewHolderForAdapterPosition(0) != null && !points.isLayoutRequested(), 5000);
        AppTestSupport.tap(points.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.goto_do_exam_tv));
        Intent exam = shadowOf(a).getNextStartedActivity();
        assertEquals(ExamOutlineTrainActivity.class.getName(), exam.getComponent().getClassName());
        // 501 is the exam id the server gives the first point; the intent must carry it as
        // BUSINESS_ID.
        assertEquals(501, exam.getIntExtra("BUSINESS_ID", 0));

        // Switching to lesson 1002 leaves the panel with related questions instead of points.
        tapRow(a.findViewById(R.id.list_view), 1);
        TextView title = a.findViewById(R.id.tv_point_qa_title);
        // The title counts all four questions of the lesson; the list shows the first page of three and "see all".
        assertTrue(AppTestSupport.waitUntil(() -> "相关问答(4)".contentEquals(title.getText()), 5000));
        assertEquals(3 + 1, points.getAdapter().getItemCount());
    }
}
