package com.draremex.academy.lesson;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.main.HomeActivity;
import com.draremex.academy.me.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course tab: the user's paid goods of the category, a page per subject, and the expired and agreement gates. */
@RunWith(RobolectricTestRunner.class)
public class LessonFragmentTest {

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
    }

    /** Logs the user in through LoginActivity, which stores their category, and opens the course tab of Home. */
    static HomeActivity homeAt(String account) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText("abc123");
        AppTestSupport.tap(login.findViewById(R.id.btn_login));
        Intent home = AppTestSupport.waitForStartedActivity(10000);
        assertNotNull(home);
        HomeActivity activity = AppTestSupport.launch(home);
        // A returning user: the first-visit guides, which cover the course screens, were seen before.
        SharedConfig.getInstance().setIsFirstEnterLessonTab(false);
        SharedConfig.getInstance().setIsFirstEnterLessonList(false);
        AppTestSupport.tap(activity.findViewById(R.id.txt_tab_lesson));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static LessonFragment lessonTab(HomeActivity home) {
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof LessonFragment) {
                return (LessonFragment) f;
            }
        }
        throw new AssertionError("no course tab");
    }

    @Test
    public void showsTheInTimeGoodsOfTheCategoryWithAPagePerSubject() throws Exception {
        LessonFragment tab = lessonTab(homeAt("13800000051"));
        View root = tab.getView();
        ViewPager vp = root.findViewById(R.id.vp);
        AppTestSupport.waitUntil(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == 3, 10000);
        assertEquals(3, vp.getAdapter().getCount());
        // 5101 (实务, 经济) and 5102 (管理) are in time; 5104 has expired, so it is not selected.
        assertEquals("5101,5102", SharedConfig.getInstance().getGoodsIds());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_body).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.expiredView).getVisibility());
    }

    /**
     * A module's circle reads the share of its lessons' time that the user's records reach: 900 s of 3 x 1800 s.
     * After another lesson is watched, pulling the list down reloads it: 2700 s of 5400 s, and the spinner stops.
     */
    @Test
    public void aModulesCircleReadsHowMuchOfItTheUserWatched() throws Exception {
        com.draremex.academy.vod.VodPlayerActivityTest.newProcess();
        Intent home = com.draremex.academy.main.HomeActivityTest.loginToHome("13800000051");
        LessonVodListActivityTest.watched(7102, 900);
        HomeActivity activity = AppTestSupport.launch(home);
        // A returning user: the first-visit guide, which covers the list, was seen before.
        SharedConfig.getInstance().setIsFirstEnterLessonTab(false);
        AppTestSupport.tap(activity.findViewById(R.id.txt_tab_lesson));
        LessonFragment tab = lessonTab(activity);
        assertTrue(AppTestSupport.waitUntil(() -> !tab.getChildFragmentManager().getFragments().isEmpty(), 10000));
        View page = tab.getChildFragmentManager().getFragments().get(0).getView();
        android.support.v7.widget.RecyclerView rv = page.findViewById(R.id.rv);
        assertTrue(AppTestSupport.waitUntil(() -> rv.findViewHolderForAdapterPosition(0) != null, 10000));
        assertEquals("16", progressOfFirstRow(rv));

        LessonVodListActivityTest.watched(7103, 1800);
        drag(rv, true);
        assertTrue(AppTestSupport.waitUntil(() -> "50".equals(progressOfFirstRow(rv)), 10000));
        assertFalse(((SwipeRefreshLayout) page.findViewById(R.id.pull_refresh)).isRefreshing());
    }

    private static String progressOfFirstRow(android.support.v7.widget.RecyclerView rv) {
        android.support.v7.widget.RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(0);
        return row == null ? null : ((LessonItemNewView) row.itemView).txtProgress.getText().toString();
    }

    /**
     * With no course ads the banner is hidden, so an upward drag on the module list scrolls the list alone:
     * the course title and the subject tabs stay where they were.
     */
    @Test
    public void anUpwardDragOnTheModuleListLeavesTheHeaderInPlace() throws Exception {
        LessonFragment tab = lessonTab(homeAt("13800000051"));
        AppTestSupport.waitUntil(() -> !tab.getChildFragmentManager().getFragments().isEmpty(), 10000);
        android.support.v7.widget.RecyclerView rv = tab.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv);
        AppTestSupport.waitUntil(() -> rv.findViewHolderForAdapterPosition(0) != null, 10000);
        View title = tab.getView().findViewById(R.id.tv_title);
        int[] before = new int[2];
        title.getLocationInWindow(before);
        drag(rv, false);
        int[] after = new int[2];
        title.getLocationInWindow(after);
        assertEquals(before[1], after[1]);
    }

    /**
     * Drags a finger through a list's window, as a user does: down from its top, as a pull, or up from its bottom.
     * Robolectric runs the spinner's animation without the view's end callback, where SwipeRefreshLayout starts
     * the refresh, so a spinner that the drag set going gets that callback here, as a drawn frame would give it.
     */
    private static void drag(View list, boolean down) throws Exception {
        View root = list.getRootView();
        android.graphics.Rect shown = new android.graphics.Rect();
        list.getGlobalVisibleRect(shown);
        float x = shown.centerX();
        float y = down ? shown.top + 10 : shown.bottom - 10;
        float end = down ? root.getHeight() - 10 : 10;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + (end - y) * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, end, 0));
        shadowOf(Looper.getMainLooper()).idle();
        for (ViewParent p = list.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof SwipeRefreshLayout && ((SwipeRefreshLayout) p).isRefreshing()) {
                SwipeRefreshLayout layout = (SwipeRefreshLayout) p;
                Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
                animationEnd.setAccessible(true);
                for (int i = 0; i < layout.getChildCount(); i++) {
                    // The spinner is the layout's one image child.
                    if (layout.getChildAt(i) instanceof ImageView) {
                        animationEnd.invoke(layout.getChildAt(i));
                    }
                }
            }
        }
    }

    @Test
    public void allSelectedGoodsExpiredShowsTheExpiredView() throws Exception {
        View root = lessonTab(homeAt("13800000053")).getView();
        View expired = root.findViewById(R.id.expiredView);
        assertTrue(AppTestSupport.waitUntil(() -> expired.getVisibility() == View.VISIBLE, 10000));
    }

    @Test
    public void anUnsignedAgreementHidesTheCoursesBehindTheAgreementList() throws Exception {
        View root = lessonTab(homeAt("13800000052")).getView();
        View agreements = root.findViewById(R.id.ll_agreements);
        assertTrue(AppTestSupport.waitUntil(() -> agreements.getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, root.findViewById(R.id.ll_body).getVisibility());
        android.support.v7.widget.RecyclerView list = root.findViewById(R.id.rv_agreements);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
