/*
 * Tests the player's download list for a bought course under Robolectric. setUp mounts a storage
 * card with half its blocks free, logs the paying user in and waits until Home has stored CDN
 * data. openDownloadList then opens the player through CommonStart with goods fetched from the
 * server and finds the video and audio tab lists. Each test reads rows through row(), which waits
 * for layout, and checks its results in DBController, toasts or dialogs. The After hook closes
 * every screen.
 */
package com.draremex.academy.download;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.DownloadStatus;
import com.draremex.academy.databean.DownloadType;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.databean.GoodsModuleVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.VideoDownload;
import com.draremex.academy.databean.VideoInfo;
import com.draremex.academy.databean.VideoVo;
import com.draremex.academy.me.LoginActivity;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.GoodsDetailRequest;
import com.draremex.academy.utils.FileUtils;
import com.draremex.academy.view.dialog.CommonDialog;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing lessons to download in the player of a course the user bought: each lesson's size is probed on the CDN
 * that the CDN list Home fetched names (the stand-in server), a tapped lesson is queued and fetched, and a missing
 * card or a full one stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class EnqueueDownloadFragmentTest {

    /**
     * Set by openDownloadList; the tests read dialogs from it once the player is open.
     */
    private VodPlayerActivity player;
    /**
     * Audio-tab list, filled only as a side effect of openDownloadList, so that method must run
     * before this is read.
     */
    private RecyclerView audioList;

    @Before
    public void setUp() throws Exception {
        VodPlayerActivityTest.prepare();
        VodPlayerActivityTest.onWifi(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 1<<20 blocks with 1<<19 free and available, so the space checks pass until a test
        // registers smaller stats.
        ShadowStatFs.registerStats(FileUtils.sdcardPath(), 1 << 20, 1 << 19, 1 << 19);
        // 13800000051 has a paid order for goods 5101 in the server's state.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000051");
        ((EditText) login.findViewById(R.id.et_password)).setText("abc123");
        AppTestSupport.tap(login.findViewById(R.id.btn_login));
        // A successful login starts Home. Robolectric only records the intent, so the test
        // launches it itself.
        android.content.Intent home = AppTestSupport.waitForStartedActivity(10000);
        assertNotNull(home);
        // Home fetches the CDN list, which names the stand-in server.
        AppTestSupport.launch(home);
        assertTrue(AppTestSupport.waitUntil(() -> !android.text.TextUtils.isEmpty(
                com.draremex.academy.common.SharedConfig.getInstance().getCdnActiveData()), 10000));
    }

    @After
    public void close() {
        new VodPlayerActivityTest().closeAll();
    }

    /** The goods as the server describes it to this user, with purchased set from the user's orders. */
    private static Goods4SaleVo goodsFromServer() {
        // A one-element array lets the anonymous callback hand its result out. onFail leaves it
        // null, so a failed request shows up as the 10 s wait below failing.
        Goods4SaleVo[] goods = new Goods4SaleVo[1];
        android.content.Context context = RuntimeEnvironment.getApplication();
        RequestExcutor.execute(context, new GoodsDetailRequest(5101), new HxJsonCallBack<Goods4SaleVo>(context) {
            @Override
            public void onSuccess(LzyResponse<Goods4SaleVo> response) {
                goods[0] = response.data;
            }

            @Override
            public void onFail(Throwable e) {
            }
        });
        assertTrue(AppTestSupport.waitUntil(() -> goods[0] != null, 10000));
        return goods[0];
    }

    /**
     * Opens the bought course's player as its lesson list does and opens the player's download list on the video tab.
     */
    private RecyclerView openDownloadList() {
        // A bare Activity serves only as the starting context; the intent that CommonStart starts
        // from it is read back and launched as the player.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<VideoVo> list = VodPlayerActivityTest.playlist();
        GoodsModuleVo module = new Gson().fromJson(
                "{\"goodsId\":5101,\"moduleId\":6101,\"goodsCatalogId\":9101,\"moduleName\":\"实务精讲视频\"}", GoodsModuleVo.class);
        CommonStart.toVodActivityBySourceId(host, list.get(0), list, module, goodsFromServer(), false, 0, 0);
        player = VodPlayerActivityTest.launch(shadowOf(host).getNextStartedActivity()).get();
        // This guards the rest of the test: the goods fetched for this user must mark the course
        // as paid.
        assertTrue(player.getPresenter().isPaid());

        AppTestSupport.tap(player.findViewById(R.id.download));
        shadowOf(Looper.getMainLooper()).idle();
        // Both tabs (video and audio) are laid out, so each binds its rows as on screen.
        RecyclerView[] rv = new RecyclerView[2];
        // Each EnqueueDownloadFragment sits in a child fragment manager, so the walk goes one
        // level below the activity's fragments. The tab's DOWNLOAD_TYPE argument picks the slot:
        // NORMAL goes to 0 (video), and any other type goes to 1 (audio). The wait ends when both
        // lists exist and each holds the two playlist lessons.
        assertTrue(AppTestSupport.waitUntil(() -> {
            for (Fragment f : player.getSupportFragmentManager().getFragments()) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (page instanceof EnqueueDownloadFragment && page.getView() != null) {
                        RecyclerView lessons = page.getView().findViewById(R.id.rv);
                        // Called for its layout wait only, so each list's rows are bound before
                        // its count is checked.
                        row(lessons, 0);
                        rv[DownloadType.NORMAL == page.getArguments().getSerializable("DOWNLOAD_TYPE") ? 0 : 1] = lessons;
                    }
                }
            }
            return rv[0] != null && rv[1] != null && rv[0].getAdapter().getItemCount() == 2 && rv[1].getAdapter().getItemCount() == 2;
        }, 5000));
        audioList = rv[1];
        return rv[0];
    }

    private static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        // The wait's result is ignored. If no layout finishes within 5 s, the lookup may return
        // null, and the caller fails on it.
        AppTestSupport.waitUntil(() -> rv.getChildCount() > 0 && !rv.isLayoutRequested(), 5000);
        return rv.findViewHolderForAdapterPosition(position);
    }

    private static String sizeText(RecyclerView rv, int position) {
        return ((TextView) row(rv, position).itemView.findViewById(R.id.tv_size)).getText().toString();
    }

    /**
     * The shown size follows the probed byte count: 1500000 bytes over 1048576 gives 1.43. The
     * finished file must have that same byte count.
     */
    @Test
    public void aLessonOfABoughtCourseIsQueuedWithItsCdnSizeAndFetched() {
        RecyclerView rv = openDownloadList();
        assertTrue(AppTestSupport.waitUntil(() -> "大小1.43MB".equals(sizeText(rv, 0)), 10000));
        AppTestSupport.tap(row(rv, 0).itemView);
        // The record key comes from CommonDownload.getDownloadId for the first playlist entry,
        // which is the row that was tapped.
        int id = CommonDownload.getDownloadId(VodPlayerActivityTest.playlist().get(0));
        assertTrue(AppTestSupport.waitUntil(() -> {
            VideoDownload stored = DBController.getInstance().queryRecordDownload(id, DownloadType.NORMAL);
            return stored != null && stored.getDownloadStatus() == DownloadStatus.DONE;
        }, 15000));
        VideoDownload stored = DBController.getInstance().queryRecordDownload(id, DownloadType.NORMAL);
        assertEquals(1500000, new File(stored.getPath()).length());
    }

    /**
     * Both sizes come from the probe and are read back from DBController per lesson id, 1001 and
     * 1002.
     */
    @Test
    public void theSizeProbeKeepsEachLessonsVideoAndAudioSizeFromTheCdn() {
        openDownloadList();
        assertTrue(AppTestSupport.waitUntil(() -> {
            VideoInfo second = DBController.getInstance().queryVideoInfoById(1002);
            VideoInfo first = DBController.getInstance().queryVideoInfoById(1001);
            return second != null && second.getSize() == 2400000 && first != null && first.getAudioSize() == 90000;
        }, 10000));
        // The second lesson has no audio file on the CDN: nothing is kept for it.
        assertEquals(0, DBController.getInstance().queryVideoInfoById(1002).getAudioSize());
    }

    @Test
    public void noCardAFullCardOrNoFileOnTheCdnStopTheLessonBeforeItIsQueued() {
        RecyclerView rv = openDownloadList();
        // Waits for the probed size (2400000 bytes, shown as 2.29MB), so the taps below hit a row
        // whose size is known.
        assertTrue(AppTestSupport.waitUntil(() -> "大小2.29MB".equals(sizeText(rv, 1)), 10000));
        // With the card unmounted, the tap ends in the sdcard_error toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        AppTestSupport.tap(row(rv, 1).itemView);
        String noCard = RuntimeEnvironment.getApplication().getString(R.string.sdcard_error);
        assertTrue(AppTestSupport.waitUntil(() -> noCard.equals(ShadowToast.getTextOfLatestToast()), 5000));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Only 10 free blocks are left, which the test expects to be too few for the lesson. A
        // CommonDialog with the no-space message then appears instead of a download.
        ShadowStatFs.registerStats(FileUtils.sdcardPath(), 100, 10, 10);
        AppTestSupport.tap(row(rv, 1).itemView);
        assertTrue(AppTestSupport.waitUntil(() -> VodPlayerActivityTest.dialog(player, CommonDialog.class) != null, 5000));
        assertEquals(player.getString(R.string.sdcard_no_space), ((TextView) VodPlayerActivityTest.dialog(player, CommonDialog.class)
                .getDialog().findViewById(R.id.txt_message)).getText().toString());
        int id = CommonDownload.getDownloadId(VodPlayerActivityTest.playlist().get(1));
        // Neither refusal stored a record for the lesson.
        assertNull(DBController.getInstance().queryRecordDownload(id, DownloadType.NORMAL));

        // The second lesson has no audio file on the CDN: its audio is refused as a bad address.
        assertTrue(AppTestSupport.waitUntil(() ->
                ((EnqueueDownloadAdapter) audioList.getAdapter()).getData().get(1).getAudioSize() == -1, 5000));
        // The adapter's -1 audio size marks the missing audio file. The audio tab is then selected
        // by finding the view that shows its title.
        AppTestSupport.tap(titled(player.findViewById(R.id.magic_indicator), "音频"));
        android.view.View pager = audioList;
        // Climbs from the audio list to its ViewPager, so the page change can settle before a row
        // on that page is tapped.
        while (!(pager instanceof android.support.v4.view.ViewPager)) {
            pager = (android.view.View) pager.getParent();
        }
        com.draremex.academy.exam.ExamChapterListActivityTest.settle((android.support.v4.view.ViewPager) pager);
        AppTestSupport.tap(row(audioList, 1).itemView);
        // The refusal is a videoUrlError toast, and, as for video, no AUDIO record is stored.
        assertEquals(player.getString(R.string.videoUrlError), ShadowToast.getTextOfLatestToast());
        assertNull(DBController.getInstance().queryRecordDownload(id, DownloadType.AUDIO));
    }

    /** The view under root that shows this text (a tab title). */
    private static android.view.View titled(android.view.View root, String text) {
        // Depth-first search that returns the first match, or null when nothing matches.
        // contentEquals compares the TextView's CharSequence whatever its kind.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View found = titled(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
