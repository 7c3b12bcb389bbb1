package com.draremex.academy.vod;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.databean.GoodsModuleVo;
import com.draremex.academy.databean.VideoVo;
import com.draremex.academy.databean.VodModule;
import com.draremex.academy.exam.net.bean.OutlineVideoTimePointVo;
import com.draremex.academy.guideview.GuideUtilTest;
import com.draremex.academy.main.HomeActivity;
import com.draremex.academy.main.HomeActivityTest;
import com.draremex.academy.duration.StatisticsHelper;
import com.draremex.academy.duration.db.DurationRecordDBOrmLiteHelper;
import com.draremex.academy.duration.db.dao.DurationRecordDao;
import com.draremex.academy.duration.upload.SyncWatchRecord;
import com.draremex.academy.view.dialog.CommonDialog;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Play a course video: paid plays at once; unpaid keeps paid-only controls behind NonVipDialog; mobile data asks. */
@RunWith(RobolectricTestRunner.class)
public class VodPlayerActivityTest {

    /**
     * newProcess gives these URLs lengths of 600000 ms and 300000 ms; PlaylistFragmentTest
     * compares the loaded URI with URL_2.
     */
    public static final String URL_1 = "https://media.example/vod/1001.mp4";
    public static final String URL_2 = "https://media.example/vod/1002.mp4";

    @Before
    public void setUp() {
        newProcess();
    }

    /**
     * Static, so other test classes can reach it by calling closeAll on a new instance; launch
     * adds to it and closeAll empties it.
     */
    private static final List<ActivityController<VodPlayerActivity>> STARTED = new ArrayList<>();

    /**
     * Writes a private static field; a missing or inaccessible field surfaces as
     * IllegalStateException and fails the test at once.
     */
    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The reading counterpart, used by closeAll to poll the upload flag.
     */
    private static Object getStatic(Class<?> type, String name) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Closes the players a test opened, so their watch timers stop before the next test. */
    @After
    public void closeAll() {
        for (ActivityController<VodPlayerActivity> c : STARTED) {
            // Controllers that a test already destroyed itself are skipped.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        STARTED.clear();
        // The last watch record goes up on the app's single io thread: let it and its upload finish.
        java.util.concurrent.atomic.AtomicBoolean drained = new java.util.concurrent.atomic.AtomicBoolean();
        // The marker task is queued behind the record work that the destroys above handed to the
        // single io thread, so drained turns true only after that work has run.
        com.draremex.academy.duration.AppExecutorsKt.runSingleIoThread(() -> drained.set(true));
        // Waits up to 10 s for both the marker and the end of any running upload, so no upload is
        // still running when the next test begins.
        assertTrue(AppTestSupport.waitUntil(() -> drained.get() && !Boolean.TRUE.equals(getStatic(SyncWatchRecord.class, "uploading")), 10000));
    }

    /** The audio service that binding hands out (Robolectric binds only what a test registers). */
    public static AudioPlayerService audioService;

    /** As newProcess, for a returning user: the player's first-visit guide, which covers its controls, was seen before. */
    public static void prepare() {
        newProcess();
        // Runs after newProcess, whose reset does not set this flag.
        com.draremex.academy.common.SharedConfig.getInstance().setIsFirstEnterLessonPlay(false);
    }

    /** Points the app at the server and gives the two lessons' media a length, so the stand-in player can open them. */
    public static void newProcess() {
        AppTestSupport.pointAppAtServer();
        // A new process starts with no duration database open and no upload running.
        StatisticsHelper.Companion.getInstance().uninstallConfig();
        // Clearing these static fields drops what an earlier test left in them.
        setStatic(DurationRecordDao.class, "instances", null);
        setStatic(DurationRecordDBOrmLiteHelper.class, "mInstance", null);
        setStatic(SyncWatchRecord.class, "uploading", false);
        // Lesson 1001 gets 600000 ms (10 min) and lesson 1002 gets 300000 ms; the audio URL is
        // built with the same .mp4 to .mp3 swap that video uses.
        ShadowMediaMetadataRetriever.addMetadata(URL_1, MediaMetadataRetriever.METADATA_KEY_DURATION, "600000");
        ShadowMediaMetadataRetriever.addMetadata(URL_2, MediaMetadataRetriever.METADATA_KEY_DURATION, "300000");
        ShadowMediaMetadataRetriever.addMetadata(URL_1.replace(".mp4", ".mp3"), MediaMetadataRetriever.METADATA_KEY_DURATION, "600000");
        // The service is created before binding is registered, and its onBind(null) binder is
        // returned for any bind to this component, so tests can read audioService directly.
        audioService = Robolectric.buildService(AudioPlayerService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayerService.class), audioService.onBind(null));
    }

    public static void onWifi(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected network whose type is Wi-Fi or mobile; the mobile type is what makes the
        // player ask before playing.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * What the player has loaded (for tests of other packages): lesson, position (ms), media, whether in video mode, and
     * the lesson's id in its goods' catalog.
     */
    public static Object[] loaded(VodPlayerActivity a) {
        // Returns null when nothing is loaded yet; the last element is 0L when the current lesson
        // object is missing.
        PlaybackInfo info = a.getPresenter().getPlaybackInfo();
        return info == null ? null : new Object[]{info.videoId, info.position, info.videoUri, info.audioUri, info.isVideoModel,
                info.currentVideoVo == null ? 0L : info.currentVideoVo.getGoogscategoryVideoId()};
    }

    public static VideoVo video(int id, String name, String url) {
        VideoVo v = new VideoVo();
        v.setVideoId(id);
        v.setVideoName(name);
        v.setVideoUrl(url);
        // For example, URL_1 gives .../1001.mp3, the audio URL that newProcess gives a length.
        v.setAudioUrl(url.replace(".mp4", ".mp3"));
        v.setSubjectId(31);
        v.setCategoryId(9);
        v.setDuration(600);
        return v;
    }

    /**
     * A new mutable list on each call, so a test can add a null entry or set a watch record
     * without affecting other tests.
     */
    public static List<VideoVo> playlist() {
        List<VideoVo> list = new ArrayList<>();
        list.add(video(1001, "第一讲", URL_1));
        list.add(video(1002, "第二讲", URL_2));
        return list;
    }

    /** Opens the player as the lesson list does (CommonStart) and returns the started screen. */
    public static VodPlayerActivity open(Goods4SaleVo goods, int channel) {
        // A returning user: the player's first-visit guide, which covers its controls, was seen before.
        com.draremex.academy.common.SharedConfig.getInstance().setIsFirstEnterLessonPlay(false);
        return start(goods, channel).get();
    }

    /** The player as CommonStart starts it, with the controller to pause or destroy it. */
    public static ActivityController<VodPlayerActivity> start(Goods4SaleVo goods, int channel) {
        return start(goods, channel, playlist());
    }

    public static ActivityController<VodPlayerActivity> start(Goods4SaleVo goods, int channel, List<VideoVo> list) {
        // A plain Activity hosts the CommonStart call; its recorded start intent is launched, so
        // the player gets the same extras as in the app.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Module 6101 is the id that PlaylistFragmentTest later uses to look up the saved last
        // play.
        GoodsModuleVo module = new Gson().fromJson("{\"goodsId\":5001,\"moduleId\":6101,\"goodsCatalogId\":6100,\"moduleName\":\"精讲\"}", GoodsModuleVo.class);
        CommonStart.toVodActivityBySourceId(host, list.get(0), list, module, goods, false, channel, 0);
        return launch(shadowOf(host).getNextStartedActivity());
    }

    /** Starts the player that an intent names; closeAll closes it. */
    public static ActivityController<VodPlayerActivity> launch(Intent intent) {
        // setup takes the player through create, start and resume before it is recorded.
        ActivityController<VodPlayerActivity> c = Robolectric.buildActivity(VodPlayerActivity.class, intent).setup();
        STARTED.add(c);
        return c;
    }

    public static Goods4SaleVo goods(boolean purchased) {
        // Goods 5001 matches the module's goodsId. open(null, …) plays as bought in these tests,
        // while goods(false) gives isPaid false.
        return new Gson().fromJson("{\"goodsId\":5001,\"goodsName\":\"一级建造师全程班\",\"purchased\":" + purchased + "}", Goods4SaleVo.class);
    }

    public static vodplayer.VideoPlayer player(Object fragment) {
        try {
            // getDeclaredField looks only at the fragment's own class, so the field must be
            // declared there; a missing field throws IllegalStateException.
            java.lang.reflect.Field f = fragment.getClass().getDeclaredField("mMediaPlayer");
            f.setAccessible(true);
            return (vodplayer.VideoPlayer) f.get(fragment);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean playing(VodPlayerActivity a) {
        vodplayer.VideoPlayer p = player(a.getVideoFragment());
        // A player that is not yet created counts as not playing, so this can be polled before the
        // fragment has one.
        return p != null && p.isPlaying();
    }

    /**
     * Returns the first fragment of the type in the activity's own fragment manager, or null;
     * fragments inside a fragment's child manager are not searched.
     */
    public static <T> T dialog(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Closes the first-use guide over an activity by a tap on its hint; returns the activity that this starts, or null. */
    private static Intent closeGuide(Activity a) {
        // Waits for the guide mask, taps its first child, waits for the mask to go, then returns
        // any activity started within 3 s.
        assertTrue(AppTestSupport.waitUntil(() -> GuideUtilTest.mask(a) != null, 10000));
        AppTestSupport.tap(GuideUtilTest.mask(a).getChildAt(0));
        assertTrue(AppTestSupport.waitUntil(() -> GuideUtilTest.mask(a) == null, 5000));
        return AppTestSupport.waitForStartedActivity(3000);
    }

    /**
     * A first-time user from Home: the course tab's guide opens the module, the lesson list's guide its first lesson, the
     * player's guide closes, and the lesson plays to its end, where the panel offers the next one or a replay.
     */
    @Test
    public void aLessonPlayedToItsEndOffersTheNextOrAReplay() throws Exception {
        onWifi(true);
        HomeActivity home = AppTestSupport.launch(HomeActivityTest.loginToHome("13800000051"));
        AppTestSupport.tap(home.findViewById(R.id.txt_tab_lesson));
        // Closing the home guide yields the module's intent; that screen is launched and closing
        // its guide yields the player's intent.
        Intent player = closeGuide(AppTestSupport.launch(closeGuide(home)));
        // Robolectric decodes no media: its media stand-in gets the served file's length.
        VideoVo lesson = ((VodModule) player.getSerializableExtra("VIDEO_MODULE")).getPlaylist().get(0);
        // 1800000 ms is 30 min; the idle of 1800 s below advances exactly that long, so playback
        // reaches its end.
        ShadowMediaMetadataRetriever.addMetadata(lesson.getVideoUrl(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1800000");
        VodPlayerActivity a = launch(player).get();
        // Closing the player's own guide must start nothing.
        assertNull(closeGuide(a));
        assertTrue(AppTestSupport.waitUntil(() -> playing(a), 5000));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1800));
        android.view.View panel = a.getVideoFragment().getView().findViewById(R.id.layout_complete);
        assertTrue(AppTestSupport.waitUntil(panel::isShown, 5000));
        assertEquals("下一节: 第2讲 进度控制", ((TextView) panel.findViewById(R.id.tv_next_title)).getText().toString());
        assertTrue(panel.findViewById(R.id.replay_button).isShown());
        assertTrue(panel.findViewById(R.id.next_button).isShown());
        // The text advert of the lesson's last half minute still shows, and leaves the two buttons whole.
        android.view.View advert = a.findViewById(R.id.text_advert);
        assertTrue(advert.isShown());
        android.graphics.Rect strip = new android.graphics.Rect();
        android.graphics.Rect button = new android.graphics.Rect();
        // Global visible rectangles put the advert strip and the panel's buttons in one coordinate
        // space for the overlap check.
        advert.getGlobalVisibleRect(strip);
        for (int id : new int[]{R.id.replay_button, R.id.next_button}) {
            panel.findViewById(id).getGlobalVisibleRect(button);
            assertFalse(android.graphics.Rect.intersects(strip, button));
        }
    }

    @Test
    public void aBoughtCourseOpensAndPlaysFromTheList() throws Exception {
        onWifi(true);
        VodPlayerActivity a = open(null, 0);
        assertTrue(AppTestSupport.waitUntil(() -> playing(a), 5000));
        assertEquals(1001, a.getPresenter().getPlaybackInfo().videoId);
        assertEquals(URL_1, a.getPresenter().getPlaybackInfo().videoUri);
        assertTrue(a.getPresenter().isPaid());
        // The wait's result is not checked here; the assertion on the next line reports the
        // failure.
        AppTestSupport.waitUntil(() -> a.getPresenter().getPlaybackInfo().position >= 2000, 5000);
        assertTrue(a.getPresenter().getPlaybackInfo().position >= 2000);
    }

    /** Full screen turns the playing lesson to landscape, where it stays open with the landscape bar; back there turns it upright. */
    @Test
    public void fullScreenTurnsThePlayerToLandscapeAndBackTurnsItUpright() {
        onWifi(true);
        com.draremex.academy.common.SharedConfig.getInstance().setIsFirstEnterLessonPlay(false);
        ActivityController<VodPlayerActivity> c = start(null, 0);
        VodPlayerActivity a = c.get();
        assertTrue(AppTestSupport.waitUntil(() -> playing(a), 5000));
        AppTestSupport.tap(a.findViewById(R.id.fullscreen));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        // Robolectric does not rotate by itself: the qualifier change and configurationChange
        // simulate it, and assertSame shows the activity was kept instead of recreated.
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange();
        assertSame(a, c.get());
        assertTrue(a.findViewById(R.id.iv_land_lock).isShown());
        assertFalse(a.findViewById(R.id.list_container).isShown());
        AppTestSupport.tap(a.findViewById(R.id.back));
        // In landscape, back only requests portrait; the player must not finish.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertFalse(a.isFinishing());
    }

    @Test
    public void anUnboughtCourseKeepsSpeedBehindTheNonVipDialog() throws Exception {
        onWifi(true);
        VodPlayerActivity a = open(goods(false), 0);
        assertFalse(a.getPresenter().isPaid());
        assertTrue(a.getPresenter().isAudition());
        AppTestSupport.tap(a.findViewById(R.id.speed));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(dialog(a, NonVipDialog.class));
        // Speed stays at 1, so the tap changed nothing while the dialog was shown.
        assertEquals(1f, a.getPresenter().getPlaybackInfo().speed, 0f);
        TextView countdown = a.findViewById(R.id.tv_audition_dif);
        // The audition countdown must reach text beginning with the 00:09: prefix within 5 s.
        assertTrue(AppTestSupport.waitUntil(() -> countdown.getText().toString().startsWith("剩余试听时长： 00:09:"), 5000));
    }

    @Test
    public void anExamPointVideoOpensTheMultiTaskPlayerAtThePointsStart() {
        onWifi(true);
        // LocalPlayerActivity serves only as the host whose start request is captured.
        LocalPlayerActivity host = Robolectric.buildActivity(LocalPlayerActivity.class).setup().get();
        // The point starts at 60, so the player must begin between 60000 and 65000 ms; endTime 180
        // is not checked here.
        CommonStart.toOutlineVodActivity(host, playlist().get(0), new Gson().fromJson(
                "{\"startTime\":60,\"endTime\":180,\"outlineVideoId\":77}", OutlineVideoTimePointVo.class));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VodPlayerActivityMultiTask.class.getName(), intent.getComponent().getClassName());
        ActivityController<VodPlayerActivityMultiTask> c = Robolectric.buildActivity(VodPlayerActivityMultiTask.class, intent).setup();
        // The multi-task player is assigned to VodPlayerActivity, so the helpers that take the
        // base class work on it.
        VodPlayerActivity a = c.get();
        assertTrue(AppTestSupport.waitUntil(() -> playing(a), 5000));
        long at = player(a.getVideoFragment()).getPosition();
        assertTrue("started at " + at, at >= 60000 && at < 65000);
        c.pause().stop().destroy();
    }

    @Test
    public void theClockInTaskGetsBackTheLessonLeftOn() {
        onWifi(true);
        // Channel 214 is the clock-in path; finishing must return RESULT_OK with the row index
        // left on, here 1, where -1 would mean the extra is missing.
        VodPlayerActivity a = open(null, 214);
        PlaylistFragmentTest.tapRow(a.findViewById(R.id.list_view), 1);
        a.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("video_index", -1));
    }

    @Test
    public void aBuyerSeesTheTextAdvertNearTheEndOfALesson() {
        onWifi(true);
        VodPlayerActivity a = open(null, 0);
        // The seek waits until the advert data has loaded as well as playback.
        assertTrue(AppTestSupport.waitUntil(() -> playing(a) && a.getPresenter().getAdVo() != null, 5000));
        // 575000 ms is 25 s before the 600000 ms end, inside the last half minute where the text
        // advert shows.
        player(a.getVideoFragment()).seekTo(575000);
        TextView advert = a.findViewById(R.id.text_advert_des);
        assertTrue(AppTestSupport.waitUntil(() -> "报名冲刺班，立减500元".contentEquals(advert.getText()), 5000));
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.text_advert).getVisibility());
    }

    @Test
    public void mobileDataAsksBeforePlaying() throws Exception {
        onWifi(false);
        VodPlayerActivity a = open(null, 0);
        // The idle lets the mobile-data question show before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        CommonDialog ask = dialog(a, CommonDialog.class);
        assertNotNull(ask);
        assertFalse(playing(a));
        assertEquals(a.getString(R.string.network_4g_play_tips),
                ((TextView) ask.getDialog().findViewById(R.id.txt_message)).getText().toString());
        // Confirming the question is the only thing that starts playback here.
        AppTestSupport.tap(ask.getDialog().findViewById(R.id.btn_ok));
        assertTrue(AppTestSupport.waitUntil(() -> playing(a), 5000));
    }
}
