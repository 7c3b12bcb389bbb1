/*
 * Opens LessonActivity for one goods and checks the subject pages it builds. setUp logs in and
 * opens Home's course tab through LessonFragmentTest.homeAt. open passes a goods parsed from JSON
 * to CommonStart.toLessonActivity, takes the intent that started, and builds the activity from it.
 */
package com.draremex.academy.lesson;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.main.HomeActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The lessons of one goods, opened as an experience course: a page per subject from the goods' modules. */
@RunWith(RobolectricTestRunner.class)
public class LessonActivityTest {

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtServer();
        home = LessonFragmentTest.homeAt("13800000051");
    }

    /**
     * Asserts the started class before building, so a route to some other screen fails here
     * instead of later.
     */
    private LessonActivity open(String goodsJson) throws Exception {
        CommonStart.toLessonActivity(home, new Gson().fromJson(goodsJson, Goods4SaleVo.class));
        Intent intent = AppTestSupport.waitForStartedActivity(5000);
        assertNotNull(intent);
        assertEquals(LessonActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LessonActivity.class, intent).setup().get();
    }

    @Test
    public void showsAPagePerSubjectOfTheGoods() throws Exception {
        LessonActivity lessons = open("{\"goodsId\":5101,\"goodsName\":\"一建建筑实务精讲班\",\"purchased\":true}");
        ViewPager vp = lessons.findViewById(R.id.vp);
        // Goods 5101 has two subjects, so the pager is expected to reach two pages within 10 s.
        assertTrue(AppTestSupport.waitUntil(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == 2, 10000));
    }

    @Test
    public void aGoodsWithoutSubjectsShowsNoData() throws Exception {
        // Goods 5002 has no subjects; the JSON also leaves purchased unset.
        LessonActivity lessons = open("{\"goodsId\":5002,\"goodsName\":\"二级建造师体验课\"}");
        View noData = lessons.findViewById(R.id.no_data);
        // A null view makes the wait run out and the assertion fail instead of throwing inside the
        // lambda.
        assertTrue(AppTestSupport.waitUntil(() -> noData != null && noData.getVisibility() == View.VISIBLE, 10000));
    }
}
