/*
 * Covers the recorded-lesson list opened with the module in MODULE. The bought test logs in, saves
 * and uploads a watch record for video 7102 that ends at 900, opens the list and taps the second
 * video row. It then follows into the player and checks the resume point, the progress text of
 * each lesson, the media URLs that StandInServer serves and the switch to audio. The unbought test
 * passes a Goods4SaleVo with purchased false, expects the first video row to read 试听 and the
 * second 購买, and expects a tap on the second row to open the order screen. Set-up and teardown
 * reuse VodPlayerActivityTest.
 */
package com.draremex.academy.lesson;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.databean.GoodsModuleVo;
import com.draremex.academy.databean.VodModule;
import com.draremex.academy.duration.StatisticsHelper;
import com.draremex.academy.duration.db.bean.DurationRecordBean;
import com.draremex.academy.duration.upload.SyncWatchRecord;
import com.draremex.academy.order.OrderCreateActivity;
import com.draremex.academy.vod.VodPlayerActivity;
import com.draremex.academy.vod.VodPlayerActivityTest;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A recorded module's lessons: a bought goods plays its videos; an unbought one plays only its trial rows and sells the rest. */
@RunWith(RobolectricTestRunner.class)
public class LessonVodListActivityTest {

    /**
     * Both tests parse this one JSON into the GOODS_MODULE extra, so both open module 6101 of
     * goods 5101.
     */
    private static final String MODULE = "{\"moduleId\":6101,\"moduleName\":\"实务精讲视频\",\"goodsId\":5101,\"goodsCatalogId\":9101,\"type\":0}";

    @Before
    public void setUp() {
        // Reuses the player test's preparation and network state, since the bought test goes on
        // into VodPlayerActivity.
        VodPlayerActivityTest.prepare();
        VodPlayerActivityTest.onWifi(true);
    }

    @After
    public void close() {
        // A fresh VodPlayerActivityTest instance is built only to call closeAll after each test.
        new VodPlayerActivityTest().closeAll();
    }

    /** The player recorded watching a lesson up to a second, and the app sent the record. */
    static void watched(int videoId, int end) throws Exception {
        // The server's watch records are counted first, so the wait below looks for growth and not
        // for records left by earlier tests.
        int before = StandInServer.state().copy("watchRecords").size();
        DurationRecordBean record = new DurationRecordBean();
        // Media type 2 with sp 0 and ep end gives a record from the start to the given second; for
        // example, watched(7102, 900) covers 0 to 900.
        record.setMediaType(2);
        record.setMediaId(videoId);
        record.setSp(0);
        record.setEp(end);
        // saveRecord must report success; otherwise the upload would have nothing new to send and
        // the wait below would only time out.
        assertTrue(StatisticsHelper.Companion.getInstance().getDurationRecordDao(RuntimeEnvironment.getApplication()).saveRecord(record));
        // The upload is triggered directly, and the wait then polls the server's copy of
        // watchRecords for up to 10 s.
        SyncWatchRecord.Companion.uploadRecord(RuntimeEnvironment.getApplication());
        assertTrue(AppTestSupport.waitUntil(() -> StandInServer.state().copy("watchRecords").size() > before, 10000));
    }

    private static RecyclerView lessons(Intent intent) {
        LessonVodListActivity activity = Robolectric.buildActivity(LessonVodListActivity.class, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.recycler_view);
        // At least three rows are required because callers read video rows by index, and row()
        // skips any rows of other types.
        assertTrue(AppTestSupport.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 3, 10000));
        AppTestSupport.waitUntil(() -> rv.getChildCount() > 0 && !rv.isLayoutRequested(), 5000);
        return rv;
    }

    private static LessonVodListAdapter.VodViewHolder row(RecyclerView rv, int videoIndex) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            // videoIndex counts down only on VodViewHolder rows. For row(rv, 1), the first video
            // row sees 1, which is not 0, and leaves 0; the second video row sees 0 and is
            // returned. Holders that are not laid out come back null and are skipped.
            if (h instanceof LessonVodListAdapter.VodViewHolder && videoIndex-- == 0) {
                return (LessonVodListAdapter.VodViewHolder) h;
            }
        }
        // Reached when fewer than videoIndex + 1 video rows are laid out.
        throw new AssertionError("no row");
    }

    /**
     * The player opens on the lesson with its subject, resumes where the user's uploaded record ends, shows each
     * lesson's progress, plays the lesson's media from the server (the CDN Home fetched names it) and turns to audio.
     */
    @Test
    public void aBoughtModuleListsItsVideosAndOpensThePlayer() throws Exception {
        LessonFragmentTest.homeAt("13800000051");
        // The record for 7102 ends at 900; the player is later checked to start at 895000 and the
        // playlist to read 已看50% for that lesson.
        watched(7102, 900);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LessonVodListActivity.class);
        intent.putExtra("GOODS_MODULE", new Gson().fromJson(MODULE, GoodsModuleVo.class));
        RecyclerView rv = lessons(intent);
        AppTestSupport.tap(row(rv, 1).layoutInfo);
        Intent next = AppTestSupport.waitForStartedActivity(5000);
        assertNotNull(next);
        assertEquals(VodPlayerActivity.class.getName(), next.getComponent().getClassName());
        // Subject 31 is read from the VodModule that the list put into VIDEO_MODULE.
        assertEquals(31, ((VodModule) next.getSerializableExtra("VIDEO_MODULE")).getSubjectId());

        // Robolectric only records started intents without creating their activities, so the
        // player is launched here from the intent.
        VodPlayerActivity player = VodPlayerActivityTest.launch(next).get();
        // loaded(player) is an array from VodPlayerActivityTest. Index 0 holds the video id, 1 the
        // start position, 2 the video URL and 3 the audio URL. Index 4 is a flag that must turn
        // false after the audio tap, and index 5 is a long value checked against 9101002.
        assertTrue(AppTestSupport.waitUntil(() -> VodPlayerActivityTest.loaded(player) != null
                && (int) VodPlayerActivityTest.loaded(player)[0] == 7102, 10000));
        assertEquals(895000L, VodPlayerActivityTest.loaded(player)[1]);
        assertEquals(9101002L, VodPlayerActivityTest.loaded(player)[5]);
        RecyclerView playlist = player.findViewById(R.id.list_view);
        // The playlist is measured and laid out by hand at 2000 by 2000, so holders for positions
        // 0 and 1 exist.
        playlist.measure(2000, 2000);
        playlist.layout(0, 0, 2000, 2000);
        // The row at position 1 reflects the uploaded record; the row at position 0 has none and
        // reads 未观看.
        assertEquals("已看50%", ((TextView) playlist.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_cache_status)).getText().toString());
        assertEquals("未观看", ((TextView) playlist.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_cache_status)).getText().toString());

        // The lesson's media are the server's files.
        String base = StandInServer.baseUrl();
        String video = (String) VodPlayerActivityTest.loaded(player)[2];
        assertEquals(base + "video/7102/7102_phone/7102_phone.m3u8", video);
        // Opening each URL checks that the server really serves the file, not only that the
        // address is built right.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(video).openConnection()).getResponseCode());
        String audio = (String) VodPlayerActivityTest.loaded(player)[3];
        assertEquals(base + "audio/7102.mp3", audio);
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(audio).openConnection()).getResponseCode());
        // Robolectric decodes no media: its media stand-in gets the served file's length.
        ShadowMediaMetadataRetriever.addMetadata(audio, MediaMetadataRetriever.METADATA_KEY_DURATION, "1800000");
        AppTestSupport.tap(player.findViewById(R.id.ll_audio_layout));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppTestSupport.waitUntil(() -> !(boolean) VodPlayerActivityTest.loaded(player)[4], 5000));
        // The audio plays from the address that the CDN list signs.
        assertTrue(AppTestSupport.waitUntil(() -> VodPlayerActivityTest.audioService.isPlaying(), 5000));
        // The duration equals the 1800000 registered for the audio URL, so the audio service read
        // the same address the player loaded.
        assertEquals(1800000L, VodPlayerActivityTest.audioService.getDuration());
        // 请求失败 as the latest toast would mean a request failed during the switch to audio.
        assertNotEquals("请求失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnboughtGoodsPlaysItsTrialAndSellsTheRest() throws Exception {
        LessonFragmentTest.homeAt("13800000052");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LessonVodListActivity.class);
        intent.putExtra("GOODS_MODULE", new Gson().fromJson(MODULE, GoodsModuleVo.class));
        // The goods passed here is the module's own goods 5101, marked as not purchased.
        intent.putExtra("GOODS_SALE_VO", new Gson().fromJson("{\"goodsId\":5101,\"goodsName\":\"一建建筑实务精讲班\",\"purchased\":false}", Goods4SaleVo.class));
        RecyclerView rv = lessons(intent);
        assertEquals("试听", row(rv, 0).txtAudi.getText().toString());
        assertEquals("购买", row(rv, 1).txtAudi.getText().toString());
        AppTestSupport.tap(row(rv, 1).layoutInfo);
        // Flushes the main looper so work posted by the tap starts the order activity before it is
        // looked for.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = AppTestSupport.waitForStartedActivity(5000);
        assertNotNull(next);
        assertEquals(OrderCreateActivity.class.getName(), next.getComponent().getClassName());
    }
}
