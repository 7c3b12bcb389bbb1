/*
 * Checks the watch-time record while a lesson plays in VodPlayerActivity, and its upload when the
 * player closes. Setup prepares the player through VodPlayerActivityTest on wifi, and every test
 * closes its activities afterwards. local() reads the records still waiting or failed from the
 * statistics DAO. The upload is checked through StandInServer's state: the sent record must appear
 * there and the local list must be empty.
 */
package com.draremex.academy.duration;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.duration.db.bean.DurationRecordBean;
import com.draremex.academy.vod.VodPlayerActivity;
import com.draremex.academy.vod.VodPlayerActivityTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Watch time: records kept while a lesson plays, and sent to the server (prefixed rids) when play ends. */
@RunWith(RobolectricTestRunner.class)
public class WatchTimerTest {

    @Before
    public void setUp() {
        VodPlayerActivityTest.prepare();
        VodPlayerActivityTest.onWifi(true);
    }

    /**
     * Records still waiting or failed to upload; the checked SQLException is rethrown unchecked so
     * the helper can be called inside polling lambdas.
     */
    static List<DurationRecordBean> local() {
        try {
            return StatisticsHelper.Companion.getInstance().getDurationRecordDao(RuntimeEnvironment.getApplication())
                    .queryAllWaitAndFailedRecord();
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void close() {
        new VodPlayerActivityTest().closeAll();
    }

    @Test
    public void playingKeepsOneRecordThatGrows() {
        ActivityController<VodPlayerActivity> c = VodPlayerActivityTest.start(null, 0);
        // local() runs again on every poll, so each check sees the rows as they stand now.
        assertTrue(AppTestSupport.waitUntil(() -> !local().isEmpty() && local().get(0).getEp() >= 3, 15000));
        DurationRecordBean record = local().get(0);
        assertEquals(1001, record.getMediaId());
        assertEquals(DurationRecordBean.Companion.getMEDIA_TYPE_VIDEO(), record.getMediaType());
        assertEquals(0, record.getSp());
        int ep = record.getEp();
        // The result is ignored; the next assertions only need one record whose ep passed the
        // earlier value, which shows it is updated in place and not added again.
        AppTestSupport.waitUntil(() -> local().get(0).getEp() > ep + 10, 15000);
        assertEquals(1, local().size());
        assertTrue(local().get(0).getEp() > ep);
        c.pause().stop().destroy();
    }

    @Test
    public void closingThePlayerUploadsTheRecordAndRemovesIt() {
        ActivityController<VodPlayerActivity> c = VodPlayerActivityTest.start(null, 0);
        assertTrue(AppTestSupport.waitUntil(() -> !local().isEmpty() && local().get(0).getEp() >= 3, 15000));
        // Closing the player must upload the record and then remove it from the local table.
        c.pause().stop().destroy();
        assertTrue(AppTestSupport.waitUntil(() -> StandInServer.state().copy("watchRecords").size() > 0 && local().isEmpty(), 15000));
        JsonObject sent = StandInServer.state().copy("watchRecords").get(0).getAsJsonObject();
        assertEquals(1001, sent.get("mediaId").getAsInt());
        String prefix = StandInServer.state().copy("ridPrefixes").get(0).getAsString();
        // The rid must start with a prefix the server issued, followed by an underscore.
        assertTrue(sent.get("rid").getAsString().startsWith(prefix + "_"));
        assertTrue(sent.get("ep").getAsInt() > sent.get("sp").getAsInt());
    }
}
