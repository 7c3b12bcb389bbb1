/*
 * Opens the order screen for goods seeded on the server and drives it as far as the pay sheet. For
 * goods 5802 the screen applies coupon 88001, worth 200, and shows 1780 to pay. Once the agreement
 * is ticked, it creates the order on the server with two instalment parts; without the tick no
 * order is made. For goods 5801 the delivery address comes from the server's default, and when
 * there is no address, pay stays disabled.
 */
package com.draremex.academy.order;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Create an order: best coupon, delivery address, agreement; the server creates and prices it and the pay sheet opens. */
@RunWith(RobolectricTestRunner.class)
public class OrderCreateActivityTest {

    @Before
    public void setUp() {
        OrderTestSupport.logInStudent();
    }

    /**
     * setup() runs the activity through create, start and resume, so the screen begins loading at
     * once from the goods passed in GOODS_SALE_VO.
     */
    private OrderCreateActivity open(int goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCreateActivity.class);
        intent.putExtra("GOODS_SALE_VO", OrderTestSupport.goods(goodsId));
        return Robolectric.buildActivity(OrderCreateActivity.class, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void createsTheOrderWithTheBestCouponAndOpensThePaySheet() {
        OrderCreateActivity activity = open(5802);
        TextView realPrice = activity.findViewById(R.id.tv_real_price);
        // 1780 is 1980 less the 200 coupon, which shows that the best coupon has been applied.
        assertTrue(AppTestSupport.waitUntil(() -> realPrice.getText().toString().contains("1780"), 10000));
        // Pay is disabled until the agreement box is ticked. Idling lets that change take effect
        // before the pay tap.
        AppTestSupport.tap(activity.findViewById(R.id.iv_buy_agreement_check));
        idle();
        AppTestSupport.tap(activity.findViewById(R.id.tv_pay));
        assertTrue(AppTestSupport.waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PayDialog), 10000));
        // lastOrder is read only after the pay sheet has appeared, once the server holds the new
        // order.
        JsonObject order = OrderTestSupport.lastOrder();
        assertEquals(5802, order.get("goodsId").getAsInt());
        assertEquals(88001, order.get("couponId").getAsInt());
        // The stored discount of 200 matches the coupon that took the price from 1980 to 1780.
        assertEquals(200f, order.get("couponMoney").getAsFloat(), 0.001);
        assertEquals(0, order.get("status").getAsInt());

        // The goods is sold in instalments: the pay sheet offers them; the first part is 30% of the net pay.
        PayDialog pay = (PayDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PayDialog).findFirst().get();
        assertTrue(AppTestSupport.waitUntil(() -> pay.getDialog() != null
                && pay.getDialog().findViewById(R.id.rl_stages).getVisibility() == android.view.View.VISIBLE, 10000));
        // The first part is 30% of the net 1780, which is 534, and the balance is the remaining
        // 1246.
        assertEquals(534f, order.getAsJsonArray("childOrders").get(0).getAsJsonObject().get("money").getAsFloat(), 0.001);
        assertEquals(1780f - 534f, order.getAsJsonArray("childOrders").get(1).getAsJsonObject().get("money").getAsFloat(), 0.001);
    }

    @Test
    public void payIsRefusedUntilTheAgreementIsTicked() {
        OrderCreateActivity activity = open(5802);
        // Copying the orders table gives a size to compare against after the tap.
        int before = StandInServer.state().copy("orders").size();
        TextView realPrice = activity.findViewById(R.id.tv_real_price);
        assertTrue(AppTestSupport.waitUntil(() -> realPrice.getText().toString().contains("1780"), 10000));
        AppTestSupport.tap(activity.findViewById(R.id.tv_pay));
        idle();
        // The unticked agreement leaves pay disabled, so the touch starts nothing.
        assertFalse(activity.findViewById(R.id.tv_pay).isEnabled());
        assertEquals(before, StandInServer.state().copy("orders").size());
    }

    @Test
    public void aBookTakesTheDefaultAddressOrAsksForOne() {
        OrderCreateActivity activity = open(5801);
        TextView name = activity.findViewById(R.id.tv_name);
        assertTrue(AppTestSupport.waitUntil(() -> "张三".contentEquals(name.getText()), 10000));

        // Dropping the first address row means the second open has no address to show, so the
        // add-address row appears instead of a name.
        StandInServer.state().table("addresses").remove(0);
        OrderCreateActivity noAddress = open(5801);
        assertTrue(AppTestSupport.waitUntil(() -> noAddress.findViewById(R.id.ll_no_addrress).isShown(), 10000));
        AppTestSupport.tap(noAddress.findViewById(R.id.tv_pay));
        idle();
        // With no address pay stays disabled and the add-address row asks for one.
        assertFalse(noAddress.findViewById(R.id.tv_pay).isEnabled());
        assertTrue(noAddress.findViewById(R.id.ll_no_addrress).isShown());
    }
}
