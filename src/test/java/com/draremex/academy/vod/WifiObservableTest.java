package com.draremex.academy.vod;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.duration.StatisticsHelper;
import com.draremex.academy.duration.db.bean.DurationRecordBean;
import com.draremex.academy.duration.db.dao.DurationRecordDao;
import com.draremex.academy.view.dialog.CommonDialog;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.sql.SQLException;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A network change reaches the player (Wi-Fi reloads it, mobile data stops it and asks) and sends the waiting watch records once. */
@RunWith(RobolectricTestRunner.class)
public class WifiObservableTest {

    private DurationRecordDao dao;

    @Before
    public void setUp() {
        VodPlayerActivityTest.prepare();
        VodPlayerActivityTest.onWifi(true);
        dao = StatisticsHelper.Companion.getInstance().getDurationRecordDao(RuntimeEnvironment.getApplication());
    }

    private List<DurationRecordBean> local() {
        try {
            return dao.queryAllWaitAndFailedRecord();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void networkChanged() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void close() {
        new VodPlayerActivityTest().closeAll();
    }

    @Test
    public void aNetworkChangeSendsWaitingRecordsAndMobileDataStopsThePlayer() {
        DurationRecordBean earlier = new DurationRecordBean();
        earlier.setMediaId(1002);
        earlier.setSp(10);
        earlier.setEp(70);
        assertTrue(dao.saveRecord(earlier));
        VodPlayerActivity a = VodPlayerActivityTest.open(null, 0);
        assertTrue(AppTestSupport.waitUntil(() -> local().size() == 2, 15000));

        // Wi-Fi again: the player reloads its source, and every finished record is sent once, under a server prefix.
        networkChanged();
        assertTrue(AppTestSupport.waitUntil(() -> StandInServer.state().copy("watchRecords").size() == 2, 10000));
        // The upload ends when its answer has removed the sent records here; only then may the next one start.
        assertTrue(AppTestSupport.waitUntil(() -> local().stream().noneMatch(r -> r.getMediaId() == 1002), 10000));
        assertEquals(2, StandInServer.state().copy("watchRecords").size());
        String prefix = StandInServer.state().copy("ridPrefixes").get(0).getAsString();
        for (com.google.gson.JsonElement e : StandInServer.state().copy("watchRecords")) {
            assertTrue(e.getAsJsonObject().get("rid").getAsString().startsWith(prefix + "_"));
        }
        assertTrue(AppTestSupport.waitUntil(() -> VodPlayerActivityTest.playing(a), 5000));
        // A replayed stretch counts once it runs over two seconds past where the player reloaded.
        long reloadedAt = VodPlayerActivityTest.player(a.getVideoFragment()).getCurrentPosition();
        assertTrue(AppTestSupport.waitUntil(() -> VodPlayerActivityTest.player(a.getVideoFragment()).getCurrentPosition() >= reloadedAt + 3000, 20000));

        // Mobile data: the player stops, asks, and its record so far is sent.
        VodPlayerActivityTest.onWifi(false);
        networkChanged();
        assertFalse(VodPlayerActivityTest.playing(a));
        CommonDialog ask = VodPlayerActivityTest.dialog(a, CommonDialog.class);
        assertNotNull(ask);
        assertEquals(a.getString(R.string.un_wifi_play),
                ((TextView) ask.getDialog().findViewById(R.id.txt_message)).getText().toString());
        assertTrue(AppTestSupport.waitUntil(() -> StandInServer.state().copy("watchRecords").size() == 3 && local().isEmpty(), 10000));
    }
}
