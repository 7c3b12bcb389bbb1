package com.draremex.academy.lesson;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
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

import static org.junit.Assert.assertEquals;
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

    /** A module's circle reads the share of its lessons' time that the user's records reach: 900 s of 3 x 1800 s. */
    @Test
    public void aModulesCircleReadsHowMuchOfItTheUserWatched() throws Exception {
        com.draremex.academy.vod.VodPlayerActivityTest.newProcess();
        Intent home = com.draremex.academy.main.HomeActivityTest.loginToHome("13800000051");
        LessonVodListActivityTest.watched(7102, 900);
        HomeActivity activity = AppTestSupport.launch(home);
        AppTestSupport.tap(activity.findViewById(R.id.txt_tab_lesson));
        LessonFragment tab = lessonTab(activity);
        assertTrue(AppTestSupport.waitUntil(() -> !tab.getChildFragmentManager().getFragments().isEmpty(), 10000));
        android.support.v7.widget.RecyclerView rv = tab.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv);
        assertTrue(AppTestSupport.waitUntil(() -> rv.findViewHolderForAdapterPosition(0) != null, 10000));
        LessonItemNewView row = (LessonItemNewView) rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("16", row.txtProgress.getText().toString());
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
