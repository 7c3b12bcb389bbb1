package com.draremex.academy.lesson;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.databean.GoodsModuleVo;
import com.draremex.academy.order.OrderCreateActivity;
import com.draremex.academy.vod.VodPlayerActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A recorded module's lessons: a bought goods plays its videos; an unbought one plays only its trial rows and sells the rest. */
@RunWith(RobolectricTestRunner.class)
public class LessonVodListActivityTest {

    private static final String MODULE = "{\"moduleId\":6101,\"moduleName\":\"实务精讲视频\",\"goodsId\":5101,\"goodsCatalogId\":9101,\"type\":0}";

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
    }

    private static RecyclerView lessons(Intent intent) {
        LessonVodListActivity activity = Robolectric.buildActivity(LessonVodListActivity.class, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.recycler_view);
        assertTrue(AppTestSupport.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 3, 10000));
        AppTestSupport.waitUntil(() -> rv.getChildCount() > 0 && !rv.isLayoutRequested(), 5000);
        return rv;
    }

    private static LessonVodListAdapter.VodViewHolder row(RecyclerView rv, int videoIndex) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            if (h instanceof LessonVodListAdapter.VodViewHolder && videoIndex-- == 0) {
                return (LessonVodListAdapter.VodViewHolder) h;
            }
        }
        throw new AssertionError("no row");
    }

    @Test
    public void aBoughtModuleListsItsVideosAndOpensThePlayer() throws Exception {
        LessonFragmentTest.homeAt("13800000051");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LessonVodListActivity.class);
        intent.putExtra("GOODS_MODULE", new Gson().fromJson(MODULE, GoodsModuleVo.class));
        RecyclerView rv = lessons(intent);
        AppTestSupport.tap(row(rv, 1).layoutInfo);
        Intent next = AppTestSupport.waitForStartedActivity(5000);
        assertNotNull(next);
        assertEquals(VodPlayerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anUnboughtGoodsPlaysItsTrialAndSellsTheRest() throws Exception {
        LessonFragmentTest.homeAt("13800000052");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LessonVodListActivity.class);
        intent.putExtra("GOODS_MODULE", new Gson().fromJson(MODULE, GoodsModuleVo.class));
        intent.putExtra("GOODS_SALE_VO", new Gson().fromJson("{\"goodsId\":5101,\"goodsName\":\"一建建筑实务精讲班\",\"purchased\":false}", Goods4SaleVo.class));
        RecyclerView rv = lessons(intent);
        assertEquals("试听", row(rv, 0).txtAudi.getText().toString());
        assertEquals("购买", row(rv, 1).txtAudi.getText().toString());
        AppTestSupport.tap(row(rv, 1).layoutInfo);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = AppTestSupport.waitForStartedActivity(5000);
        assertNotNull(next);
        assertEquals(OrderCreateActivity.class.getName(), next.getComponent().getClassName());
    }
}
