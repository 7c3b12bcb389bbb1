/*
 * Drives JPushReceiver directly with the intents the push SDK delivers and watches which screens
 * it starts. An opened-notification intent must start HomeActivity carrying the push. tap() then
 * builds that Home, which routes by the push's type to goods, to an order's details or to a tab,
 * and reports the click to the server. A received-message intent instead makes a Home that is
 * already set up refresh its pending order into SharedSession. setUp logs in first, so every test
 * runs signed in.
 */
package com.draremex.app.android.DraremexAcademy.h4;

import android.content.Intent;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.discover.GoodsActivity;
import com.draremex.academy.main.HomeActivity;
import com.draremex.academy.main.HomeActivityTest;
import com.draremex.academy.order.OrderDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A tapped push: JPushReceiver opens Home with the push, which reports the click and opens the push's target. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    /**
     * Home's launch intent from the login, kept so a test can build Home itself before a message
     * arrives.
     */
    private Intent home;

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
        home = HomeActivityTest.loginToHome();
    }

    /** Taps a notification whose extra is the push JSON; returns the screen that opened and launches it. */
    public static HomeActivity tap(String pushJson) {
        // The action and extra keys match what the push SDK sends; MSG_ID msg-1 is the value the
        // click report must carry.
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", pushJson)
                .putExtra("cn.jpush.android.MSG_ID", "msg-1");
        new JPushReceiver().onReceive(RuntimeEnvironment.getApplication(), opened);
        // Waits up to a second for the next started activity; it gives null when nothing starts,
        // which the order test relies on.
        Intent next = AppTestSupport.waitForStartedActivity(1000);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Building Home with the started intent runs its push handling, so the push's target
        // screen is started here and the caller collects it next.
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    @Test
    public void tappedGoodsPushOpensTheGoodsAndIsReported() {
        // goodsId 5004 must reach GoodsActivity as GOODS_ID, and contentId 7 must reach the click
        // report.
        tap("{\"type\":\"goods\",\"goodsId\":5004,\"contentId\":7}");
        Intent next = AppTestSupport.waitForStartedActivity(5000);
        assertNotNull(next);
        assertEquals(GoodsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5004L, next.getLongExtra("GOODS_ID", -1));
        assertTrue(AppTestSupport.waitUntil(JPushReceiverTest::clickReported, 10000));
    }

    /**
     * Scans every recorded request and is true once any of them was the click report carrying
     * msgId msg-1 and contentId 7. Params are compared through getAsString, so a numeric 7 in the
     * request also matches "7".
     */
    private static boolean clickReported() {
        boolean reported = false;
        for (JsonObject e : StandInServer.state().events) {
            JsonObject p = e.getAsJsonObject("params");
            reported |= "appPush/v2/insertClickInfo.do".equals(e.get("path").getAsString())
                    && "msg-1".equals(p.get("msgId").getAsString()) && "7".equals(p.get("contentId").getAsString());
        }
        return reported;
    }

    @Test
    public void tabPushChoosesTheTab() {
        HomeActivity activity = tap("{\"type\":\"mineTab\"}");
        // Home selects the tab only after it has handled the push, so the check polls for up to
        // three seconds instead of reading once.
        assertTrue(AppTestSupport.waitUntil(() -> activity.findViewById(R.id.txt_tab_me).isSelected(), 3000));
    }

    @Test
    public void orderPushOpensTheOrderUnlessItsIdIsNotANumber() {
        tap("{\"type\":\"order\",\"value\":\"70001\"}");
        Intent next = AppTestSupport.waitForStartedActivity(3000);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(70001L, next.getLongExtra("ORDER_ID", -1));

        // An order value that is not a number must start no screen within two seconds.
        tap("{\"type\":\"order\",\"value\":\"abc\"}");
        assertNull(AppTestSupport.waitForStartedActivity(2000));
    }

    @Test
    public void orderMessageRefreshesHomesPendingOrder() {
        // Home has to be live for the message to refresh it; the order is added to the server's
        // orders table before the message, so the refresh finds order 70301 for user 10001.
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        JsonObject order = new JsonObject();
        order.addProperty("orderId", 70301);
        order.addProperty("uid", 10001);
        order.addProperty("goodsId", 5004);
        order.addProperty("status", 0);
        StandInServer.state().table("orders").add(order);
        // Only the message text is sent, as the SDK's MESSAGE extra; the order itself comes from
        // the server.
        new JPushReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.MESSAGE", "您有一个新订单待支付"));
        assertTrue(AppTestSupport.waitUntil(() -> SharedSession.getInstance().getOrderTips() != null
                && SharedSession.getInstance().getOrderTips().getOrderId() == 70301, 5000));
    }
}
