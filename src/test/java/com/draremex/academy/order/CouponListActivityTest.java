/*
 * Checks the coupon list on its own, where the user's coupons of the category load from the
 * server. It also checks the list in choosing mode, started from the order screen. In the second
 * test the order screen first applies its best coupon, and the picker returns coupon 88002 with
 * result code 1. Feeding that result back through Robolectric's receiveResult reprices the coupon
 * line from -¥200 to -¥50.
 */
package com.draremex.academy.order;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.databean.CouponVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coupons: browse the user's coupons of the category; choose one for an order, which reprices it. */
@RunWith(RobolectricTestRunner.class)
public class CouponListActivityTest {

    @Before
    public void setUp() {
        OrderTestSupport.logInStudent();
    }

    /**
     * Looked up on each call because the lambdas passed to waitUntil run repeatedly while the
     * screen is still building.
     */
    private static RecyclerView list(CouponListActivity activity) {
        return activity.findViewById(R.id.rv);
    }

    @Test
    public void browsingListsTheUsersCouponsOfTheCategory() {
        CouponListActivity activity = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        // 88001 (one goods), 88002 (category 9) and the expired 88003; 88004 is nobody's yet.
        assertTrue(AppTestSupport.waitUntil(() -> list(activity) != null && list(activity).getAdapter() != null
                && list(activity).getAdapter().getItemCount() == 3, 10000));
    }

    @Test
    public void aChosenCouponGoesBackToTheOrderAndRepricesIt() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OrderCreateActivity.class);
        open.putExtra("GOODS_SALE_VO", OrderTestSupport.goods(5802));
        OrderCreateActivity create = Robolectric.buildActivity(OrderCreateActivity.class, open).setup().get();
        TextView couponPrice = create.findViewById(R.id.tv_coupon_price);
        // -¥200 is the best coupon the order screen applied by itself, before any choice was made.
        assertTrue(AppTestSupport.waitUntil(() -> "-¥200".contentEquals(couponPrice.getText()), 10000));
        AppTestSupport.tap(create.findViewById(R.id.rl_coupon));
        Intent choose = AppTestSupport.waitForStartedActivity(1000);
        CouponListActivity activity = AppTestSupport.launch(choose);
        // Three items in choosing mode are the "no coupon" row plus two usable coupons.
        assertTrue(AppTestSupport.waitUntil(() -> list(activity).getAdapter().getItemCount() == 3, 10000));
        // Row 0 is "no coupon"; the other rows are the usable coupons handed over.
        RecyclerView.ViewHolder row = null;
        CouponVo chosen = null;
        // Rows 1 and 2 are tried in turn until a tap returns coupon 88002. A tap on the other
        // coupon sets a result that the next tap replaces, so there are at most two taps.
        for (int i = 1; i < 3 && chosen == null; i++) {
            // Scrolling and then idling lays the row out, so findViewHolderForAdapterPosition can
            // find its holder.
            list(activity).scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            row = list(activity).findViewHolderForAdapterPosition(i);
            AppTestSupport.tap(((CouponAdapter.ViewHolder) row).couponView);
            shadowOf(Looper.getMainLooper()).idle();
            Intent result = shadowOf(activity).getResultIntent();
            CouponVo c = result == null ? null : (CouponVo) result.getSerializableExtra("COUPON_ENTRY");
            chosen = c != null && c.getCouponId() == 88002 ? c : null;
        }
        assertNotNull(chosen);
        // The picker answers with result code 1 rather than RESULT_OK, so the order screen is
        // handed that same code.
        assertEquals(1, shadowOf(activity).getResultCode());
        // Robolectric does not route results between activities by itself. receiveResult gives the
        // picker's intent to the order screen as if the picker had returned.
        shadowOf(create).receiveResult(choose, 1, shadowOf(activity).getResultIntent());
        assertEquals("-¥50", couponPrice.getText().toString());
    }
}
