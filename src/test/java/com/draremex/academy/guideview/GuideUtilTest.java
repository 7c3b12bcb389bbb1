/*
 * Checks the first-use guide layers that the lesson list, the course tab and the player lay over
 * their windows. Each test begins logged in, with the Home intent the login started kept in a
 * field. The mask helper scans the window's decor view for the guide's layer. Each test taps that
 * layer's first child and expects the layer to be gone afterwards; for the list and the tab it
 * also expects the next activity to have started. openList waits for the guide before returning,
 * so a second call shows whether the guide appears again.
 */
package com.draremex.academy.guideview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.databean.GoodsModuleVo;
import com.draremex.academy.lesson.LessonVodListActivity;
import com.draremex.academy.me.LoginActivity;
import com.draremex.academy.vod.VodPlayerActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** First-use guides: the lesson list's guide shows on the first visit only, and its tap opens the first lesson. */
@RunWith(RobolectricTestRunner.class)
public class GuideUtilTest {

    /**
     * One module of goods 5101, turned into a GoodsModuleVo by Gson each time openList builds the
     * lesson list; the course-tab test expects the same module id, 6101, back from the server's
     * first module.
     */
    private static final String MODULE = "{\"moduleId\":6101,\"moduleName\":\"实务精讲视频\",\"goodsId\":5101,\"goodsCatalogId\":9101,\"type\":0}";

    /** Home, as the login opens it. */
    private Intent home;

    @Before
    public void setUp() {
        // Points the app at the server before any activity below sends a request.
        AppTestSupport.pointAppAtServer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000051");
        ((EditText) login.findViewById(R.id.et_password)).setText("abc123");
        AppTestSupport.tap(login.findViewById(R.id.btn_login));
        // Waits up to 10000 ms for the activity the login starts; its intent is what the
        // course-tab test later launches as Home.
        home = AppTestSupport.waitForStartedActivity(10000);
        assertNotNull(home);
    }

    /** The guide's layer over the activity, or null. */
    public static ViewGroup mask(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Only direct children of the decor view are searched, since the guide's layer is added
        // there.
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            // Matched by the binary name of a nested class MaskView inside a class whose name ends
            // in Guide, because no reference to that type is available here.
            if (child.getClass().getName().endsWith("Guide$MaskView")) {
                return (ViewGroup) child;
            }
        }
        // Null when no layer is present, which the tests use to prove a tap closed the guide.
        return null;
    }

    private static LessonVodListActivity openList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonVodListActivity.class);
        intent.putExtra("GOODS_MODULE", new Gson().fromJson(MODULE, GoodsModuleVo.class));
        LessonVodListActivity list = Robolectric.buildActivity(LessonVodListActivity.class, intent).setup().get();
        // The wait's result is ignored; if no guide shows within 5 s the list is still returned
        // and the caller's null check decides.
        AppTestSupport.waitUntil(() -> mask(list) != null, 5000);
        return list;
    }

    @Test
    public void theLessonListGuideShowsOnceAndOpensTheFirstLesson() {
        LessonVodListActivity list = openList();
        ViewGroup mask = mask(list);
        assertNotNull("no guide on the first visit", mask);
        // Taps the layer's first child, the part of the guide that responds to a touch.
        AppTestSupport.tap(mask.getChildAt(0));
        Intent next = AppTestSupport.waitForStartedActivity(3000);
        assertNotNull(next);
        assertEquals(VodPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertNull(mask(list));

        // A fresh list activity for the same module; after its 5 s wait runs out, mask returns
        // null when the guide is not shown a second time.
        assertNull("the guide showed twice", mask(openList()));
    }

    /** On the course tab the guide points at the first module; a tap on its hint closes it and opens that module. */
    @Test
    public void theCourseTabGuideClosesByATapAndOpensItsModule() throws Exception {
        com.draremex.academy.main.HomeActivity activity = AppTestSupport.launch(home);
        AppTestSupport.tap(activity.findViewById(R.id.txt_tab_lesson));
        // Up to 10 s, since the course tab loads its modules before the guide can point at the
        // first one.
        assertTrue(AppTestSupport.waitUntil(() -> mask(activity) != null, 10000));
        AppTestSupport.tap(mask(activity).getChildAt(0));
        Intent next = AppTestSupport.waitForStartedActivity(3000);
        assertNotNull(next);
        assertEquals(LessonVodListActivity.class.getName(), next.getComponent().getClassName());
        // The chosen module travels as the serializable GOODS_MODULE extra; 6101 is the first
        // module of goods 5101.
        assertEquals(6101, ((GoodsModuleVo) next.getSerializableExtra("GOODS_MODULE")).getModuleId());
        assertNull(mask(activity));
    }

    /** The player's guide points at the speed button and lays the download button, already on screen, over it. */
    @Test
    public void thePlayerGuideCoversItsControlsUntilTapped() {
        com.draremex.academy.vod.VodPlayerActivityTest.prepare();
        com.draremex.academy.vod.VodPlayerActivityTest.onWifi(true);
        // A first play: the guide has not been seen yet.
        com.draremex.academy.common.SharedConfig.getInstance().setIsFirstEnterLessonPlay(true);
        org.robolectric.android.controller.ActivityController<VodPlayerActivity> c =
                com.draremex.academy.vod.VodPlayerActivityTest.start(null, 0);
        VodPlayerActivity player = c.get();
        AppTestSupport.waitUntil(() -> mask(player) != null, 5000);
        ViewGroup mask = mask(player);
        assertNotNull("no guide on the first play", mask);
        AppTestSupport.tap(mask.getChildAt(0));
        AppTestSupport.waitUntil(() -> mask(player) == null, 2000);
        assertNull(mask(player));
        // Takes the player through pause, stop and destroy so it does not outlive the test.
        c.pause().stop().destroy();
    }
}
