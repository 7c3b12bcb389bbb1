/*
 * Opens order detail the way the app's starter does, with auto-show of the pay sheet off, and
 * waits for the status title to fill from the server. Paid order 78002, first given book goods
 * 5801, shows paid status. Its tracking row answers with a not-shipped toast, and its number
 * copies to the clipboard. Unpaid order 70001 is cancelled through a confirm dialog and ends with
 * status 4 on the server and the cancelled title.
 */
package com.draremex.academy.order;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.view.dialog.CommonDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order detail: a paid order's state, tracking and number; an unpaid order cancelled on the server. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @Before
    public void setUp() {
        OrderTestSupport.logInStudent();
    }

    /** As CommonStart.toOrderDetail(ctx, orderId) opens it. */
    private static OrderDetailActivity open(long orderId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("ORDER_ID", orderId);
        // False, so no pay sheet is raised over the detail screen the tests tap.
        intent.putExtra("ORDER_AUTO_SHOW_PAY", false);
        OrderDetailActivity detail = AppTestSupport.launch(intent);
        TextView title = detail.findViewById(R.id.tv_order_status_title);
        // A non-empty status title means the order has loaded. Callers read and tap only after
        // this point.
        assertTrue(AppTestSupport.waitUntil(() -> title.getText().length() > 0, 10000));
        return detail;
    }

    @Test
    public void aPaidOrderShowsItsStateTrackingAndNumber() throws Exception {
        // Tracking is offered for a paid order with a book in it.
        StandInServer.state().find("orders", "orderId", 78002).addProperty("goodsId", 5801);
        OrderDetailActivity detail = open(78002);
        assertEquals("已付款", ((TextView) detail.findViewById(R.id.tv_order_status_title)).getText().toString());
        AppTestSupport.tap(detail.findViewById(R.id.ll_express));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您的商品暂未发货，请耐心等待", ShadowToast.getTextOfLatestToast());
        AppTestSupport.tap(detail.findViewById(R.id.tv_copy_order_id));
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the order number, NO78002, not the bare id.
        assertEquals("NO78002", clip.getText().toString());
    }

    @Test
    public void cancellingAnUnpaidOrderAsksThenTheServerCancelsIt() throws Exception {
        OrderDetailActivity detail = open(70001);
        assertEquals("待付款", ((TextView) detail.findViewById(R.id.tv_order_status_title)).getText().toString());
        AppTestSupport.tap(detail.findViewById(R.id.tv_cancel));
        // Idling commits the confirm dialog so it can be found by its tag, cancelOrder.
        shadowOf(Looper.getMainLooper()).idle();
        CommonDialog ask = (CommonDialog) detail.getSupportFragmentManager().findFragmentByTag("cancelOrder");
        AppTestSupport.tap(ask.getDialog().findViewById(R.id.btn_ok));
        TextView title = detail.findViewById(R.id.tv_order_status_title);
        assertTrue(AppTestSupport.waitUntil(() -> "已取消".contentEquals(title.getText()), 10000));
        // Status 4 is the value the server records once the cancel is confirmed.
        assertEquals(4, StandInServer.state().find("orders", "orderId", 70001).get("status").getAsInt());
    }
}
