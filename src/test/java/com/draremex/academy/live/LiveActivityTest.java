/*
 * Drives the live room, LiveActivity, from the live tab of a home screen logged in during setUp.
 * Static helpers enter a room by tapping a live by name, accept the mobile-data dialog, collect a
 * shown DialogFragment's texts, open or download the replay, and drag a replay to its end; the
 * public ones can be used from other test classes. The tests cover a forced exit when a second
 * Gensee player joins the same live, chat limits, replay playback and download, and quiz pushes
 * through the JPush receiver. They also cover rotation, the after-class exercise, watch-time
 * records, the advert, the ten-minute audition, and line and definition switching.
 */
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

    /**
     * The live tab from setUp, logged in with the test account; most tests enter rooms through it.
     */
    private LiveTabFragment tab;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtServer();
        tab = LiveTabFragmentTest.openLiveTab((HomeActivity) LiveTabFragmentTest.logIn("13800000001", "abc123"));
    }

    static <T extends BaseLiveActivity> T enter(LiveTabFragment tab, String name) throws Exception {
        // Called first with a 100 ms limit and its result ignored, so an intent started earlier is
        // not mistaken for the room's.
        AppTestSupport.waitForStartedActivity(100);
        LiveTabFragmentTest.tapLive(tab, name);
        Intent room = AppTestSupport.waitForStartedActivity(2000);
        assertNotNull(room);
        // The generic return lets callers take a LiveActivity or another BaseLiveActivity without
        // a cast.
        return AppTestSupport.launch(room);
    }

    /** The window of the dialog that the room shows, or null. */
    static android.view.View dialog(BaseLiveActivity room) {
        // Returns the decor view of the first DialogFragment whose Dialog exists and is showing;
        // other fragments, and dialogs not showing, are skipped.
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
        // Each text is followed by '|', so a contains() check matches within one TextView, or
        // across two only when the separator is included.
        StringBuilder all = new StringBuilder();
        collect(v, all);
        return all.toString();
    }

    /**
     * Depth-first walk in which a view's own text comes before its children's; Buttons count
     * because they extend TextView.
     */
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
        // The user id is the session uid plus 1000000000; for example, uid 10031 gives 1000010031.
        // With the same domain, live id and service type, this join is expected to push the room's
        // viewer out.
        same.setUserId(SharedSession.getInstance().getUid() + 1000000000L);
        // The second player needs a listener but no reactions, so a dynamic proxy answers every
        // callback with null.
        OnPlayListener otherDevice = (OnPlayListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{OnPlayListener.class}, (proxy, method, args) -> null);
        new Player().join(RuntimeEnvironment.getApplication(), same, otherDevice);
        String force = room.getString(R.string.ht_live_force_out);
        // String.valueOf turns a null dialogText, meaning no dialog is shown, into "null", so
        // contains() can be polled without a null check.
        assertTrue(AppTestSupport.waitUntil(() -> String.valueOf(dialogText(room)).contains(force), 5000));
    }

    /** Joins the room as a user on mobile data who accepts the data warning. */
    public static LiveActivity joinGensee(LiveTabFragment tab) throws Exception {
        LiveActivity room = enter(tab, "建筑实务精讲（一）");
        String ask = room.getString(R.string.network_4g_play_tips);
        assertTrue(AppTestSupport.waitUntil(() -> String.valueOf(dialogText(room)).contains(ask), 5000));
        AppTestSupport.tap(dialog(room).findViewById(R.id.btn_ok));
        // 加入成功 is the toast expected once the join completes; waiting for it keeps later steps
        // from acting on a room that has not joined yet.
        assertTrue(AppTestSupport.waitUntil(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        return room;
    }

    @Test
    public void chatGoesToTheRoomAndShowsOnceWhileEmptyOrTooFrequentTextIsNotSent() throws Exception {
        LiveActivity room = joinGensee(tab);
        // If several chat fragments are present, the last one found is kept.
        LiveGsChatFragment chat = null;
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveGsChatFragment) {
                chat = (LiveGsChatFragment) f;
            }
        }
        assertNotNull(chat);
        // The room attaches its chat listener 2 s after the join.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000));
        android.widget.EditText input = room.liveEditView.findViewById(R.id.ed_input);
        android.view.View send = room.liveEditView.findViewById(R.id.tv_send);
        // A tap with the input still empty must send nothing, so the chat list stays at zero
        // items.
        AppTestSupport.tap(send);
        assertEquals(0, chat.rv.getAdapter().getItemCount());

        input.setText("老师好");
        AppTestSupport.tap(send);
        // An effectively final copy of chat for the lambda, since chat is reassigned in the loop
        // above.
        LiveGsChatFragment shown = chat;
        assertTrue(AppTestSupport.waitUntil(() -> shown.rv.getAdapter().getItemCount() == 1, 5000));
        // The input is expected to be cleared once a message has been sent.
        assertEquals("", input.getText().toString());
        input.setText("再问一句");
        AppTestSupport.tap(send);
        // The second message follows right after the first and must be refused with 发言太频繁啦,
        // leaving the list at one item.
        assertTrue(AppTestSupport.waitUntil(() -> "发言太频繁啦".equals(ShadowToast.getTextOfLatestToast()), 2000));
        assertEquals(1, chat.rv.getAdapter().getItemCount());
    }

    @Test
    public void anEndedLivePlaysItsReplayOnline() throws Exception {
        // A pull to refresh reloads the tab, and the wait polls its row names until the replay
        // appears.
        tab.onPullRefresh();
        assertTrue(AppTestSupport.waitUntil(() -> LiveTabFragmentTest.names(tab).contains("建筑实务精讲（回放）"), 10000));
        LiveActivity room = enter(tab, "建筑实务精讲（回放）");
        String ask = room.getString(R.string.network_4g_play_tips);
        assertTrue(AppTestSupport.waitUntil(() -> String.valueOf(dialogText(room)).contains(ask), 5000));
        AppTestSupport.tap(dialog(room).findViewById(R.id.btn_ok));
        android.widget.SeekBar seek = room.findViewById(R.id.seek_bar);
        // Playback counts as started once the seek bar has a length and its progress has moved
        // past zero.
        assertTrue(AppTestSupport.waitUntil(() -> seek.getMax() > 0 && seek.getProgress() > 0, 10000));
        assertTrue(((TextView) room.findViewById(R.id.txt_total_time)).getText().length() > 0);
    }

    /** Opens yesterday's replay in its room, as a user on mobile data who accepts the warning. */
    public static LiveActivity openReplay(LiveTabFragment tab) throws Exception {
        // The same steps as anEndedLivePlaysItsReplayOnline up to accepting the warning, without
        // waiting for playback.
        tab.onPullRefresh();
        assertTrue(AppTestSupport.waitUntil(() -> LiveTabFragmentTest.names(tab).contains("建筑实务精讲（回放）"), 10000));
        LiveActivity room = enter(tab, "建筑实务精讲（回放）");
        String ask = room.getString(R.string.network_4g_play_tips);
        assertTrue(AppTestSupport.waitUntil(() -> String.valueOf(dialogText(room)).contains(ask), 5000));
        AppTestSupport.tap(dialog(room).findViewById(R.id.btn_ok));
        return room;
    }

    /** Scrolls the list to a row and taps the view with the given id in it. */
    public static void tapRow(RecyclerView list, int position, int viewId) {
        // Scrolling and idling first lets the row be bound, since findViewHolderForAdapterPosition
        // returns null for a position that is not laid out.
        list.scrollToPosition(position);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not shown", row);
        AppTestSupport.tap(row.itemView.findViewById(viewId));
    }

    /** Downloads yesterday's replay from its room (storage mounted with room to spare); returns the room. */
    public static LiveActivity downloadReplay(LiveTabFragment tab) throws Exception {
        // Each test has its own storage; the manager (a process singleton) starts afresh as after a log out.
        com.draremex.academy.download.LiveDownloadManager.getInstance().release();
        // Reports external storage as mounted so the download can start.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Registers the sdcard path with 1 << 20 = 1048576 blocks, of which 1 << 19 = 524288 are
        // free and available, so half the card is free.
        org.robolectric.shadows.ShadowStatFs.registerStats(com.draremex.academy.utils.FileUtils.sdcardPath(), 1 << 20, 1 << 19, 1 << 19);
        LiveActivity room = openReplay(tab);
        android.widget.SeekBar seek = room.findViewById(R.id.seek_bar);
        // A seek bar with a length means the replay has loaded before the download icon is tapped.
        assertTrue(AppTestSupport.waitUntil(() -> seek.getMax() > 0, 10000));
        AppTestSupport.tap(room.findViewById(R.id.imv_download));
        // The room's list must hold exactly one item, this replay, before its row is tapped.
        assertTrue(AppTestSupport.waitUntil(() -> room.recyclerView.getAdapter() != null
                && room.recyclerView.getAdapter().getItemCount() == 1, 10000));
        assertTrue(AppTestSupport.waitUntil(() -> room.recyclerView.findViewHolderForAdapterPosition(0) != null, 5000));
        tapRow(room.recyclerView, 0, R.id.layout_content);
        String ask = room.getString(R.string.network_4g_download_tips);
        // A second mobile-data warning, network_4g_download_tips, comes before the download
        // starts.
        assertTrue(AppTestSupport.waitUntil(() -> String.valueOf(dialogText(room)).contains(ask), 5000));
        AppTestSupport.tap(dialog(room).findViewById(R.id.btn_ok));
        // The download counts as done once the database returns a finished entry under vod7103,
        // polled for up to 10 s.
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
        // The play path is the assertion's message, so a failure shows which file was missing.
        assertTrue(done.getPlayPath(), new java.io.File(done.getPlayPath()).isFile());
    }

    /** The quiz push of a live, as JPush hands it to the app's receiver. */
    private static void pushQuestion(int liveId, long start) {
        // Only liveId and questionStartTime vary between calls; question 8801 with options A to D,
        // answer A and subject 9101 stay fixed.
        String json = "{\"data\":{\"examQuestionId\":8801,\"examQuestionTypeId\":1115,\"examQuestionAnswer\":\"A\",\"liveId\":" + liveId
                + ",\"subjectId\":9101,\"questionStartTime\":" + start + ",\"timeout\":\"4\",\"statisticClientWait\":1,"
                + "\"statisticServiceTime\":6,\"examQuestionOptions\":[{\"optionName\":\"A\"},{\"optionName\":\"B\"},"
                + "{\"optionName\":\"C\"},{\"optionName\":\"D\"}]}}";
        // The receiver is called directly with the action and the message extra key JPush uses,
        // instead of going through the JPush service.
        new com.draremex.app.android.DraremexAcademy.h4.JPushReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.MESSAGE", json));
        // The answer card slides in for 300 ms.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    @Test
    public void aPushedQuizShowsTheAnswerCardAndTheAnswerIsSavedWithTheRoomsStatisticsWhileOthersAreDropped() throws Exception {
        // Another viewer of the live has already answered B.
        server.StandInServer.state().table("examRecords").add(com.google.gson.JsonParser.parseString(
                "{\"recordId\":97101,\"uid\":10031,\"subjectId\":9101,\"outlineId\":7101,\"textSourcese\":99}"));
        // The other viewer's answer B is saved under record 97101 with textSourcese 99, the same
        // value later required on this user's answer.
        server.StandInServer.state().table("examAnswers").add(com.google.gson.JsonParser.parseString(
                "{\"uid\":10031,\"examQuestionId\":8801,\"answer\":\"B\",\"recordId\":97101,\"textSourcese\":99}"));
        LiveActivity room = joinGensee(tab);
        // Push times are given in server time: the local clock plus the session's offset.
        long now = System.currentTimeMillis() + SharedSession.getInstance().getTimeOffset();
        // A push for live 7199, which is not this room's live, must not show the card.
        pushQuestion(7199, now);
        assertTrue(room.liveAnswerCard.getVisibility() != android.view.View.VISIBLE);
        // A push for this room's live that started 61 s ago must not show the card either.
        pushQuestion(7101, now - 61 * 1000);
        assertTrue(room.liveAnswerCard.getVisibility() != android.view.View.VISIBLE);

        // Only the push for live 7101 that starts now shows the card.
        pushQuestion(7101, now);
        assertEquals(android.view.View.VISIBLE, room.liveAnswerCard.getVisibility());
        android.view.ViewGroup options = room.liveAnswerCard.findViewById(R.id.ll_item_wrapper);
        assertEquals(4, options.getChildCount());
        // The last option lies below the card's fold: the options scroll while the submit button stays on screen.
        AppTestSupport.tap(options.getChildAt(3).findViewById(R.id.tv_name));
        AppTestSupport.tap(room.liveAnswerCard.findViewById(R.id.count_button));
        // Succeeds when any saved answer is D with textSourcese 99; the other viewer saved B, so a
        // D can only come from this user.
        assertTrue(AppTestSupport.waitUntil(() -> {
            for (com.google.gson.JsonElement e : server.StandInServer.state().copy("examAnswers")) {
                if ("D".equals(e.getAsJsonObject().get("answer").getAsString())
                        && e.getAsJsonObject().get("textSourcese").getAsInt() == 99) {
                    return true;
                }
            }
            return false;
        }, 5000));
        // Once the answer time is over, the shares of the answers saved for the live.
        TextView b = options.getChildAt(1).findViewById(R.id.tv_proportion);
        TextView d = options.getChildAt(3).findViewById(R.id.tv_proportion);
        // Waits for D's share to appear; with one B and one D saved, each share reads 50%.
        assertTrue(AppTestSupport.waitUntil(() -> d.getText().length() > 0, 10000));
        assertEquals("50%", b.getText().toString());
        assertEquals("50%", d.getText().toString());
    }

    @Test
    public void turningThePhoneKeepsTheRoomOpenInFullScreenAndAQuizPushedThenIsAnsweredByTouch() throws Exception {
        // Drains an earlier start, as enter does, before the live is tapped.
        AppTestSupport.waitForStartedActivity(100);
        LiveTabFragmentTest.tapLive(tab, "建筑实务精讲（一）");
        // The room is built through an ActivityController, unlike in enter, so the same controller
        // can apply a configuration change later.
        org.robolectric.android.controller.ActivityController<LiveActivity> controller =
                org.robolectric.Robolectric.buildActivity(LiveActivity.class, AppTestSupport.waitForStartedActivity(2000)).setup();
        LiveActivity room = acceptDataWarning(controller.get());
        assertTrue(AppTestSupport.waitUntil(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()), 10000));

        // Landscape is set through Robolectric qualifiers and then applied to the running
        // activity.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // assertSame shows that the room handled the change itself and was not recreated; the lock
        // icon is then expected on screen.
        org.junit.Assert.assertSame(room, controller.get());
        assertTrue(room.findViewById(R.id.imv_lock).isShown());
        // Option B sits at index 1, and its saved answer is then found on the server by its value.
        pushQuestion(7101, System.currentTimeMillis() + SharedSession.getInstance().getTimeOffset());
        android.view.ViewGroup options = room.liveAnswerCard.findViewById(R.id.ll_item_wrapper);
        AppTestSupport.tap(options.getChildAt(1).findViewById(R.id.tv_name));
        AppTestSupport.tap(room.liveAnswerCard.findViewById(R.id.count_button));
        assertTrue(AppTestSupport.waitUntil(() -> server.StandInServer.state().find("examAnswers", "answer", "B") != null, 5000));
        // Once the shares show, the card lies at the window's right edge; its handle closes it until only the handle stays on screen.
        TextView b = options.getChildAt(1).findViewById(R.id.tv_proportion);
        assertTrue(AppTestSupport.waitUntil(() -> b.getText().length() > 0, 10000));
        android.view.View card = room.liveAnswerCard;
        android.view.View open = card.findViewById(R.id.imv_open);
        int[] at = new int[2];
        card.getLocationInWindow(at);
        // The card's left x plus its width must equal the root view's width.
        assertEquals(card.getRootView().getWidth(), at[0] + card.getWidth());
        AppTestSupport.tap(open);
        // The visible width is the overlap of the range from x to x + width with the range from 0
        // to the root width; for example, a 400 px card at x 1000 in a 1080 px window shows
        // min(1400, 1080) - max(1000, 0) = 80 px.
        java.util.function.IntSupplier onScreen = () -> {
            card.getLocationInWindow(at);
            return Math.min(at[0] + card.getWidth(), card.getRootView().getWidth()) - Math.max(at[0], 0);
        };
        // The wait result is not asserted; the assertEquals below requires exactly the handle's
        // width to stay on screen.
        AppTestSupport.waitUntil(() -> onScreen.getAsInt() <= open.getWidth(), 5000);
        assertEquals(open.getWidth(), onScreen.getAsInt());
    }

    @Test
    public void theAfterClassExerciseOpensForTheLiveButAnUnboughtGoodsGetsTheVipDialog() throws Exception {
        LiveActivity room = openReplay(tab);
        android.widget.SeekBar seek = room.findViewById(R.id.seek_bar);
        assertTrue(AppTestSupport.waitUntil(() -> seek.getMax() > 0, 10000));
        android.view.View exam = room.findViewById(R.id.exam_button);
        // The exam button is expected to show only once the replay has been dragged to its end.
        seekToEnd(room);
        assertTrue(AppTestSupport.waitUntil(exam::isShown, 5000));
        AppTestSupport.tap(exam);
        Intent exercise = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(com.draremex.academy.exam.ExamVodTestActivity.class.getName(), exercise.getComponent().getClassName());
        // 7103 is the replay's live id, the same id the watch-time test reads from the last play.
        assertEquals(7103, exercise.getIntExtra("BUSINESS_ID", 0));

        // The same live reached from an unbought goods runs as an audition.
        com.draremex.academy.databean.Goods4SaleVo unbought = new com.google.gson.Gson().fromJson(
                "{\"goodsId\":5001,\"goodsName\":\"一级建造师全程班\",\"purchased\":false}", com.draremex.academy.databean.Goods4SaleVo.class);
        // The audition is started from the room itself with the same LiveVo, an unbought
        // Goods4SaleVo and request code 201.
        com.draremex.academy.common.CommonStart.toLiveActivity(room, room.mLiveVo, null, unbought, null, false, 201);
        LiveActivity audition = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000));
        assertTrue(audition.mIsAudiGoods);
        android.view.View auditionExam = audition.findViewById(R.id.exam_button);
        assertTrue(AppTestSupport.waitUntil(() -> ((android.widget.SeekBar) audition.findViewById(R.id.seek_bar)).getMax() > 0, 10000));
        seekToEnd(audition);
        assertTrue(AppTestSupport.waitUntil(auditionExam::isShown, 5000));
        AppTestSupport.tap(auditionExam);
        assertTrue(AppTestSupport.waitUntil(() -> audition.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.draremex.academy.vod.NonVipDialog), 5000));
        boolean vip = false;
        for (Fragment f : audition.getSupportFragmentManager().getFragments()) {
            vip |= f instanceof com.draremex.academy.vod.NonVipDialog;
        }
        assertTrue(vip);
        // No activity may start within 300 ms: the tap shows the dialog and opens no exercise.
        org.junit.Assert.assertNull(AppTestSupport.waitForStartedActivity(300));
    }

    /** Drags the replay to its end, as a finger put on the right end of the seek bar does. */
    static void seekToEnd(BaseLiveActivity room) {
        android.widget.SeekBar seek = room.findViewById(R.id.seek_bar);
        assertTrue("seek bar not shown", seek.isShown());
        int[] at = new int[2];
        seek.getLocationInWindow(at);
        // x is the last pixel inside the bar's right edge and y its vertical middle, both in
        // window coordinates; for example, a bar at x 40 that is 600 wide gives x 639.
        float x = at[0] + seek.getWidth() - 1;
        float y = at[1] + seek.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same point and time are sent through the root view, so the touch
        // is dispatched down to the bar as a real one would be.
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action, x, y, 0);
            seek.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        // Idles the main looper so work posted by the touch runs before the caller checks the
        // room.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Accepts the room's warning about playing on mobile data. */
    static <T extends BaseLiveActivity> T acceptDataWarning(T room) {
        String ask = room.getString(R.string.network_4g_play_tips);
        // The wait uses the same "null"-safe check as the other dialog waits, and the tap goes to
        // the dialog's btn_ok.
        assertTrue(AppTestSupport.waitUntil(() -> String.valueOf(dialogText(room)).contains(ask), 5000));
        AppTestSupport.tap(dialog(room).findViewById(R.id.btn_ok));
        return room;
    }

    @Test
    public void leavingAReplayOfALessonRecordsWatchTimeUploadsItAndSavesTheLastPlay() throws Exception {
        // A process starts with no watch-time database open and no upload running.
        com.draremex.academy.duration.StatisticsHelper.Companion.getInstance().uninstallConfig();
        // Resets three static fields by reflection: the DAO instances, the ORM helper instance and
        // the uploading flag, which earlier tests in the same JVM may have set. The boolean field
        // gets false and the other two get null.
        for (String[] f : new String[][]{{"com.draremex.academy.duration.db.dao.DurationRecordDao", "instances"},
                {"com.draremex.academy.duration.db.DurationRecordDBOrmLiteHelper", "mInstance"},
                {"com.draremex.academy.duration.upload.SyncWatchRecord", "uploading"}}) {
            java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
        tab.onPullRefresh();
        assertTrue(AppTestSupport.waitUntil(() -> LiveTabFragmentTest.names(tab).contains("建筑实务精讲（回放）"), 10000));
        AppTestSupport.waitForStartedActivity(100);
        // Opened from its module in the lesson list, as LessonItemNewAdapter does.
        com.draremex.academy.databean.GoodsModuleVo module = new com.google.gson.Gson().fromJson(
                "{\"moduleId\":6001,\"moduleName\":\"精讲直播\",\"goodsId\":5001,\"categoryId\":9,\"type\":1}",
                com.draremex.academy.databean.GoodsModuleVo.class);
        // The room is opened with module 6001, and the last play is later looked up under that
        // module id; request code 201 matches the other starts.
        com.draremex.academy.common.CommonStart.toLiveActivity((HomeActivity) tab.getActivity(),
                LiveTabFragmentTest.live(tab, "建筑实务精讲（回放）"), module, null, null, false, 201);
        org.robolectric.android.controller.ActivityController<LiveActivity> controller =
                org.robolectric.Robolectric.buildActivity(LiveActivity.class, AppTestSupport.waitForStartedActivity(2000)).setup();
        LiveActivity room = acceptDataWarning(controller.get());
        android.widget.SeekBar seek = room.findViewById(R.id.seek_bar);
        // Waits up to 15 s for at least 4000 of seek progress; no local record for vod7103 may
        // exist while the room is still open.
        assertTrue(AppTestSupport.waitUntil(() -> seek.getProgress() >= 4000, 15000));
        org.junit.Assert.assertNull(com.draremex.academy.database.DBController.getInstance().queryLiveRecordByVideoId("vod7103", 0));
        // Pausing, stopping and destroying the room must write the local live record and the
        // module's last play, which are read just below.
        controller.pause().stop().destroy();
        com.draremex.academy.databean.LiveRecord record =
                com.draremex.academy.database.DBController.getInstance().queryLiveRecordByVideoId("vod7103", 0);
        assertNotNull(record);
        assertTrue(String.valueOf(record.getWatchEnd()), record.getWatchEnd() >= 4000);

        com.draremex.academy.databean.LessonLastPlay last =
                com.draremex.academy.database.DBController.getInstance().queryLastWatchRecordByModuleId(6001);
        assertNotNull(last);
        assertEquals(7103, last.getLiveVo().getLiveId());
        // The saved last-play position is checked against the same 4000 mark as the seek progress.
        assertTrue(String.valueOf(last.getLiveWatchPisition()), last.getLiveWatchPisition() >= 4000);

        // The room of an earlier test in this class may send its own record late, so this replay's record is looked up.
        assertTrue(AppTestSupport.waitUntil(() -> server.StandInServer.state().find("watchRecords", "mediaId", 7103) != null, 10000));
        com.google.gson.JsonObject sent = server.StandInServer.state().find("watchRecords", "mediaId", 7103);
        assertEquals(com.draremex.academy.duration.db.bean.DurationRecordBean.Companion.getMEDIA_TYPE_LIVE_PLAYBACK(),
                sent.get("mediaType").getAsInt());
        // The sent record's ep is checked at 3 or more, a lower mark than the 4000 of seek
        // progress, and its media type must be the live-playback type.
        assertTrue(sent.toString(), sent.get("ep").getAsInt() >= 3);

        // What was watched is offered to ask about in the Q&A selection's video tab.
        android.app.Activity selection = org.robolectric.Robolectric.buildActivity(
                com.draremex.academy.question.QuestionSelectionActivity.class).setup().get();
        ((android.widget.RadioButton) selection.findViewById(R.id.btn_course)).setChecked(true);
        // Checking btn_course switches the selection to its video tab, and the watched replay's
        // name must then appear somewhere in the window.
        assertTrue(AppTestSupport.waitUntil(() -> com.draremex.academy.question.QuestionAnswerListActivityTest.findText(
                selection.getWindow().getDecorView(), "建筑实务精讲（回放）") != null, 10000));
    }

    @Test
    public void theRoomsAdvertShowsAfterFiveMinutesOfTheLiveAndOpensItsPage() throws Exception {
        LiveActivity room = joinGensee(tab);
        // mAdvo is set once the room has its advert, while the advert layout stays hidden until
        // five minutes of main-looper time have passed.
        assertTrue(AppTestSupport.waitUntil(() -> room.mAdvo != null, 5000));
        assertTrue(room.layoutAdvert.getVisibility() != android.view.View.VISIBLE);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(5));
        assertEquals(android.view.View.VISIBLE, room.layoutAdvert.getVisibility());

        AppTestSupport.tap(room.findViewById(R.id.imv_advert));
        Intent page = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(com.draremex.academy.main.WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://ads.example/live/3701", page.getStringExtra("WEB_URL"));
        // After the tap the advert layout is gone, not merely invisible.
        assertEquals(android.view.View.GONE, room.layoutAdvert.getVisibility());
    }

    @Test
    public void anAuditionOfAnUnboughtGoodsEndsAfterTenMinutesWithItsBuyBar() throws Exception {
        com.draremex.academy.databean.Goods4SaleVo unbought = new com.google.gson.Gson().fromJson(
                "{\"goodsId\":5001,\"goodsName\":\"一级建造师全程班\",\"purchased\":false}", com.draremex.academy.databean.Goods4SaleVo.class);
        HomeActivity home = (HomeActivity) tab.getActivity();
        com.draremex.academy.databean.LiveVo live = LiveTabFragmentTest.live(tab, "建筑实务精讲（一）");
        AppTestSupport.waitForStartedActivity(100);
        com.draremex.academy.common.CommonStart.toLiveActivity(home, live, null, unbought, null, false, 201);
        LiveActivity audition = acceptDataWarning(AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000)));
        // Waits for the audition to start, then advances the main looper 9 minutes, when the buy
        // bar is still hidden, and 61 s more, past ten minutes, when the bar must show.
        assertTrue(AppTestSupport.waitUntil(() -> audition.mIsLiveAuditionStart, 10000));
        org.robolectric.shadows.ShadowLooper main = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper());
        main.idleFor(java.time.Duration.ofMinutes(9));
        assertTrue(audition.layoutBuy.getVisibility() != android.view.View.VISIBLE);
        main.idleFor(java.time.Duration.ofSeconds(61));
        assertEquals(android.view.View.VISIBLE, audition.layoutBuy.getVisibility());
        java.lang.reflect.Field player = LiveActivity.class.getDeclaredField("mLivePlayer");
        player.setAccessible(true);
        // The private player field is null once the audition has ended.
        org.junit.Assert.assertNull(player.get(audition));

        // The buy button shows its word; a tap on the word opens the order.
        android.view.View buy = com.draremex.academy.question.QuestionAnswerListActivityTest.findText(audition.layoutBuy, "购买课程");
        // findText returns null when no view in the buy bar shows 购买课程.
        assertNotNull("the buy button shows no word", buy);
        AppTestSupport.tap(buy);
        Intent pay = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(com.draremex.academy.order.OrderCreateActivity.class.getName(), pay.getComponent().getClassName());

        // The ten minutes are used up: the next audition of this live ends at its first tick.
        com.draremex.academy.common.CommonStart.toLiveActivity(home, live, null, unbought, null, false, 201);
        // The used-up time carries over to a new room for the same live, so its buy bar must show
        // within 5 s without the clock being advanced.
        LiveActivity again = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000));
        assertTrue(AppTestSupport.waitUntil(() -> again.layoutBuy.getVisibility() == android.view.View.VISIBLE, 5000));
    }

    @Test
    public void theRoomsLinesAndDefinitionsSwitchFromTheMoreMenu() throws Exception {
        LiveActivity room = joinGensee(tab);
        // The more icon's isShown is polled through a method reference until the icon is on
        // screen.
        assertTrue(AppTestSupport.waitUntil(room.findViewById(R.id.imv_more)::isShown, 5000));
        AppTestSupport.tap(room.findViewById(R.id.imv_more));
        assertEquals(android.view.View.VISIBLE, room.layoutSwitchLineGrid.getVisibility());
        // Two lines are offered; after a tap on the second, which reads 上海, the player must report
        // cnc as its current idc.
        assertEquals(2, room.layoutSwitchLineGrid.getAdapter().getCount());
        TextView line = room.layoutSwitchLineGrid.getChildAt(1).findViewById(R.id.txt_switch);
        assertEquals("上海", line.getText().toString());
        AppTestSupport.tap(line);
        String done = room.getString(R.string.video_switch_success);
        assertTrue(AppTestSupport.waitUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()), 2000));
        java.lang.reflect.Field player = LiveActivity.class.getDeclaredField("mLivePlayer");
        player.setAccessible(true);
        assertEquals("cnc", ((Player) player.get(room)).getCurIdc());

        // The switch panel hides after a line switch, so the more menu is opened again to reach
        // the definitions.
        assertTrue(AppTestSupport.waitUntil(() -> room.layoutSwitchLineDefinition.getVisibility() != android.view.View.VISIBLE, 2000));
        AppTestSupport.tap(room.findViewById(R.id.imv_more));
        // Tapping the definition grid's third child is expected to set the video rate to RATE_LOW.
        AppTestSupport.tap(room.layoutSwitchDefinitionGrid.getChildAt(2));
        java.lang.reflect.Field rate = LiveActivity.class.getDeclaredField("mVideoRate");
        rate.setAccessible(true);
        // IllegalAccessException is checked but cannot occur after setAccessible, so it is
        // rethrown as an AssertionError inside the lambda; the wait result is not asserted, and
        // the assertEquals below decides.
        AppTestSupport.waitUntil(() -> {
            try {
                return rate.get(room) == com.gensee.player.VideoRate.RATE_LOW;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }, 2000);
        assertEquals(com.gensee.player.VideoRate.RATE_LOW, rate.get(room));
    }
}
