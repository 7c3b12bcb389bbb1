package com.draremex.academy.live;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.main.HomeActivity;
import com.draremex.academy.common.SharedSession;
import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.player.OnPlayListener;
import com.gensee.player.Player;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The Gensee live room: joined from the live tab, then put out when the same viewer joins elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    private LiveTabFragment tab;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtServer();
        tab = LiveTabFragmentTest.openLiveTab((HomeActivity) LiveTabFragmentTest.logIn("13800000001", "abc123"));
    }

    static <T extends BaseLiveActivity> T enter(LiveTabFragment tab, String name) throws Exception {
        AppTestSupport.waitForStartedActivity(100);
        LiveTabFragmentTest.tapLive(tab, name);
        Intent room = AppTestSupport.waitForStartedActivity(2000);
        assertNotNull(room);
        return AppTestSupport.launch(room);
    }

    /** The window of the dialog that the room shows, or null. */
    static android.view.View dialog(BaseLiveActivity room) {
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        return null;
    }

    static String dialogText(BaseLiveActivity room) {
        android.view.View v = dialog(room);
        if (v == null) {
            return null;
        }
        StringBuilder all = new StringBuilder();
        collect(v, all);
        return all.toString();
    }

    private static void collect(android.view.View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void joiningTheLiveThenAnotherDeviceOfTheSameViewerForcesThisOneOut() throws Exception {
        LiveActivity room = joinGensee(tab);
        assertEquals("建筑实务精讲（一）", ((TextView) room.findViewById(R.id.txt_live_title)).getText().toString());

        InitParam same = new InitParam();
        same.setDomain("webcast.example");
        same.setLiveId("gs7101");
        same.setServiceType(ServiceType.WEBCAST);
        same.setUserId(SharedSession.getInstance().getUid() + 1000000000L);
        OnPlayListener otherDevice = (OnPlayListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{OnPlayListener.class}, (proxy, method, args) -> null);
        new Player().join(RuntimeEnvironment.getApplication(), same, otherDevice);
        String force = room.getString(R.string.ht_live_force_out);
        assertTrue(AppTestSupport.waitUntil(() -> String.valueOf(dialogText(room)).contains(force), 5000));
    }

    /** Joins the room as a user on mobile data who accepts the data warning. */
    static LiveActivity joinGensee(LiveTabFragment tab) throws Exception {
        LiveActivity room = enter(tab, "建筑实务精讲（一）");
        String ask = room.getString(R.string.network_4g_play_tips);
        assertTrue(AppTestSupport.waitUntil(() -> String.valueOf(dialogText(room)).contains(ask), 5000));
        dialog(room).findViewById(R.id.btn_ok).performClick();
        assertTrue(AppTestSupport.waitUntil(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        return room;
    }

    @Test
    public void chatGoesToTheRoomAndShowsOnceWhileEmptyOrTooFrequentTextIsNotSent() throws Exception {
        LiveActivity room = joinGensee(tab);
        LiveGsChatFragment chat = null;
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveGsChatFragment) {
                chat = (LiveGsChatFragment) f;
            }
        }
        assertNotNull(chat);
        AppTestSupport.waitUntil(() -> false, 2500);
        android.widget.EditText input = room.liveEditView.findViewById(R.id.ed_input);
        android.view.View send = room.liveEditView.findViewById(R.id.tv_send);
        send.performClick();
        AppTestSupport.waitUntil(() -> false, 300);
        assertEquals(0, chat.rv.getAdapter().getItemCount());

        input.setText("老师好");
        send.performClick();
        LiveGsChatFragment shown = chat;
        assertTrue(AppTestSupport.waitUntil(() -> shown.rv.getAdapter().getItemCount() == 1, 5000));
        assertEquals("", input.getText().toString());
        input.setText("再问一句");
        send.performClick();
        assertTrue(AppTestSupport.waitUntil(() -> "发言太频繁啦".equals(ShadowToast.getTextOfLatestToast()), 2000));
        assertEquals(1, chat.rv.getAdapter().getItemCount());
    }

    @Test
    public void anEndedLivePlaysItsReplayOnline() throws Exception {
        tab.onPullRefresh();
        assertTrue(AppTestSupport.waitUntil(() -> LiveTabFragmentTest.names(tab).contains("建筑实务精讲（回放）"), 10000));
        LiveActivity room = enter(tab, "建筑实务精讲（回放）");
        String ask = room.getString(R.string.network_4g_play_tips);
        assertTrue(AppTestSupport.waitUntil(() -> String.valueOf(dialogText(room)).contains(ask), 5000));
        dialog(room).findViewById(R.id.btn_ok).performClick();
        android.widget.SeekBar seek = room.findViewById(R.id.seek_bar);
        assertTrue(AppTestSupport.waitUntil(() -> seek.getMax() > 0 && seek.getProgress() > 0, 10000));
        assertTrue(((TextView) room.findViewById(R.id.txt_total_time)).getText().length() > 0);
    }

    /** Opens yesterday's replay in its room, as a user on mobile data who accepts the warning. */
    public static LiveActivity openReplay(LiveTabFragment tab) throws Exception {
        tab.onPullRefresh();
        assertTrue(AppTestSupport.waitUntil(() -> LiveTabFragmentTest.names(tab).contains("建筑实务精讲（回放）"), 10000));
        LiveActivity room = enter(tab, "建筑实务精讲（回放）");
        String ask = room.getString(R.string.network_4g_play_tips);
        assertTrue(AppTestSupport.waitUntil(() -> String.valueOf(dialogText(room)).contains(ask), 5000));
        dialog(room).findViewById(R.id.btn_ok).performClick();
        return room;
    }

    /** Binds a row of a list as it is shown and taps the view with the given id in it. */
    public static void tapRow(RecyclerView list, int position, int viewId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        row.itemView.findViewById(viewId).performClick();
    }

    /** Downloads yesterday's replay from its room (storage mounted with room to spare); returns the room. */
    public static LiveActivity downloadReplay(LiveTabFragment tab) throws Exception {
        // Each test has its own storage; the manager (a process singleton) starts afresh as after a log out.
        com.draremex.academy.download.LiveDownloadManager.getInstance().release();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(com.draremex.academy.utils.FileUtils.sdcardPath(), 1 << 20, 1 << 19, 1 << 19);
        LiveActivity room = openReplay(tab);
        android.widget.SeekBar seek = room.findViewById(R.id.seek_bar);
        assertTrue(AppTestSupport.waitUntil(() -> seek.getMax() > 0, 10000));
        room.findViewById(R.id.imv_download).performClick();
        assertTrue(AppTestSupport.waitUntil(() -> room.recyclerView.getAdapter() != null
                && room.recyclerView.getAdapter().getItemCount() == 1, 10000));
        AppTestSupport.waitUntil(() -> false, 100);
        tapRow(room.recyclerView, 0, R.id.layout_content);
        String ask = room.getString(R.string.network_4g_download_tips);
        assertTrue(AppTestSupport.waitUntil(() -> String.valueOf(dialogText(room)).contains(ask), 5000));
        dialog(room).findViewById(R.id.btn_ok).performClick();
        assertTrue(AppTestSupport.waitUntil(() -> com.draremex.academy.database.DBController.getInstance()
                .queryLiveDownloaded("vod7103") != null, 10000));
        return room;
    }

    @Test
    public void theReplayDownloadedFromTheRoomIsStoredWithItsFiles() throws Exception {
        downloadReplay(tab);
        com.draremex.academy.databean.LiveDownload done = com.draremex.academy.database.DBController.getInstance()
                .queryLiveDownloaded("vod7103");
        assertEquals("建筑实务精讲（回放）", done.getName());
        assertTrue(done.getPlayPath(), new java.io.File(done.getPlayPath()).isFile());
    }

    /** The quiz push of a live, as JPush hands it to the app's receiver. */
    private static void pushQuestion(int liveId, long start) {
        String json = "{\"data\":{\"examQuestionId\":8801,\"examQuestionTypeId\":1115,\"examQuestionAnswer\":\"A\",\"liveId\":" + liveId
                + ",\"subjectId\":9101,\"questionStartTime\":" + start + ",\"timeout\":\"30\",\"statisticClientWait\":5,"
                + "\"statisticServiceTime\":3,\"examQuestionOptions\":[{\"optionName\":\"A\"},{\"optionName\":\"B\"}]}}";
        new com.draremex.app.android.DraremexAcademy.h4.JPushReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.MESSAGE", json));
        AppTestSupport.waitUntil(() -> false, 200);
    }

    @Test
    public void aPushedQuizShowsTheAnswerCardAndTheAnswerIsSavedWhileOthersAreDropped() throws Exception {
        LiveActivity room = joinGensee(tab);
        long now = System.currentTimeMillis() + SharedSession.getInstance().getTimeOffset();
        pushQuestion(7199, now);
        assertTrue(room.liveAnswerCard.getVisibility() != android.view.View.VISIBLE);
        pushQuestion(7101, now - 61 * 1000);
        assertTrue(room.liveAnswerCard.getVisibility() != android.view.View.VISIBLE);

        pushQuestion(7101, now);
        assertEquals(android.view.View.VISIBLE, room.liveAnswerCard.getVisibility());
        android.view.ViewGroup options = room.liveAnswerCard.findViewById(R.id.ll_item_wrapper);
        assertEquals(2, options.getChildCount());
        options.getChildAt(0).findViewById(R.id.tv_name).performClick();
        room.liveAnswerCard.findViewById(R.id.count_button).performClick();
        assertTrue(AppTestSupport.waitUntil(() -> {
            for (com.google.gson.JsonElement e : server.StandInServer.state().table("examAnswers")) {
                if ("A".equals(e.getAsJsonObject().get("answer").getAsString())
                        && e.getAsJsonObject().get("textSourcese").getAsInt() == 99) {
                    return true;
                }
            }
            return false;
        }, 5000));
    }

    @Test
    public void theAfterClassExerciseOpensForTheLiveButAnUnboughtGoodsGetsTheVipDialog() throws Exception {
        LiveActivity room = openReplay(tab);
        android.widget.SeekBar seek = room.findViewById(R.id.seek_bar);
        assertTrue(AppTestSupport.waitUntil(() -> seek.getMax() > 0, 10000));
        room.findViewById(R.id.exam_button).performClick();
        Intent exercise = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(com.draremex.academy.exam.ExamVodTestActivity.class.getName(), exercise.getComponent().getClassName());
        assertEquals(7103, exercise.getIntExtra("BUSINESS_ID", 0));

        // The same live reached from an unbought goods runs as an audition.
        com.draremex.academy.databean.Goods4SaleVo unbought = new com.google.gson.Gson().fromJson(
                "{\"goodsId\":5001,\"goodsName\":\"一级建造师全程班\",\"purchased\":false}", com.draremex.academy.databean.Goods4SaleVo.class);
        com.draremex.academy.common.CommonStart.toLiveActivity(room, room.mLiveVo, null, unbought, null, false, 201);
        LiveActivity audition = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000));
        assertTrue(audition.mIsAudiGoods);
        AppTestSupport.waitUntil(() -> false, 500);
        audition.findViewById(R.id.exam_button).performClick();
        AppTestSupport.waitUntil(() -> false, 300);
        boolean vip = false;
        for (Fragment f : audition.getSupportFragmentManager().getFragments()) {
            vip |= f instanceof com.draremex.academy.vod.NonVipDialog;
        }
        assertTrue(vip);
        org.junit.Assert.assertNull(AppTestSupport.waitForStartedActivity(300));
    }

    @Test
    public void leavingAReplayRecordsHowFarItWasWatched() throws Exception {
        tab.onPullRefresh();
        assertTrue(AppTestSupport.waitUntil(() -> LiveTabFragmentTest.names(tab).contains("建筑实务精讲（回放）"), 10000));
        AppTestSupport.waitForStartedActivity(100);
        LiveTabFragmentTest.tapLive(tab, "建筑实务精讲（回放）");
        org.robolectric.android.controller.ActivityController<LiveActivity> controller =
                org.robolectric.Robolectric.buildActivity(LiveActivity.class, AppTestSupport.waitForStartedActivity(2000)).setup();
        LiveActivity room = controller.get();
        String ask = room.getString(R.string.network_4g_play_tips);
        assertTrue(AppTestSupport.waitUntil(() -> String.valueOf(dialogText(room)).contains(ask), 5000));
        dialog(room).findViewById(R.id.btn_ok).performClick();
        android.widget.SeekBar seek = room.findViewById(R.id.seek_bar);
        assertTrue(AppTestSupport.waitUntil(() -> seek.getProgress() >= 3000, 15000));
        org.junit.Assert.assertNull(com.draremex.academy.database.DBController.getInstance().queryLiveRecordByVideoId("vod7103", 0));
        controller.pause().stop().destroy();
        com.draremex.academy.databean.LiveRecord record =
                com.draremex.academy.database.DBController.getInstance().queryLiveRecordByVideoId("vod7103", 0);
        assertNotNull(record);
        assertTrue(String.valueOf(record.getWatchEnd()), record.getWatchEnd() >= 3000);
    }

    @Test
    public void theRoomsLinesAndDefinitionsSwitchFromTheMoreMenu() throws Exception {
        LiveActivity room = joinGensee(tab);
        AppTestSupport.waitUntil(() -> false, 300);
        room.findViewById(R.id.imv_more).performClick();
        assertEquals(android.view.View.VISIBLE, room.layoutSwitchLineGrid.getVisibility());
        assertEquals(2, room.layoutSwitchLineGrid.getAdapter().getCount());
        room.layoutSwitchLineGrid.performItemClick(null, 1, 1);
        assertEquals(room.getString(R.string.video_switch_success), ShadowToast.getTextOfLatestToast());
        java.lang.reflect.Field player = LiveActivity.class.getDeclaredField("mLivePlayer");
        player.setAccessible(true);
        assertEquals("cnc", ((Player) player.get(room)).getCurIdc());

        AppTestSupport.waitUntil(() -> false, 500);
        room.findViewById(R.id.imv_more).performClick();
        room.layoutSwitchDefinitionGrid.performItemClick(null, 2, 2);
        java.lang.reflect.Field rate = LiveActivity.class.getDeclaredField("mVideoRate");
        rate.setAccessible(true);
        assertEquals(com.gensee.player.VideoRate.RATE_LOW, rate.get(room));
    }
}
