/*
 * Opens order 70001's detail with the auto-pay flag, and setUp waits until the PayDialog is fully
 * ready, with its price text filled and the Alipay row shown. Each test then drives one part of
 * the dialog. Alipay must show its failure text, and WeChat without its app must raise a toast
 * while the server row holds payType 16. Closing must ask through a child CommonDialog while the
 * pay dialog stays added. The status helper reads the order's row from StandInServer, where status
 * 0 must remain after each failed attempt.
 */
package com.draremex.academy.order;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay an unpaid order from its detail: the server's channels, the billing stand-ins answer unpaid and the order stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {

    /**
     * Assigned inside setUp's wait condition; it stays null until the dialog fragment appears.
     */
    private PayDialog pay;

    @Before
    public void setUp() throws Exception {
        OrderTestSupport.logInStudent();
        // As CommonStart.toOrderDetail(ctx, orderId, true) opens it from the order list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("ORDER_ID", 70001L);
        intent.putExtra("ORDER_AUTO_SHOW_PAY", true);
        OrderDetailActivity detail = AppTestSupport.launch(intent);
        // The Alipay row shows from the start; the price is set once the account types have come.
        assertTrue(AppTestSupport.waitUntil(() -> (pay = (PayDialog) detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PayDialog).findFirst().orElse(null)) != null
                && pay.getDialog() != null && ((TextView) pay.getDialog().findViewById(R.id.tv_price)).length() > 0
                && pay.getDialog().findViewById(R.id.rl_alipay).getVisibility() == View.VISIBLE, 10000));
    }

    private View view(int id) {
        return pay.getDialog().findViewById(id);
    }

    private static int status() {
        return StandInServer.state().find("orders", "orderId", 70001).get("status").getAsInt();
    }

    @Test
    public void alipayAnswersUnpaidAndTheFailureIsShown() {
        // The price text is compared exactly, including the currency sign and one decimal, so a
        // format change in the dialog breaks this line.
        assertEquals("¥3980.0", ((TextView) view(R.id.tv_price)).getText().toString());
        AppTestSupport.tap(view(R.id.rl_alipay));
        AppTestSupport.tap(view(R.id.tv_pay));
        TextView error = (TextView) view(R.id.tv_ali_error_msg);
        // The failure shows in the dialog's own error text view rather than a toast, and it may
        // arrive after the tap, hence the wait.
        assertTrue(AppTestSupport.waitUntil(() -> "订单支付失败".contentEquals(error.getText()), 10000));
        assertEquals(0, status());
    }

    @Test
    public void weChatWithoutItsAppGetsTheToast() {
        // WeChat is already selected when the dialog opens, so tapping pay alone uses that
        // channel.
        assertTrue(view(R.id.iv_wx).isSelected());
        AppTestSupport.tap(view(R.id.tv_pay));
        assertTrue(AppTestSupport.waitUntil(() -> "未发现微信客户端，请重试".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(16, StandInServer.state().find("orders", "orderId", 70001).get("payType").getAsInt());
        assertEquals(0, status());
    }

    @Test
    public void closingAsksBeforeGivingUp() {
        AppTestSupport.tap(view(R.id.iv_close));
        // Idling the main looper lets the ask dialog's fragment transaction commit before the
        // child fragments are read.
        shadowOf(Looper.getMainLooper()).idle();
        CommonDialog ask = (CommonDialog) pay.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CommonDialog).findFirst().orElse(null);
        assertNotNull(ask);
        // The pay dialog must still be attached, because closing only asks and does not dismiss
        // it.
        assertTrue(pay.isAdded());
    }
}
